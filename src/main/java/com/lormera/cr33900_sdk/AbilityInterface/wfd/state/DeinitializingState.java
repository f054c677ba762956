/*
 * Waits for WFD deinitialization to end. Beyond what the base handleMessage takes, only 353 is
 * admitted. On 353 the machine moves to state 8, and the listener gets a SimpleResultResponse
 * carrying the result code of the incoming response.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

public final class DeinitializingState extends WfdState{
	
	public DeinitializingState(WfdConnectionStateMachine stateMachine)
	{
		super(stateMachine);
	}
	
	@Override
	public boolean filterMessage(Message message) {
		if(super.handleMessage(message)==true)
		{
			return (true);
		}
		
		switch(message.what)
		{
			case 353: // EVENT_WFD_DISCONNECT_DONE
				break;
				
			default:
			{
				log("[Warning] Message 0x" +Integer.toHexString(message.what) +" does not be handled (false",1);
				return (false);
			}
		}
		
		return (true);
	}

	
	@Override
	public boolean processMessage(Message message) {
		
		boolean result = true;		
		
		switch(message.what)
		{
		case 353: // EVENT_WFD_DISCONNECT_DONE
		{
			GeneralResponseDef response = MessageWrapper.responseFrom(message);
			
			log("AbilityCoreMsg.EVENT_WFD_DISCONNECT_DON trans state to be not init");
			// The state changes before the listener is called, so the listener runs with the
			// machine already in state 8.
			machine.transitionTo(8);

			//send event to wfd upper layer
			MessageIds.SimpleResultResponse simpleResultResponse = new MessageIds.SimpleResultResponse(response.getResult());
			machine.listener.onResult(simpleResultResponse);
		}
		break;

		default:
			logUnhandled(message, "in WFDConnectionDeinitializingState");
			// Returning false reports any other id as not processed.
			result = false;
		break;
		}

		return (result);
	}
}
