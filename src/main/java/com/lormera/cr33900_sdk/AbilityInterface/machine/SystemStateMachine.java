/*
 * Runs the camera-side system machine and holds a static filter for incoming camera messages.
 * create stores a new machine in the static instance. init then attaches the listener and
 * RemoteControlServer, builds the state tree in setup, starts the machine, prepares the shared
 * CameraController and InterceptStatusHandler objects, and finally creates four helper objects
 * tied to the machine. interceptMessage is static and reads those shared objects in two phases.
 * The first phase copies values into CameraController or lets it consume replies. The second may
 * start a remaining-time or remaining-count query through InterceptStatusHandler and consume the
 * message.
 */
package com.lormera.cr33900_sdk.AbilityInterface.machine;

import android.os.Looper;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.AllSettingResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.BatteryStateChangedEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GeneralNotificationEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ExchangeInfoDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.SwitchModeDoneResponse;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.state.CameraBroadcastState;
import com.lormera.cr33900_sdk.AbilityInterface.state.CapturingState;
import com.lormera.cr33900_sdk.AbilityInterface.state.GeneralPreviewState;
import com.lormera.cr33900_sdk.AbilityInterface.state.MessageRouter;
import com.lormera.cr33900_sdk.AbilityInterface.state.SystemBroadcastingState;
import com.lormera.cr33900_sdk.AbilityInterface.state.SystemBusyState;
import com.lormera.cr33900_sdk.AbilityInterface.state.SystemMainState;
import com.lormera.cr33900_sdk.AbilityInterface.state.SystemUploadingState;
import com.lormera.cr33900_sdk.AbilityInterface.state.SystemVideoRecordState;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.CameraController;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.InterceptStatusHandler;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.MemoryStatusPhotoCallback;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.RemainNumCallback;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.RemainSecondsCallback;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.MemoryStatusVideoCallback;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.MemoryStatusCheckCallback;
import com.lormera.cr33900_sdk.AbilityInterface.capture.CaptureStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.capture.RecordWorkflow;
import com.lormera.cr33900_sdk.AbilityInterface.capture.StreamHeaderParser;
import com.lormera.cr33900_sdk.AbilityInterface.capture.ResponseDispatcher;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.StateHandler;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * System-level machine: a single SystemMainState parent with eight child states. It also provides
 * the static message intercept used to fill CameraController before messages pass on.
 */
public final class SystemStateMachine extends StateHandler {

    /**
     * Overwritten by each create call. setup registers states on this field, not on the receiver.
     */
    private static SystemStateMachine instance = null;

    public static final int STATE_BOOT = 1;
    public static final int STATE_SETUP = 1;
    public static final int STATE_IDLE = 2;
    public static final int STATE_LIVEVIEW = 3;
    public static final int STATE_POWER = 4;
    public static final int STATE_SETTINGS = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_RECORDING = 7;
    public static final int STATE_PLAYBACK = 8;
    public static final int STATE_CONNECTED = 9;
    public static final int STATE_READY = 10;
    public static final int STATE_CLOSING = 11;
    public static final int STATE_WAITING = 12;
    public static final int STATE_TERMINATED = 13;
    public static final int STATE_NONE = 0;

    /**
     * These public helpers are built at the end of init from the static instance; they stay null
     * until init has run.
     */
    public CaptureStateMachine connectedState = null;
    public RecordWorkflow readyState = null;
    public StreamHeaderParser baseState = null;
    public ResponseDispatcher waitingState = null;
    /**
     * Set by init, then handed to InterceptStatusHandler when that handler is first created and to
     * CameraController.setClient.
     */
    public RemoteControlServer deviceConfig = null;

    /**
     * Written by setLiveViewStatus; it starts at STATE_NONE, which is 0.
     */
    private int liveViewStatus = STATE_NONE;

    private SystemStateMachine(Looper looper) {
        super("systemStateMachine" ,looper);
    }

