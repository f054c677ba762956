/*
 * Holds back selected camera responses until the camera's remaining capacity has been re-read,
 * then hands the held response to the listener. handleResponse chooses by message id and returns
 * true when it has taken over delivery. queryRemainTime and queryRemainNum send a request through
 * the RemoteControlServer with a ResultListener in msg.obj. That listener writes cameraMode and
 * either lastResult or pendingOps into the CameraController singleton, then calls the
 * QueryCallback, which forwards the held response. A single static instance is created by init,
 * and getInstance only logs a warning if init has not run.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class InterceptStatusHandler {
    /**
     * Shared handler, set by init only while it is still null; being public, other code can also
     * replace it.
     */
    public static InterceptStatusHandler instance;
    /**
     * Gates the switch-mode ids and id 8550; while false those responses pass through and
     * handleResponse returns false for them. The all-settings id 8704 is intercepted regardless of
     * this flag.
     */
    public boolean interceptEnabled = false;
    private RemoteControlServer dispatcher = null;

    public InterceptStatusHandler(RemoteControlServer dispatcher) {
        this.dispatcher = dispatcher;
    }

    private static void log(String message, int level) {
        Logger.log(message, level);
    }

    /**
     * Returns null after a level-1 warning if init was never called, so callers must run init
     * first.
     */
    private static InterceptStatusHandler getInstance() {
        if (instance == null) {
            log("WARNING!!!! the instance need to be setup first", 1);
        }

        return instance;
    }

    /**
     * Later calls are ignored once an instance exists, even with a different dispatcher.
     */
    private static void init(RemoteControlServer dispatcher) {
        if (instance == null) {
            instance = new InterceptStatusHandler(dispatcher);
        }
    }

    /**
     * Wraps the request in a MessageWrapper keyed by its remote id and returns the Android
     * Message; callers attach their result listener to obj afterwards.
     */
    private static Message buildMessage(MessageDefinitions.MessageRequest queryRequest) {
        MessageWrapper msg = new MessageWrapper(queryRequest.getRemoteMsgId());
        msg.setRequest(queryRequest);
        return msg.getMessage();
    }

    // Returns true when the response is held back until the remaining capacity has been refreshed.
    private boolean handleResponse(GeneralResponseDef response, AbilityInterfaceListener listener) {
        switch (response.getMsgId()) {
            case 8464:
            case 8465:
            case 8466:
                // A nonzero video type queries remaining seconds, and zero queries the remaining
                // count; returning true means the caller must not forward the response, because
                // the callback delivers it later.
                if (interceptEnabled) {
                    MessageDefinitions.SwitchModeDoneResponse switchResponse = (MessageDefinitions.SwitchModeDoneResponse) response;
                    if (switchResponse.getVideoType() != 0) {
                        log("Intercept mode change for video none -> get remain time ", 4);
                        queryRemainTime(new RemainSecondsCallback(this, listener, switchResponse));
                    } else {
                        log("Intercept mode change else case -> get remain num ", 4);
                        queryRemainNum(new RemainNumCallback(this, listener, switchResponse));
                    }
                    return true;
                }
                break;
            // Intercepted always: for example, videoType 1 refreshes seconds and videoType 0
            // refreshes the remaining number before the settings reach the listener.
            case 8704:
                CameraMessages.AllSettingResponse settingResponse = (CameraMessages.AllSettingResponse) response;
                if (settingResponse.videoType != 0) {
                    log("get all setting done, current mode : VIDEO update memory status", 2);
                    queryRemainTime(new MemoryStatusVideoCallback(this, listener, settingResponse));
                } else {
                    log("get all setting done, current mode : PHOTO update memory status", 2);
                    queryRemainNum(new MemoryStatusPhotoCallback(this, listener, settingResponse));
                }

                return true;
            // Notify types 1 and 2 are stored as cameraMode and other types leave it unchanged;
            // the event itself still passes through, because this case returns false.
            case 8470:
                CameraMessages.GeneralNotificationEvent notificationEvent = (CameraMessages.GeneralNotificationEvent) response;
                switch (notificationEvent.getNotifyType()) {
                    case 1:
                        log("Get ui callback msg that memory full -> update remote system info", 4);
                        CameraController.getInstance().cameraMode = 1;
                        break;
                    case 2:
                        log("Get ui callback msg that dcf full -> update remote system info", 4);
                        CameraController.getInstance().cameraMode = 2;
                        break;
                }
                break;
            // Held only when intercepting and cameraMode is 1 or 2. After a type-2 notification
            // cameraMode is 2, so an 8550 response waits for a remaining-seconds query.
            case 8550:
                if (interceptEnabled) {
                    if (CameraController.getInstance().cameraMode == 1 || CameraController.getInstance().cameraMode == 2) {
                        log("[CP] for memory status is " + CameraController.getInstance().cameraMode + " update with video type", 1);
                        queryRemainTime(new MemoryStatusCheckCallback(this, listener, response));
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Same branching as the switch-mode case of handleResponse, but without the interceptEnabled
     * check; it casts unconditionally and always returns true.
     */
    private boolean handleIntercept(GeneralResponseDef response, AbilityInterfaceListener listener) {
        MessageDefinitions.SwitchModeDoneResponse switchResponse = (MessageDefinitions.SwitchModeDoneResponse) response;
        if (switchResponse.getVideoType() != 0) {
            log("Intercept mode change for video none -> get remain time ", 4);
            queryRemainTime(new RemainSecondsCallback(this, listener, switchResponse));
        } else {
            log("Intercept mode change else case -> get remain num ", 4);
            queryRemainNum(new RemainNumCallback(this, listener, switchResponse));
        }

        return true;
    }

    /**
     * The callback runs only when the reply arrives, so a held response stays held until then.
     */
    public final void queryRemainTime(final QueryCallback callback) {
        Message msg = buildMessage(new CameraMessages.GetVideoRemainSecondsRequest());
        // The ResultListener rides in msg.obj alongside the request given to the dispatcher.
        msg.obj = new RemoteControlServer.ResultListener() {
            @Override
            public void onResult(GeneralResponseDef response) {
                CameraMessages.GetVideoRemainSecondsResponse res = (CameraMessages.GetVideoRemainSecondsResponse) response;
                // Shared state is written before onComplete, so the listener sees refreshed values
                // when the held response is released.
                CameraController.getInstance().cameraMode = res.getStatusType();
                CameraController.getInstance().lastResult = res.getRemainSec();

                log("intecept get remain seconds result:  " + CameraController.getInstance().cameraMode + " " + CameraController.getInstance().lastResult, 4);
                callback.onComplete();
            }
        };
        dispatcher.dispatch(msg);
    }

    /**
     * Counterpart of queryRemainTime that stores the remaining count in pendingOps instead of
     * lastResult.
     */
    public final void queryRemainNum(final QueryCallback callback) {
        Message msg = buildMessage(new CameraMessages.GetCaptureRemainNumberRequest());
        msg.obj = new RemoteControlServer.ResultListener() {
            @Override
            public void onResult(GeneralResponseDef response) {
                CameraMessages.GetCaptureRemainNumberResponse res = (CameraMessages.GetCaptureRemainNumberResponse) response;
                CameraController.getInstance().cameraMode = res.getStatusType();
                CameraController.getInstance().pendingOps = res.getRemainNum();

                log("intecept get remain number result: " + CameraController.getInstance().cameraMode + " " + CameraController.getInstance().pendingOps, 4);
                callback.onComplete();
            }
        };
        dispatcher.dispatch(msg);
    }

    /**
     * Repeats the 8550 rule without checking the id or interceptEnabled: cameraMode 1 or 2
     * triggers a seconds query and returns true, and any other mode returns false.
     */
    private boolean handleMemoryStatus(GeneralResponseDef response, AbilityInterfaceListener listener) {
        switch (CameraController.getInstance().cameraMode) {
            case 1:
            case 2:
                log("[CP] for memory status is " + CameraController.getInstance().cameraMode + " update with video type", 1);
                queryRemainTime(new MemoryStatusCheckCallback(this, listener, response));
                return true;
            default:
                break;
        }

        return false;
    }

    /**
     * Called once the CameraController fields have been updated from the reply.
     */
    public interface QueryCallback {
        void onComplete();
    }
}
