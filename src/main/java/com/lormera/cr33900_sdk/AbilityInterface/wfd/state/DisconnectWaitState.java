/*
 * Waits for a disconnect to finish: on 358 it moves the machine to state 6 and hands the decoded
 * response to the listener.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

public final class DisconnectWaitState extends WfdState{

	public DisconnectWaitState(WfdConnectionStateMachine stateMachine)
	{
		super(stateMachine);
	}

	@Override
	public boolean filterMessage(Message message) {
		// Unlike the other states, this filter admits no ids beyond what the base handleMessage
		// accepts; it adds no case of its own.
		return super.handleMessage(message);
	}

	@Override
	public boolean processMessage(Message message) {
		
		MessageWrapper msgWrapper = new MessageWrapper(message);
		boolean result = true;
		
		switch(message.what)
		{	
			case 358: // EVENT_WFD_DISCONNECT_DONE
			{
				//trans mode to be Init mode
				log("AbilityCoreMsg.EVENT_WFD_DISCONNECT_DONE ->trans state to be INITIALIZED_MODE");
				machine.transitionTo(6);
				
				//return value to listener
				machine.listener.onResult(MessageWrapper.responseFrom(msgWrapper.message));
			}
			break;
			
			// Only 358 is acted on; every other id is logged and returns false.
			default:
				log(" [WARNING] Message 0x" +Integer.toHexString(message.what) +") does not be handled",1);
				result = false;
		}
		
		return (result);
	}

}
