/*
 * Runs one video recording session as a step machine driven by each Message passed to
 * filterMessage, with recordStep holding the current step and message.what choosing the
 * transition. A session moves from idle to request received, to recording, to stop done. At stop
 * done the next message must carry the stored-file event. That event is either forwarded to
 * client.listener as it is or, when it holds only file indexes, turned into a media-info request
 * whose callback builds the result, attaching the stopReason saved from the stop-done event. Bad
 * or missing payloads send a WiFi socket disconnect event through client.sendResponse and put the
 * workflow back to idle.
 */
package com.lormera.cr33900_sdk.AbilityInterface.capture;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.ConnectionHandler;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class RecordWorkflow {

    /**
     * recordStep holds one of these five values; filterMessage has a case for each except
     * STEP_DONE, which would reach the default warning.
     */
    private static final int STEP_NOT_IMPLEMENT = 0;
    private static final int STEP_GET_REQUEST = 1;
    private static final int STEP_RECORDING = 2;
    private static final int STEP_STOP_DONE = 3;
    private static final int STEP_DONE = 4;
    /**
     * Supplies listener, deviceConfig, setState, sendResponse and the handler; every result path
     * dereferences it, so it must be non-null before filterMessage runs.
     */
    SystemStateMachine client = null;
    /**
     * Gates only logRecordStep; direct Logger.log calls below are written regardless of this flag.
     */
    private boolean loggingEnabled = true;
    @RecordStep
    private int recordStep = STEP_NOT_IMPLEMENT;
    /**
     * Filled by updateStopReason from a stop-done event and read by the media-info callback;
     * resetRecordState does not clear it, so it keeps the last stop event's value until the next
     * one arrives.
     */
    int stopReason = 0;
    //for divide video
    private List<Integer> dividedFileIndexes = null;
    private GeneralResponseDef pendingResponse = null;

    public RecordWorkflow(SystemStateMachine client) {
        this.client = client;


    }

    private static void logWithLevel(String message, int level) {
        Logger.log(message, level);
    }


    /**
     * Prefixes every workflow log line so its entries can be told apart from other Logger output.
     */
    void logRecordStep(String x, int logLevel) {
        if (loggingEnabled) {
            Logger.log("[CP] Video WrokFlow :" + x, logLevel);
        }
    }


    /**
     * Returns the machine to idle and discards collected divided-file indexes, but leaves
     * stopReason untouched; called when a new flow starts, after the stored-file event is handled,
     * and from notifyWifiSocketDisconnect.
     */
    public void resetRecordState() {
        logRecordStep("resetRecordState !!", 4);
        recordStep = STEP_NOT_IMPLEMENT;

        dividedFileIndexes = new ArrayList<>();
    }

    /**
     * Switches first on the current step, then on message.what; a message that does not match what
     * the current step expects is logged and otherwise ignored. Example: idle plus 8241 moves to
     * STEP_GET_REQUEST, then 8498 with result 0 moves to STEP_RECORDING, then 8499 saves the stop
     * reason and moves to STEP_STOP_DONE, and the next message is read as the stored-file event.
     */
    public void filterMessage(Message message) {
        logRecordStep("getRecordStep:" + recordStep + "/message: " + "0x" + Integer.toHexString(message.what), 0);

        switch (recordStep) {

            case STEP_NOT_IMPLEMENT:
                logRecordStep("RECORD_STEP_NOT_IMPLEMENT" + " 0x" + Integer.toHexString(message.what), 1);
                // record request
                if (message.what == 8241) {
                    resetRecordState();
                    this.checkCommandRequest(message);
                    recordStep = STEP_GET_REQUEST;
                // record done
                } else if (message.what == 8498) {
                    resetRecordState();
                    client.listener.onResult(MessageWrapper.responseFrom(message));
                    recordStep = STEP_RECORDING;
                // stop recording done
                } else if (message.what == 8499) {
                    resetRecordState();
                    client.listener.onResult(MessageWrapper.responseFrom(message));
                    recordStep = STEP_STOP_DONE;
                    // Runs after the step change, so a null stop event still leaves the machine in
                    // STEP_STOP_DONE with the previous stopReason.
                    this.updateStopReason(message);
                }
                break;
            case STEP_GET_REQUEST:
                logRecordStep("RECORD_STEP_GET_REQUEST_DONE" + " 0x" + Integer.toHexString(message.what), 1);

                // record done
                if (message.what == 8498) {
                    GeneralResponseDef doRecodDone = MessageWrapper.responseFrom(message);
                    if (doRecodDone == null) {
                        Logger.log("Error! generalEventData is null", 0);
                        return;
                    }
                    // A non-zero result sends the machine back to idle, but the listener is
                    // notified in both cases.
                    if (doRecodDone.getResult() == 0) {
                        recordStep = STEP_RECORDING;
                    } else {
                        Logger.log("Warning! back to record not implement  for result : " + Integer.toHexString(doRecodDone.getResult()), 0);
                        recordStep = STEP_NOT_IMPLEMENT;
                    }
                    this.client.listener.onResult(MessageWrapper.responseFrom(message));
                    break;
                }
                break;
            case STEP_RECORDING:
                logRecordStep("RECORD_STEP_RECORDING" + " 0x" + Integer.toHexString(message.what), 1);

                // stop recording done
                if (message.what == 8499) {
                    logRecordStep(" record flow get  EVENT_STOP_RECORDING_DONE " + recordStep, 2);
                    this.recordStep = STEP_STOP_DONE;
                    this.updateStopReason(message);
                }
                // divided video event
                if (message.what == 8505) {

                    CameraMessages.DscRecordingDividedFileDoneEvent dividedData =
                            (CameraMessages.DscRecordingDividedFileDoneEvent) MessageWrapper.responseFrom(message);
                    if (dividedData == null) {
                        Logger.log("ERROR the divided Event data is null please check", 0);
                        this.notifyWifiSocketDisconnect();
                        return;
                    }
                    logRecordStep("!! get divided video Event Index List size : " + dividedData.fileIndexList.size(), 1);
                    // The list is non-null here because every path into STEP_RECORDING passes
                    // through resetRecordState first.
                    this.dividedFileIndexes.addAll(dividedData.fileIndexList);

                }
                break;

            case STEP_STOP_DONE:
                logRecordStep("RECORD_STEP_RECORD_STOP_DONE" + " 0x" + Integer.toHexString(message.what), 1);

                // Whatever message arrives in this step is read as the stored-file event; a null
                // or any other type fails instanceof and triggers the disconnect path.
                GeneralResponseDef stopEventData = MessageWrapper.responseFrom(message);
                if (!(stopEventData instanceof CameraMessages.StoreRecordedFileDoneEvent)) {
                    Logger.log("ERROR captureDoneEvent is null ", 0);
                    this.notifyWifiSocketDisconnect();
                    return;
                }
                CameraMessages.StoreRecordedFileDoneEvent captureDoneEvent =
                        (CameraMessages.StoreRecordedFileDoneEvent) stopEventData;

                // Info type 0 is resolved by asking the device for media info of one file; any
                // other type already carries media info and goes straight to the listener.
                if (captureDoneEvent.getInfoType() == 0) {

                    List<Integer> list = captureDoneEvent.getFileIndexList();
                    // An empty index list triggers the disconnect, yet execution still continues
                    // to setState(4) and the reset after this if.
                    if (list.size() == 0) {
                        Logger.log("ERROR no file index is record Failed?", 0);
                        notifyWifiSocketDisconnect();
                    } else {
                        logRecordStep("record flow step Record get media file get" + list + " " + list.size(), 2);
                        // Takes the last index; for example, a list [3, 4, 7] requests media info
                        // for file 7.
                        int index = list.get(list.size() - 1);

                        //request media file

                        MessageDefinitions.MessageRequest mediaFile = new CameraMessages.GetMediaInfoRequest(index);
                        MessageWrapper wrapGetMedia = new MessageWrapper(mediaFile.getRemoteMsgId());
                        wrapGetMedia.setPayload(new RemoteControlServer.ResultListener() {
                            @Override
                            public void onResult(GeneralResponseDef response) {
                                //do nothing
                            }
                        });
                        wrapGetMedia.setRequest((MessageDefinitions.MessageRequest) mediaFile);
                        Message getMediafile = wrapGetMedia.getMessage();


                        // Replaces obj with the callback that builds the result: a non-zero result
                        // or a response of another type triggers the disconnect, and success
                        // builds a type-0 stored-file event holding that single MediaInfo.
                        getMediafile.obj = new RemoteControlServer.ResultListener() {

                            @Override
                            public void onResult(GeneralResponseDef response) {
                                if (response.getResult() != 0) {
                                    Logger.log("ERROR response of get mediaInfo is no OK", 0);
                                    notifyWifiSocketDisconnect();
                                    return;
                                }

                                if (!(response instanceof CameraMessages.GetMediaInfoResponse)) {
                                    Logger.log("ERROR response is not ResGetMediaInfo", 0);
                                    notifyWifiSocketDisconnect();
                                    return;
                                }

                                CameraMessages.GetMediaInfoResponse mediaInfo =
                                        (CameraMessages.GetMediaInfoResponse) response;

                                CameraMessages.StoreRecordedFileDoneEvent recFileEvent = new CameraMessages.StoreRecordedFileDoneEvent(0);
                                List<MediaInfo> resinfoList = new ArrayList<>();
                                resinfoList.add(mediaInfo.mediaInfo);
                                recFileEvent.setupMediaInfoList(resinfoList);
                                recFileEvent.setupLastMediaInfo(mediaInfo.mediaInfo);
                                //put stopReason at this point
                                recFileEvent.setupStopReason(stopReason);
                                logRecordStep("notify record done for " + mediaInfo.mediaInfo.fileIndex, 2);

                                client.listener.onResult(recFileEvent);
                            }
                        };

                        // The step reset below does not wait for this response, so the workflow
                        // may already be idle when the callback reports the file.
                        this.client.deviceConfig.dispatch(getMediafile);

                    }
                } else {
                    logRecordStep("notify record done for " + captureDoneEvent.getLastMediaInfo().fileIndex, 2);
                    client.listener.onResult(captureDoneEvent);
                }
                // Both branches end here: the client state is set to 4 and the workflow returns to
                // idle with an empty index list, ready for the next record request.
                recordStep = STEP_DONE;
                client.setState(4);
                recordStep = STEP_NOT_IMPLEMENT;
                this.resetRecordState();
                break;

            default:
                Logger.log("WARNING! capture step get no handle status " + recordStep, 1);

        }

    }

    private void updateStopReason(Message message) {
        // The cast assumes the payload is a StopRecordingDoneEvent; a null payload keeps the
        // previous stopReason.
        CameraMessages.StopRecordingDoneEvent stopDoneEvent = (CameraMessages.StopRecordingDoneEvent) MessageWrapper.responseFrom(message);
        if (stopDoneEvent == null) {
            Logger.log("ERROR! the stopDoneEvent dta is null, please check", 0);
            return;
        }
        this.stopReason = stopDoneEvent.value;
    }

    private void checkCommandRequest(Message message) {
        // Only checks that the message carries a DoRecordRequest; the request itself is not kept.
        CameraMessages.DoRecordRequest recordRequest = (CameraMessages.DoRecordRequest) MessageWrapper.requestFrom(message);
        if (recordRequest == null) {
            Logger.log("Error can't get command request for recording", 0);
            this.notifyWifiSocketDisconnect();
        }
    }

    /**
     * Does the same as the divided-event branch of filterMessage; resetRecordState must have run
     * first so that dividedFileIndexes is not null.
     */
    private void handleDividedEvent(Message message) {
        CameraMessages.DscRecordingDividedFileDoneEvent dividedData =
                (CameraMessages.DscRecordingDividedFileDoneEvent) MessageWrapper.responseFrom(message);
        if (dividedData == null) {
            Logger.log("ERROR the divided Event data is null please check", 0);
            this.notifyWifiSocketDisconnect();
            return;
        }
        logRecordStep("!! get divided video Event Index List size : " + dividedData.fileIndexList.size(), 1);
        this.dividedFileIndexes.addAll(dividedData.fileIndexList);
    }

    /**
     * Wraps a request in a Message with a listener payload that ignores the response.
     */
    private Message createRequestMessage(MessageDefinitions.MessageRequest request) {

        MessageDefinitions.MessageRequest mediaFile = request;
        MessageWrapper wrapGetMedia = new MessageWrapper(mediaFile.getRemoteMsgId());
        wrapGetMedia.setPayload(new RemoteControlServer.ResultListener() {
            @Override
            public void onResult(GeneralResponseDef response) {
                //do nothing
            }
        });
        wrapGetMedia.setRequest((MessageDefinitions.MessageRequest) mediaFile);
        Message getMediafile = wrapGetMedia.getMessage();
        return getMediafile;
    }

    /**
     * Repeats the info-type-0 branch of filterMessage (it fetches media info for the last index
     * and reports it with stopReason) but changes neither the step nor the client state.
     */
    private void requestMediaFile(List<Integer> list) {
        if (list.size() == 0) {
            Logger.log("ERROR no file index is record Failed?", 0);
            notifyWifiSocketDisconnect();
        } else {
            logRecordStep("record flow step Record get media file get" + list + " " + list.size(), 2);
            int index = list.get(list.size() - 1);

            //request media file

            MessageDefinitions.MessageRequest mediaFile = new CameraMessages.GetMediaInfoRequest(index);
            MessageWrapper wrapGetMedia = new MessageWrapper(mediaFile.getRemoteMsgId());
            wrapGetMedia.setPayload(new RemoteControlServer.ResultListener() {
                @Override
                public void onResult(GeneralResponseDef response) {
                    //do nothing
                }
            });
            wrapGetMedia.setRequest((MessageDefinitions.MessageRequest) mediaFile);
            Message getMediafile = wrapGetMedia.getMessage();


            getMediafile.obj = new RemoteControlServer.ResultListener() {

                @Override
                public void onResult(GeneralResponseDef response) {
                    if (response.getResult() != 0) {
                        Logger.log("ERROR response of get mediaInfo is no OK", 0);
                        notifyWifiSocketDisconnect();
                        return;
                    }

                    if (!(response instanceof CameraMessages.GetMediaInfoResponse)) {
                        Logger.log("ERROR response is not ResGetMediaInfo", 0);
                        notifyWifiSocketDisconnect();
                        return;
                    }

                    CameraMessages.GetMediaInfoResponse mediaInfo =
                            (CameraMessages.GetMediaInfoResponse) response;

                    CameraMessages.StoreRecordedFileDoneEvent recFileEvent = new CameraMessages.StoreRecordedFileDoneEvent(0);
                    List<MediaInfo> resinfoList = new ArrayList<>();
                    resinfoList.add(mediaInfo.mediaInfo);
                    recFileEvent.setupMediaInfoList(resinfoList);
                    recFileEvent.setupLastMediaInfo(mediaInfo.mediaInfo);
                    //put stopReason at this point
                    recFileEvent.setupStopReason(stopReason);
                    logRecordStep("notify record done for " + mediaInfo.mediaInfo.fileIndex, 2);

                    client.listener.onResult(recFileEvent);
                }
            };

            this.client.deviceConfig.dispatch(getMediafile);


        }
    }

    private void sendDelayedMessage(int what, long delayMillis) {
        // Uses the client as a ConnectionHandler; when its handler is null, nothing is sent.
        ConnectionHandler stateMachine = client;
        ConnectionHandler.MessageHandler handler = stateMachine.handler;
        if (handler != null) {
            handler.sendMessageDelayed(stateMachine.obtainMessage(what), delayMillis);
        }
    }


    private void setStopReason(int reason) {
        this.stopReason = reason;
    }

    private int getStopReason() {
        return this.stopReason;
    }


    private void setRecordStep(int step) {
        this.recordStep = step;
    }


    @RecordStep
    private int getRecordStep() {
        return this.recordStep;
    }


    /**
     * Sends a disconnect event through the client, then resets to idle; callers in filterMessage
     * return right after calling this, except in the empty-index-list case.
     */
    void notifyWifiSocketDisconnect() {
        CameraMessages.WifiSocketDisconnectEvent wifiDisconnectEvent = new CameraMessages.WifiSocketDisconnectEvent();
        Logger.log("WARINIG! notifyEventWiFiSocketDisconnect terminate WiFi Socket", 1);
        this.client.sendResponse(wifiDisconnectEvent);
        //reset record state.
        resetRecordState();
    }

    private static void logInfo(String msg) {
        Logger.log(msg, 0);
    }

    /**
     * Static accessor for another instance's stopReason.
     */
    private static int readStopReason(RecordWorkflow recStateRecord) {
        return recStateRecord.stopReason;
    }

    /**
     * Source-only marker for ints that hold a step constant; it performs no checking at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface RecordStep {

    }

}
