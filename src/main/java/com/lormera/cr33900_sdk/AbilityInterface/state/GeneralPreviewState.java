/*
 * Handles messages for the general preview state of the system state machine. filterMessage
 * decides whether a code is accepted in this state: it asks the inherited handleMessage first and,
 * for some codes, checks the shared DownloadState instance. processMessage splits an accepted code
 * by group (BLE 4096, Wi-Fi 8192) and by type, then hands it to one helper. Most helpers rebuild
 * the message with buildRemoteMessage and dispatch it to the machine's deviceConfig, and some
 * first switch the machine to another numbered state. Event codes go to the machine's listener or
 * to the waiting or connected state.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import static com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.getMsgGroup;
import static com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.getMsgType;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer.ResultListener;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ConnectedCameraStatusEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;

public final class GeneralPreviewState extends SystemState
{

  public GeneralPreviewState(SystemStateMachine stateMachine)
  {
    super(stateMachine);
  }

  @Override
  public final void enter()
  {
    log("enter SystemGeneralPreviewState ***********************************************", 2);
  }

  @Override
  public final boolean processMessage(Message msg)
  {
    log(" " + "processMessage 0x" + Integer.toHexString(msg.what));
    switch (getMsgGroup(msg.what))
    {
      // BLE messages
      case 4096:
        switch (getMsgType(msg.what))
        {
          case 0:
            return handleExchangeInfo(msg);
          case 256:
            return handleExchangeResult(msg);
          case 512:
            return forwardBleMessage(msg);
          case 768:
            return forwardBleEvent(msg);
          default:
            log("WARNING Message 0x" + Integer.toHexString(msg.what) + "not handled", 1);
        }
        break;
      // WiFi messages
      case 8192:
        switch (getMsgType(msg.what))
        {
          case 0:
            return handleWifiCommand(msg);
          case 256:
            return handleWifiEvent(msg);
          case 512:
            return forwardWifiMessage(msg);
          case 768:
            return handleWifiSetCommand(msg);
          default:
            log("WARNING Message 0x" + Integer.toHexString(msg.what) + "not handled", 1);
        }
        break;
      default:
        log("WARNING Message 0x" + Integer.toHexString(msg.what) + "not handled", 1);
        return false;
    }
    return true;
  }

  @Override
  public final boolean filterMessage(Message msg)
  {
    if (super.handleMessage(msg))
    {
      return true;
    }
    switch (getMsgGroup(msg.what))
    {
      case 4096:
        return filterBleMessage(msg);
      case 8192:
        return filterWifiMessage(msg);
      default:
        log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled", 1);
        return false;
    }
  }

  private boolean handleExchangeInfo(Message msg)
  {
    Message postMsg = buildRemoteMessage(msg);
    switch (msg.what)
    {
      case 4320:
        log("-----AbilityBLEMsg.COMMAND_EXECHANGE_INFORMATION-----------------");
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 4322:
        log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WFD_INFORMATION-----------------");
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 4323:
        log("-----AbilityBLEMsg.COMMAND_EXCHANGE_GPS_INFORMATION-----------------");
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 4324:
        log("-----AbilityBLEMsg.COMMAND_EXCHANGE_WIFI_INFORMATION-----------------");
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      default:
        return false;
    }
    return true;
  }

  private boolean handleExchangeResult(Message msg)
  {
    MessageWrapper msgWrapper = new MessageWrapper(msg);
    switch (msg.what)
    {
      case 4576:
        log("-----AbilityBLEMsg.EVENT_EXCHANGE_INFORMATION_DONE----------------");
        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msgWrapper.message));
        break;
      case 4373:
        systemStateMachine.waitingState.filterMessage(msg);
        break;
      default:
        return false;
    }
    return true;
  }

  private boolean forwardBleMessage(Message msg)
  {
    Message postMsg = buildRemoteMessage(msg);
    switch (msg.what)
    {
      case 4608:
      case 4609:
      case 4610:
      case 4624:
      case 4629:
      case 4688:
      case 4694:
      case 4695:
      case 4696:
      case 4832:
      case 4836:
      case 4848:
      case 4849:
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      default:
        return false;
    }
    return true;
  }

  private boolean forwardBleEvent(Message msg)
  {
    Message postMsg = buildRemoteMessage(msg);
    switch (msg.what)
    {
      case 4880:
      case 4881:
      case 4882:
      case 4885:
      case 4892:
      case 4896:
      case 4901:
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      default:
        return false;
    }
    return true;
  }


  private boolean forwardWifiMessage(Message msg)
  {
    Message postMsg = buildRemoteMessage(msg);
    switch (msg.what)
    {
      case 8704:
      case 8705:
      case 8706:
      case 8720:
      case 8730:
      case 8784:
      case 8785:
      case 8786:
      case 8787:
      case 8788:
      case 8789:
      case 8790:
      case 8792:
      case 8928:
      case 8930:
      case 8931:
      case 8932:
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      default:
        return false;
    }
    return true;
  }

  private boolean handleWifiSetCommand(Message msg)
  {
    Message postMsg = buildRemoteMessage(msg);
    switch (msg.what)
    {
      case 8961:
        log("-----AbilityWiFiMsg.SET_WIFIAP_SSID_NAME-------------------------");
        break;
      case 8962:
        log("-----AbilityWiFiMsg.SET_WIFIAP_PASSWORD--------------------------");
        break;
      case 8976:
        log("-----AbilityWiFiMsg.SET_DEVICE_NAME-------------------------------");
        break;
      case 8981:
        log("-----AbilityWiFiMsg.SET_SHUTTER_TIME------------------------------");
        break;
      case 8985:
        log("-----AbilityWiFiMsg.SET_SOUND_VOLUME------------------------------");
        break;
      case 8988:
        log("-----AbilityWiFiMsg.SET_SHUTTER_SOUND-----------------------------");
        break;
      case 8992:
        log("-----AbilityWiFiMsg.SET_DSC_DATE_TIME-----------------------------");
        break;
      case 8996:
        log("-----AbilityWiFiMsg.SET_AUTO_POWEROFF-----------------------------");
        break;
      case 8997:
        log("-----AbilityWiFiMsg.SET_DSC_WIFI_CHANNEL-----------------------------");
        break;
      default:
        log("[WARNING]----Message 0x" + Integer.toHexString(msg.what) + " does't be handled", 1);
        // Unknown set commands are still forwarded, but reported as not handled
        systemStateMachine.deviceConfig.dispatch(postMsg);
        return false;
    }
    systemStateMachine.deviceConfig.dispatch(postMsg);
    return true;
  }

  private boolean handleWifiCommand(Message msg)
  {
    Message postMsg = buildRemoteMessage(msg);
    switch (msg.what)
    {
      case 8193:
        log("----- receive AbilityWiFiMsg.COMMAND_RESET_ALL_SETTING-------------");
        systemStateMachine.transitionTo(10);
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 8209:
        log("AbilityWiFiMsg.COMMAND_SWITCH_GENERAL_PREVIEW_MODE.", 3);
        systemStateMachine.transitionTo(10);
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 8210:
        log("AbilityWiFiMsg.COMMAND_SWITCH_VIDEO_PREVIEW_MODE.", 3);
        systemStateMachine.transitionTo(10);
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 8417:
        log("AbilityWiFiMsg.COMMAND_EXCHANGE_GPS_INFORMATION.", 3);
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 8418:
        log("-----Receive message AbilityWiFiMsg.COMMAND_DOES_ALLOW_FW_UPDATE---------");
        // On a nonzero result this listener moves the machine to state 3, and it always sends a
        // DoesAllowFwUpdateDoneEvent back.
        ResultListener listener = new FwUpdateResultListener(this);
        postMsg.obj = listener;
        systemStateMachine.transitionTo(10);
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      case 8419:
        log("AbilityWiFiMsg.COMMAND_WIFI_DISCONNECT.", 3);
        buildMessage(MessageWrapper.requestFrom(msg)).obj = new DisconnectResultListener(this);
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      // restart network
      case 8420:
        systemStateMachine.transitionTo(10);
        // A callback from createLogCallback, labelled with the action, is carried in obj.
        postMsg.obj = createLogCallback("restart network");
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      // capture in general preview mode
      case 8240:
        // The connected state sees the original msg, not postMsg, before the transition and the
        // dispatch.
        systemStateMachine.connectedState.filterMessage(msg);
        systemStateMachine.transitionTo(10);
        postMsg.obj = createLogCallback("general preview do capture");
        systemStateMachine.deviceConfig.dispatch(postMsg);
        break;
      default:
        return false;
    }
    return true;
  }


  private boolean handleWifiEvent(Message msg)
  {
    switch (msg.what)
    {
      case 8496:
        log("-----AbilityWiFiMsg.EVENT_START_CAPTURING-----------------------");
        systemStateMachine.transitionTo(5);
        systemStateMachine.connectedState.filterMessage(msg);
        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
        break;
      case 8469:
        systemStateMachine.waitingState.filterMessage(msg);
        break;
      case 8676:
        log("-----AbilityWiFiMsg.EVENT_DSC_NOTIFY_CONNECTED_CAMERA_STATUS-----------------------");
        ConnectedCameraStatusEvent rsp = (ConnectedCameraStatusEvent) MessageWrapper.responseFrom(msg);
        // The camera status picks the next state: 0 keeps this state, 2 moves to state 4 and 9
        // moves to state 6. Any other status only logs an error. The listener is notified after
        // the switch in every case, including the error case.
        switch (rsp.getCameraStatus())
        {
          case 0:
            log("-----stay shooting mode-----------------------");
            break;
          case 2:
            systemStateMachine.transitionTo(4);
            break;
          case 9:
            systemStateMachine.transitionTo(6);
            break;
          default:
            log("ERROR! not handled state for initialized state", 0);
        }
        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
        break;
      // The remaining capture count, remaining recording time and current recording time events go
      // straight to the listener with no state change.
      case 8673:
        log("----- receive EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS--------------------");
        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
        break;
      case 8674:
        log("----- receive EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES--------------------");
        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
        break;
      // Current shooting time notify
      case 8675:
        log("----- receive EVENT_DSC_NOTIFY_CURRENT_RECORDING_TIMES--------------------");
        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
        break;
      default:
        return false;
    }
    return true;
  }


  private boolean filterBleMessage(Message msg)
  {
    boolean ret = false;
    // Not downloading
    if (DownloadState.getInstance().state == 0)
    {
      switch (msg.what)
      {
        case 4880:
        case 4892:
        case 4896:
        case 4901:
          return true;
      }
    }
    switch (msg.what)
    {
      case 4320:
      case 4321:
      case 4322:
      case 4323:
      case 4324:
      case 4373:
      case 4576:
      case 4608:
      case 4609:
      case 4610:
      case 4624:
      case 4629:
      case 4688:
      case 4694:
      case 4695:
      case 4696:
      case 4832:
      case 4836:
      case 4848:
      case 4849:
        ret = true;
        break;
      default:
        // The warning is logged even when the inherited handler accepts the message, with that
        // result appended.
        ret = super.handleMessage(msg);
        log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (" + ret, 1);
    }
    return ret;
  }

  private boolean filterWifiMessage(Message msg)
  {

    boolean ret = false;

    if (handleMessage(msg))
    {
      return true;
    }
    // Not downloading
    if (DownloadState.getInstance().state == 0)
    {
      switch (msg.what)
      {
        case 8193:
        case 8418:
        case 8976:
        case 8985:
        case 8988:
        case 8992:
        case 8961:
        case 8962:
        case 8996:
        case 8997:
          return true;
      }
    }
    else
    {
      if (msg.what == 8418)
      {
        log("[Warning] COMMAND_DOES_ALLOW_FW_UPDATE does not allow while downloading", 1);
        return false;
      }
    }
    switch (msg.what)
    {
      case 8209:
      case 8210:
      case 8211:
      case 8212:
      case 8240:
      case 8417:
      case 8419:
      case 8420:
      case 8469:
      case 8496:
      case 8673:
      case 8674:
      case 8675:
      case 8676:
      case 8704:
      case 8705:
      case 8706:
      case 8720:
      case 8730:
      case 8784:
      case 8785:
      case 8786:
      case 8787:
      case 8788:
      case 8789:
      case 8790:
      case 8792:
      case 8928:
      case 8930:
      case 8931:
      case 8932:
        ret = true;
        break;
      default:
        // ret is still false at this point, so the logged result always reads false and the
        // message is refused.
        log("[Warning] Message 0x" + Integer.toHexString(msg.what) + " does not be handled (" + ret, 1);
    }
    return ret;
  }

}
