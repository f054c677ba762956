/*
 * Turns the reply to a media-info request into a capture-done report. A zero result code with a
 * GetMediaInfoResponse is wrapped, as its single MediaInfo, into a new DoCaptureDoneEvent and
 * passed to the owner's SystemStateMachine listener; any other reply makes the owner send its stop
 * event instead.
 */
package com.lormera.cr33900_sdk.AbilityInterface.capture;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.util.ArrayList;
import java.util.List;

final class MediaInfoResultListener implements RemoteControlServer.ResultListener {
  final CaptureStateMachine owner;

  MediaInfoResultListener(CaptureStateMachine owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(GeneralResponseDef response) {
    // The result code is checked before the type, so a nonzero code stops even a correctly typed
    // reply; both failure paths return without a report.
    if (response.getResult() != 0) {
      Logger.log("ERROR response of get mediaInfo is no OK", 0);
      owner.sendStopCommand();
      return;
    }

    if (!(response instanceof CameraMessages.GetMediaInfoResponse)) {
      Logger.log("ERROR response is not ResGetMediaInfo", 0);
      owner.sendStopCommand();
      return;
    }

    CameraMessages.GetMediaInfoResponse resp = (CameraMessages.GetMediaInfoResponse) response;

    // The new event gets a one-element list and the same MediaInfo as its single entry, so both
    // views agree.
    CameraMessages.DoCaptureDoneEvent captureDoneEvent = new CameraMessages.DoCaptureDoneEvent(
        0);

    List<MediaInfo> mediaInfos = new ArrayList<>();
    mediaInfos.add(resp.mediaInfo);

    captureDoneEvent.setupMediaInfoList(mediaInfos);
    captureDoneEvent.setupMediaInfo(resp.mediaInfo);

    Logger.log("notify capture done for " + resp.mediaInfo.fileIndex, 2);
    owner.abilityInterface.listener.onResult(captureDoneEvent);
  }
}
