/*
 * Handles the initialized phase of the WFD connection machine. Commands 97, 100 and 98 are rebuilt
 * with buildRemoteMessage and dispatched through resultCallbackHolder. 97 first moves to state 4
 * and carries deinitCallback, 100 carries startScanCallback and keeps the state, and 98 moves to
 * state 3. Events 354 and 355 go to the machine's listener, and 354 also moves to state 9. The
 * callback fields answer through machine.sendResponse, a separate path from the listener.onResult
 * used for events.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

//INITIALIZED MODE
public final class InitializedState extends WfdState{

	public InitializedState(WfdConnectionStateMachine stateMachine)
	{
		super(stateMachine);
	}
	
	/**
	 * Receives the result of scan-start command 100 and wraps it as a ServiceStatusResponse
	 * whatever the result code. The later 354 event is what changes the state.
	 */
	RemoteControlServer.ResultListener startScanCallback = new RemoteControlServer.ResultListener() {
		
		@Override
		public void onResult(GeneralResponseDef generalResponseDef) {
			log(" --  callback of wfd scan start -- ", 3);
			MessageIds.ServiceStatusResponse response = new MessageIds.ServiceStatusResponse(generalResponseDef.getResult());
			machine.sendResponse(response);
		}
	};
	
	/**
	 * Receives the result of deinit command 97 and wraps it as a SimpleResultResponse with the
	 * same result code.
	 */
	RemoteControlServer.ResultListener deinitCallback = new RemoteControlServer.ResultListener() {
		
		@Override
		public void onResult(GeneralResponseDef generalResponseDef) {
			log(" --  callback of wfd scan start -- ", 3);
			MessageIds.SimpleResultResponse response = new MessageIds.SimpleResultResponse(generalResponseDef.getResult());
			machine.sendResponse(response);
		}
	};
	
	/**
	 * Sends a DeviceNameResponse only for a nonzero result; a result of 0 produces no response
	 * from this callback.
	 */
	RemoteControlServer.ResultListener connectCallback = new RemoteControlServer.ResultListener() {
		
		@Override
		public void onResult(GeneralResponseDef generalResponseDef) {
			log(" --  callback of wfd Connect-- "+generalResponseDef.getResult(), 3);
			//report only a failed result
			if(generalResponseDef.getResult() != 0)
			{
				MessageIds.DeviceNameResponse response = new MessageIds.DeviceNameResponse(generalResponseDef.getResult());
				machine.sendResponse(response);
			}
		}
	};
	
	@Override
	public boolean filterMessage(Message message) {
		if(super.handleMessage(message)==true)
		{
			return (true);
		}

		
		switch(message.what)
		{
			// 100 has its own break but is admitted just like 97, 98, 354 and 355 below, which
			// fall through to the second break.
			case 100: // COMMAND_WFD_SCAN_START
				break;
				
			case 97: // COMMAND_WFD_DEINIT
				
			case 98: // COMMAND_WFD_CONNECT
				
			case 354: // EVENT_WFD_SCAN_START_DONE
				
			case 355: // EVENT_WFD_UPDATE_SCAN_LIST
				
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
		
		Message newMessage;
		
		switch(message.what)
		{	
			case 97: // COMMAND_WFD_DEINIT
			{
				newMessage = buildRemoteMessage(message);
				newMessage.obj = deinitCallback;
				//trans mode to be deinitializing mode
				log("AbilityCoreMsg.COMMAND_WFD_DEINIT ->Trans state to be deInitializing");	
				machine.transitionTo(4);
				machine.resultCallbackHolder.dispatch(newMessage);
			}
			break;
		
			case 100: // COMMAND_WFD_SCAN_START
			{
				newMessage = buildRemoteMessage(message);
				log("AbilityCoreMsg.COMMAND_WFD_SCAN_START ");
				newMessage.obj = startScanCallback;
				machine.resultCallbackHolder.dispatch(newMessage);
			}
			break;
			
			case 98: // COMMAND_WFD_CONNECT
			{
				newMessage = buildRemoteMessage(message);
				//trans mode to be connection mode
				log("AbilityCoreMsg.COMMAND_WFD_CONNECT ->Trans state to be connecting");	
				// Unlike 97 and 100, no callback is set on the message here before it is
				// dispatched.
				machine.transitionTo(3);
				machine.resultCallbackHolder.dispatch(newMessage);
			}
			break;

			case 354: // EVENT_WFD_SCAN_START_DONE
			{
				GeneralResponseDef generalResponse = MessageWrapper.responseFrom(message);
				log("AbilityCoreMsg.EVENT_WFD_SCAN_START_DONE ->Trans state to be scanning "+generalResponse.getResult());
				machine.transitionTo(9);
				MessageIds.ServiceStatusResponse response = new MessageIds.ServiceStatusResponse(generalResponse.getResult());
				machine.listener.onResult(response);
			}
			break;
				
			case 355: // EVENT_WFD_UPDATE_SCAN_LIST
			{
				log("AbilityCoreMsg.EVENT_WFD_UPDATE_SCAN_LIST ");
				// Scan list updates are forwarded unchanged and leave the state as it is.
				machine.listener.onResult(MessageWrapper.responseFrom(message));
			}
		
			break;

			default:
				logUnhandled(message, "in WFDConnectionInitializedState");
				return (false);
		}
		
		return (true);
	}
}
