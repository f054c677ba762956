/*
 * Waits for the result of a BLE init. Only 296 and 289 pass the filter. On 289 the result code
 * decides between state 7 and state 9, and a BleInitDoneResponse with that code is then sent to
 * the listener. Message 296 reaches the default case and returns false.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleInitDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;

public final class InitializingState extends BaseState
{
	public InitializingState( BleConnectionStateMachine machine )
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
			case 289: // EVENT_BLE_INIT_DONE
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
		MessageWrapper messageWrapper = new MessageWrapper(msg);
		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		switch( msg.what )
		{
			case 289: // EVENT_BLE_INIT_DONE
			{
				// No cast is needed here: only the generic getResult of the unwrapped response is
				// used.
				int result = MessageWrapper.responseFrom(messageWrapper.message).getResult();

				// Result 0 leads to state 7, initialized mode; any other value, for example 1,
				// falls back to state 9 so a new init command can be accepted.
				if( result == 0 )
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_INIT_DONE trans to initialized mode" );
					machine.transitionTo( 7 );
				}
				else
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_INIT_DONE failed!! trans to not init mode" );
					machine.transitionTo( 9 );
				}

				BleInitDoneResponse response2 = new BleInitDoneResponse( result );
				// After the transition, the listener gets a BleInitDoneResponse carrying the raw result.
				machine.listener.onResult( response2 );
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
		log("enter BLEConnectionInitializingState ----------------------------------------------", 2 );
	}
}
