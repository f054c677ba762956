/*
 * Idle state after a successful init, where new BLE work starts. The filter admits 296 and five
 * commands: 33, 34, 36, 37 and 40. Each command builds a remote message, moves the machine to its
 * working state and dispatches the message through resultCallbackHolder. For deinit and scan
 * start, the message's obj is first replaced by a ResultListener. That listener turns the remote
 * result into a typed response and posts it back into the machine with dispatchMessage.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleDeinitDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleScanStartDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;

public final class InitializedState extends BaseState
{
	public InitializedState( BleConnectionStateMachine machine )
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
			case 33: // COMMAND_BLE_DEINIT
			case 34: // COMMAND_BLE_SCAN_START
			case 36: // COMMAND_BLE_CONNECT
			case 37: // COMMAND_BLE_CONNECT_WITH_DLE
			case 40: // COMMAND_BLE_WAKEUP_DEVICE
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
		// The message stays null only for events; 296 is the one event that passes the filter, and
		// it falls to the default case, so no case below dereferences null.
		Message message = null;
		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		// events (0x1xx) are not forwarded to the remote side
		if( ( msg.what & 0xf00 ) != 256 )
		{
			// For a command such as 34 (0x022), masking with 0xf00 gives 0, which is not 256, so a
			// remote message is always built for the five admitted commands.
			message = buildRemoteMessage( msg );
		}

		switch( msg.what )
		{
			case 36: // COMMAND_BLE_CONNECT
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_CONNECT trans to be Connecting mode" );
				// Commands 36 and 37 are handled identically: both go to state 3,
				// ConnectingState's connecting mode, and forward the message unchanged.
				machine.transitionTo( 3 );
				machine.resultCallbackHolder.dispatch( message );
				return true;
			}
			case 37: // COMMAND_BLE_CONNECT_WITH_DLE
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_CONNECT_WITH_DLE trans to be Connecting mode" );
				machine.transitionTo( 3 );
				machine.resultCallbackHolder.dispatch( message );
				return true;
			}
			case 33: // COMMAND_BLE_DEINIT
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_DEINIT trans to be de-initializing mode" );
				// The transition to state 4 happens before dispatch, so the callback's result
				// reaches the machine only after this state is left.
				machine.transitionTo( 4 );
				// Replaces the message's obj with a callback that wraps the remote result in a
				// BleDeinitDoneResponse and feeds it back into the machine.
				message.obj = newDeinitCallback();
				machine.resultCallbackHolder.dispatch( message );
				return true;
			}
			case 34: // COMMAND_BLE_SCAN_START
			{

				log( "-----AbilityCoreMsg.COMMAND_BLE_SCAN_START trans to be scanning mode" );
				machine.transitionTo( 10 );
				// Same pattern as deinit: the callback turns the remote result into a
				// BleScanStartDoneResponse and dispatches it to the machine, which is by then in state
				// 10.
				message.obj = createResultCallback();
				machine.resultCallbackHolder.dispatch( message );
				return true;
			}
			case 40: // COMMAND_BLE_WAKEUP_DEVICE
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_WAKEUP_DEVICE trans to be WakeUpIng mode" );
				// Like the connect commands, the wakeup command keeps whatever obj
				// buildRemoteMessage gave it; no result listener is attached.
				machine.transitionTo( 11 );
				machine.resultCallbackHolder.dispatch( message );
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
	 * Builds the listener attached to scan-start commands; it keeps only getResult() from the
	 * remote response.
	 */
	private RemoteControlServer.ResultListener createResultCallback()
	{
		return new RemoteControlServer.ResultListener()
		{
			@Override
			public final void onResult( GeneralResponseDef response )
			{
				log( ">> BLEScanStartCommandCallback", 1 );
				BleScanStartDoneResponse response2 = new BleScanStartDoneResponse( response.getResult() );
				machine.dispatchMessage( buildResponseMessage( response2 ) );
			}
		};
	}

	/**
	 * Builds the listener attached to deinit commands; like the scan callback, it reduces the
	 * remote response to its result code.
	 */
	private RemoteControlServer.ResultListener newDeinitCallback()
	{
		return new RemoteControlServer.ResultListener()
		{
			@Override
			public final void onResult(GeneralResponseDef response)
			{
				log( ">> BLEDeinitCommandCallback", 1 );

				BleDeinitDoneResponse response2 = new BleDeinitDoneResponse(response.getResult() );
				machine.dispatchMessage( buildResponseMessage( response2 ));
			}
		};
	}
	
	@Override
	public final void enter()
	{
		log("enter BLEConnectionInitializedState ----------------------------------------------", 2 );
	}
}
