/*
 * Resting state after a disconnect. filterMessage accepts only 296. processMessage answers it by
 * moving to state 7 and passing the message's own response object straight to the listener without
 * re-wrapping it. Any other message is logged as unhandled.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;

public final class DisconnectedState extends BaseState
{
	public DisconnectedState( BleConnectionStateMachine machine )
	{
		super( machine );
	}

	@Override
	public final boolean filterMessage( Message msg )
	{
		return super.handleMessage( msg );
	}

	@Override
	public final boolean processMessage( Message msg )
	{
		Message message;
		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		switch( msg.what )
		{
			case 296: // EVENT_BLE_DISCONNECT_DONE
			{
				log( "-----[WARNING] received EVENT_BLE_DISCONNECT_DONE- trans to be INITIALIZED_MODE", 1 );
				machine.transitionTo( 7 );
				// Unlike DisconnectingState, this path does not check the result value; the
				// transition to state 7 happens whatever the event carries.
				machine.listener.onResult( MessageWrapper.responseFrom( msg ));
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
		log("enter " + this.getClass().getSimpleName() + " ----------------------------------------------", 2 );
	}
}
