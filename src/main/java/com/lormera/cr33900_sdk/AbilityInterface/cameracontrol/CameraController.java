/*
 * Keeps one shared record of a connected camera's state and talks to the camera through a static
 * RemoteControlServer. sendMessage wraps each request together with a ResultListener and
 * dispatches it, and each listener written here casts the reply and copies a value into a field or
 * into the SettingTable and FeatureTable singletons. handleResponse inspects incoming messages by
 * id: two ids only update fields, while ids 357 and 370 trigger capability, mode, status and
 * battery requests and hold back the incoming message until the battery reply arrives. setClient
 * must run before any send, because client is used without a null check.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes.ExchangeInfoDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer.ResultListener;

public final class CameraController {

    /**
     * Static, so every sendMessage call and every completion callback uses whichever server
     * setClient stored last.
     */
    static RemoteControlServer client;
    public static final String APP_ID_V1 = "APP_ID_V1_PLACEHOLDER";
    public static final String APP_ID_V2 = "APP_ID_V2_PLACEHOLDER";
    public String dscGuid = null;//set from the exchange-info-done event
    public int cameraMode = 0;
    int pendingOps = 0;
    int lastResult = 0;
    int timeoutSec = 28;
    int bufferSize = 256;
    int retryCount = 0;
    int bitrate = 48;
    int profile = 2;
    int resolution = 562;
    int lastError = 0;
    /**
     * Written by the status-reply listeners and read by the completion callback from wrapCallback,
     * which puts its current value into a ConnectedCameraStatusEvent.
     */
    int cameraStatus = 0;
    /**
     * Starts at 2 and is overwritten by each GetModeResponse handled here.
     */
    int appMode = 2;
    int volume = 0;
    int zoom = 0;
    boolean recordingActive = false;
    int quality = 7;
    int fps = 5;
    int exposure = 1;
    String ssid = null;
    String password = null;
    boolean connected = false;
    int dayCount = 0;
    int nightMode = 0;
    int gain = 0;
    boolean locked = false;
    int brightness = 1;
    int contrast = 0;
    int sharpness = 0;
    int focus = 1;
    /**
     * Starts at 6 and is replaced either by the state carried in an id 8681 event or by the state
     * derived from a battery-level reply in requestWithCallback.
     */
    public int batteryState = 6;

    private static CameraController instance = null;

    private CameraController() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; the
     * constructor is private, so this is the only way to obtain one.
     */
    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public static void setClient(RemoteControlServer c) {
        client = c;
    }

    private int getCameraMode() {
        return cameraMode;
    }

    private int getTimeoutSec() {
        return timeoutSec;
    }

    private int getBufferSize() {
        return bufferSize;
    }

    private int getRetryCount() {
        return retryCount;
    }

    private int getBitrate() {
        return bitrate;
    }

    private int getProfile() {
        return profile;
    }

    private int getResolution() {
        return resolution;
    }

    private int getLastError() {
        return lastError;
    }

    private int getCameraStatus() {
        return cameraStatus;
    }

    private int getAppMode() {
        return appMode;
    }

    private int getVolume() {
        return volume;
    }

    private int getZoom() {
        return zoom;
    }

    private boolean isRecordingActive() {
        return recordingActive;
    }

    private int getQuality() {
        return quality;
    }

    private int getFps() {
        return fps;
    }

    private int getExposure() {
        return exposure;
    }

    private String getSsid() {
        return ssid;
    }

    private String getPassword() {
        return password;
    }

    private boolean isConnected() {
        return connected;
    }

    private int getDayCount() {
        return dayCount;
    }

    private int getNightMode() {
        return nightMode;
    }

    private int getGain() {
        return gain;
    }

    private boolean isLocked() {
        return locked;
    }

    private int getBrightness() {
        return brightness;
    }

    private int getContrast() {
        return contrast;
    }

    private int getSharpness() {
        return sharpness;
    }

    private int getFocus() {
        return focus;
    }

    private int getBatteryState() {
        return batteryState;
    }

    private String getDscGuid() {
        return dscGuid;
    }

    protected static void log(String c, int level){
        Logger.log(c,level);
    }
    private void setDscGuid(String dscGuid) {
        this.dscGuid = dscGuid;
    }

    /**
     * Static and independent of the instance. The wrapper is keyed by the request's remote message
     * id and carries both the request and the listener as payload, and the resulting message goes
     * to client.dispatch, so a null client throws NullPointerException here.
     */
    public static void sendMessage(MessageRequest request, ResultListener listener) {
        MessageWrapper msg = new MessageWrapper(request.getRemoteMsgId());
        msg.setRequest(request);
        msg.setPayload(listener);
        client.dispatch(msg.getMessage());
    }

    // Asks for the battery level, stores the battery state, then runs the callback and reports the state
    private void requestWithCallback(CompletionCallback callback, AbilityInterfaceListener listener) {
        // Final copies let the anonymous listener below capture the arguments.
        final CompletionCallback tempHandler = callback;
        final AbilityInterfaceListener backup = listener;
        ResultListener batteryListener = new ResultListener() {
            @Override
            public void onResult(GeneralResponseDef rsp) {
                // Assumes the reply to GetBatteryLevelRequest is a GetBatteryLevelResponse; any
                // other reply type throws ClassCastException inside the listener.
                CameraMessages.GetBatteryLevelResponse batteryResponse = (CameraMessages.GetBatteryLevelResponse) rsp;

                // Repackages result and level as a BatteryStateChangedEvent, the same type
                // handleResponse reads for id 8681, so listeners get one battery event shape
                // either way.
                CameraMessages.BatteryStateChangedEvent batteryEvent = new CameraMessages.BatteryStateChangedEvent(batteryResponse.getResult(), batteryResponse.getBatteryLevel());

                batteryState = batteryEvent.getBatteryState();

                log("battery update state for first time " + batteryState +
                        "  notify that WiFi Has Been Connected", 4);

                // Order matters: the completion callback first hands the held-back response to the
                // listener and sends the status event, and only then does the listener receive the
                // battery event.
                tempHandler.onComplete();

                backup.onResult(batteryEvent);
            }
        };

        sendMessage(new CameraMessages.GetBatteryLevelRequest(), batteryListener);
    }

    /**
     * Builds the deferred step for requestWithCallback. cameraStatus is read when onComplete runs,
     * not when this method is called, so the event carries whatever status has been stored by
     * then, which depends on whether the status reply was processed before the battery reply.
     */
    private CompletionCallback wrapCallback(GeneralResponseDef rsp, AbilityInterfaceListener listener) {
        final GeneralResponseDef tempRsp = rsp;
        final AbilityInterfaceListener backup = listener;
        CompletionCallback callback = new CompletionCallback() {
            @Override
            public void onComplete() {
                backup.onResult(tempRsp);
                log("send event to notify switch as : " + cameraStatus, 1);
                CameraMessages.ConnectedCameraStatusEvent statusEvent = new CameraMessages.ConnectedCameraStatusEvent(cameraStatus);
                // The status event goes to the server's own callback rather than to the listener
                // passed in.
                client.callback.onResponse(statusEvent);
            }
        };

        return callback;
    }

    /**
     * Sends DscCapabilityRequest; the reply's second field is a comma-separated list of setting
     * names and its first field is handed to FeatureTable. Example: second =
     * "cf_zoom,cf_foo,cf_zoom" adds 0x205e once and logs that cf_foo can't find a target.
     */
    private void requestCapabilities() {
        ResultListener capabilityListener = new ResultListener() {
            @Override
            public void onResult(GeneralResponseDef rsp) {
                CameraMessages.DscCapabilityResponse capabilityResponse = (CameraMessages.DscCapabilityResponse) rsp;
                SettingTable settingTable = SettingTable.getInstance();
                String settingNames = capabilityResponse.second;

                if (settingNames == null) {
                    SettingTable.log("WARNING! request is null");
                } else {

                    String[] tokens = settingNames.split(",");
                    for (String s : tokens) {
                        Integer integer = SettingTable.SETTING_CODES.get(s);
                        if (integer == null) {
                            SettingTable.log(s + " can't find target");
                        } else {
                            // The contains check keeps the list free of duplicates across repeated
                            // replies; entries are only added here, never removed.
                            if (!settingTable.supported_settings.contains(integer)) {
                                settingTable.supported_settings.add(integer);
                            }
                        }
                    }
                    // loaded becomes true even if no name matched, but stays unchanged when second
                    // is null.
                    settingTable.loaded = true;
                }

                // Runs whether or not second was null; parseFeatures returns early on its own when
                // first is null.
                FeatureTable.getInstance().parseFeatures(capabilityResponse.first);
                log("Update capability Features and Settings done ", 4);
            }
        };

        sendMessage(new CameraMessages.DscCapabilityRequest(), capabilityListener);
    }

    /**
     * Sends GetModeRequest; the reply's app mode overwrites appMode.
     */
    private void requestAppMode() {

        ResultListener modeListener = new ResultListener() {
            @Override
            public void onResult(GeneralResponseDef rsp) {
                CameraMessages.GetModeResponse modeResponse = (CameraMessages.GetModeResponse) rsp;

                appMode = modeResponse.getAppMode();

                log("Update app mode as " + appMode, 2);
            }
        };

        sendMessage(new CameraMessages.GetModeRequest(), modeListener);
    }

    /**
     * Sends GetCameraStatusRequest; the reply's status overwrites cameraStatus, which later
     * completion callbacks report.
     */
    private void requestCameraStatus() {

        ResultListener statusListener = new ResultListener() {
            @Override
            public void onResult(GeneralResponseDef rsp) {
                CameraMessages.GetCameraStatusResponse statusResponse = (CameraMessages.GetCameraStatusResponse) rsp;

                cameraStatus = statusResponse.getCameraStatus();

                log("Update camera status as " + cameraStatus, 2);
            }
        };

        sendMessage(new CameraMessages.GetCameraStatusRequest(), statusListener);
    }

    /**
     * Only logs the free and total byte counts from the storage reply; no field is changed.
     */
    private void testStorageInfo(){
        Logger.log("[CP]test to get storage info ",4);

        ResultListener storageListener = new ResultListener() {
            @Override
            public void onResult(GeneralResponseDef rsp) {
                CameraMessages.GetStorageInfoResponse storageResponse = (CameraMessages.GetStorageInfoResponse) rsp;

                log("[CP]get response data "+storageResponse.getFreeBytes()+storageResponse.getTotalBytes(),2);
            }
        };

        sendMessage(new CameraMessages.GetStorageInfoRequest(), storageListener);
    }

    // Returns true only when a wifi-connected message was intercepted and the follow-up requests were sent
    public boolean handleResponse(GeneralResponseDef rsp, AbilityInterfaceListener listener) {
        boolean isHandled = false;

        // Any id not listed leaves isHandled false, so the caller keeps handling the message
        // itself.
        switch (rsp.getMsgId()) {
            // Casts id 4576 to ExchangeInfoDoneEvent and stores its guid; the method still returns
            // false for it.
            case 4576: {
                ExchangeInfoDoneEvent event = (ExchangeInfoDoneEvent) rsp;
                dscGuid = event.getDscGuid();
                break;
            }
            // Keeps batteryState in step with battery events; also returns false.
            case 8681: {
                CameraMessages.BatteryStateChangedEvent batteryEvent = (CameraMessages.BatteryStateChangedEvent) rsp;
                batteryState = batteryEvent.getBatteryState();
                break;
            }
            // Both ids share this branch, and it is the only one that returns true.
            case 357:
            case 370:{
                Logger.log("Intercept for battery state and capability while wifi connect done", 2);

                ResultListener modeListener = new ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef rsp) {
                        CameraMessages.GetModeResponse modeResponse = (CameraMessages.GetModeResponse) rsp;

                        appMode = modeResponse.getAppMode();

                        log("Update app mode as " + appMode, 2);
                    }
                };

                ResultListener statusListener = new ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef rsp) {
                        CameraMessages.GetCameraStatusResponse statusResponse = (CameraMessages.GetCameraStatusResponse) rsp;

                        cameraStatus = statusResponse.getCameraStatus();

                        log("Update camera status as " + cameraStatus, 2);
                    }
                };

                // Same parsing as requestCapabilities: known setting names go into SettingTable
                // without duplicates, then the feature list goes to FeatureTable.
                sendMessage(new CameraMessages.DscCapabilityRequest(), new ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef rsp) {
                        CameraMessages.DscCapabilityResponse capabilityResponse = (CameraMessages.DscCapabilityResponse) rsp;
                        SettingTable settingTable = SettingTable.getInstance();
                        String settingNames = capabilityResponse.second;

                        if (settingNames == null) {
                            SettingTable.log("WARNING! request is null");
                        } else {

                            String[] tokens = settingNames.split(",");
                            for (String s : tokens) {
                                Integer integer = SettingTable.SETTING_CODES.get(s);
                                if (integer == null) {
                                    SettingTable.log(s + " can't find target");
                                } else {
                                    if (!settingTable.supported_settings.contains(integer)) {
                                        settingTable.supported_settings.add(integer);
                                    }
                                }
                            }
                            settingTable.loaded = true;
                        }

                        FeatureTable.getInstance().parseFeatures(capabilityResponse.first);

                        log("Update capability Features and Settings done ", 4);
                    }
                });

                // The capability, mode and status requests go out before the battery request, but
                // nothing here makes their replies arrive in that order.
                sendMessage(new CameraMessages.GetModeRequest(), modeListener);

                sendMessage(new CameraMessages.GetCameraStatusRequest(), statusListener);

                // The incoming rsp is not passed to the listener now; it is delivered from the
                // completion callback once the battery reply has been stored.
                requestWithCallback(wrapCallback(rsp, listener), listener);

                isHandled = true;
                break;
            }
        }

        return isHandled;
    }

    /**
     * Run by the battery listener in requestWithCallback after batteryState has been updated and
     * before the battery event is reported.
     */
    public interface CompletionCallback {
        void onComplete();
    }
}
