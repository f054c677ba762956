package com.lormera.cr33900_sdk.AbilityInterface.machine;

import android.os.Looper;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.AllSettingResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.BatteryStateChangedEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.DscCapabilityRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.GetBatteryLevelRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.GetCameraStatusRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.GetModeRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.camera.UiNotifyEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.connection.ExchangeInfoDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.mode.ModeChangeEvent;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.CapturingState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.GeneralPreviewState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.MessageRouter;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.SystemBusyState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.SystemMainState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.SystemUploadingState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.SystemVideoRecordState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.BatteryLevelCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.CameraController;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.CameraStatusCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.DownloadState;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.DscCapabilityCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.InterceptCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.InterceptStatusHandler;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.ModeCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.PhotoMemoryStatusCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.RemainNumCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.RemainTimeCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.VideoMemoryStatusCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.cameracontrol.VideoTypeMemoryCallback;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.capture.BaseWorkflow;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.capture.CaptureStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.capture.RecordWorkflow;
import com.lormera.cr33900_sdk.AbilityInterface.machine.state.capture.ResponseDispatcher;
import com.lormera.cr33900_sdk.AbilityInterface.machine.statemachine.StateHandler;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * System-level machine: a single SystemMainState parent with six child states. It also provides
 * the static message intercept used to fill CameraController before messages pass on.
 */
public final class SystemStateMachine extends StateHandler {

    private static SystemStateMachine instance = null;

    public static final int STATE_BOOT = 1;
    /**
     * Shares the value 1 with STATE_BOOT, so both cannot be case labels in one switch.
     */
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
     * These four are built in init after start, so they stay null until init returns.
     */
    public CaptureStateMachine connectedState = null;
    public RecordWorkflow readyState = null;
    public BaseWorkflow baseState = null;
    public ResponseDispatcher waitingState = null;
    public RemoteControlServer deviceConfig = null;

    private int liveViewStatus = STATE_NONE;

    private SystemStateMachine(Looper looper) {
        super("systemStateMachine" ,looper);
    }

    public static SystemStateMachine create(Looper looper) {
        instance = new SystemStateMachine(looper);
        return instance;
    }
    /**
     * Order: the listener and deviceConfig are set before setup, setup runs before start, and the
     * camera helpers are wired after start. The method always returns true.
     */
    public final boolean init(RemoteControlServer remoteControlServer, AbilityInterfaceListener listener) {
        Logger.logMessage("SystemStateMachine  init all settings");
        setListener(listener);
        deviceConfig = remoteControlServer;
        setup();
        instance.start();
        DownloadState.init();
        // Created only when absent, so a later init keeps the handler built with the first server.
        if (InterceptStatusHandler.instance == null) {
            InterceptStatusHandler.instance = new InterceptStatusHandler(deviceConfig);
        }
        CameraController.getInstance();
        // CameraController must exist before its client is set, hence getInstance just above.
        CameraController.setClient(deviceConfig);
        connectedState = new CaptureStateMachine(instance);
        readyState = new RecordWorkflow(instance);
        baseState = new BaseWorkflow(instance);
        waitingState = new ResponseDispatcher(instance);
        return true;
    }

    @Override
    protected final void setup() {

        // Returning here leaves no states registered, so start would run on an empty machine.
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
        instance.addState(STATE_POWER, ready, setup);
        instance.addState(STATE_ERROR, poweredState, setup);
        instance.addState(STATE_CONNECTED, error, setup);
        instance.addState(STATE_READY, connected, setup);

        // Starts in the state registered under STATE_LIVEVIEW.
        instance.setInitialState(idle);
    }

    public final void setLiveViewStatus(int mode) {
        Logger.log("update liveview status as :" ,6);
        liveViewStatus = mode;
    }

    private int getLiveViewStatus() {
        return this.liveViewStatus;
    }

