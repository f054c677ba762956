/*
 * Releases a switch-mode response with a nonzero video type, once the remaining-seconds query has
 * refreshed CameraController; onComplete forwards the stored response to the listener without
 * altering it.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cameracontrol;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;

public final class RemainSecondsCallback implements InterceptStatusHandler.QueryCallback {
  final InterceptStatusHandler handler;

  final AbilityInterfaceListener listener;

  final MessageDefinitions.SwitchModeDoneResponse response;

  public RemainSecondsCallback(final InterceptStatusHandler handler,
      final AbilityInterfaceListener listener, final MessageDefinitions.SwitchModeDoneResponse response) {
    this.handler = handler;
    this.listener = listener;
    this.response = response;
  }

  /**
   * The stored handler is not used in this callback.
   */
  @Override
  public void onComplete() {
    listener.onResult(response);
  }
}
