/*
 * Holds an all-settings response while in video mode and releases it after the remaining-seconds
 * query: onComplete hands the stored AllSettingResponse to the listener without changing it.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;

public final class MemoryStatusVideoCallback implements InterceptStatusHandler.QueryCallback {
  final InterceptStatusHandler handler;

  final AbilityInterfaceListener listener;

  final CameraMessages.AllSettingResponse response;

  public MemoryStatusVideoCallback(final InterceptStatusHandler handler,
      final AbilityInterfaceListener listener, final CameraMessages.AllSettingResponse response) {
    this.handler = handler;
    this.listener = listener;
    this.response = response;
  }

  /**
   * Runs only after lastResult and cameraMode have been written.
   */
  @Override
  public void onComplete() {
    listener.onResult(response);
  }
}
