/*
 * Result listener whose onResult does nothing; CaptureStateMachine sets it as the payload of
 * media-info request messages, and the owner field is never read.
 */
package com.lormera.cr33900_sdk.AbilityInterface.capture;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;

final class EmptyResultListener implements RemoteControlServer.ResultListener {
  final CaptureStateMachine owner;

  EmptyResultListener(CaptureStateMachine owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(GeneralResponseDef response) { }
}