    /**
     * Each call builds a new machine and replaces the static instance, so create must run before
     * init.
     */
    public static SystemStateMachine create(Looper looper) {
        instance = new SystemStateMachine(looper);
        return instance;
    }
    /**
     * deviceConfig is assigned before setup and before the shared objects are prepared.
     * InterceptStatusHandler is created only when none exists, so a second init keeps the handler
     * built with the first deviceConfig. The method always returns true.
     */
    public final boolean init(RemoteControlServer remoteControlServer, AbilityInterfaceListener listener) {
        Logger.logMessage("SystemStateMachine  init all settings");
        setListener(listener);
        deviceConfig = remoteControlServer;
        setup();
        instance.start();
        DownloadState.init();
        if (InterceptStatusHandler.instance == null) {
            InterceptStatusHandler.instance = new InterceptStatusHandler(deviceConfig);
        }
        CameraController.getInstance();
        CameraController.setClient(deviceConfig);
        // Each helper receives the static instance, which is this object only when init is called
        // on the machine that create last returned.
        connectedState = new CaptureStateMachine(instance);
        readyState = new RecordWorkflow(instance);
        baseState = new StreamHeaderParser(instance);
        waitingState = new ResponseDispatcher(instance);
        return true;
    }

    @Override
    public final void setup() {

        // With no static instance, setup returns before any state is registered.
        if (instance == null) {
            Logger.log("[ERROR] systemStateMachine is null", 0);
            return;
        }

        //State objects
        // first layer states
        SystemMainState setup = new SystemMainState(instance);

        // second layer states
        GeneralPreviewState idle = new GeneralPreviewState(instance);
        CapturingState liveView = new CapturingState(instance);
        MessageRouter poweredState = new MessageRouter(instance);
        SystemVideoRecordState error = new SystemVideoRecordState(instance);
        SystemUploadingState connected = new SystemUploadingState(instance);
        SystemBusyState ready = new SystemBusyState(instance);

        // parent of all other states
        instance.addState(setup);

        // sub states
        instance.addState(STATE_LIVEVIEW, idle, setup);
        instance.addState(STATE_SETTINGS, liveView, setup);
        instance.addState(STATE_POWER, poweredState, setup);
        instance.addState(STATE_ERROR, error, setup);
        instance.addState(STATE_CONNECTED, connected, setup);
        instance.addState(STATE_READY, ready, setup);
        instance.addState(STATE_WAITING, new SystemBroadcastingState(instance), setup);
        instance.addState(STATE_TERMINATED, new CameraBroadcastState(instance), setup);

        // The machine begins in GeneralPreviewState, which is registered under STATE_LIVEVIEW,
        // rather than in the SystemMainState root.
        instance.setInitialState(idle);
    }

    /**
     * Only stores mode; the log line does not include its value.
     */
    public final void setLiveViewStatus(int mode) {
        Logger.log("update liveview status as :" ,6);
        liveViewStatus = mode;
    }

    private int getLiveViewStatus() {
        return this.liveViewStatus;
    }

