/*
 * Releases a response that was held for a memory-status check: onComplete passes the stored
 * response to the listener unchanged, after the remaining-seconds query has updated
 * CameraController.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;

public final class MemoryStatusCheckCallback implements InterceptStatusHandler.QueryCallback {
  final InterceptStatusHandler handler;

  final AbilityInterfaceListener listener;

  final GeneralResponseDef response;

  public MemoryStatusCheckCallback(final InterceptStatusHandler handler,
      final AbilityInterfaceListener listener, final GeneralResponseDef response) {
    this.handler = handler;
    this.listener = listener;
    this.response = response;
  }

  /**
   * The handler reference is kept but not read here.
   */
  @Override
  public void onComplete() {
    listener.onResult(response);
  }
}
