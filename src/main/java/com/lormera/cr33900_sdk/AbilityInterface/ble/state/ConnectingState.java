/*
 * Waits for the outcome of a connect request. Only 296, 38 and 294 pass the filter. Event 294
 * carries a connect result that decides between state 2 and state 7 and is then reported to the
 * listener. Command 38 cancels by moving to state 5 and forwarding the command to the remote side.
 * Message 296 passes the filter but falls to the default case and returns false.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.ble.response.BleResponses.BleConnectDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.BleConnectDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class ConnectingState extends BaseState
{
	public ConnectingState( BleConnectionStateMachine machine )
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
			case 38:  // COMMAND_BLE_CANCEL_CONNECT
			case 294: // EVENT_BLE_CONNECT_DONE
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
		MessageWrapper messageWrapper = new MessageWrapper(msg);

		log( this.getClass().getSimpleName() + " processMessage 0x" + Integer.toHexString(msg.what) );

		switch( msg.what )
		{
			case 294: // EVENT_BLE_CONNECT_DONE
			{
				// Logger.init is called both before and after the state change for this event.
				Logger.init();

		    	// The payload is cast to BleConnectDoneEvent, so a 294 message holding any other
		    	// response type would throw ClassCastException here.
		    	int result = ((BleConnectDoneEvent)MessageWrapper.responseFrom(messageWrapper.message)).getResult();
				BleConnectDoneResponse response = new BleConnectDoneResponse( result );
		    	
		    	try
		    	{
		    		log( "Temp delay 1000" );
		    		// Blocks the handling thread for one second before the transition. An
		    		// interrupt only prints the stack trace, and processing goes on.
		    		Thread.sleep( 1000 );
		    	}
		    	catch(InterruptedException e)
		    	{
		    		e.printStackTrace();
		    	}

		    	// Only 0 counts as success and leads to state 2, which the log calls connected
		    	// mode; any other value, such as 1 or -1, goes to state 7.
		    	if ( result == 0 )
			    {
		    		log( "-----AbilityCoreMsg.EVENT_BLE_CONNECT_DONE !! trans to connected mode" );
					machine.transitionTo( 2 );
			    }
			    else
			    {
		    		log( "-----AbilityCoreMsg.EVENT_BLE_CONNECT_DONE failed!! trans to initialized mode" );
					machine.transitionTo( 7 );
			    }

		    	Logger.init();
				// In both branches the listener gets a BleConnectDoneResponse carrying the same
				// raw result.
				machine.listener.onResult( response );

				return true;
			}
			case 38: // COMMAND_BLE_CANCEL_CONNECT
			{
				log( "-----AbilityCoreMsg.COMMAND_BLE_CANCEL_CONNECT !! trans to disconnecting mode" );

		    	message = buildRemoteMessage( msg );

		    	// The machine enters state 5 first and only then hands the cancel command to the
		    	// remote side.
		    	machine.transitionTo( 5 );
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
	
	@Override
	public final void enter()
	{
		log("enter " + this.getClass().getSimpleName() + " ----------------------------------------------", 2 );
	}
}
