/*
 * Handles the connected phase of the BLE connection machine. filterMessage admits only 296
 * (through the base check) and 39. processMessage forwards 39 to the remote side and then moves
 * the machine to state 5, which its log calls disconnecting mode. Message 296 passes the filter
 * but has no case in processMessage, so it is logged as unhandled and returns false.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;

public final class ConnectedState extends BaseState
{
	public ConnectedState( BleConnectionStateMachine machine )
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
			case 39: // COMMAND_BLE_DISCONNECT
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
		Message message;
		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		switch( msg.what )
		{
			case 39: // COMMAND_BLE_DISCONNECT
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_DISCONNECT trans to be disconnecting mode" );

				// Here the remote command is dispatched before the transition; ConnectingState's
				// cancel path does the opposite order.
				message = buildRemoteMessage( msg );
				machine.resultCallbackHolder.dispatch( message );

				machine.transitionTo( 5 );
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
	
	@Override
	public final void enter()
	{
		log("enter BLEConnectionConnectedState ----------------------------------------------", 2 );
	}
}
