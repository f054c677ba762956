/*
 * Bridges a camera SDK to React Native JavaScript. JS calls such as capture, download or
 * getBatteryLevel send a request message through the AbilityInterface singleton. Replies arrive
 * later in one listener, whose switch on the message id updates the shared AppModel, posts
 * BasicEvents on CustomEventBus, emits named JS events, or settles the pending JS promise. Only
 * one promise can be pending at a time, held in ResponsePromise with the message id expected to
 * answer it, so JS must let each promise-returning call settle before starting the next. setup
 * must run before any method that sends a message, and the listener itself drives the connection
 * chain from scan result to connect, information exchange, time setting, SSID and password reads,
 * and Wi-Fi connect.
 */
package com.zalvania.iquispin;

import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterface;
import com.lormera.cr33900_sdk.AbilityInterface.AbilityInterfaceListener;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostBLEMsg;
import com.lormera.cr33900_sdk.AbilityInterface.HostMessage.AbilityHostWiFiMsg;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.SBLE_DEVICE_INFO;
import com.lormera.wireframetheme.Functions.BLE;
import com.lormera.wireframetheme.Functions.Setting;
import com.lormera.wireframetheme.Functions.WiFi;
import com.lormera.wireframetheme.General.CustomEventBus.BasicEvent;
import com.lormera.wireframetheme.General.CustomEventBus.CustomEventBus;
import com.lormera.wireframetheme.Model.AppModel;
import com.lormera.wireframetheme.Structure.DeviceWifiInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Registered with React Native under the name from getName. Its fields hold per-connection state
 * that listener cases write and JS-facing methods read, all on whatever thread the SDK and bridge
 * use to call in.
 */
public class AbilitySDKModule extends ReactContextBaseJavaModule {

  /**
   * Name JS uses to reach this module; REACT_MODULE_NAME is a different string and serves here
   * only as the log tag.
   */
  private static final String NAME = "AbilitySDK";
  private static final String REACT_MODULE_NAME = "AbilitySDKModule";
  private static final String TAG = REACT_MODULE_NAME;
  /**
   * A scan result qualifies only if its advertised name contains this substring anywhere, not just
   * as a prefix; a name with it in the middle still passes.
   */
  private static final String DEVICE_PREFIX = "ZTQ";

  /**
   * Static, so the emit helpers and setup use the context passed to the most recent constructor
   * call; a second instance would overwrite it for the first as well.
   */
  private static ReactApplicationContext reactContext;

  /**
   * Null until setup runs; every request method calls sendMessage on it, so calling one before
   * setup throws a NullPointerException.
   */
  private AbilityInterface abilityInterface;
  /**
   * Cancelled and set back to null by stopConnectingTimer when the Wi-Fi connection to the camera
   * completes.
   */
  private Timer connectingTimer;

    /**
     * 初始化 AbilityInterface Native Module
     */
    AbilitySDKModule(ReactApplicationContext context) {
    // Kept in the static field as well as in the superclass because the listener cases and emit
    // helpers read the static field.
    super(context);
    reactContext = context;
    }

