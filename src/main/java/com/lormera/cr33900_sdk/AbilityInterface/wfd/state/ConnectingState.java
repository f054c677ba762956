/*
 * Runs the connecting phase of the WFD connection machine. A 357 with result 0 triggers a
 * ConnectEventServerRequest, and the later 367 decides the outcome: result 0 moves to state 2 and
 * reports a DeviceNameResponse of 0, result 224 retries the request, and any other result moves to
 * state 6 and reports 255. A 110 cancels by moving to state 5 and forwarding the command.
 * retryCount is kept across 367 messages and reset only by enter, so each entry into this state
 * gets its own retry budget.
 */
package com.lormera.cr33900_sdk.AbilityInterface.wfd.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.ConnectEventServerRequest;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;

//CONNECTING MODE
public final class ConnectingState extends WfdState{
	
	/**
	 * Counts 224 retries of the event-server request since the last enter; the 367 branch compares
	 * it with MAX_RETRY_COUNT.
	 */
	private int retryCount = 0;
	private final int MAX_RETRY_COUNT = 5;
	
	// 500 ms
	private final int RETRY_TIME_MS = 500;

	public ConnectingState(WfdConnectionStateMachine stateMachine)
	{
		super(stateMachine);
	}

	@Override
	public void enter()
	{
		log("enter WFDConnectionConnectingState mode", 2);
		// Resetting here means that failures from an earlier attempt do not use up the retries of
		// the next connect.
		retryCount = 0;
	}
	
	@Override
	public boolean filterMessage(Message message) {
		if(super.handleMessage(message)==true)
		{
			return (true);
		}
		
		switch(message.what)
		{
			case 110 : // COMMAND_WFD_CANCEL_CONNECT
				
			case 357: // EVENT_WFD_CONNECT_DONE
			
			case 367: // EVENT_WFD_CONNECT_SERVER_DONE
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
		MessageWrapper msgWrapper = new MessageWrapper(message);
		
		switch(message.what)
		{
		case 110 : // COMMAND_WFD_CANCEL_CONNECT
		{
			log(" ++ COMMAND_WFD_CANCEL_CONNECT ++ ");
			//trans mode to be disconnecting mode
			machine.transitionTo(5);
			newMessage = buildRemoteMessage(message);
			machine.resultCallbackHolder.dispatch(newMessage);
		}
		break;
		
		case 357: // EVENT_WFD_CONNECT_DONE
		{
			MessageIds.DeviceNameResponse response =(MessageIds.DeviceNameResponse)(MessageWrapper.responseFrom(msgWrapper.message));
			if(response.getResult() == 0)
			{
				log("AbilityCoreMsg.EVENT_WFD_CONNECT_DONE OK -> connect event !!");
				ConnectEventServerRequest events = new ConnectEventServerRequest();
				machine.resultCallbackHolder.handleRequest(events);
			}
			else
			{
				
				log("AbilityCoreMsg.EVENT_WFD_CONNECT_DONE FAILED ( "+ response.getResult() + "-> trans to be INITIALIZED_MODE",
						1);
				// On a failed 357 the state goes to 6, and the listener receives the original
				// response with its result code, not a new DeviceNameResponse.
				machine.transitionTo(6);
				machine.listener.onResult(MessageWrapper.responseFrom(msgWrapper.message));
			}
		}
		break;

		case 367: // EVENT_WFD_CONNECT_SERVER_DONE
		{
			log(" ++ EVENT_WFD_CONNECT_SERVER_DONE ++ ");
			MessageIds.ScanResultResponse scanResult =(MessageIds.ScanResultResponse)(MessageWrapper.responseFrom(msgWrapper.message));
			if(scanResult.getResult() == 0)
			{
				machine.transitionTo(2);
				//send event to wfd upper layer
				MessageIds.DeviceNameResponse deviceNameResponse = new MessageIds.DeviceNameResponse(0);
				machine.listener.onResult(deviceNameResponse);
				
			}
			// socket connect failed: retry a limited number of times
			else if(scanResult.getResult() == 224)
			{
				// With a limit of 5, counts 0 to 4 pass, so five 224 results each wait 500 ms and
				// resend the request. The sixth 224 finds retryCount equal to 5 and falls through
				// to the failure path below.
				if(retryCount < MAX_RETRY_COUNT)
				{
					retryCount++;
					log(" ---------------------------------------------------------------------");
					log("ERROR!! SOCKET_CONNECT_FAILED retry time "+retryCount+" sleep " + RETRY_TIME_MS + " ms", 0);
					log(" ---------------------------------------------------------------------");
					Logger.sleep(RETRY_TIME_MS);
					ConnectEventServerRequest connectEventServerRequest = new ConnectEventServerRequest();
					machine.resultCallbackHolder.handleRequest(connectEventServerRequest);
					// This break leaves the outer switch and skips the failure path, so
					// processMessage returns true.
					break;
				}
				
				machine.transitionTo(6);
				//send event to wfd upper layer
				MessageIds.DeviceNameResponse errorResponse = new MessageIds.DeviceNameResponse(255);
				machine.listener.onResult(errorResponse);
			}
			else
			{
				machine.transitionTo(6);
				//send event to wfd upper layer
				MessageIds.DeviceNameResponse errorResponse = new MessageIds.DeviceNameResponse(255);
				machine.listener.onResult(errorResponse);
			}
			
		}
		break;
			
		default:
			logUnhandled(message, "in WFDConnectionConnectingState");
			result = false;
		break;
		}
		
		return (result);
	}
}
