/*
 * Handles the state machine's messages while a download is in progress: filterMessage refuses
 * every code outside a fixed set, and processMessage acts on the rest. The video-cut flow runs in
 * two downloads through the StreamHeaderParser shared as systemStateMachine.baseState. A cut-done
 * event starts the header file download, and its chunks are collected in the parser. When that
 * file finishes, the header's block table is sliced into arrays, reported, and the stream file is
 * requested; its chunks then go straight to the listener. headerState on that parser carries the
 * phase between messages, and a cancel sets it so later done events report cancellation.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.capture.StreamHeaderParser;

/**
 * Declares no fields of its own, so everything a download needs between messages is kept on the
 * shared parser or the machine.
 */
public final class SystemDownloadingState extends SystemState {

    public SystemDownloadingState(SystemStateMachine stateMachine) {
        super(stateMachine);
    }

    /**
     * Tests location <= length - size rather than location + size <= length, so a huge size cannot
     * overflow into a passing check. For a 512000-byte buffer, location 511990 with size 20 gives
     * 511990 <= 511980, which is false, so the block is rejected.
     */
    private static boolean isBlockInRange(byte[] buffer, int location, int size) {
        return buffer != null && location >= 0 && size >= 0 && location <= buffer.length - size;
    }

    @Override
    public final void enter() {
        log("enter SystemDownloadingState **************************************************", 2);
    }

    /**
     * Each code accepted here has a matching case in processMessage. Anything else is logged as a
     * warning and refused with false.
     */
    @Override
    public final boolean filterMessage(Message message) {
        // messages accepted while downloading
        switch (message.what) {
            case 8268:
            case 8292:
            case 8516:
            case 8526:
            case 8549:
            case 8295:
            case 8296:
            case 8546:
            case 8547:
            case 8551:
            case 8552:
            case 8512:
            case 8513:
            case 8514:
                break;
            default:
                log("[Warning] Message 0x" + Integer.toHexString(message.what) + " does not be handled ", 1);
                return false;
        }

        return true;
    }

