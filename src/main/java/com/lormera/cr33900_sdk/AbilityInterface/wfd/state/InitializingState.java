/*
 * Waits for WFD initialization. A 352 moves the machine to state 6, which its log text calls
 * initialized, and forwards the decoded response to the listener. A 358 is admitted too but only
 * logged.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

//INITIALIZING MODE
public final class InitializingState extends WfdState{

	public InitializingState(WfdConnectionStateMachine stateMachine)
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
			
			case 352: // EVENT_WFD_INIT_DONE
			
			// 358 falls through to 352's break, so both ids are admitted.
			case 358: // EVENT_WFD_DISCONNECT_DONE
				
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
		
		MessageWrapper msgWrapper = new MessageWrapper(message);
		boolean result = true;
		
		switch(message.what)
		{	
			//In Initializing State , wfd disconnect does nothing
			case 358: // EVENT_WFD_DISCONNECT_DONE
			{
				log("AbilityCoreMsg.EVENT_WFD_DISCONNECT_DONE! do nonthing");	
			}
			// Returning true for 358 marks it as processed even though nothing changes, so it is
			// not reported as unhandled.
			break;

			case 352: // EVENT_WFD_INIT_DONE
			{
				log("AbilityCoreMsg.EVENT_WFD_INIT_DONE! trans state to be initialized");
				//trans mode to be initialized mode
				machine.transitionTo(6);

				//dispatch event processing to listener
				machine.listener.onResult(MessageWrapper.responseFrom(msgWrapper.message));
			}
			break;
			
			default:
				logUnhandled(message, "in WFDConnectionInitializingState");
				// Any other id returns false as not processed.
				result = false;
		}
		
		return (result);
	}

}
