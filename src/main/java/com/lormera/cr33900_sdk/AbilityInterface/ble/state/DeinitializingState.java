/*
 * Waits for the end of a BLE deinit. Only 296 and 290 pass the filter. On 290 the machine goes to
 * state 9, which its log calls not init, and the listener is told the deinit finished. Message 296
 * has no case in processMessage and returns false.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleDeinitDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;

public final class DeinitializingState extends BaseState
{
	public DeinitializingState( BleConnectionStateMachine machine )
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
			case 290: // EVENT_BLE_DEINIT_DONE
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
		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString( msg.what) );

		// events (0x1xx) are not forwarded to the remote side
		if( ( msg.what & 0xf00 ) != 256 )
		{
			Message message = buildRemoteMessage( msg );
		}

		// Event 290 is 0x122; masking with 0xf00 gives 0x100 = 256, so no remote message is built
		// for it.
		switch( msg.what )
		{
			case 290: // EVENT_BLE_DEINIT_DONE
			{
				log( "-----AbilityCoreMsg.EVENT_BLE_DEINIT_DONE trans to be not init-----" );

				// The payload of the 290 message is never read here: the listener always receives
				// a BleDeinitDoneResponse with result 0, after the move to state 9.
				machine.transitionTo( 9 );
				BleDeinitDoneResponse response = new BleDeinitDoneResponse( 0 );
				machine.listener.onResult( response );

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
