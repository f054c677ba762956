/*
 * Builds the connection machine whose states come from the wfd.state package. getInstance creates
 * the machine and stores it in the static instance. init attaches the listener and the
 * RemoteControlServer, runs setup, and starts the machine. setup creates nine state objects bound
 * to that instance, registers DisconnectWaitState as the root with the other eight under it, and
 * starts in WfdNotInitState. isConnected compares the current state against the ConnectedState
 * object that setup kept.
 */
package com.lormera.cr33900_sdk.AbilityInterface.machine;

import android.os.Looper;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.State;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.StateHandler;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.ConnectedState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.ConnectingState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.DeinitializingState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.DisconnectingState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.DisconnectWaitState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.InitializedState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.InitializingState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.WfdNotInitState;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.state.WfdScanningState;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

public final class WfdConnectionStateMachine extends StateHandler {
    /**
     * Overwritten by every getInstance call. setup, init and isConnected go through this static
     * field rather than through the receiver.
     */
    private static WfdConnectionStateMachine instance = null;
    /**
     * setup passes ids 2 to 9 to addState; STATE_IDLE is never used there.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_DISCONNECTING = 4;
    public static final int STATE_PAIRING = 5;
    public static final int STATE_SCANNING = 6;
    public static final int STATE_SEARCH = 7;
    public static final int STATE_READY = 8;
    public static final int STATE_ERROR = 9;

    /**
     * Kept for the identity comparison in isConnected; it stays null until setup runs.
     */
    State connectedState = null;
    
    private WfdConnectionStateMachine(Looper looper) {
        super("WiFiConnectionStateMachine" ,looper);
    }
    
    
    
    @Override
    public final void setup() {
        // Returns before creating any state, which leaves connectedState null, so isConnected then
        // reports false.
        if (instance == null) {
            Logger.logMessage("ERROR wifiConnectionStateMachine is null");
            return;
        }
        
        // states
        DisconnectWaitState disconnectWaitState = new DisconnectWaitState(instance);
        connectedState = new ConnectedState(instance);
        ConnectingState connectingState = new ConnectingState(instance);
        DeinitializingState deinitializingState = new DeinitializingState(instance);
        DisconnectingState disconnectingState = new DisconnectingState(instance);
        InitializedState initializedState = new InitializedState(instance);
        InitializingState initializingState = new InitializingState(instance);
        WfdNotInitState connectedableState = new WfdNotInitState(instance);
        WfdScanningState errorState = new WfdScanningState(instance);
        
        // parent of all other states
        instance.addState(disconnectWaitState);

        // sub states
        instance.addState(STATE_CONNECTED, connectedState, disconnectWaitState);
        instance.addState(STATE_CONNECTING, connectingState, disconnectWaitState);
        instance.addState(STATE_DISCONNECTING, deinitializingState, disconnectWaitState);
        instance.addState(STATE_PAIRING, disconnectingState, disconnectWaitState);
        instance.addState(STATE_SCANNING, initializedState, disconnectWaitState);
        instance.addState(STATE_SEARCH, initializingState, disconnectWaitState);
        instance.addState(STATE_READY, connectedableState, disconnectWaitState);
        instance.addState(STATE_ERROR, errorState, disconnectWaitState);

        // The machine starts in WfdNotInitState, which is registered under STATE_READY, not in the
        // DisconnectWaitState root.
        instance.setInitialState(connectedableState);
    }

    /**
     * Every call builds a new machine and replaces instance. Earlier references are then no longer
     * the object that setup and isConnected act on.
     */
    public static WfdConnectionStateMachine getInstance(Looper looper) {
        instance = new WfdConnectionStateMachine(looper);
        return instance;
    }

    /**
     * Must follow getInstance, since every step goes through the static instance. Unlike in
     * BleConnectionStateMachine, the listener and resultCallbackHolder are set before setup, and
     * start comes last.
     */
    public final void init(RemoteControlServer deviceConfig, AbilityInterfaceListener listener) {
        Logger.logMessage("WFDConnectionStateMachine  init all settings");
        instance.setListener(listener);
        instance.resultCallbackHolder = deviceConfig;
        setup();
        instance.start();
    }

    /**
     * Returns false with a warning before setup has run. Otherwise it returns true only when the
     * current state is that same ConnectedState object.
     */
    public final boolean isConnected() {
        if (connectedState == null) {
            Logger.log("WARNING!! connectedState not initialized" ,1);
            return false;
        }
        if (instance.getCurrentState() == connectedState) {
            return true;
        }
        return false;
    }
}
