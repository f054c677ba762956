/*
 * Handles messages for the WFD connection machine once connected. filterMessage first offers each
 * message to the base handleMessage and otherwise admits only 99 and 382, which processMessage
 * then acts on. A 99 dispatches a Wi-Fi disconnect request through the machine's
 * resultCallbackHolder and leaves the state change to that request's result listener. A 382 with
 * result 224 asks resultCallbackHolder to handle a new ConnectEventServerRequest.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.ConnectEventServerRequest;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

//CONNECTED MODE
public final class ConnectedState extends WfdState{
	

	public ConnectedState(WfdConnectionStateMachine stateMachine)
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
			// 99 falls through to 382, so both ids are admitted by the same break; any other id is
			// logged at level 1 and refused with false.
			case 99 : // COMMAND_WFD_DISCONNECT
			
			case 382:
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
		Message newMessage = null;
		
		switch(message.what)
		{
		case 99 : // COMMAND_WFD_DISCONNECT
		{
			
			//send disconnect request
			CameraMessages.WifiDisconnectRequest request = new CameraMessages.WifiDisconnectRequest();
			newMessage = buildMessage(request);
			// The state change waits for the disconnect request's result. Only inside this
			// listener does the machine move to 5 and dispatch WfdDisconnectRequest.
			newMessage.obj = new RemoteControlServer.ResultListener() {

				@Override
				public void onResult(GeneralResponseDef generalResponseDef) {
					log("AbilityCoreMsg.COMMAND_WFD_DISCONNECT trans state to disconnecting");
					MessageIds.WfdDisconnectRequest am = new MessageIds.WfdDisconnectRequest();
					Message newMsg = buildMessage(am);

					//trans mode to be disconnecting mode
					machine.transitionTo(5);
					machine.resultCallbackHolder.dispatch(newMsg);
				}
			};
			machine.resultCallbackHolder.dispatch(newMessage);
			
		}
		break;
		
		case 382:
		{
			MessageWrapper msgWrapper = new MessageWrapper(message);
			// The cast expects a ScanResultResponse from every 382. Only result 224 gets an
			// action; any other result is dropped while processMessage still returns true.
			MessageIds.ScanResultResponse result_wifi =(MessageIds.ScanResultResponse) (MessageWrapper.responseFrom(msgWrapper.message));
			switch(result_wifi.getResult())
			{
				case 224: { // socket connect failed
					ConnectEventServerRequest events = new ConnectEventServerRequest();
					machine.resultCallbackHolder.handleRequest(events);
				}
					break;
			}
			
		}
		break;
			
		default:
			// Unknown ids return false so the caller sees the message as not processed.
			logUnhandled(message, "in WFDConnectionConnectedState");
			result = false;
		break;
		}
		
		return (result);
	}
}
