/*
 * Exposes a single, lazily created facade that sends requests to a camera over BLE, WiFi and WiFi
 * Direct links and reports results and link events back to one listener. The constructor wires up
 * the pieces: a RemoteControlServer that receives events through remoteEventNotifyListener, and
 * four state machines (system, WiFi, WFD, BLE) that share one looper and one wrapped callback.
 * Outgoing requests are wrapped in an Android Message and routed by group. Core-group messages go
 * to a connection machine. BLE-group and WiFi-group messages go to the system machine once the
 * matching link is up. Incoming events are fed back through the same routing and then update
 * SessionManager flags, the system state and the battery keep-alive.
 */
package com.lormera.cr33900_sdk.AbilityInterface;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.HostMsgWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.ResponseCallback;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlKeepAlive;
import com.lormera.cr33900_sdk.AbilityInterface.machine.BleConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WfdConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.machine.WifiConnectionStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.CameraController;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public class AbilityInterface{
    /**
     * volatile is needed for the double-checked locking in setupInstance, so a thread that reads a
     * non-null value also sees a fully constructed object.
     */
    private static volatile AbilityInterface abilityInterface = null;
    private SystemStateMachine systemStateMachine = null;
    private WifiConnectionStateMachine wifiConnectionStateMachine = null;
    private WfdConnectionStateMachine wfdConnectionStateMachine = null;
    private BleConnectionStateMachine bleConnectionStateMachine = null;
    private RemoteControlServer remoteInterface = null;

    /**
     * WiFi and BLE states share the same values, but the WFD INITED, INITIALIZING, NOT_INIT and
     * SCANING values are one lower. Compare a state only against the constants of the machine it
     * came from.
     */
    public static final int WIFI_CONNECTION_STATE_CONNECTED = 2;
    public static final int WIFI_CONNECTION_STATE_CONNECTING = 3;
    public static final int WIFI_CONNECTION_STATE_DISCONNECTING = 5;
    public static final int WIFI_CONNECTION_STATE_INITED = 7;
    public static final int WIFI_CONNECTION_STATE_INITIALIZING = 8;
    public static final int WIFI_CONNECTION_STATE_NOT_INIT = 9;
    public static final int WIFI_CONNECTION_STATE_SCANING = 10;
    public static final int BLE_CONNECTION_STATE_CONNECTED = 2;
    public static final int BLE_CONNECTION_STATE_CONNECTING = 3;
    public static final int BLE_CONNECTION_STATE_DISCONNECTING = 5;
    public static final int BLE_CONNECTION_STATE_INITED = 7;
    public static final int BLE_CONNECTION_STATE_INITIALIZING = 8;
    public static final int BLE_CONNECTION_STATE_NOT_INIT = 9;
    public static final int BLE_CONNECTION_STATE_SCANING = 10;
    public static final int WFD_CONNECTION_STATE_CONNECTED = 2;
    public static final int WFD_CONNECTION_STATE_CONNECTING = 3;
    public static final int WFD_CONNECTION_STATE_DISCONNECTING = 5;
    public static final int WFD_CONNECTION_STATE_INITED = 6;
    public static final int WFD_CONNECTION_STATE_INITIALIZING = 7;
    public static final int WFD_CONNECTION_STATE_NOT_INIT = 8;
    public static final int WFD_CONNECTION_STATE_SCANING = 9;

    /**
     * Head of the listener chain built by setupCallback. The state machines and the keep-alive
     * hand their results here rather than to appCallback, so interception, wrapping and the timing
     * check are applied.
     */
    AbilityInterfaceListener abilityCallback = null;
    // The caller's listener at the end of abilityCallback's chain; a later setupInstance replaces it.
    volatile AbilityInterfaceListener appCallback = null;
	
    private static void printf(String s, int m){
        Logger.log(s, m);
    }

    private void printf(String s, int m, int id){
        Logger.logAt(s, m, id);
    }

    private static void printf(String s) {
        Logger.logMessage(s);
    }
	
    /**
     * Runs when event 370 or 357 reports result 0. Keep-alive requests are sent through the remote
     * server's dispatch, and each one is a new battery-level request. The response handler casts
     * to GetBatteryLevelResponse, so only responses to that request may reach it. When the
     * reported level differs from CameraController's batteryState, it builds a
     * BatteryStateChangedEvent and pushes it through the listener chain.
     */
    private void setupWiFiKeepAliveFeature() {
        WifiXmlKeepAlive.init();
        WifiXmlKeepAlive.getInstance().sender = new WifiXmlKeepAlive.KeepAliveSender() {
            @Override
			public void send(Message msg) {
                remoteInterface.dispatch(msg);
			}
		};
        WifiXmlKeepAlive.getInstance().commandProvider = new WifiXmlKeepAlive.KeepAliveProvider() {
            @Override
			public MessageDefinitions.MessageRequest createMessage() {
                return new CameraMessages.GetBatteryLevelRequest();
			}
		
            @Override
			public void handleResponse(GeneralResponseDef resp) {
                CameraMessages.GetBatteryLevelResponse response = (CameraMessages.GetBatteryLevelResponse)resp;
                if( CameraController.getInstance().batteryState != response.getBatteryLevel()) {
                    printf("INFO! Battery state has been changed " + response.getBatteryLevel(), 2);
                    CameraMessages.BatteryStateChangedEvent event = new CameraMessages.BatteryStateChangedEvent(response.getResult(), response.getBatteryLevel());
                    abilityCallback.onResult(event);
				}
			}
		};
    }
    /**
     * The null check covers a disconnect event that arrives before any keep-alive was set up.
     */
    private void destroyWiFiKeepAliveFeature() {
        if( WifiXmlKeepAlive.getInstance() != null ) {
            WifiXmlKeepAlive.getInstance().destroy();
		}
	}
    /**
     * Handles every event from the remote server in two steps. First, 382 goes through
     * isNotifyWifiHttpServerConnectDone, and any other id is forwarded to the state machines as a
     * Message. Then the id is checked again for side effects on session flags, system state and
     * the keep-alive; 382 matches no case there.
     */
    private ResponseCallback remoteEventNotifyListener = new ResponseCallback() {
        @Override
		public void onResponse(GeneralResponseDef response) {
            if (isNotifyWifiHttpServerConnectDone(response)) {
                printf("WFD Connected? " + SessionManager.getInstance().wfdConnected + "WiFi Connected? " + SessionManager.getInstance().connected, 2);
            } else {
                remoteNotifyStateMachinEvent(response);
			}
            switch (response.getMsgId()) {
            // A successful WiFi connect (370) or WFD connect (357) starts the battery keep-alive.
            // A failed one leaves it off.
            case 370:
                if (response.getResult() == 0) {
                    setupWiFiKeepAliveFeature();
				}
                break;

            case 371: // WiFi disconnect done
			{
                SessionManager.getInstance().connected = false;
                printf("WARNING! EVENT_WIFI_DISCONNECT_DONE systemStateMachine gointo 3", 2);
                // Falls back to system state 3, which the logs call GENERAL_PREVIEW_MODE. It then
                // clears live view, record, capture and download status before stopping the
                // keep-alive, because the link it polls over is gone.
                systemStateMachine.setState(3);
                initAllStatus();

                destroyWiFiKeepAliveFeature();
			}
            break;
            case 8585: { // socket disconnected
                // Asks the remote server to tear down whichever links SessionManager still marks
                // as up, WFD first and then WiFi. Both requests are sent when both flags are set,
                // and the status is reset either way.
                if( SessionManager.getInstance().wfdConnected ) {
                    printf("WARNING! For socket disconnected -> send Remote to disconnect WFD", 1);
                    MessageIds.WfdDisconnectRequest remote = new MessageIds.WfdDisconnectRequest();
                    remoteInterface.handleRequest(remote);
				}
				
                if( SessionManager.getInstance().connected ) {
                    printf("WARNING! For socket disconnected -> send !Remote! to disconnect wifi", 1);
                    MessageIds.RemoteStopRequest remote = new MessageIds.RemoteStopRequest();
                    remoteInterface.handleRequest(remote);
				}
				
                initAllStatus();
			}
                break;
            case 296: // BLE disconnect done
			{
                // wfdConnected is cleared here only if the WFD machine itself no longer reports
                // connected.
                if (!wfdConnectionStateMachine.isConnected()) {
                    SessionManager.getInstance().wfdConnected = false;
                }
                // The system state is kept while WiFi or WFD is still connected. Only when neither
                // is up does it fall back to state 3 with all status reset.
                if( isWiFiConnected() ) {
                    printf("for BLE still connected, keep state of systemStateMachine", 2);
				}else {
                    printf("WARNING! EVENT_BLE_DISCONNECT_DONE systemStateMachine gointo GENERAL_PREVIEW_MODE 3", 2);
                    systemStateMachine.setState(3);
                    initAllStatus();
				}
			}
                break;
            // 8499 and 8481 turn the live-view flag off and 8480 turns it on.
            case 8499:
                systemStateMachine.setLiveViewStatus(0);
                break;

            case 358: { // WFD disconnect done
                // Unlike the BLE case, wfdConnected is cleared unconditionally. The system state
                // survives only if BLE is still connected, and the keep-alive is stopped in both
                // branches.
                SessionManager.getInstance().wfdConnected = false;
                if (isBleConnected()) {
                    printf("for BLE still connected, keep state of systemStateMachine", 2);
                } else {
                    printf("WARNING! EVENT_WFD_DISCONNECT_DONE systemStateMachine gointo  GENERAL_PREVIEW_MODE 3", 2);
                    systemStateMachine.setState(3);
                    initAllStatus();
                }

                destroyWiFiKeepAliveFeature();
            }
            break;
            case 357:
                if (response.getResult() == 0) {
                    setupWiFiKeepAliveFeature();
                }
                break;
            case 8480:
                systemStateMachine.setLiveViewStatus(1);
                break;

            case 8481:
                systemStateMachine.setLiveViewStatus(0);
                break;
            default:
                break;
			}
		}
	};

    /**
     * All four state machines are built on one HandlerThread's looper, so their handling runs
     * serially on that thread. The remote server gets separate WiFi and BLE handler threads.
     * remoteEventNotifyListener is a field initializer, so it is already set before this body
     * passes it to RemoteControlServer. abilityCallback must be built before the init calls
     * because each machine is handed it.
     */
    private AbilityInterface(Context context, AbilityInterfaceListener callback){
        final HandlerThread thread = new HandlerThread("com/lormera/cr33900_sdk/AbilityInterface");
        thread.start();

        remoteInterface = new RemoteControlServer(context, remoteEventNotifyListener);
        HandlerThread wifiThread = new HandlerThread("RemoteControlServer_WiFi");
        HandlerThread bleThread = new HandlerThread("RemoteControlServer_BLE");
        wifiThread.start();
        bleThread.start();
        remoteInterface.wifiHandler = remoteInterface.createHandler(wifiThread);
        remoteInterface.bleHandler = remoteInterface.createHandler(bleThread);

        abilityCallback = setupCallback(callback);
        systemStateMachine = SystemStateMachine.create(thread.getLooper());
        systemStateMachine.init(remoteInterface, abilityCallback);
        wifiConnectionStateMachine = WifiConnectionStateMachine.getInstance(thread.getLooper());
        wifiConnectionStateMachine.init(remoteInterface, abilityCallback);
        wfdConnectionStateMachine = WfdConnectionStateMachine.getInstance(thread.getLooper());
        wfdConnectionStateMachine.init(remoteInterface, abilityCallback);
        bleConnectionStateMachine = BleConnectionStateMachine.getInstance(thread.getLooper());
        bleConnectionStateMachine.init(remoteInterface, abilityCallback);
    }
	
    /**
     * Only the first call's context is used. A later call logs a warning, makes its callback the
     * listener that results go to, and returns the existing instance. callback must be non-null.
     */
    public static AbilityInterface setupInstance(Context context, AbilityInterfaceListener callback){
        // Reads the volatile field once into a local. A second check under the class lock lets
        // only one thread run the constructor.
        AbilityInterface localAbilityInterface = abilityInterface;
        if(localAbilityInterface == null){
            synchronized(AbilityInterface.class){
                localAbilityInterface = abilityInterface;
                if(localAbilityInterface == null)
                {
                    printf("com.lormera.cr33900_sdk.AbilityInterface is setup AbilityInterfaceListener as " + callback.hashCode(), 2);
                    abilityInterface = localAbilityInterface = new AbilityInterface(context, callback);
				}
			}
		} else {
            printf("WANRING!!! the abilityInterface was initialized ", 1);
            // Because the first listener in the chain reads appCallback on every result, replacing
            // it redirects all later results without rebuilding the chain or the state machines.
            localAbilityInterface.appCallback = callback;
		}
        return localAbilityInterface;
	}
	
    /**
     * Returns null, with only a log warning, until setupInstance has run.
     */
    public static AbilityInterface getInstance(){
        if( abilityInterface == null) {
            printf("WANRING!!! the abilityInterface is null", 1);
		}
        return abilityInterface;
	}
    /**
     * Returns the NOT_INIT fallback only if the machine is null. The constructor always creates
     * it.
     */
    public int getBleConnectionState() {
        if (bleConnectionStateMachine != null) {
            return bleConnectionStateMachine.getState();
        }else {
            printf("WARNING!! bleConnectionStateMachine does not be created", 1);
            return BLE_CONNECTION_STATE_NOT_INIT;
        }
	}
    public int getWiFiConnectionState() {
        if (wifiConnectionStateMachine != null) {
            return wifiConnectionStateMachine.getState();
        }else {
            printf("WARNING!! wifiConnectionStateMachine does not be created", 1);
            return WIFI_CONNECTION_STATE_NOT_INIT;
        }
	}
	
    public boolean isBleConnected() {
        return bleConnectionStateMachine.isConnected();
	}
    /**
     * Counts WFD as WiFi, so WiFi-group messages are accepted when either link is up.
     */
    public boolean isWiFiConnected() {
        return (wifiConnectionStateMachine.isConnected() || wfdConnectionStateMachine.isConnected());
	}
	
    /**
     * Resets live view to 0, the record, capture and stream-header helpers of the system machine,
     * and the download state to 0.
     */
    private void initAllStatus() {
        systemStateMachine.setLiveViewStatus(0);
        systemStateMachine.readyState.resetRecordState();
        systemStateMachine.connectedState.setup();
        systemStateMachine.baseState.clearBuffers();
        DownloadState.getInstance().state = 0;
	}

    /**
     * Returns true for 382 so the caller skips its general forward and the event reaches the
     * machines once. While WFD is connected, a ScanResultResponse carrying the same result code is
     * forwarded instead of the original response.
     */
    private boolean isNotifyWifiHttpServerConnectDone(GeneralResponseDef res) {
        if (res.getMsgId() == 382) {
            if(SessionManager.getInstance().wfdConnected) {
                remoteNotifyStateMachinEvent( new MessageIds.ScanResultResponse(res.getResult()) );
			}else {
                remoteNotifyStateMachinEvent(res);
			}
            return true;
		}else{
            return false;
		}
	}

    /**
     * Events take the same route as requests, so the same connection checks apply. For example, a
     * WiFi-group event that arrives while neither WiFi nor WFD is connected is dropped with an
     * error log.
     */
    private void remoteNotifyStateMachinEvent(GeneralResponseDef response) {
        MessageWrapper reply = new MessageWrapper(response.getMsgId());
        reply.setResponse(response);
        sendMessage(reply.getMessage());
	}
    /**
     * Returns false when the group is unknown, the needed link is down, or the target machine
     * refuses the message.
     */
    public boolean sendMessage(MessageDefinitions.MessageRequest request) {
        MessageWrapper wrapper = new MessageWrapper(request.getMsgId());
        wrapper.setRequest(request);
        return sendMessage(wrapper.getMessage());
	}

	
    private boolean sendMessage(Message msg) {
        boolean result = false;
        // Groups 0, 0x1000 and 0x2000 mean core, BLE and WiFi. Any other group is logged and
        // refused.
        switch(MessageDefinitions.getMsgGroup(msg.what)) {
        case 0:
            result = isSendCoreMessageOk(msg);
            break;
        case 0x1000:
            result = isSendBleMessageOk(msg);
            break;
        case 0x2000:
            result = isSendWiFiMsgOk(msg);
            break;
        default:
            printf("ERROR!!! msg:0x" + Integer.toHexString(msg.what) + " not be handled ", 0);
            break;
		}
        return result;
	}

	
    private boolean isSendWiFiMsgOk(Message msg) {
        if (isWiFiConnected() == false) {
            printf("ERROR!! "+ "wifi current state: " + wifiConnectionStateMachine.getStateName() + " AND wfd state " + wfdConnectionStateMachine.getStateName() + " not connected 0x" + Integer.toHexString(msg.what), 0);
            return false;
		}
        printf("in group_wifi, send to system state machine 0x" + Integer.toHexString(msg.what));
        return systemStateMachine.dispatch(msg);
	}

    private boolean isSendBleMessageOk(Message msg) {
        // Refused only when BLE is down and the id is not 4376, 4377 or 4378. needsBleConnection
        // returns true for every other id.
        if (isBleConnected() == false && needsBleConnection(msg)) {
            printf("ERROR!! "+ "BLE current state: " + bleConnectionStateMachine.getStateName() + " not connected 0x" + Integer.toHexString(msg.what), 0);
            return false;
		}
        printf("in group BLE, send to system state machine 0x" + Integer.toHexString(msg.what));
        return systemStateMachine.dispatch(msg);
	}
    // Every BLE-group message but these three needs a connected BLE
    private boolean needsBleConnection(Message msg) {
        return msg.what != 4376
                && msg.what != 4377
                && msg.what != 4378;
	}
	
    /**
     * Core messages get no connection check here; the connection machine that receives them
     * decides.
     */
    private boolean isSendCoreMessageOk(Message msg) {
        printf("in group core , send to connection state machine according protocol 0x" + Integer.toHexString(msg.what));
        return sendMsgToAbilityCoreGroup(msg);
	}
    private boolean sendMsgToAbilityCoreGroup(Message msg) {
        boolean isSendOk = false;
        // Bits 0xF0 pick the connection machine. For a core-group id such as 370 (0x172), 0x172 &
        // 0xF0 = 0x70, which selects the WiFi machine.
        switch(msg.what & 0xF0)
        {
        case 0x20:
            printf("BLE Connection State is " + bleConnectionStateMachine.getStateName(), 4);
            isSendOk = bleConnectionStateMachine.dispatch(msg);
            break;
        case 0x60:
            printf("WFD Connection State is " + wfdConnectionStateMachine.getStateName(), 4);
            isSendOk = wfdConnectionStateMachine.dispatch(msg);
            break;
        case 0x70:
            printf("WiFi Connection State is " + wifiConnectionStateMachine.getStateName(), 4);
            isSendOk = wifiConnectionStateMachine.dispatch(msg);
            break;
        default:
            printf("[WARNING] Event 0x" + Integer.toHexString(msg.what) + " not be handled", 1, 4);
            isSendOk = false;
		}
        return isSendOk;
	}

    private boolean multiConnectSelectProtocolSendMessage(Message msg) {
        // Needs a MessagePair carrying per-protocol requests. It tries WiFi first and then BLE,
        // and the outcome only decides whether a warning is logged; the method returns false in
        // every path.
        if(!( MessageWrapper.requestFrom(msg) instanceof MessageDefinitions.MessagePair) ) {
            printf("Warning! can't get multiconnct request 0x" + Integer.toHexString(msg.what), 1);
            return false;
		}
		
        if (!isMultiConnectSendMessageWithWiFi(msg) && !isMultiConnectSendMessageWithBle(msg)) {
            printf("Warning! general message for multi connection but not be handled 0x" + Integer.toHexString(msg.what), 1);
		}
        return false;
	}

    private boolean isMultiConnectSendMessageWithWiFi(Message msg) {
        MessageWrapper wrapper = new MessageWrapper(msg);
        MessageDefinitions.MessagePair pair = (MessageDefinitions.MessagePair)MessageWrapper.requestFrom(wrapper.message);
        if( pair.getWifiRequest() == null ) {
            printf("general message 0x" + Integer.toHexString(msg.what) + " no wifi message, test with next protocol", 2);
            return false;
		}
        boolean isSendOk = false;
        if( isWiFiConnected() ) {
            // Mutates the caller's Message in place. Its id and stored request are replaced by the
            // WiFi-specific ones before dispatch, so the system machine sees a plain WiFi request.
            msg.what = pair.getWifiRequest().getMsgId();
            wrapper.setRequest(pair.getWifiRequest());
            isSendOk = systemStateMachine.dispatch(msg);
		}
        if( isSendOk ) {
            printf("general message 0x" + Integer.toHexString(msg.what) + " Handled by WiFI", 3);
            return true;
		}else {
            return false;
		}
	}
	
    private boolean isMultiConnectSendMessageWithBle(Message msg) {
        MessageWrapper wrapper = new MessageWrapper(msg);
        MessageDefinitions.MessagePair pair = (MessageDefinitions.MessagePair)MessageWrapper.requestFrom(wrapper.message);

        if( pair.getBleRequest() == null ) {
            printf("general message 0x" + Integer.toHexString(msg.what) + " no Ble message, test with next protocol", 2);
            return false;
		}

        boolean isSendOk = false;
        if( isBleConnected() ) {
            // Same in-place rewrite as the WiFi path, using the BLE request and its id.
            msg.what = pair.getBleRequest().getMsgId();
            wrapper.setRequest(pair.getBleRequest());
            isSendOk = systemStateMachine.dispatch(msg);
		}

        if( isSendOk ) {
            printf("general message 0x" + Integer.toHexString(msg.what) + " Handled by Ble", 3);
            return true;
		}else {
            return false;
		}
	}

    /**
     * Builds the chain in call order: the timing and interception wrapper, then the null-dropping
     * wrapper that applies HostMsgWrapper.wrapMsg, then appCallback.
     */
    private AbilityInterfaceListener setupCallback(final AbilityInterfaceListener callback) {
        return setupFinalCallback( renewCallbackForMultiConnection(callback) );
	}
    private AbilityInterfaceListener renewCallbackForMultiConnection(final AbilityInterfaceListener callback) {
        appCallback = callback;
        return new AbilityInterfaceListener() {
            public void onResult(GeneralResponseDef resp) {
                // Null results stop here, before wrapMsg and the app listener see them.
                if( resp == null ) {
                    printf("ERROR! input for response is null ", 0);
                    return;
				}
                resp = HostMsgWrapper.wrapMsg(resp);
                appCallback.onResult(resp);
			}
		};
	}
    private AbilityInterfaceListener setupFinalCallback(final AbilityInterfaceListener callback) {
        return new AbilityInterfaceListener() {
            public void onResult(GeneralResponseDef resp) {
                // The timer covers the whole inner chain, including the app's onResult. If that
                // takes 100 ms or more, for example 150 ms, a RuntimeException is thrown on the
                // delivering thread. When interceptMessage claims a result, the inner callback is
                // handed to the interceptor so the result can be delivered later, and no time is
                // checked.
                long spentTime = System.currentTimeMillis();
                if( SystemStateMachine.interceptMessage( resp, callback ) ) {
                    printf("msg 0x" + Integer.toHexString(resp.getMsgId()) + " intercept by systemStateMachin, response will be later", 2);
                }else {
                    callback.onResult(resp);
                    spentTime = System.currentTimeMillis() - spentTime;
                    if( spentTime >= 100) {
                        throw new RuntimeException("ERROR!! assert for Call back spend more than 100 ms, please do not block SKD thread 0x" + Integer.toHexString(resp.getMsgId()));
                    }
				}
			}
		}; 
		
	}
}