    /**
     * Emits through the React Native device event emitter with a null payload, so JS listeners for
     * eventName receive null.
     */
    private void emitJsEvent(String eventName) {

        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, null);
    }

    /**
     * Chosen over the Object overload whenever the argument's static type is Long, as with
     * Long.valueOf of the remaining capture count. The value is narrowed to float before emitting,
     * so a count above 16777216 may not arrive exactly.
     */
    private void emitJsEvent(String eventName, Long value) {

        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName,(float) value);
    }

    /**
     * Carries maps, arrays and boxed Integers; the value has to be a type the bridge emitter can
     * serialize, such as WritableMap, WritableArray or a boxed number.
     */
    private void emitJsEvent(String eventName, Object value) {

    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, value);

    }

  /**
   * Read by JS as constants on the module; only a version string is provided.
   */
  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    constants.put("version", "0.1.37");
    return constants;
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Holds the single pending JS promise and the message id expected to settle it.
   */
  class ResponsePromise {
    /**
     * Label given to store, used in log lines and in the rejection text; clear resets it to an
     * empty string.
     */
    private String _tag;
    private Promise _promise = null;
    /**
     * -1 means nothing is expected; resolve compares each incoming reply id against this value.
     */
    private int _expectMessage = -1;

    /**
     * Returns the slot to its empty state. Every settle method calls it at the end, so one reply
     * or rejection uses up the slot whatever the outcome.
     */
    private void clear() {
      _promise = null;
      _expectMessage = -1;
      _tag = "";
    }

    /**
     * Holds a new pending promise. If one is already waiting, that one is first rejected with
     * E_UNEXPECTED_PROMISE_STORE, so an overwritten call does not hang. For example, calling
     * getBatteryLevel while capture is pending rejects capture, then waits for reply 8784.
     */
    public void store(String msgTag, Promise promise, int expectMessage) {
      if (this._promise != null) {
        this.reject("E_UNEXPECTED_PROMISE_STORE", "Unexpected promise `" + msgTag + "` is stored.");
      }
      Log.d(TAG, "Processing " + msgTag + ", expect: " + expectMessage);
      this._promise = promise;
      this._expectMessage = expectMessage;
      this._tag = msgTag;
    }

    /**
     * Settles only when the reply id equals the stored one. A different id rejects the pending
     * promise with E_UNEXPECTED_MESSAGE instead. With nothing pending, the reply is only logged.
     * Either way the slot is cleared, so a stray reply also ends whatever call was waiting. For
     * example, expecting 8784 and receiving 8730 rejects the battery call.
     */
    public void resolve(Object data, int responseMessage) {
      if (this._promise != null) {
        if (this._expectMessage == responseMessage) {
          this._promise.resolve(data);
        } else {
          reject("E_UNEXPECTED_MESSAGE", "Unexpected message(" + responseMessage + ").");
        }
      } else {
        Log.e(TAG, "Unexpected message without promise. msg: " + responseMessage);
      }
      clear();
    }

      /**
       * Lenient form: with a matching id it resolves, as resolve does. A mismatched id neither
       * resolves nor rejects, yet the slot is still cleared, so that JS promise is dropped from
       * the slot without being settled.
       */
      public void resolveWithoutException(Object data, int responseMessage) {
      if (this._promise != null) {
        if (this._expectMessage == responseMessage) {
          this._promise.resolve(data);
        }
      }
      clear();
    }

    /**
     * Appends the pending tag to the text, for example turning "WiFI is disconnected" into "WiFI
     * is disconnected, current promise `capture` is rejected.", and rejects with an Exception
     * carrying it. With nothing pending it only clears.
     */
    public void reject(String customCode, String message) {
      if (_promise != null) {
        message += ", current promise `" + this._tag + "` is rejected.";
        Log.e(TAG, message);
        this._promise.reject(customCode, new Exception(message));
      }
      clear();
    }
  }

  /**
   * One slot shared by every request method and by the listener; requests are not queued.
   */
  ResponsePromise mPromise = new ResponsePromise();

  /**
   * Reset to 0 by stopConnectingTimer.
   */
  private long startingTime = 0;
  /**
   * Name of the last scan result that passed the name and signal checks. Non-empty makes
   * isConnected report true, and a successful Wi-Fi disconnect clears it.
   */
  private String deviceName = "";
  /**
   * Disconnect reason reported by the camera in message 8450. It is carried into the Wi-Fi
   * disconnect events, then reset to 0.
   */
  private int lDisconnectReason;

  /**
   * Receives every SDK reply and notification. The message id picks the handling, and ids with no
   * case fall to default and are ignored.
   */
  AbilityInterfaceListener abilityInterfaceListener =
      new AbilityInterfaceListener() {
        @Override
        public void onResult(GeneralResponseDef generalResponseDef) {
          Log.d(
              TAG,
              "onResult msg: 0x"
                  + Integer.toHexString(generalResponseDef.getMsgId())
                  + " ("
                  + generalResponseDef.getMsgId()
                  + "), result: "
                  + generalResponseDef.getResult());

          // Several cases cast generalResponseDef to a message class for that id. Each cast relies
          // on the SDK delivering that class for that id; any other class throws
          // ClassCastException inside the listener.
          switch (generalResponseDef.getMsgId()) {
            case 289:
              {
                // This reply starts a BLE scan straight away.
                BLE.scan();
                break;
              }

            case 292:
              {
                // Each scan notification carries one device. It is taken only if its name is
                // non-null, contains DEVICE_PREFIX, and its RSSI is -60 or higher: -55 passes,
                // while -70 is ignored.
                AbilityHostBLEMsg.NotifyEventBleUpdateScanList notifyEventBleUpdateScanList =
                    (AbilityHostBLEMsg.NotifyEventBleUpdateScanList) generalResponseDef;
                SBLE_DEVICE_INFO sbleDeviceInfo = notifyEventBleUpdateScanList.getDeviceInfo();
                Log.d(
                    TAG,
                    "deviceInfo:" + sbleDeviceInfo.szDeviceName + "," + sbleDeviceInfo.lRssi);
                if (sbleDeviceInfo.szDeviceName != null
                    && sbleDeviceInfo.szDeviceName.contains(DEVICE_PREFIX)) {
                  if (sbleDeviceInfo.lRssi >= -60) {
                    Set<String> setPairedDevice = AppModel.getInstance().getPairedDevice();
                    // With no paired devices, any qualifying device is chosen. With some,
                    // BLE.bDirectConnect takes the device directly; otherwise its name must equal
                    // one of the paired names.
                    if (setPairedDevice.size() != 0) {
                      if (BLE.bDirectConnect) {
                        AppModel.getInstance().setDeviceInfo(sbleDeviceInfo);
                        // Event 8738 tells subscribers a device was chosen. Scanning then stops,
                        // so later results do not replace it.
                        BasicEvent basicEvent = new BasicEvent(8738);
                        CustomEventBus.post(basicEvent);
                        BLE.stopScan();
                      } else {
                        Iterator<String> it = setPairedDevice.iterator();
                        while (it.hasNext()) {
                          String conformingDeviceName = it.next();
                          if (sbleDeviceInfo.szDeviceName.equals(conformingDeviceName)) {
                            AppModel.getInstance().setDeviceInfo(sbleDeviceInfo);
                            BasicEvent basicEvent = new BasicEvent(8738);
                            CustomEventBus.post(basicEvent);
                            BLE.stopScan();
                          }
                        }
                      }
                    } else {
                      AppModel.getInstance().setDeviceInfo(sbleDeviceInfo);
                      BasicEvent basicEvent = new BasicEvent(8738);
                      CustomEventBus.post(basicEvent);
                      BLE.stopScan();
                    }
                    // Recorded for every device that passes the name and signal checks, even when
                    // it matched no paired name and was not chosen.
                    deviceName = sbleDeviceInfo.szDeviceName;
                  }
                }
                break;
              }

            case 293:
              {
                // Connects only if a device was stored during scanning; event 293 is posted either
                // way.
                if (AppModel.getInstance().getDeviceInfo() != null) {
                  BLE.connect();
                }
                BasicEvent basicEvent = new BasicEvent(293);
                CustomEventBus.post(basicEvent);
                break;
              }

            case 294:
              {
                {
                  Log.d(
                      TAG,
                      "AbilityCoreMsg.EVENT_BLE_CONNECT_DONE:" + generalResponseDef.getResult());
                  // Direct connect covers a single attempt, so it is switched off as soon as any
                  // connect result arrives.
                  BLE.bDirectConnect = false;

                  BasicEvent basicEvent = new BasicEvent(294);
                  basicEvent.setCustomObject(generalResponseDef.getResult());
                  CustomEventBus.post(basicEvent);
                  // Result 0 moves the chain on to information exchange. Any other result calls
                  // connect again at once, and the failing result still reaches subscribers
                  // through event 294.
                  if (generalResponseDef.getResult() == 0) {
                    BLE.exchangeInformation();
                  } else {
                    BLE.connect();
                  }
                }
                break;
              }
            case 296:
              {
                Log.d(
                    TAG,
                    "AbilityCoreMsg.EVENT_BLE_DISCONNECT_DONE:" + generalResponseDef.getResult());
                CustomEventBus.post(new BasicEvent(296));
                break;
              }

            case 368:
              {
                Log.d(
                    TAG, "AbilityCoreMsg.EVENT_WIFI_INIT_DONE:" + generalResponseDef.getResult());
                // Wi-Fi init completion moves straight on to connectWiFi, whatever its result.
                WiFi.connectWiFi();
                break;
              }

            case 370:
              {
                Log.d(
                    TAG,
                    "AbilityCoreMsg.EVENT_WIFI_CONNECT_CAMERA_DONE:"
                        + generalResponseDef.getResult());
                // Wi-Fi to the camera is up. The connecting timer is cancelled and BLE is
                // disconnected. JS then gets WIFI_CONNECTED with the device name chosen during
                // scanning.
                stopConnectingTimer();
                CustomEventBus.post(new BasicEvent(370));
                BLE.disconnect();
                WritableMap map = Arguments.createMap();
                map.putString("deviceName", deviceName);

                emitJsEvent("WIFI_CONNECTED", map);
                break;
              }
            case 371:
              {
                Log.d(
                    TAG,
                    "AbilityCoreMsg.EVENT_WIFI_DISCONNECT_DONE:" + generalResponseDef.getResult());
                // Only a result of 0 is reported. The reason saved from 8450 goes out with both
                // events. Reason and name are then reset, so isConnected turns false, and any
                // pending promise is rejected with E_DISCONNECTED. A nonzero result changes
                // nothing.
                if (generalResponseDef.getResult() == 0) {
                  BasicEvent basicEvent = new BasicEvent(371);
                  basicEvent.setCustomObject(lDisconnectReason);
                  CustomEventBus.post(basicEvent);

                  WritableMap map = Arguments.createMap();
                  map.putString("deviceName", deviceName);
                  map.putInt("reason", lDisconnectReason);

                  emitJsEvent("WIFI_DISCONNECTED", map);

                  lDisconnectReason = 0;
                  deviceName = "";
                  mPromise.reject("E_DISCONNECTED", "WiFI is disconnected");
                }
                break;
              }

            // Each pair of ids here and in the next three cases posts the same event id, the
            // second of the pair, so subscribers handle one value per outcome.
            case 4376:
            case 8472:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_BLE_PAIRED_DONE:" + generalResponseDef.getResult());
                // 　Notify UI event
                CustomEventBus.post(new BasicEvent(8472));
                break;
              }
            case 4377:
            case 8473:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_BLE_PAIRING_FAIL:" + generalResponseDef.getResult());
                // 　Notify UI event
                CustomEventBus.post(new BasicEvent(8473));
                break;
              }
            case 4378:
            case 8474:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_BLE_PAIRING_CHECK:" + generalResponseDef.getResult());
                // 　Notify UI event
                CustomEventBus.post(new BasicEvent(8474));
                break;
              }
            case 4379:
            case 8475:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_ACCESS_MEMORY_FAIL:"
                        + generalResponseDef.getResult());
                // 　Notify UI event
                CustomEventBus.post(new BasicEvent(8475));
                break;
              }

            case 4576:
              {
                Log.d(
                    TAG,
                    "AbilityHostBLEMsg.EVENT_EXCHANGE_INFORMATION_DONE:"
                        + generalResponseDef.getResult());

                // Stores the camera firmware version, then sets the camera time. JS hears
                // BLE_CONNECTED at this point, not on the earlier connect result.
                AbilityHostBLEMsg.NotifyEventExchangeInformationDone notifyEventExchangeInformationDone =
                    (AbilityHostBLEMsg.NotifyEventExchangeInformationDone) generalResponseDef;

                Log.d(
                    TAG,
                    "dscFwVersion:" + notifyEventExchangeInformationDone.getDscFwVersion());
                AppModel.getInstance()
                    .setCameraVersion(notifyEventExchangeInformationDone.getDscFwVersion());
                BLE.setDSCTime();
                emitJsEvent("BLE_CONNECTED");
                break;
              }

            case 4610:
              {
                Log.d(
                    TAG,
                    "AbilityHostBLEMsg.GET_WIFIAP_SSID_NAME:" + generalResponseDef.getResult());
                AbilityHostBLEMsg.ResGetDscWifiApSsid resGetDscWifiApSsid =
                    (AbilityHostBLEMsg.ResGetDscWifiApSsid) generalResponseDef;
                // A fresh DeviceWifiInfo holding only the SSID replaces any earlier one. The
                // password reply 4609 fills in the rest, so it must come after this one, as
                // getWiFiPassword here arranges.
                DeviceWifiInfo deviceWifiInfo = new DeviceWifiInfo();
                String ssid = resGetDscWifiApSsid.getDscWifiApSsid();
                deviceWifiInfo.setSsid(ssid);
                AppModel.getInstance().setDeviceWifiInfo(deviceWifiInfo);

                Log.d(TAG, "SSID:" + ssid);
                BLE.getWiFiPassword();
                break;
              }
            case 4609:
              {
                AbilityHostBLEMsg.ResGetDSCWiFiApPassword resGetDSCWiFiApPassword =
                    (AbilityHostBLEMsg.ResGetDSCWiFiApPassword) generalResponseDef;
                String password = resGetDSCWiFiApPassword.getDscWiFiPassword();
                // Depends on the SSID reply having stored a DeviceWifiInfo; without one,
                // getDeviceWifiInfo returns null and this line throws.
                AppModel.getInstance().getDeviceWifiInfo().setPassword(password);

                Log.d(
                    TAG,
                    "AbilityHostBLEMsg.GET_WIFIAP_PASSWORD:" + generalResponseDef.getResult());
                Log.d(TAG, "password: ***");
                // connectWiFi runs directly only when initWifi returns false; the 368 handler also
                // calls connectWiFi.
                if (!WiFi.initWifi()) {
                  WiFi.connectWiFi();
                }
                break;
              }
            case 4896:
              {
                Log.d(
                    TAG,
                    "AbilityHostBLEMsg.SET_DSC_DATE_TIME:" + generalResponseDef.getResult());
                CustomEventBus.post(new BasicEvent(4896));
                // After the time is set, the chain goes on by requesting the camera's Wi-Fi SSID.
                BLE.getWiFiSSID();
                break;
              }
            case 8465:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_SWITCH_GENERAL_PREVIEW_MODE_DONE:"
                        + generalResponseDef.getResult());

                // SWITCH_MODE carries 0 here and 1 in the 8466 case, so JS can tell which preview
                // mode the camera entered.
                emitJsEvent("SWITCH_MODE", (Integer) 0);

                break;
              }
            case 8466:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_SWITCH_VIDEO_PREVIEW_MODE_DONE:"
                        + generalResponseDef.getResult());

                emitJsEvent("SWITCH_MODE", (Integer) 1);
                break;
              }
            case 8496:
              {
                // Status 5 marks capture in progress; a failed 8496 or any 8497 returns it to 0.
                AppModel.getInstance().setCameraStatus(5);
                CustomEventBus.post(new BasicEvent(8496));
                int result = generalResponseDef.getResult();
                // Only a failure settles the capture promise here; success waits for capture done
                if (result != 0) {
                  AppModel.getInstance().setCameraStatus(0);
                  // The capture promise, stored with 8496, resolves rather than rejects with the
                  // nonzero result, so JS must check the number it receives.
                  mPromise.resolve(result, 8496);
                }
                break;
              }
            case 8497:
              {
                Log.w(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_CAPTURE_DONE:" + generalResponseDef.getResult());
                int result = generalResponseDef.getResult();
                AppModel.getInstance().setCameraStatus(0);
                // The media list reaches JS only on success. In both cases the capture promise
                // then resolves through the lenient form with id 8496, because capture stores 8496
                // as its expected id.
                if (result == 0) {
                  AbilityHostWiFiMsg.NotifyEventCaptureDone notifyEventCaptureDoneDef =
                      (AbilityHostWiFiMsg.NotifyEventCaptureDone) generalResponseDef;

                  CustomEventBus.post(new BasicEvent(8497));

                  WritableArray array = Arguments.createArray();
                  // Each MediaInfo becomes one map with dates, path, dimensions and fileSize.
                  // Width, height and fileSize are put as int.
                  for (MediaInfo mediaInfo : notifyEventCaptureDoneDef.getMediaInfoList()) {
                    Log.w(TAG, "mediaInfo:" + mediaInfo.fileFullPath);
                    WritableMap map = Arguments.createMap();
                    map.putString("createDate", mediaInfo.createDate);
                    map.putString("createTime", mediaInfo.createTime);
                    map.putString("path", mediaInfo.fileFullPath);
                    map.putInt("width", mediaInfo.width);
                    map.putInt("height", mediaInfo.height);
                    map.putInt("fileSize", mediaInfo.fileSize);
                    array.pushMap(map);
                  }

                  emitJsEvent("CAPTURE_DONE", array);
                }
                mPromise.resolveWithoutException(result, 8496);
                break;
              }
            case 8498:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_START_RECORDING_DONE:"
                        + generalResponseDef.getResult());
                // Status 9 is set when recording starts; the capture handlers later overwrite the
                // same status field.
                AppModel.getInstance().setCameraStatus(9);
                CustomEventBus.post(new BasicEvent(8498));
                break;
              }

            case 8787:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.GET_VIDEO_REMAIN_SECONDS:"
                        + generalResponseDef.getResult());
                AbilityHostWiFiMsg.ResGetVideoRemainSeconds resGetVideoRemainSeconds =
                    (AbilityHostWiFiMsg.ResGetVideoRemainSeconds) generalResponseDef;
                // Remaining video seconds and memory status come from one reply and are published
                // together as event 8787.
                AppModel.getInstance().setVideoRemainSec(resGetVideoRemainSeconds.getRemainSec());
                AppModel.getInstance().setMemoryStatus(resGetVideoRemainSeconds.getStatusType());
                Log.d(TAG, "getRemainSec:" + resGetVideoRemainSeconds.getRemainSec());
                Log.d(TAG, "getStatusType:" + resGetVideoRemainSeconds.getStatusType());
                CustomEventBus.post(
                    new BasicEvent(8787));
                break;
              }
            case 8788:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.GET_CURRENT_RECORDING_TIME:"
                        + generalResponseDef.getResult());
                AbilityHostWiFiMsg.ResGetCurrentRecordingTime resGetCurrentRecordingTime =
                    (AbilityHostWiFiMsg.ResGetCurrentRecordingTime) generalResponseDef;
                Log.d(TAG, "getCurrentRecTime:" + resGetCurrentRecordingTime.getCurrentRecTime());
                AppModel.getInstance()
                    .setCurrentRecTime(resGetCurrentRecordingTime.getCurrentRecTime());
                CustomEventBus.post(
                    new BasicEvent(8788));
                break;
              }
            case 8506:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_START_FW_UPDATE_DONE:"
                        + generalResponseDef.getResult());
                CustomEventBus.post(new BasicEvent(8506));
                break;
              }
            case 8679:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_DOES_ALLOW_FW_UPDATE_DONE:"
                        + generalResponseDef.getResult());
                BasicEvent basicEvent;
                basicEvent = new BasicEvent(8679);
                basicEvent.setCustomObject(generalResponseDef.getResult());
                CustomEventBus.post(basicEvent);
                break;
              }
            case 8448:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_RESET_ALL_SETTING_DONE:"
                        + generalResponseDef.getResult());
                BasicEvent basicEvent;
                basicEvent = new BasicEvent(8448);
                basicEvent.setCustomObject(generalResponseDef.getResult());
                CustomEventBus.post(basicEvent);
                break;
              }
            case 8470:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_GENERAL_NOTIFICATION:"
                        + generalResponseDef.getResult());
                AbilityHostWiFiMsg.NotifyEventGeneralNotification pNotifyEventGeneralNotification =
                    (AbilityHostWiFiMsg.NotifyEventGeneralNotification) generalResponseDef;


                BasicEvent basicEvent;
                basicEvent = new BasicEvent(8470);
                basicEvent.setCustomObject(pNotifyEventGeneralNotification.getNotifyType());
                Log.d(
                    TAG,
                    "getNotifyType:" + pNotifyEventGeneralNotification.getNotifyType());

                // Types 1 and 2 set memory status to the same number, type 3 sets battery to 0,
                // and types 4 to 7 only log. Every type, including unlisted ones, is still posted
                // and emitted below.
                switch (pNotifyEventGeneralNotification.getNotifyType()) {
                  case 1:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_MEMORY_FULL:");
                    AppModel.getInstance().setMemoryStatus(1);
                    break;
                  case 2:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_DCF_FULL:");
                    AppModel.getInstance().setMemoryStatus(2);
                    break;
                  case 3:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_LOW_BATTERY:");
                    AppModel.getInstance().setBattery(0);
                    break;
                  case 4:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_OVER_HEAT:");
                    break;
                  case 5:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_POWER_OFF:");
                    break;
                  case 6:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_START_CHARGE:");
                    break;
                  case 7:
                    Log.d(TAG, "GENERAL_NOTIFY_TYPE_STOP_CHARGE:");
                    break;
                }

                CustomEventBus.post(basicEvent);
                // JS gets the raw notify type as GENERAL_NOTIFICATION. The 8677 case reuses the
                // same event name with its message id, so JS must tell 1 to 7 apart from 8677.
                emitJsEvent("GENERAL_NOTIFICATION", Integer.valueOf(pNotifyEventGeneralNotification.getNotifyType()));

                break;
              }
            case 8673:
              {
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_DSC_NOTIFY_REMAIN_CAPTURE_NUMBERS:");
                AbilityHostWiFiMsg.NotifyEventDscRemainCaptureNumber notifyEventDscRemainCaptureNumber =
                    (AbilityHostWiFiMsg.NotifyEventDscRemainCaptureNumber) generalResponseDef;
                Log.d(
                    TAG,
                    "getDscRemainCaptureNum:"
                        + notifyEventDscRemainCaptureNumber.getDscRemainCaptureNum());
                AppModel.getInstance()
                    .setCaptureRemainNum(notifyEventDscRemainCaptureNumber.getDscRemainCaptureNum());

                // Long.valueOf selects the Long overload of emitJsEvent, so the count reaches JS
                // as a float.
                emitJsEvent("REMAIN_CAPTURE_NUMBERS", Long.valueOf(notifyEventDscRemainCaptureNumber.getDscRemainCaptureNum()));
                break;
              }
            case 8674:
              {
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_DSC_NOTIFY_REMAIN_RECORDING_TIMES:");
                AbilityHostWiFiMsg.NotifyEventDscRemainRecordingTime notifyEventDscRemainRecordingTime =
                    (AbilityHostWiFiMsg.NotifyEventDscRemainRecordingTime) generalResponseDef;
                Log.d(
                    TAG,
                    "getDscRemainCaptureNum:"
                        + notifyEventDscRemainRecordingTime.getDscRemainRecordingTime());
                // Updates only the cached video seconds; no event is posted or emitted for this
                // notification.
                AppModel.getInstance()
                    .setVideoRemainSec(notifyEventDscRemainRecordingTime.getDscRemainRecordingTime());

                break;
              }
            case 8676:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_DSC_NOTIFY_CONNECTED_CAMERA_STATUS:"
                        + generalResponseDef.getResult());
                AbilityHostWiFiMsg.NotifyEventDscConnectedCameraStatus
                    notifyEventDscConnectedCameraStatus =
                    (AbilityHostWiFiMsg.NotifyEventDscConnectedCameraStatus) generalResponseDef;
                Log.d(
                    TAG,
                    "getCameraStatus:" + notifyEventDscConnectedCameraStatus.getCameraStatus());
                // Overwrites the camera status that the capture and recording handlers also write.
                AppModel.getInstance()
                    .setCameraStatus(notifyEventDscConnectedCameraStatus.getCameraStatus());
                break;
              }
            case 8677:
              {
                Log.d(TAG, "EVENT_DSC_NOTIFY_CHARGING_FAIL:");
                // 　Notify UI event
                CustomEventBus.post(new BasicEvent(8677));

                emitJsEvent("GENERAL_NOTIFICATION", Integer.valueOf(8677));
                break;
              }
            case 8681:
              {
                int batteryState =
                    ((AbilityHostWiFiMsg.NotifyEventBatteryStateChanged) generalResponseDef)
                        .getBatteryState();
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_BATTERY_STATE_CHANGED:" + generalResponseDef.getResult());
                Log.d(TAG, "battery:" + batteryState);
                // The battery state is emitted to JS only; AppModel is not updated here.
                emitJsEvent("BATTERY_STATE_CHANGED", Integer.valueOf(batteryState));
                break;
              }
            case 8450:
              {
                Log.w(TAG, "AbilityHostWiFiMsg.EVENT_DSC_DO_DISCONNECT:" + generalResponseDef.getResult());
                AbilityHostWiFiMsg.NotifyEventDscDoDisconnect notifyEventDscDoDisconnect =
                    (AbilityHostWiFiMsg.NotifyEventDscDoDisconnect) generalResponseDef;
                // Only recorded here; the 371 handler reports and resets it after a successful
                // Wi-Fi disconnect.
                lDisconnectReason = notifyEventDscDoDisconnect.getDisconnectReason();
                Log.w(TAG, "getDisconnectReason:" + lDisconnectReason);
                break;
              }
            case 8544:
              {
                // The sent total is a long, so it is boxed as a Long in the event's custom object.
                long fileSize =
                    ((AbilityHostWiFiMsg.NotifyEventSendFileProgress) generalResponseDef)
                        .getTotalSentSize();
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_SEND_FILE_PROGRESS:" + fileSize);

                BasicEvent basicEvent = new BasicEvent(8544);
                basicEvent.setCustomObject(fileSize);
                CustomEventBus.post(basicEvent);
                break;
              }
            case 8545:
              {
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_SEND_FILE_DONE:" + generalResponseDef.getResult());
                BasicEvent basicEvent = new BasicEvent(8545);
                basicEvent.setCustomObject(generalResponseDef.getResult());
                CustomEventBus.post(basicEvent);
                break;
              }
            case 8786:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.GET_CAPTURE_REMAIN_NUMBER:"
                        + generalResponseDef.getResult());

                AbilityHostWiFiMsg.ResGetCaptureRemainNumber curMsg =
                    (AbilityHostWiFiMsg.ResGetCaptureRemainNumber) generalResponseDef;

                Log.d(TAG, "getRemainNum:" + curMsg.getRemainNum());
                Log.d(TAG, "getStatusType:" + curMsg.getStatusType());

                // Resolves getCaptureRemain with a map of remaining count and status type.
                WritableMap map = Arguments.createMap();
                map.putInt("remain", curMsg.getRemainNum());
                map.putInt("status", curMsg.getStatusType());
                mPromise.resolve(map, 8786);
                break;
              }
            case 8784:
              {
                AbilityHostWiFiMsg.ResGetBatteryLevel
                    resGetBatteryLevel =
                    (AbilityHostWiFiMsg.ResGetBatteryLevel) generalResponseDef;
                int battery = resGetBatteryLevel.getBatteryLevel();
                Log.d(TAG, "AbilityHostWiFiMsg.GET_BATTERY_LEVEL:" + generalResponseDef.getResult());
                Log.d(TAG, "battery:" + battery);
                // Resolves getBatteryLevel with the level as a plain number.
                mPromise.resolve(battery, 8784);
                break;
              }

              case 8546:
                {
                  AbilityHostWiFiMsg.NotifyEventDownloadFileProgress downloadFileProgress =
                    (AbilityHostWiFiMsg.NotifyEventDownloadFileProgress) generalResponseDef;
                  
                  // The received total is cast to int for JS; a total above 2147483647 would wrap
                  // to a negative value.
                  int progress = (int)downloadFileProgress.getReceivedTotalSize();
                  Log.d(TAG, "AbilityHostWiFiMsg.EVENT_DOWNLOAD_FILE_PROGRESS:" + progress);

                  // emit event to the client
                  emitJsEvent("DOWNLOAD_FILE_PROGRESS", Integer.valueOf(progress));
                  
                  break;
                }

              // The camera could not give the file (8551, result -7): the download settles with it.
              case 8551:
              // Expected id is 8547 for both messages, matching what download stores, so either
              // one settles the download promise with its result code.
              case 8547:
                {
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_DOWNLOAD_FILE_DONE:" + generalResponseDef.getResult());
                mPromise.resolve(generalResponseDef.getResult(), 8547);
                break;
              }
              case 8549:
                {
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_DOWNLOAD_DATABASE_DONE:");
                CustomEventBus.post(new BasicEvent(8549));
                break;
              }
              case 8550:
                {
                Log.d(TAG, "AbilityHostWiFiMsg.EVENT_DELETE_FILE_DONE:" + generalResponseDef.getResult());
                
                // Settles unlink with the result code; any value resolves and none rejects.
                mPromise.resolve(generalResponseDef.getResult(), 8550);
                break;
              }

            case 8552:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.EVENT_DOWNLOAD_STITCH_FILE_DONE:\n:"
                        + generalResponseDef.getResult());
                    // Settles downloadStitchParameter with the result code, again resolving for
                    // any value.
                    mPromise.resolve(generalResponseDef.getResult(), 8552);
                break;
              }

            case 8961:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.SET_WIFIAP_SSID_NAME:" + generalResponseDef.getResult());
                CustomEventBus.post(
                    new BasicEvent(8961));
                break;
              }

            case 8962:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.SET_WIFIAP_PASSWORD:" + generalResponseDef.getResult());
                CustomEventBus.post(
                    new BasicEvent(8962));
                break;
              }
            case 8704:
              {
                AbilityHostWiFiMsg.ResGetAllSetting resGetAllSetting =
                    (AbilityHostWiFiMsg.ResGetAllSetting) generalResponseDef;
                Log.d(TAG, "AbilityHostWiFiMsg.GET_ALL_SETTING:" + generalResponseDef.getResult());
                Log.d(TAG, "appMode:" + resGetAllSetting.appMode);
                Log.d(TAG, "sound:" + resGetAllSetting.sound);
                Log.d(TAG, "autoPowerOff:" + resGetAllSetting.autoPowerOff);
                Log.d(TAG, "apSsid:" + resGetAllSetting.apSsid);

                // Auto power off and sound are cached in AppModel; appMode and apSsid are only
                // logged.
                AppModel.getInstance().setAutoOffValue(resGetAllSetting.autoPowerOff);
                AppModel.getInstance().setSound(resGetAllSetting.sound);
                CustomEventBus.post(new BasicEvent(8704));
                break;
              }
            case 8985:
              {
                Log.d(
                    TAG, "AbilityHostWiFiMsg.SET_SOUND_VOLUME:" + generalResponseDef.getResult());
                CustomEventBus.post(new BasicEvent(8985));
                // After the volume is set, it is read back through Setting.getSound.
                Setting.getSound();
                break;
              }
            case 8930:
              {
                Log.d(
                    TAG, "AbilityHostWiFiMsg.GET_AUTO_POWEROFF:" + generalResponseDef.getResult());
                AbilityHostWiFiMsg.ResGetAutoPowerOff resGetAutoPowerOff =
                    (AbilityHostWiFiMsg.ResGetAutoPowerOff) generalResponseDef;
                AppModel.getInstance().setAutoOffValue(resGetAutoPowerOff.getValue());
                break;
              }
            case 8730:
              {
                  Log.d(
                      TAG, "AbilityHostWiFiMsg.GET_SOUND_VOLUME:" + generalResponseDef.getResult());
                   AbilityHostWiFiMsg.ResGetSoundVolume resGetSoundVolume = (AbilityHostWiFiMsg.ResGetSoundVolume) generalResponseDef;
                  AppModel.getInstance().setSound(resGetSoundVolume.getValue());
                  
                  // Resolves getSoundVolume, which stores 8730. If this read came from
                  // Setting.getSound with nothing pending, it is only logged. If another call is
                  // pending, this reply rejects that call as an unexpected message.
                  mPromise.resolve(resGetSoundVolume.getValue(), 8730);
                  break;
              }

            case 8417:
              {
                Log.d(
                    TAG,
                    "AbilityHostWiFiMsg.COMMAND_EXCHANGE_GPS_INFORMATION:"
                        + generalResponseDef.getResult());
                BasicEvent basicEvent = new BasicEvent(8417);
                CustomEventBus.post(basicEvent);
                break;
              }

            case 8419:
              {
                Log.w(TAG, "AbilityHostWiFiMsg.COMMAND_WIFI_DISCONNECT:" + generalResponseDef.getResult());
                    
                // Settles disconnect with the result code. A later 371 that rejects the slot finds
                // it already cleared.
                mPromise.resolve(generalResponseDef.getResult(), 8419);
                break;
              }

            default:
              break;
          }
        }
      };

  /**
   * Must be called before any request method. It registers the listener with the SDK singleton and
   * keeps the instance, then resolves 0 without contacting any device.
   */
  @ReactMethod
  /**
   * 建立 Ability Interface Singleton 實體
   */
  public void setup(Promise promise) {

    AbilityInterface.setupInstance(reactContext, abilityInterfaceListener);
    this.abilityInterface = AbilityInterface.getInstance();
      promise.resolve(0);
  }


  /**
   * When BLE.init returns false, a scan starts at once; the 289 handler also starts scans. Any
   * pending promise is rejected with E_START_BLE, so starting BLE ends an outstanding request.
   */
  @ReactMethod
  /**
   * 開始 BLE
   */
  public void startBle() {
    if (!BLE.init()) {
      Log.d(TAG, "BLE.scan()");
      BLE.scan();
    }
      mPromise.reject("E_START_BLE", "Clear promise for startBLE()");
  }

  /**
   * Settles on reply 8419 with its result code. A successful Wi-Fi disconnect message arriving
   * while it is still pending rejects it with E_DISCONNECTED instead.
   */
  @ReactMethod
  /**
   * 執行斷開連線
   */
  public void disconnect(Promise promise) {
    mPromise.store("disconnect", promise, 8419);
    AbilityHostWiFiMsg.ReqCommandWifiDisconnect msg =
        new AbilityHostWiFiMsg.ReqCommandWifiDisconnect();
    this.abilityInterface.sendMessage(msg);
  }

  /**
   * Answers from deviceName alone, without asking the camera. After a scan match, and before any
   * Wi-Fi connect, it already reports true.
   */
  @ReactMethod
  /**
   * 執行是否已連線
   */
    public void isConnected(Promise promise) {
    Log.d(TAG, "isConnected(): " + deviceName);
      promise.resolve(deviceName.length() > 0);
  }

  /**
   * Settles on reply 8730 with the volume, which is also cached in AppModel.
   */
  @ReactMethod
  /**
   * 取得音量
   */
  public void getSoundVolume(Promise promise) {
    mPromise.store("getSoundVolume", promise, 8730);
    
    AbilityHostWiFiMsg.ReqGetSoundVolume soundVolumeMsg = new AbilityHostWiFiMsg.ReqGetSoundVolume();
    this.abilityInterface.sendMessage(soundVolumeMsg);
  }
  
  /**
   * Settles on reply 8784 with the battery level.
   */
  @ReactMethod
  /**
   * 取得電池電量
   */
  public void getBatteryLevel(Promise promise) {
    mPromise.store("getBatteryLevel", promise, 8784);
      
    AbilityHostWiFiMsg.ReqGetBatteryLevel batteryLevelMsg = new AbilityHostWiFiMsg.ReqGetBatteryLevel();
    this.abilityInterface.sendMessage(batteryLevelMsg);
  }

  /**
   * Settles on reply 8786 with the remaining count and status map.
   */
  @ReactMethod
  /**
   * get remaining capture
   */
  public void getCaptureRemain(Promise promise) {
    mPromise.store("getCaptureRemain", promise, 8786);
      
    AbilityHostWiFiMsg.ReqGetCaptureRemainNumber reqMsg =
    new AbilityHostWiFiMsg.ReqGetCaptureRemainNumber();
    this.abilityInterface.sendMessage(reqMsg);
  }

  /**
   * Settles on a failed 8496 or on 8497; a successful 8496 leaves the promise pending until
   * capture completes.
   */
  @ReactMethod
  /**
   * 執行拍照
   */
  public void capture(Promise promise) {
      
    mPromise.store("capture", promise, 8496);

    AbilityHostWiFiMsg.ReqCommandDoCapture doCaptureMsg = new AbilityHostWiFiMsg.ReqCommandDoCapture();
    this.abilityInterface.sendMessage(doCaptureMsg);
  }
  
  /**
   * The three strings go unchanged into the download request. The promise settles on 8547, or on
   * 8551 when the camera cannot provide the file.
   */
  @ReactMethod
  /**
   * Download file
   */
  public void download(String targetPath, String fileName, String dirPath, Promise promise) {
    mPromise.store("download", promise, 8547);
    
    AbilityHostWiFiMsg.ReqCommandDownloadFile downloadFileMsg =
    new AbilityHostWiFiMsg.ReqCommandDownloadFile(targetPath, fileName, dirPath);
    this.abilityInterface.sendMessage(downloadFileMsg);
  }
  
  /**
   * Settles on reply 8550 with the delete result code.
   */
  @ReactMethod
  /**
   * Delete file
   */
  public void unlink(String targetPath, Promise promise) {
    mPromise.store("unlink", promise, 8550);

    AbilityHostWiFiMsg.ReqCommandDeleteFile deleteFileMsg =
    new  AbilityHostWiFiMsg.ReqCommandDeleteFile(targetPath);
    this.abilityInterface.sendMessage(deleteFileMsg);
  }
  
  /**
   * Settles on reply 8552 with the result code.
   */
  @ReactMethod
  /**
   * Download stitch parameter
   */
  public void downloadStitchParameter(String targetPath, String fileName, Promise promise) {
    mPromise.store(
      "downloadStitchParameter", promise, 8552);
      
    AbilityHostWiFiMsg.ReqCommandDownloadStitchParameter downloadParamMsg =
    new  AbilityHostWiFiMsg.ReqCommandDownloadStitchParameter(targetPath, fileName);
      this.abilityInterface.sendMessage(downloadParamMsg);
    }

    /**
     * Resets startingTime every time. A second call finds the timer already null and returns
     * without cancelling anything.
     */
    private void stopConnectingTimer() {
    Log.d(TAG, "stopConnectingTimer:");
    startingTime = 0;
    if (connectingTimer == null) {
      return;
    }
    connectingTimer.cancel();
    connectingTimer = null;
  }
}
