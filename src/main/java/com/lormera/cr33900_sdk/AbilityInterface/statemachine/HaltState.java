/*
 * Acts as a terminal state with no behaviour. enter and exit only log at level 4, and
 * processMessage logs an error at level 0 and reports every message unprocessed. It does not
 * extend AbstractState, so StateHandler.checkState refuses every message while it is current.
 */
package com.lormera.cr33900_sdk.AbilityInterface.statemachine;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

/**
 * Halt state of the state machine
 */
public final class HaltState implements State {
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
        Logger.log("[Error] State machine halt state is triggered", 0);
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
