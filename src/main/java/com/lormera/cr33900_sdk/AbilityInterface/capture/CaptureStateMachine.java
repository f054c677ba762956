/*
 * Tracks one capture through step values as messages arrive, and reports its result to the
 * SystemStateMachine listener. filterMessage accepts the capture command only when idle, moves to
 * capturing on the start event, and handles the done event. If the done event carries no media
 * info, it requests info for the last file index, and MediaInfoResultListener reports the reply
 * later; otherwise it reports the event at once. After the done event the machine state is set to
 * 3 and the step returns to idle. A malformed event or a failed reply leads to sendStopCommand.
 */
package com.lormera.cr33900_sdk.AbilityInterface.capture;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class CaptureStateMachine {
  /**
   * Possible values of captureStep; filterMessage compares against IDLE, APP_CAPTURING and
   * CAPTURING.
   */
  private static final int STEP_IDLE = 0;

  private static final int STEP_APP_CAPTURING = 1;

  private static final int STEP_CAPTURING = 2;

  private static final int STEP_WAITING = 3;

  private static final int STEP_DONE = 4;

  private static final int STEP_FINISHING = 5;

  private static final int STEP_NOTIFYING = 6;

  private static final int STEP_COMPLETE = 7;

  private int captureStep = STEP_IDLE;

  public SystemStateMachine abilityInterface = null;

  public CaptureStateMachine(SystemStateMachine abilityInterface) {
    this.abilityInterface = abilityInterface;
  }

  private static void abortCapture(CaptureStateMachine machine) {
    machine.sendStopCommand();
  }

  private static void log(String message, int level) {
    Logger.log(message, level);
  }

  private static SystemStateMachine getAbilityInterface(CaptureStateMachine machine) {
    return machine.abilityInterface;
  }

  /**
   * Logs the old and the new step before assigning.
   */
  private void setCaptureStep(@StepAnnotation int step) {
    log("updateCaptureStep" + captureStep + " as " + step, 2);
    captureStep = step;
  }

  @StepAnnotation
  private int getCaptureStep() {
    return captureStep;
  }

  /**
   * Resets the step to idle directly, without the transition log, and leaves the machine state
   * alone.
   */
  public final void setup() {
    log("reset all capture state", 4);
    captureStep = STEP_IDLE;
    captureStep = STEP_IDLE;
  }

  /**
   * Resets the step first, then moves the owning machine to state 3.
   */
  private void onCaptureError() {
    log("capture error", 2);
    setup();
    abilityInterface.setState(3);
  }

  public final void filterMessage(Message msg) {
    switch (msg.what) {
      // A second capture command during a capture is dropped with a warning; from idle it resets
      // connectedState and marks the capture as started by the app.
      case 8240:
        if (getCaptureStep() != STEP_IDLE) {
          log(" WARNING! get command do capture but last step not expected" + getCaptureStep(), 1);
          return;
        }

        abilityInterface.connectedState.setup();
        setCaptureStep(STEP_APP_CAPTURING);
        break;
      // Coming from APP_CAPTURING needs no reset, since the command already did one; from idle or
      // an unexpected step connectedState is reset. Every path ends in CAPTURING.
      case 8496:
        if (getCaptureStep() == STEP_APP_CAPTURING) {
          log(" APP capture flow get event EVENT_START_CAPTURING " + getCaptureStep(), 2);
        } else if (getCaptureStep() == STEP_IDLE) {
          abilityInterface.connectedState.setup();
          log(" DSC capture flow get event EVENT_START_CAPTURING " + getCaptureStep(), 2);
        } else {
          abilityInterface.connectedState.setup();
          log(" WARNING! not expected flow, please check it" + getCaptureStep(), 1);
        }
        setCaptureStep(STEP_CAPTURING);
        break;
      // An unexpected step only warns; processing continues.
      case 8497:
        if (getCaptureStep() == STEP_CAPTURING) {
          log(" capture flow get capture done " + getCaptureStep(), 2);
        } else {
          log(" WARNING! not expected flow, please check it" + getCaptureStep(), 1);
        }

        GeneralResponseDef response = MessageWrapper.responseFrom(msg);

        // The instanceof test also rejects null. This path breaks before the step and state
        // updates, so captureStep keeps its current value.
        if (!(response instanceof CameraMessages.DoCaptureDoneEvent)) {
          log("ERROR captureDoneEvent is null ", 0);
          sendStopCommand();
          break;
        }

        CameraMessages.DoCaptureDoneEvent captureDoneEvent = (CameraMessages.DoCaptureDoneEvent) response;
        // Info type 0 means the media info has to be fetched, and the listener is notified later
        // from the reply; any other type carries the last media info and is reported now.
        if (captureDoneEvent.getInfoType() == 0) {
          List<Integer> indexs = captureDoneEvent.getFileIndexList();
          requestMediaInfo(indexs);
        } else {
          log("notify capture done for " + captureDoneEvent.getLastMediaInfo().fileIndex, 2);
          abilityInterface.listener.onResult(captureDoneEvent);
        }
        // The step passes through COMPLETE to IDLE at once, so a new capture can begin before a
        // pending media-info reply arrives.
        setCaptureStep(STEP_COMPLETE);
        abilityInterface.setState(3);
        setCaptureStep(STEP_IDLE);
      default:
        break;
    }
  }

  /**
   * An empty list logs an error and sends nothing, so no capture-done report follows. For indexes
   * [12, 13, 14] it warns and requests index 14.
   */
  private void requestMediaInfo(List<Integer> indexs) {
    if (indexs.size() == 0) {
      log("ERROR! capture done but index is" + indexs.size(), 0);
      return;
    }

    if (indexs.size() > 1) {
      log("WARNING! only support one media info, current : " + indexs.size(), 0);
    }

    log("Capture flow  update  media info size:" + indexs.size(), 2);

    // Only the last captured file is reported.
    int index = indexs.get(indexs.size() - 1);

    CameraMessages.GetMediaInfoRequest request = new CameraMessages.GetMediaInfoRequest(
        index);

    Message next = buildMediaInfoMessage(request);

    // obj carries the listener that turns the reply into a report; the EmptyResultListener was set
    // separately as the wrapper payload.
    next.obj = new MediaInfoResultListener(this);
    abilityInterface.deviceConfig.dispatch(next);
  }

  /**
   * Builds the request message with an EmptyResultListener payload; requestMediaInfo then sets
   * obj.
   */
  private Message buildMediaInfoMessage(MessageDefinitions.MessageRequest request) {
    MessageWrapper msg = new MessageWrapper(request.getRemoteMsgId());
    msg.setPayload(new EmptyResultListener(this));
    msg.setRequest(request);
    return msg.getMessage();
  }

  /**
   * Reports a WifiSocketDisconnectEvent to the machine; the capture step is not reset here.
   */
  final void sendStopCommand() {
    // Used when a capture-done event is malformed and when a media-info reply fails.
    CameraMessages.WifiSocketDisconnectEvent request = new CameraMessages.WifiSocketDisconnectEvent();
    abilityInterface.sendResponse(request);
  }

  /**
   * Marker for step values, kept only in source, so nothing checks it at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  private  @interface StepAnnotation {}
}
