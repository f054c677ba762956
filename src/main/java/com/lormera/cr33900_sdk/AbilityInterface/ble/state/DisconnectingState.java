/*
 * Waits for the outcome of a disconnect or a cancelled connect. Only 296 and 295 pass the filter.
 * Each event's result picks the next state: 0 goes to state 7 and anything else goes back to state
 * 2. The listener then gets a typed response built from that same result.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.ble.response.BleResponses.BleCancelConnectDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.ble.response.BleResponses.BleDisconnectDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleCancelConnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleDisconnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;

public final class DisconnectingState extends BaseState
{
	public DisconnectingState( BleConnectionStateMachine machine )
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
			case 295: // EVENT_BLE_CANCEL_CONNECT_DONE
			case 296: // EVENT_BLE_DISCONNECT_DONE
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
		// The wrapper is made up front because both event cases read their payload through
		// messageWrapper.message.
		MessageWrapper messageWrapper = new MessageWrapper(msg);
		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString( msg.what ) );

		// events (0x1xx) are not forwarded to the remote side
		if( ( msg.what & 0xf00 ) != 256 )
		{
			Message message = buildRemoteMessage( msg );
		}

		switch( msg.what )
		{
			case 296: // EVENT_BLE_DISCONNECT_DONE
			{
				// The cast to BleDisconnectDoneEvent assumes a 296 message always carries that
				// type; another payload type throws ClassCastException.
				int result = ((BleDisconnectDoneEvent)MessageWrapper.responseFrom(messageWrapper.message)).getResult();
				BleDisconnectDoneResponse response = new BleDisconnectDoneResponse( result );

				// For example, result 0 goes to state 7, and result 5 goes back to state 2, which
				// the log calls connected mode, so a failed disconnect leaves the link treated as
				// still up.
				if( result == 0 )
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_DISCONNECT_DONE trans to be initialized mode" );
					machine.transitionTo( 7 );
				}
				else
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_DISCONNECT_DONE failed!! trans to connected mode" );
					machine.transitionTo( 2 );
				}

				machine.listener.onResult( response );
				return true;
			}
			case 295: // EVENT_BLE_CANCEL_CONNECT_DONE
			{
				// Same shape as the 296 case, but the payload is cast to BleCancelConnectDoneEvent
				// and answered with a BleCancelConnectDoneResponse.
				int result = ((BleCancelConnectDoneEvent)MessageWrapper.responseFrom(messageWrapper.message)).getResult();
				BleCancelConnectDoneResponse response = new BleCancelConnectDoneResponse( result );

				// A failed cancel also returns to state 2, not to ConnectingState.
				if( result == 0 )
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_CANCEL_CONNECT_DONE trans to be initialized mode" );
					machine.transitionTo( 7 );
				}
				else
				{
					log( "-----AbilityCoreMsg.EVENT_BLE_CANCEL_CONNECT_DONE failed!! trans to connected mode" );
					machine.transitionTo( 2 );
				}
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
		log("enter BLEConnectionDisconnectingState ----------------------------------------------", 2 );
	}
}
