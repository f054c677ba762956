/*
 * Builds the Wi-Fi connection machine on a given Looper. getInstance creates the machine and
 * stores it in the static instance. init runs setup, sets the listener, starts the machine, and
 * only then stores the RemoteControlServer in a static field. setup creates nine state objects
 * bound to that instance, registers WifiMainState as the root with the other eight under it, and
 * starts in WifiNotInitState. isConnected compares the current state against the
 * WifiConnectedState object that setup kept.
 */
package com.lormera.cr33900_sdk.AbilityInterface.machine;

import android.os.Looper;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.State;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.StateHandler;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiConnectedState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiConnectingState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiDefaultState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiDisconnectingState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiInitializedState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiInitializingState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiMainState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiNotInitState;
import com.lormera.cr33900_sdk.AbilityInterface.wifistate.WifiScanningState;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

public final class WifiConnectionStateMachine extends StateHandler {
    /**
     * Because this field is static, every machine shares it. init writes it only after start, so
     * while start runs it still holds null or the value from an earlier init.
     */
    public static RemoteControlServer deviceConfig;
    /**
     * Overwritten by every getInstance call. setup, init and isConnected go through this static
     * field rather than through the receiver.
     */
    private static WifiConnectionStateMachine instance = null;
    public static final int STATE_IDLE = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_DISCONNECTING = 4;
    public static final int STATE_PAIRING = 5;
    /**
     * These ids are passed to addState in setup. The value 6 is skipped, and STATE_IDLE is never
     * used.
     */
    public static final int STATE_SCANNING = 7;
    public static final int STATE_SEARCH = 8;
    public static final int STATE_READY = 9;
    public static final int STATE_ERROR = 10;
    
    /**
     * Kept for the identity comparison in isConnected; it stays null until setup runs.
     */
    State connectedState = null;
    
    private WifiConnectionStateMachine(Looper looper) {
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
        WifiMainState wifiMainState = new WifiMainState(instance);
        connectedState = new WifiConnectedState(instance);
        WifiConnectingState connectingState = new WifiConnectingState(instance);
        WifiDefaultState deinitializingState = new WifiDefaultState(instance);
        WifiDisconnectingState disconnectingState = new WifiDisconnectingState(instance);
        WifiInitializedState initializedState = new WifiInitializedState(instance);
        WifiInitializingState initializingState = new WifiInitializingState(instance);
        WifiNotInitState wifiNotInitState = new WifiNotInitState(instance);
        WifiScanningState errorState = new WifiScanningState(instance);
        
        // parent of all other states
        instance.addState(wifiMainState);

        // sub states
        instance.addState(STATE_CONNECTED, connectedState, wifiMainState);
        instance.addState(STATE_CONNECTING, connectingState, wifiMainState);
        instance.addState(STATE_DISCONNECTING, deinitializingState, wifiMainState);
        instance.addState(STATE_PAIRING, disconnectingState, wifiMainState);
        instance.addState(STATE_SCANNING, initializedState, wifiMainState);
        instance.addState(STATE_SEARCH, initializingState, wifiMainState);
        instance.addState(STATE_READY, wifiNotInitState, wifiMainState);
        instance.addState(STATE_ERROR, errorState, wifiMainState);

        // The machine starts in WifiNotInitState, which is registered under STATE_READY, not in
        // the WifiMainState root.
        instance.setInitialState(wifiNotInitState);
    }

    /**
     * Every call builds a new machine and replaces instance, so init must be called on the object
     * this call returns.
     */
    public static WifiConnectionStateMachine getInstance(Looper looper) {
        instance = new WifiConnectionStateMachine(looper);
        return instance;
    }

    public final void init(RemoteControlServer deviceConfig, AbilityInterfaceListener listener) {
        Logger.logMessage("WiFiConnectionStateMachine  init all settings");
        // setup runs before setListener here. deviceConfig is assigned last, through this, even
        // though the field is static.
        setup();
        setListener(listener);
        instance.start();
        this.deviceConfig = deviceConfig;
    }

    /**
     * Returns false with a warning before setup has run. Otherwise it returns true only when the
     * current state is that same WifiConnectedState object.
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
