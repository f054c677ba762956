/*
 * Common base for the BLE connection states. It binds each state to one BleConnectionStateMachine,
 * stored both as the typed machine field and as the inherited stateMachine. Subclass filters call
 * handleMessage first, so message 296 always passes them.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.AbstractState;

public abstract class BaseState extends AbstractState
{
	private final boolean active;
	protected BleConnectionStateMachine machine = null;

	public BaseState(BleConnectionStateMachine machine)
	{
		active = true;
		this.machine = machine;
		// Both fields hold the same object; subclasses use the typed one for transitionTo,
		// listener and resultCallbackHolder.
		this.stateMachine = machine;
	}

	// EVENT_BLE_DISCONNECT_DONE (296) is accepted in every state
	@Override
	protected final boolean handleMessage(Message msg)
	{
		return msg.what == 296;
	}
}
