/*
 * Starting state of the BLE connection machine. Only 296 and command 32 pass the filter. Command
 * 32 is turned into a remote message and the machine moves to state 8, which the log calls
 * Initializing mode. A result listener is then attached and the message is dispatched. When the
 * remote side answers, the listener builds a BleInitDoneResponse and posts it back into the
 * machine with dispatchMessage.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleInitDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class NotInitState extends BaseState
{
	public NotInitState( BleConnectionStateMachine machine )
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
			case 32: // COMMAND_BLE_INIT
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
		log( getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		switch( msg.what )
		{
			case 32: // COMMAND_BLE_INIT
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_INIT trans to Initializing mode" );

				// Command 32 needs no event-mask check: the filter only lets 32 and 296 through,
				// and 296 falls to the default case.
				Message message = this.buildRemoteMessage( msg );
				// The transition comes before dispatch, so the result the callback posts later
				// arrives while the machine is in state 8.
				machine.transitionTo( 8 );
				// Whatever obj buildRemoteMessage set is overwritten with the listener that
				// carries the init result back.
				message.obj = createResultCallback( );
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
	 * Each init command gets a fresh listener; it keeps only the result code of the remote
	 * response.
	 */
	private RemoteControlServer.ResultListener createResultCallback()
	{
		return new RemoteControlServer.ResultListener()
		{
			@Override
			public final void onResult( GeneralResponseDef response )
			{
				log( ">> BLEInitCommandCallback", 1 );

				// Logger.init() runs on every init result before the BleInitDoneResponse is built and fed
				// back into the machine.
				Logger.init();

				BleInitDoneResponse response2 = new BleInitDoneResponse( response.getResult());
				machine.dispatchMessage( buildResponseMessage( response2));
			}
		};
	}
	
	@Override
	public final void enter()
	{
		log("enter BLEConnectionNotInitState ----------------------------------------------", 2 );
	}


}
