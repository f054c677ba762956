package com.lormera.cr33900_sdk.AbilityInterface.statemachine;

import android.os.Message;

/**
 * Shown implementors are AbstractState, HaltState and QuitState.
 */
public interface State {
    void enter();

    /**
     * Returns true if the message is processed
     */
    boolean processMessage(Message msg);

    void exit();

    String getName();
}