    /**
     * Returns true when either phase consumed the message, and false otherwise. init must have
     * created InterceptStatusHandler before ids 8550, 8704 or 8464 to 8466 arrive, because those
     * cases read its fields.
     */
    public static boolean interceptMessage(GeneralResponseDef msgIntercept, AbilityInterfaceListener listener) {
        boolean isIntercept = false;
        CameraController cameraController = CameraController.getInstance();
        // In this first phase only 357 and 370 can consume the message. Ids 4576 and 8681 just
        // copy a field into CameraController and then go on to the second phase.
        switch (msgIntercept.getMsgId()) {
            case 4576:
                ExchangeInfoDoneEvent ce = (ExchangeInfoDoneEvent) msgIntercept;
                cameraController.dscGuid = ce.getDscGuid();
                break;
            case 357:
            case 370:
                // CameraController sends the four requests: capability, mode, camera status and
                // battery level. Only the battery reply hands the original message on.
                isIntercept = cameraController.handleResponse(msgIntercept, listener);
                break;
            case 8681:
                BatteryStateChangedEvent be = (BatteryStateChangedEvent) msgIntercept;
                cameraController.batteryState = be.getBatteryState();
                break;
        }
        if (isIntercept) {
            // The id is logged in hex, so a consumed 370 appears as 0x172.
            Logger.log("[CP]!! message 0x" + Integer.toHexString(msgIntercept.getMsgId()) + " has been intercept by Remote System Info", 4);
            return true;
        }
        if (InterceptStatusHandler.instance == null) {
            Logger.log("WARNING!!!! the instance need to be setup first", 1);
        }
        InterceptStatusHandler statusHandler = InterceptStatusHandler.instance;
        // Messages that reach this point were not consumed above, so 4576 and 8681 also pass
        // through this switch and match no case.
        switch (msgIntercept.getMsgId()) {
            case 8470:
                int notifyType = ((GeneralNotificationEvent) msgIntercept).getNotifyType();
                // cameraMode becomes 1 for notify type 1 and 2 for type 2. Other types leave it
                // unchanged, and the message is never consumed.
                if (notifyType == 1) {
                    Logger.log("Get ui callback msg that memory full -> update remote system info", 4);
                    CameraController.getInstance().cameraMode = 1;
                } else if (notifyType == 2) {
                    Logger.log("Get ui callback msg that dcf full -> update remote system info", 4);
                    CameraController.getInstance().cameraMode = 2;
                }
                break;
            case 8550:
                // Consumed only while the handler is enabled and cameraMode is 1 or 2. Otherwise
                // the message passes through.
                if (statusHandler.interceptEnabled && (CameraController.getInstance().cameraMode == 1
                        || CameraController.getInstance().cameraMode == 2)) {
                    Logger.log("[CP] for memory status is " + CameraController.getInstance().cameraMode + " update with video type", 1);
                    statusHandler.queryRemainTime(new MemoryStatusCheckCallback(statusHandler, listener, msgIntercept));
                    isIntercept = true;
                }
                break;
            case 8704:
                AllSettingResponse settingResponse = (AllSettingResponse) msgIntercept;
                // Unlike 8550 and the mode-change ids, this case ignores interceptEnabled and
                // always consumes the message. A nonzero videoType asks for the remaining time;
                // zero asks for the remaining count.
                if (settingResponse.videoType != 0) {
                    Logger.log("get all setting done, current mode : VIDEO update memory status", 2);
                    statusHandler.queryRemainTime(new MemoryStatusVideoCallback(statusHandler, listener, settingResponse));
                } else {
                    Logger.log("get all setting done, current mode : PHOTO update memory status", 2);
                    statusHandler.queryRemainNum(new MemoryStatusPhotoCallback(statusHandler, listener, settingResponse));
                }
                isIntercept = true;
                break;
            case 8464:
            case 8465:
            case 8466:
                // When interceptEnabled is false, these three ids pass through untouched.
                // Otherwise the same videoType rule as for 8704 chooses a time or count query,
                // using RemainSecondsCallback or RemainNumCallback.
                if (statusHandler.interceptEnabled) {
                    SwitchModeDoneResponse modeChange = (SwitchModeDoneResponse) msgIntercept;
                    if (modeChange.getVideoType() != 0) {
                        Logger.log("Intercept mode change for video none -> get remain time ", 4);
                        statusHandler.queryRemainTime(new RemainSecondsCallback(statusHandler, listener, modeChange));
                    } else {
                        Logger.log("Intercept mode change else case -> get remain num ", 4);
                        statusHandler.queryRemainNum(new RemainNumCallback(statusHandler, listener, modeChange));
                    }
                    isIntercept = true;
                }
                break;
        }
        if (isIntercept) {
            Logger.log("[CP]!! message 0x" + Integer.toHexString(msgIntercept.getMsgId()) + " has been intercept by RemoteSystemMemoryState", 4);
            return true;
        }
        return false;
    }

    /**
     * A source-retention marker annotation with no members; it is dropped at compile time and has
     * no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemStateFlag {
    }

    /**
     * Like SystemStateFlag, this annotation has source retention and no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemModeFlag {

    }
}