    /**
     * Returns true when the message was acted on, or when a cancel arrived with nothing to cancel.
     * Returns false when createResultCallback fails or the code has no case.
     */
    @Override
    public final boolean processMessage(Message message) {

        // The message is reported unhandled before any parser or machine state is touched.
        if (!createResultCallback()) {
            return false;
        }

        // The wrapper only serves to hand its message back to responseFrom in the completion cases
        // below.
        MessageWrapper messageWrapper = new MessageWrapper(message);
        switch (message.what) {

            case 8268: // COMMAND_VIDEO_CACNEL
                log("COMMAND_VIDEO_CACNEL update work step and ready to cacn video cut ", 2);

                // The file to cancel depends on the phase: phase 2 is fetching the header file
                // requested under streamName, and phase 3 is fetching the stream requested under
                // streamPath.
                StreamHeaderParser parser = systemStateMachine.baseState;
                String ongoingFileName = null;
                if (parser.headerState == 2) {
                    ongoingFileName = parser.streamName;
                } else if (parser.headerState == 3) {
                    ongoingFileName = parser.streamPath;
                } else {
                    // Any other phase (idle 0, ready 1, or an already requested cancel 4) has no
                    // transfer to stop. The message still counts as handled, but nothing changes.
                    String warningMessage = "WARNING COMMAND_VIDEO_CACNEL received but no need to cancel download " + parser.headerState;
                    log(warningMessage, 1);
                    return true;
                }

                CameraMessages.CancelDownloadFileRequest cancelMessage = new CameraMessages.CancelDownloadFileRequest(ongoingFileName);
                cancelMessage.doneEvent = new CameraMessages.CancelVideoCutDoneEvent();
                systemStateMachine.deviceConfig.handleRequest(cancelMessage);
                // Phase 4 makes the next EVENT_DSC_VIDEO_CUT_DONE or
                // EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE answer with CancelVideoCutDoneEvent instead
                // of moving on.
                parser.headerState = 4;
                break;
            case 8292: // COMMAND_CANCEL_DOWNLOAD_FILE

                log("get COMMAND_CANCEL_DOWNLOAD_FILE", 4);
                // The cast expects a CancelDownloadFileRequest in the message; a null result is
                // only logged, and no request goes to the device.
                CameraMessages.CancelDownloadFileRequest request = (CameraMessages.CancelDownloadFileRequest) MessageWrapper.requestFrom(message);
                if (request == null) {
                    log("ERROR get null request", 0);
                } else {
                    request.doneEvent = new CameraMessages.CancelDownloadingFileDoneEvent();
                    systemStateMachine.deviceConfig.handleRequest(request);
                }
                break;
            // This case and the completion events below share one pattern: leave this state with
            // transitionTo(2), then pass the device response to the listener.
            case 8516: // EVENT_CANCEL_VIDEO_CUT_DONE
                log("get EVENT_CANCEL_VIDEO_CUT_DONE", 4);
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;
            case 8526: // EVENT_CANCEL_DOWNLOADING_FILE_DONE
                log("get EVENT_CANCEL_DOWNLOADING_FILE_DONE", 4);
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;
            case 8549: // EVENT_DOWNLOAD_DATABASE_DONE
                log("get EVENT_DOWNLOAD_DATABASE_DONE", 4);
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;
            case 8552: // EVENT_DOWNLOAD_STITCH_FILE_DONE
                log("get EVENT_DOWNLOAD_STITCH_FILE_DONE", 4);
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;

            case 8551: // EVENT_DSC_CAN_NOT_GET_FILE

                log("get EVENT_DSC_CAN_NOT_GET_FILE", 4);
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;
            case 8547: // EVENT_DOWNLOAD_FILE_DONE
                log("get EVENT_DOWNLOAD_FILE_DONE", 4);
                systemStateMachine.transitionTo(2);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;
            // Progress is reported without a transition, so the download carries on in this state.
            case 8546: // EVENT_DOWNLOAD_FILE_PROGRESS
                log("get EVENT_DOWNLOAD_FILE_PROGRESS", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(messageWrapper.message));
                break;
            case 8295:
            case 8296:
                // forwarded to the device, its response goes straight to the listener
                Message msg = buildRemoteMessage(message);
                // The anonymous callback replaces whatever buildRemoteMessage put in obj, so the
                // device's answer is routed to the machine's listener.
                msg.obj = new RemoteControlServer.ResultListener() {
                    @Override
                    public void onResult(GeneralResponseDef response) {
                        systemStateMachine.listener.onResult(response);
                    }
                };
                systemStateMachine.deviceConfig.dispatch(msg);
                break;
            case 8514: // EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA
                // The cast assumes every EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA response carries a
                // DownloadUpdateVideoCutDataEvent.
                CameraMessages.DownloadUpdateVideoCutDataEvent updateDataEvent = (CameraMessages.DownloadUpdateVideoCutDataEvent) MessageWrapper.responseFrom(messageWrapper.message);
                // Switch cases share one scope, so the parser variable declared in the cancel case
                // is reassigned here rather than redeclared.
                parser = systemStateMachine.baseState;
                if (parser.headerState == 2) {
                    log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA store header info ", 4);
                    // Header chunks are collected in the parser until
                    // EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE parses them as one block table.
                    parser.appendData(updateDataEvent.data, updateDataEvent.size);
                } else if (parser.headerState == 3) {
                    log("get EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA send to ui layer directly ", 4);
                    systemStateMachine.listener.onResult(updateDataEvent);
                } else {
                    // In any phase other than 2 or 3 the chunk is dropped, with only a warning.
                    log("WARNING!!! EVENT_DOWNLOAD_UPDATE_VIDEO_CUT_DATA the step is wrong, Please check " + parser.headerState, 1);
                }
                break;
            case 8512: // EVENT_DSC_VIDEO_CUT_DONE
                CameraMessages.DscVideoCutDoneEvent dscVideoCutDoneEvent = (CameraMessages.DscVideoCutDoneEvent) MessageWrapper.responseFrom(message);
                log("AbilityWiFiMsg.EVENT_DSC_VIDEO_CUT_DONE " + dscVideoCutDoneEvent.getResult() + " " + dscVideoCutDoneEvent.second + " " + dscVideoCutDoneEvent.first, 4);
                parser = systemStateMachine.baseState;
                // Name and path are stored before the phase check, so a later cancel in phase 2 or
                // 3 knows which file to name.
                parser.streamPath = dscVideoCutDoneEvent.second;
                parser.streamName = dscVideoCutDoneEvent.first;
                // A cancel requested before the cut finished ends the flow here instead of
                // starting the header download.
                if (parser.headerState == 4) {
                    CameraMessages.CancelVideoCutDoneEvent event = new CameraMessages.CancelVideoCutDoneEvent();
                    systemStateMachine.transitionTo(2);
                    systemStateMachine.listener.onResult(event);
                } else {
                    if (parser.headerState == 1) {
                        log("start to download header file automatically", 2);

                        Logger.log("!!!! Temply create buffer to store header data with 512000", 4);
                        // Each video cut gets a fresh 512000-byte buffer, and both offsets restart
                        // at 0 so the new header is written and read from index 0.
                        parser.headerBuffer = new byte[512000];
                        parser.writeOffset = 0;
                        parser.readOffset = 0;
                        parser.headerState = 2;
                        // The header phase downloads streamName; the stream phase later downloads
                        // streamPath.
                        CameraMessages.DownloadVideoCutFileRequest request1 = new CameraMessages.DownloadVideoCutFileRequest(parser.streamName);
                        systemStateMachine.deviceConfig.handleRequest(request1);
                    } else {
                        log("WARNING!! the step may wrong, please check" + parser.headerState, 1);
                        // An unexpected phase resets to idle 0, so later data chunks only warn.
                        // The listener gets a result code of 0xff instead of the 0 sent on
                        // success, and the machine stays in this state.
                        parser.headerState = 0;
                        CameraMessages.DscVideoCutDoneEvent abt = new CameraMessages.DscVideoCutDoneEvent(0xff);
                        systemStateMachine.listener.onResult(abt);
                    }
                }
                break;
            case 8513: // EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE
                parser = systemStateMachine.baseState;
                // A cancel that arrived during either download turns this completion into a cancel
                // result and leaves this state.
                if (parser.headerState == 4) {
                    CameraMessages.CancelVideoCutDoneEvent event = new CameraMessages.CancelVideoCutDoneEvent();
                    systemStateMachine.transitionTo(2);
                    systemStateMachine.listener.onResult(event);
                } else {

                    if (parser.headerState == 2) {
                        log("EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE, header file done-> req data buffer  ", 2);

                        // The phase moves to 3 before parsing, so the stream chunks that follow
                        // are forwarded. The range failure below sets it back to 0.
                        parser.headerState = 3;
                        // Reading restarts at the front of the collected header. The twelve reads
                        // take six location/size pairs in a fixed order: video header, frame
                        // offsets, video sizes, ADTS header, audio offsets, audio sizes.
                        parser.readOffset = 0;

                        // the header starts with location/size pairs of each block in the header buffer
                        int videoHeaderLocation = parser.readNextInt();
                        Logger.log("the videoHeaderLocation " + videoHeaderLocation, 4);
                        int videoHeaderSize = parser.readNextInt();
                        Logger.log("the videoHeaderSize " + videoHeaderSize, 4);
                        int videoFrameOffsetLocation = parser.readNextInt();
                        Logger.log("the videoFrameOffsetLocation " + videoFrameOffsetLocation, 4);
                        int videoFrameOffsetSize = parser.readNextInt();
                        Logger.log("the videoFrameOffsetSize " + videoFrameOffsetSize, 4);
                        int videoSizeLocation = parser.readNextInt();
                        Logger.log("the videoSizeLocation " + videoSizeLocation, 4);
                        int videoSizeSize = parser.readNextInt();
                        Logger.log("the videoSizeSize " + videoSizeSize, 4);
                        int audioAdtsLocation = parser.readNextInt();
                        Logger.log("the audioADTSLocation " + audioAdtsLocation, 4);
                        int audioAdtsSize = parser.readNextInt();
                        Logger.log("the audioAdtsSize " + audioAdtsSize, 4);
                        int audioOffsetLocation = parser.readNextInt();
                        Logger.log("the audioOffsetLocation " + audioOffsetLocation, 4);
                        int audioOffsetSize = parser.readNextInt();
                        Logger.log("the audioOffsetSize " + audioOffsetSize, 4);
                        int audioSizeLocation = parser.readNextInt();
                        Logger.log("the audioSizeLocation " + audioSizeLocation, 4);
                        int audioSizeSize = parser.readNextInt();
                        Logger.log("the audioSizeSize " + audioSizeSize, 4);

                        // For example, a block at location 1000 with size 200 fits a 512000-byte
                        // buffer. A negative value, or one running past the end, rejects the whole
                        // header. The phase then resets to 0, a 0xff result is sent, and break
                        // skips the stream request without any transition.
                        if (!isBlockInRange(parser.headerBuffer, videoHeaderLocation, videoHeaderSize)
                                || !isBlockInRange(parser.headerBuffer, videoFrameOffsetLocation, videoFrameOffsetSize)
                                || !isBlockInRange(parser.headerBuffer, videoSizeLocation, videoSizeSize)
                                || !isBlockInRange(parser.headerBuffer, audioAdtsLocation, audioAdtsSize)
                                || !isBlockInRange(parser.headerBuffer, audioOffsetLocation, audioOffsetSize)
                                || !isBlockInRange(parser.headerBuffer, audioSizeLocation, audioSizeSize)) {
                            log("WARNING!! EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE header block out of range", 1);
                            parser.headerState = 0;
                            CameraMessages.DscVideoCutDoneEvent abt = new CameraMessages.DscVideoCutDoneEvent(0xff);
                            systemStateMachine.listener.onResult(abt);
                            break;
                        }

                        // Each block is copied out into its own array on the parser. The event
                        // built below refers to these copies, not to offsets in headerBuffer.
                        parser.videoHeader = new byte[videoHeaderSize];
                        System.arraycopy(parser.headerBuffer, videoHeaderLocation, parser.videoHeader, 0, videoHeaderSize);
                        parser.videoFrameOffset = new byte[videoFrameOffsetSize];
                        System.arraycopy(parser.headerBuffer, videoFrameOffsetLocation, parser.videoFrameOffset, 0, videoFrameOffsetSize);
                        parser.videoSize = new byte[videoSizeSize];
                        System.arraycopy(parser.headerBuffer, videoSizeLocation, parser.videoSize, 0, videoSizeSize);
                        parser.audioAdtsHeader = new byte[audioAdtsSize];
                        System.arraycopy(parser.headerBuffer, audioAdtsLocation, parser.audioAdtsHeader, 0, audioAdtsSize);
                        // Fields 0, 1 and 2 are parsed from the copied ADTS header and kept as
                        // profile, frequency and channel for the event's headerInfo.
                        parser.audioProfileType = StreamHeaderParser.parseAdtsField(parser.audioAdtsHeader, 0);
                        parser.audioFrequencyType = StreamHeaderParser.parseAdtsField(parser.audioAdtsHeader, 1);
                        parser.audioChannelType = StreamHeaderParser.parseAdtsField(parser.audioAdtsHeader, 2);
                        Logger.log("audioAdtsProfileType " + parser.audioProfileType, 4);
                        Logger.log("audioAdtsFrequencyType " + parser.audioFrequencyType, 4);
                        Logger.log("audioAdtsChannelType " + parser.audioChannelType, 4);
                        parser.audioOffset = new byte[audioOffsetSize];
                        System.arraycopy(parser.headerBuffer, audioOffsetLocation, parser.audioOffset, 0, audioOffsetSize);
                        parser.audioSize = new byte[audioSizeSize];
                        System.arraycopy(parser.headerBuffer, audioSizeLocation, parser.audioSize, 0, audioSizeSize);

                        // Field mapping: first holds the video header, second the frame offsets,
                        // third the video sizes, fourth the audio offsets, fifth the audio sizes;
                        // headerInfo holds the three ADTS values.
                        CameraMessages.DownloadHeaderInfoDoneEvent event = new CameraMessages.DownloadHeaderInfoDoneEvent();
                        event.fourth = parser.audioOffset;
                        event.fifth = parser.audioSize;
                        event.second = parser.videoFrameOffset;
                        event.first = parser.videoHeader;
                        event.third = parser.videoSize;
                        event.headerInfo.first = parser.audioProfileType;
                        event.headerInfo.second = parser.audioFrequencyType;
                        event.headerInfo.third = parser.audioChannelType;
                        systemStateMachine.listener.onResult(event);

                        // The header info reaches the listener before the stream request is
                        // issued, and that request uses the path, not the name used for the
                        // header.
                        CameraMessages.DownloadVideoCutFileRequest request1 = new CameraMessages.DownloadVideoCutFileRequest(parser.streamPath);
                        systemStateMachine.deviceConfig.handleRequest(request1);
                    } else if (parser.headerState == 3) {
                        log("EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE, video buffer done ", 2);
                        // The stream download has finished. The machine leaves this state, and the
                        // video-cut session is then closed on the device.
                        systemStateMachine.transitionTo(2);

                        // The final DscVideoCutDoneEvent with result 0 is sent only from this
                        // callback, once the device answers the VideoCutEndRequest.
                        RemoteControlServer.ResultListener listener = new RemoteControlServer.ResultListener() {
                            @Override
                            public void onResult(GeneralResponseDef response) {
                                log("response of Video Cut End, finally -> send all mission complete", 2);
                                CameraMessages.DscVideoCutDoneEvent result = new CameraMessages.DscVideoCutDoneEvent(0);
                                systemStateMachine.listener.onResult(result);
                            }
                        };
                        Message message1 = buildMessage(new CameraMessages.VideoCutEndRequest());
                        message1.obj = listener;
                        // The download-done response is forwarded first, then the end request is
                        // dispatched, so the listener sees the completion before the final result.
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(message));
                        systemStateMachine.deviceConfig.dispatch(message1);
                    } else {
                        // A completion in idle or ready phase reports 0xff but leaves headerState
                        // and the machine's state as they were.
                        log("WARNIGN! EVENT_DOWNLOAD_VIDEO_CUT_FILE_DONE but step may wrong, please check", 1);
                        CameraMessages.DscVideoCutDoneEvent abt = new CameraMessages.DscVideoCutDoneEvent(0xff);
                        systemStateMachine.listener.onResult(abt);
                    }
                }
                break;
            default:
                // Reached only by codes that filterMessage would refuse, since each code it
                // accepts has its own case above.
                log(" Warning not handle processMessage 0x" + Integer.toHexString(message.what), 1);
                return false;
        }

        return true;
    }
}
