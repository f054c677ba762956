/*
 * Serves one request id: it sends command 2, sub-command 13 over the BLE connection, reads six
 * payload bytes from the response, and reports them with the response status as colon-separated
 * upper-case hex. Results go to the listener carried in Message.obj. Ids not handled, and a
 * missing connection, get a GeneralErrorResponse tagged with the request's message id. When there
 * is no listener, the method returns -1 and nothing is reported.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.ble.BleMain;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.GetBtMacAddressResponse;

public final class MacAddressHandler extends BleLiteHandler {
	
	public MacAddressHandler(BleMain bleConnnection, ResponseCallback response) {
		connection = bleConnnection;
		responder = response;
	}
	
	@Override
	public final int handle(Message cmd) {
		String tMacString = null;
		MessageWrapper request = new MessageWrapper(cmd);
		MessageRequest camMsgRequest = MessageWrapper.requestFrom(request.message);
		
		// The listener is the only way a result reaches the caller, so without it the method
		// returns before doing any work.
		RemoteControlServer.ResultListener abCallbackNotify = (RemoteControlServer.ResultListener) cmd.obj;	
		if(abCallbackNotify == null) {
			log("WARNING!! the abCallbackNotify is null", 1);
			return -1;
		}
		/*
		 * what -> command
		 */
		// === handle BLE connection ===
		if(connection == null){
			// Even without a connection the caller gets a reply, an error carrying the request's
			// message id.
			GeneralErrorResponse msg = new GeneralErrorResponse(camMsgRequest.getMsgId());
			abCallbackNotify.onResult(msg);
			return -1;
		}
		
	    switch(cmd.what){
	        case 267017:{
	            log("== RemoteBleMsgDef.GET_WLAN_PASSWORD == ", 4);
	            
	            LiteRequest liteRequest = new LiteRequest();
	            liteRequest.setCommand((short) 2);
				liteRequest.setSubCommand((short) 13);
	            // Example request sent: 04 00 02 0D, which is the length, command and sub-command
	            // with no payload.
	            LiteResponse liteResponse = connection.sendRequest(liteRequest);
	            if(liteResponse == null) {
	                // No response is reported as status 225 with an empty address.
	                GetBtMacAddressResponse result = new GetBtMacAddressResponse(225, "");
	                abCallbackNotify.onResult(result);
	            }
	            else{
					// The status is passed on as received; the address bytes are read and
					// formatted whatever its value.
					int status = liteResponse.status;
					StringBuilder builder = new StringBuilder();
					// Each read advances the cursor, so the six calls take payload bytes 5 to 10
					// in order. Example: 00 1A 2B 3C 4D 5E gives "00:1A:2B:3C:4D:5E".
					builder.append(String.format("%02X", liteResponse.readUint8())).append(":");
					builder.append(String.format("%02X", liteResponse.readUint8())).append(":");
					builder.append(String.format("%02X", liteResponse.readUint8())).append(":");
					builder.append(String.format("%02X", liteResponse.readUint8())).append(":");
					builder.append(String.format("%02X", liteResponse.readUint8())).append(":");
					builder.append(String.format("%02X", liteResponse.readUint8()));
					tMacString = builder.toString();
					GetBtMacAddressResponse result = new GetBtMacAddressResponse(status, tMacString);
					log("get mac address  result "+status+" "+tMacString, 4);
							abCallbackNotify.onResult(result);
	            }
	            break;
	        }   
			default:
				// Unhandled ids are logged and return 0, and the listener hears an error.
				log("WANRING BLE cmd 0x" + Integer.toHexString(cmd.what)
						+ " not be handled", 1);
				abCallbackNotify.onResult(new GeneralErrorResponse(camMsgRequest.getMsgId()));
	            return 0;
	    }
		
		// Reached after the handled id, whether the listener got an address or the no-response
		// result.
		return 0;
	}
}
