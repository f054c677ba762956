/*
 * Handles an active BLE scan. Only 296, 291, 292, 293 and command 35 pass the filter. Command 35
 * is forwarded to the remote side with a listener that posts a BleScanStopDoneResponse back into
 * the machine. The three events are then handled here, each reported to the listener. Scan start
 * and scan stop leave the state in opposite cases: a failed start and a successful stop both
 * return to state 7.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleScanStartDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleScanStopDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class ScanningState extends BaseState
{
	public ScanningState( BleConnectionStateMachine machine )
	{
		super( machine );
	}

	@Override
	public final boolean filterMessage( Message msg )
	{
		if (super.handleMessage( msg ))
		{
			return true;
		}

		switch ( msg.what )
		{
			case 291: // EVENT_BLE_SCAN_START_DONE
			case 292: // EVENT_BLE_UPDATE_SCAN_LIST
			case 293: // EVENT_BLE_SCAN_STOP_DONE
			case 35:  // COMMAND_BLE_SCAN_STOP
			{
				break;
			}
			default:
			{
				log( "[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (false", 1 );
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean processMessage( Message msg )
	{
		// The wrapper is built before the switch because the 293 and 291 cases read their payload
		// through it.
		MessageWrapper messageWrapper = new MessageWrapper(msg);

		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		// Worked example: 35 is 0x023, and masking with 0xf00 gives 0, not 256, so a remote
		// message is built; 292 is 0x124, which masks to 256, so message stays null.
		Message message = null;
		// events (0x1xx) are not forwarded to the remote side
		if( ( msg.what & 0xf00 ) != 256 )
		{
			message = buildRemoteMessage( msg );
		}
		switch( msg.what )
		{
			case 35: // COMMAND_BLE_SCAN_STOP
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_SCAN_STOP -> Wait event !!---------" );

				// message is non-null here because 35 is a command, as traced above; the listener
				// replaces its obj before dispatch.
				message.obj = createResultCallback();
				machine.resultCallbackHolder.dispatch( message );
				return true;
			}
			case 293: // EVENT_BLE_SCAN_STOP_DONE
			{
				int result = MessageWrapper.responseFrom(messageWrapper.message).getResult();
				BleScanStopDoneResponse response = new BleScanStopDoneResponse( result );

				// A successful stop returns to state 7; a failed stop stays in scanning, so a new
				// 35 can be sent.
				if ( result == 0 )
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_SCAN_STOP_DONE -> trans to be initialized mode" );
					machine.transitionTo( 7 );
				}
				else
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_SCAN_STOP_DONE failed!!" );
				}

				machine.listener.onResult( response );
				return true;
			}
			case 291: // EVENT_BLE_SCAN_START_DONE
			{

				int result = MessageWrapper.responseFrom(messageWrapper.message).getResult();
				BleScanStartDoneResponse response = new BleScanStartDoneResponse( result );

				// A successful start keeps the machine scanning; only a failed start, for example
				// result 1, falls back to state 7.
				if( result == 0 )
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_SCAN_START_DONE !!-------------------" );
				}
				else
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_SCAN_START_DONE failed!! trans to initialized mode" );
					machine.transitionTo( 7 );
				}

				machine.listener.onResult( response );
				return true;
			}
			case 292: // EVENT_BLE_UPDATE_SCAN_LIST
			{

				log( "-----AbilityCoreMsg.EVENT_BLE_UPDATE_SCAN_LIST------------------ !!" );
				// Scan-list updates change no state; the message's own response object is passed
				// to the listener as is.
				machine.listener.onResult( MessageWrapper.responseFrom( msg ) );
				return true;
			}
			default:
			{
				 log( "-----[WARNING] msg 0x" + Integer.toHexString(msg.what) + ") not be handled" );
				return false;
			}
		}
	}

	@Override
	public final String getName()
	{
		return this.getClass().getSimpleName();
	}

	/**
	 * Builds the listener for scan-stop commands. It calls Logger.init and reduces the remote
	 * response to its result code before posting it back to the machine.
	 */
	private RemoteControlServer.ResultListener createResultCallback()
	{
		return new RemoteControlServer.ResultListener()
		{
			@Override
			public final void onResult( GeneralResponseDef response )
			{
				log( ">> BLEScanStopCommandCallback", 1 );

				Logger.init();

				BleScanStopDoneResponse response2 = new BleScanStopDoneResponse( response.getResult() );
				machine.dispatchMessage( buildResponseMessage( response2 ) );
			}
		};
	}

	@Override
	public final void enter()
	{
		log("enter " + this.getClass().getSimpleName() + " ----------------------------------------------", 2 );
	}
}
