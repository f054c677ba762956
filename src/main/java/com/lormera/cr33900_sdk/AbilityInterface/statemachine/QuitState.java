/*
 * Acts as a quit state with no behaviour. enter and exit only log at level 4, and processMessage
 * logs a warning at level 1 and reports every message unprocessed. It does not extend
 * AbstractState, so StateHandler.checkState refuses every message while it is current.
 */
package com.lormera.cr33900_sdk.AbilityInterface.statemachine;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

/**
 * Quit state of the state machine
 */
public final class QuitState implements State {
    private static void log(String msg, int level) {
        Logger.log(msg, level);
    }

    private static void log(String msg) {
        Logger.logMessage(msg);
    }

    @Override
    public final void enter() {
        Logger.log("enter but do nothing", 4);
    }

    @Override
    public final boolean processMessage(Message msg) {
        Logger.log("[WARNING] State machine QUIT state is triggered", 1);
        return false;
    }

    @Override
    public final void exit() {
        Logger.log("exit", 4);
    }

    @Override
    public final String getName() {
        return getClass().getSimpleName();
    }
}
