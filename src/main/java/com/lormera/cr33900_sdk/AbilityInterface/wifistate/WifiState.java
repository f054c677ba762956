/*
 * Base class for the Wi-Fi connection states. It stores the machine both in the typed field
 * machine and in the base field stateMachine. handleMessage marks 371 as the one general message,
 * and the shown states call it from filterMessage.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wifistate;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.AbstractState;

public abstract class WifiState extends AbstractState {
    private final boolean active = true;
    protected WifiConnectionStateMachine machine = null;

    public WifiState(WifiConnectionStateMachine wifiConnectionStateMachine) {
        this.machine = wifiConnectionStateMachine;
        this.stateMachine = wifiConnectionStateMachine;
    }

    @Override
    public final boolean handleMessage(Message message) {
        return message.what == 371;
    }
}
