/*
 * Finishes a disconnect or a cancelled connect. Both 371 and 366 move the machine to state 6 and
 * pass the decoded response to the listener. Only 366 adds a log line, which names it as the
 * cancel-done event.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

//DISCONNECTING MODE
public final class DisconnectingState extends WfdState
{
	public DisconnectingState(WfdConnectionStateMachine stateMachine)
	{
		super(stateMachine);
	}
	
	@Override
	public void enter()
	{
		log("enter WFDConnectionDisconnectingState mode", 2);
	}
	

	@Override
	public boolean filterMessage(Message message) {
		if(super.handleMessage(message)==true)
		{
			return (true);
		}
		
		switch(message.what)
		{
			// 371 falls through to 366, so both ids share one break and are admitted.
			case 371:
				
			case 366:	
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

		switch(message.what)
		{
		case 371:
		
		case 366: // cancel connect done
		{
			//goto init mode
			machine.transitionTo(6);
			
			if(message.what == 366)
			{
				log(" ++ send event to notify Cancel Done ++ ", 0);
			}
			
			//send event to notify process has been finished
			GeneralResponseDef generalResponse = MessageWrapper.responseFrom(msgWrapper.message);
			machine.listener.onResult(generalResponse);
			// Returning inside the case means the switch needs no break and the method needs no
			// shared result variable.
			return (true);
		}
		// any other message is reported as unhandled
			
		default:
			logUnhandled(message, "in WFDConnectionDisconnectingState");
			return (false);
		}
	}
}