    /**
     * Two passes over the message id. The first fills CameraController and may consume the
     * message. The second handles memory status through InterceptStatusHandler. Returns true only
     * when a request chain has taken over the message.
     */
    public static boolean interceptMessage(GeneralResponseDef msgIntercept, AbilityInterfaceListener listener) {
        boolean isIntercept = false;
        CameraController cameraController = CameraController.getInstance();
        // Each case casts to a fixed message class, so an id paired with another type throws
        // ClassCastException. Ids are logged in hex; for example, 4576 appears as 0x11e0.
        switch (msgIntercept.getMsgId()) {
            case 4576:
                ExchangeInfoDoneEvent ce = (ExchangeInfoDoneEvent) msgIntercept;
                // Records the GUID but does not consume the message, so it continues to the second
                // switch.
                cameraController.dscGuid = ce.getDscGuid();
                break;
            case 357:
            case 370:
                Logger.log("Intercept for battery state and capability while wifi connect done", 2);
                // setup for capability
                DscCapabilityCallback dscCapabilityCallback = new DscCapabilityCallback(cameraController);
                // Four requests go out in this order: capability, mode, camera status, battery
                // level. Only the last callback gets the original message.
                CameraController.sendMessage(new DscCapabilityRequest(), dscCapabilityCallback);

                ModeCallback modeCallback = new ModeCallback(cameraController);
                CameraController.sendMessage(new GetModeRequest(), modeCallback);

                // setup for camera status
                CameraStatusCallback cameraStatusCallback = new CameraStatusCallback(cameraController);
                CameraController.sendMessage(new GetCameraStatusRequest(), cameraStatusCallback);

                // setup for battery level
                InterceptCallback interceptCallback = new InterceptCallback(cameraController, listener, msgIntercept);
                BatteryLevelCallback batteryLevelCallback = new BatteryLevelCallback(cameraController, interceptCallback, listener);
                CameraController.sendMessage(new GetBatteryLevelRequest(), batteryLevelCallback);

                isIntercept = true;
                break;
            case 8681:
                BatteryStateChangedEvent be = (BatteryStateChangedEvent) msgIntercept;
                // Stores the state only; the message is not consumed.
                cameraController.batteryState = be.getBatteryState();
                break;
        }
        if (isIntercept) {
            Logger.log("[CP]!! message 0x" + Integer.toHexString(msgIntercept.getMsgId()) + " has been intercept by Remote System Info", 4);
            return true;
        }
        // Only logs. The cases below read statusHandler, so init must have run first.
        if (InterceptStatusHandler.instance == null) {
            Logger.log("WARNING!!!! the instance need to be setup first", 1);
        }
        InterceptStatusHandler statusHandler = InterceptStatusHandler.instance;
        switch (msgIntercept.getMsgId()) {
            case 8470:
                int notifyType = ((UiNotifyEvent) msgIntercept).getNotifyType();
                // memoryStatus becomes 1 for notify type 1 and 2 for type 2. Other types leave it
                // unchanged, and the message is never consumed.
                if (notifyType == 1) {
                    Logger.log("Get ui callback msg that memory full -> update remote system info", 4);
                    CameraController.getInstance().memoryStatus = 1;
                } else if (notifyType == 2) {
                    Logger.log("Get ui callback msg that dcf full -> update remote system info", 4);
                    CameraController.getInstance().memoryStatus = 2;
                }
                break;
            case 8550:
                // Consumed only while the handler is enabled and memoryStatus is 1 or 2. Otherwise
                // the message passes through.
                if (statusHandler.enabled && (CameraController.getInstance().memoryStatus == 1
                        || CameraController.getInstance().memoryStatus == 2)) {
                    Logger.log("[CP] for memory status is " + CameraController.getInstance().memoryStatus + " update with video type", 1);
                    statusHandler.requestRemainTime(new VideoTypeMemoryCallback(statusHandler, listener, msgIntercept));
                    isIntercept = true;
                }
                break;
            case 8704:
                AllSettingResponse settingResponse = (AllSettingResponse) msgIntercept;
                // Always consumed, whether or not the handler is enabled. A nonzero videoType asks
                // for remaining time; zero asks for remaining count.
                if (settingResponse.videoType != 0) {
                    Logger.log("get all setting done, current mode : VIDEO update memory status", 2);
                    statusHandler.requestRemainTime(new VideoMemoryStatusCallback(statusHandler, listener, settingResponse));
                } else {
                    Logger.log("get all setting done, current mode : PHOTO update memory status", 2);
                    statusHandler.requestRemainNum(new PhotoMemoryStatusCallback(statusHandler, listener, settingResponse));
                }
                isIntercept = true;
                break;
            case 8464:
            case 8465:
            case 8466:
                // Consumed only while enabled, with the same video/photo split as the all-setting
                // response.
                if (statusHandler.enabled) {
                    ModeChangeEvent modeChange = (ModeChangeEvent) msgIntercept;
                    if (modeChange.getVideoType() != 0) {
                        Logger.log("Intercept mode change for video none -> get remain time ", 4);
                        statusHandler.requestRemainTime(new RemainTimeCallback(statusHandler, listener, modeChange));
                    } else {
                        Logger.log("Intercept mode change else case -> get remain num ", 4);
                        statusHandler.requestRemainNum(new RemainNumCallback(statusHandler, listener, modeChange));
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

    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemStateFlag {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemModeFlag {

    }
}
