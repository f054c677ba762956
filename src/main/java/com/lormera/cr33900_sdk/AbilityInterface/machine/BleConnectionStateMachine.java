/*
 * Builds the Bluetooth-side connection machine on a given Looper. getInstance creates the machine
 * and stores it in the static instance. init then runs setup, attaches the listener and the
 * RemoteControlServer, and starts the machine. setup creates ten state objects bound to that
 * instance, passes DisconnectedState to addState alone, passes the other nine with an int id and
 * DisconnectedState as the third argument, and starts in NotInitState. isConnected compares the
 * current state against the ConnectedState object that setup kept.
 */
package com.lormera.cr33900_sdk.AbilityInterface.machine;

import android.os.Looper;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.BleConnectionWakeUpingState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.ConnectedState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.ConnectingState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.DeinitializingState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.DisconnectedState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.DisconnectingState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.InitializedState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.InitializingState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.NotInitState;
import com.lormera.cr33900_sdk.AbilityInterface.ble.state.ScanningState;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.State;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.StateHandler;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

public final class BleConnectionStateMachine extends StateHandler {
    /**
     * Public, and overwritten by every getInstance call. setup, init and isConnected go through
     * this static field rather than through the receiver, so they act on the most recently created
     * machine.
     */
    public static BleConnectionStateMachine instance = null;
    /**
     * These ids are passed as the first addState argument in setup. The value 6 is skipped, and
     * STATE_IDLE is never used there.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECTING = 3;
    public static final int STATE_DISCONNECTING = 4;
    public static final int STATE_PAIRING = 5;
    public static final int STATE_SCANNING = 7;
    public static final int STATE_SEARCH = 8;
    public static final int STATE_READY = 9;
    public static final int STATE_ERROR = 10;
    public static final int STATE_TERMINATED = 11;
    
    /**
     * Kept so isConnected can compare states by identity; it stays null until setup runs.
     */
    State connectedState = null;
    
    private BleConnectionStateMachine(Looper looper) {
        super("BLEConnectionStateMachine" ,looper);
    }
    
    /**
     * Every call builds a new machine and overwrites instance. After a second call, references to
     * an earlier machine no longer point at the object that setup and isConnected act on.
     */
    public static BleConnectionStateMachine getInstance(Looper looper) {
        Logger.log("BLEConnectionStateMachine get instance", 4);
        instance = new BleConnectionStateMachine(looper);
        return instance;
    }
    
    /**
     * Must follow getInstance, because setup reads the static instance. setup runs before the
     * listener and resultCallbackHolder are set, and start runs after all of them.
     */
    public final void init(RemoteControlServer deviceConfig, AbilityInterfaceListener listener) {
        Logger.logMessage("BLEConnection StateMachine  init all settings");
        setup();
        setListener(listener);
        resultCallbackHolder = deviceConfig;
        instance.start();
    }
    
    @Override
    protected final void setup() {
        if (instance == null) {
            Logger.log("[ERROR] the bleConnectionStateMachine is null", 0);
        }
        
        // states
        DisconnectedState disconnectedState = new DisconnectedState(instance);
        // Unlike the other states, this one is stored in the field, so isConnected can find it
        // later.
        connectedState = new ConnectedState(instance);
        ConnectingState connectingState = new ConnectingState(instance);
        DeinitializingState deinitializingState = new DeinitializingState(instance);
        DisconnectingState disconnectingState = new DisconnectingState(instance);
        InitializedState initializedState = new InitializedState(instance);
        InitializingState initializingState = new InitializingState(instance);
        NotInitState notInitState = new NotInitState(instance);
        ScanningState scanningState = new ScanningState(instance);
        BleConnectionWakeUpingState wakeUpingState = new BleConnectionWakeUpingState(instance);
        
        // parent of all other states
        instance.addState(disconnectedState);

        // sub states
        instance.addState(STATE_CONNECTED, connectedState, disconnectedState);
        instance.addState(STATE_CONNECTING, connectingState, disconnectedState);
        instance.addState(STATE_DISCONNECTING, deinitializingState, disconnectedState);
        instance.addState(STATE_PAIRING, disconnectingState, disconnectedState);
        instance.addState(STATE_SCANNING, initializedState, disconnectedState);
        instance.addState(STATE_SEARCH, initializingState, disconnectedState);
        instance.addState(STATE_READY, notInitState, disconnectedState);
        instance.addState(STATE_ERROR, scanningState, disconnectedState);
        instance.addState(STATE_TERMINATED, wakeUpingState, disconnectedState);

        // The machine begins in NotInitState, which is the child registered under STATE_READY, not
        // in the DisconnectedState root.
        instance.setInitialState(notInitState);
    }
    
    /**
     * Returns false with a warning if setup has not yet created connectedState. Otherwise it
     * returns true only when getCurrentState returns that same object.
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
