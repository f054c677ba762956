/*
 * Opens the camera's event channel and turns what arrives on it into event objects. handleMessage,
 * given the connect-event message, sends a small cgi_event XML document as a POST on
 * CameraHttpClient.eventClient and marks the shared CameraHttpClient.eventPortState. OkHttp later
 * calls eventCallback on its own thread. The callback reports the open stream with result 0, then
 * reads the still-open response body, joining reads through pendingChunk until one carries a
 * closing cgi_event tag. handleEventXml parses each finished document, reads its hexadecimal
 * event_index and passes a matching event object to xmlProcessor.connection.onResponse; a parse
 * failure calls sendStatusRequest and ends the read loop.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.AccessMemoryFailEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.BlePairedDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.BlePairingCheckEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.BlePairingFailEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CameraBroadcastPauseDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CameraBroadcastResumeDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CameraBroadcastStartDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CameraBroadcastStopDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DoCaptureDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ChargingFailEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ConnectWifiDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CurrentRecordingTimeEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DeleteFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DoTimelapseDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DockStatusEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscDoDisconnectEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscDownloadFwDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscRecordingDividedFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscVideoCutDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.EnableSpecificLiveviewDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.EthernetDisableDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.EthernetEnableDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.FormatStorageDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.GeneralNotificationEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoPlayDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoStartDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.PivDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.RemainCaptureNumberEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.RemainRecordingTimeEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.RemainSizeEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ResetAllSettingDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ScanWifiApDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StartCapturingEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StartRecordingDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StationModeConnectDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StopRecordingDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StopTimelapseDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.StoreRecordedFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SwitchModeDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.WifiStationEnableDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.FinalResultResponse;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.AP_INFO;
import com.lormera.cr33900_sdk.AbilityInterface.Structure.MediaInfo;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.EventCallbackForwarder;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Document;

/**
 * Holds one long-lived HTTP POST to the camera's event port. Each cgi_event XML document read from
 * the response body becomes an event object posted on xmlProcessor.connection.
 */
public final class RemoteEventReceiver
  extends CgiCommandBase
{
  /**
   * Read size for the event stream. onResponse allocates its buffer with the same 2048 written as
   * a literal, so the two values have to change together.
   */
  private static final int BUFFER_SIZE = 2048;
  /**
   * Bytes of every read since the last complete event that arrived without a closing cgi_event
   * tag, or null when nothing is held. Only the response callback reads and writes it.
   */
  byte[] pendingChunk = null;
  
  /**
   * Handed, wrapped in an EventCallbackForwarder, to each request handleMessage enqueues. Its
   * methods run on an OkHttp dispatcher thread, not on the thread that called handleMessage.
   */
  private Callback eventCallback = new Callback()
  {
    // Runs for the whole life of the stream and returns only when the body ends, a document fails
    // to parse, or a read or handler throws. The finally block closes the body in every one of
    // those cases, including when a runtime exception escapes handleEventXml.
    @Override
    public final void onResponse(Call call, Response response)
      throws IOException
    {
      CgiCommandBase.logMessage("get remote event message response", 4);
      byte[] buffer = new byte[2048];
      InputStream inputStream = response.body().byteStream();
      try {
      // Reports the stream as open with result 0 before any event is read, so listeners see the
      // connection result ahead of the first event object.
      FinalResultResponse connectedResponse = new FinalResultResponse(0);
      RemoteEventReceiver.this.xmlProcessor.connection.onResponse(connectedResponse);
      while (true)
      {
        // The body stays open for the whole session and is read in 2048-byte pieces. Each piece is
        // expected to hold at most one event, or part of an event begun in earlier reads.
        int readLength = inputStream.read(buffer);
        boolean handled;
        // A length of -1 means the camera closed the body; the else branch then leaves the loop
        // and the body is closed in finally.
        if (readLength != -1)
        {
          // Decodes with the platform default charset only to search for the end tag. The held
          // bytes, not this string, are what get joined later, so a character split across two
          // reads is rebuilt from the raw bytes.
          String chunk = new String(buffer, 0, readLength);

          // an incomplete event is kept until the read holding its end tag arrives
          if (!chunk.contains("</cgi_event>"))
          {
            logMessage("event length:" + readLength, 2);
            // A read without the closing cgi_event tag is copied out of the buffer, because the
            // next read overwrites the buffer. The copy is added to any bytes already held and
            // joined to the read that carries the end tag.
            byte[] heldChunk = RemoteEventReceiver.this.pendingChunk;
            // Example: 2048 bytes already held plus a new 500-byte read without the end tag gives
            // a 2548-byte array, with the old bytes first and the new ones after them.
            int heldLength = heldChunk == null ? 0 : heldChunk.length;
            RemoteEventReceiver.this.pendingChunk = new byte[heldLength + readLength];
            if (heldChunk != null)
            {
              System.arraycopy(heldChunk, 0, RemoteEventReceiver.this.pendingChunk, 0, heldLength);
            }
            System.arraycopy(buffer, 0, RemoteEventReceiver.this.pendingChunk, heldLength, readLength);
            continue;
          }
          // Held bytes go first and this read after them, so a 2048-byte head plus a 300-byte tail
          // is decoded as one 2348-byte string and parsed once.
          if (RemoteEventReceiver.this.pendingChunk != null)
          {
            byte[] joinedChunk = new byte[readLength + RemoteEventReceiver.this.pendingChunk.length];
            System.arraycopy(RemoteEventReceiver.this.pendingChunk, 0, joinedChunk, 0, RemoteEventReceiver.this.pendingChunk.length);
            System.arraycopy(buffer, 0, joinedChunk, RemoteEventReceiver.this.pendingChunk.length, readLength);
            chunk = new String(joinedChunk, 0, RemoteEventReceiver.this.pendingChunk.length + readLength);
            handled = RemoteEventReceiver.this.handleEventXml(chunk);
            // Cleared after parsing, whether or not the parse worked, so the next event starts
            // with nothing held.
            RemoteEventReceiver.this.pendingChunk = null;
          }
          else
          {
            handled = RemoteEventReceiver.this.handleEventXml(chunk);
          }
          if (handled)
          {
            if (readLength == 0)
            {
              logMessage("!!! EVENT Get chunked end notification!!", 1);
              break;
            }
          }
          else
          {
            // handleEventXml returns false only when the XML cannot be parsed. That single case ends
            // the read loop, so an unknown event index never closes the stream.
            logMessage("WARNING!! FAILED to handled event -> disconnect", 1);
            break;
          }
        }
        else
        {
          break;
        }
      }
      } finally {
        response.body().close();
      }
      logMessage("Event onResponse end", 1);
    }
    
    // OkHttp calls this when no response arrived. No stream is read, and listeners get result 224
    // through the same connection path that onResponse uses for its 0.
    @Override
    public final void onFailure(Call call, IOException exception)
    {
      FinalResultResponse failedResponse = new FinalResultResponse(224);
      RemoteEventReceiver.this.xmlProcessor.connection.onResponse(failedResponse);
      logMessage("WARNING remote event message onFailure", 1);
    }
  };

  /**
   * Hands the processor to CgiCommandBase. This class reaches listeners only through
   * xmlProcessor.connection.
   */
  public RemoteEventReceiver(WifiXmlProcessor processor)
  {
    super(processor);
  }

  /**
   * Acts only on message 271615, which its log calls the connect-event-server request; any other
   * what value is logged and ignored. It returns true in both cases and never waits for the
   * connection, because the POST is enqueued and answered later on eventCallback.
   */
  @Override
  public final boolean handleMessage(Message message)
  {
    // The request body is a cgi_event element with one empty child. It is built before the id
    // check but sent only on the connect path.
    XmlNode requestNode = new XmlNode("cgi_event");
    if (message.what != 271615) {
      Logger.log("ERROR!! message 0x" + Integer.toHexString(message.what) + "does not be handled", 0);
    } else {
      Logger.log("RemoteWifiMsgDef.CONNECT_EVENT_SERVER, start to connect DSC wifi event socket", 2);
      requestNode.addText("empty", "");
      CameraHttpClient cameraClient = this.cameraManager;
      Callback callback = this.eventCallback;
      // eventPortState is static and shared with CameraHttpClient. Finding it already at 2 only
      // logs a warning, and a new request is still sent.
      if (CameraHttpClient.eventPortState == 2) {
        Logger.log("Beware!! application layer detect event port not finishied", 1);
      }
      // Set to 2 before the request is built. It drops back to 1 here only when there is no event
      // client to send with.
      CameraHttpClient.eventPortState = 2;
      // The target is the session's camera address from SessionManager on port 59898, the event
      // port this class reads from.
      String url = CameraHttpClient.buildUrl(SessionManager.getDscIp(), 59898);
      EventCallbackForwarder forwarder = new EventCallbackForwarder(cameraClient, callback);
      // With a null eventClient no request is sent and eventCallback never runs, so this call
      // gives listeners neither a 0 nor a failure result.
      if (CameraHttpClient.eventClient == null) {
        Logger.log("WARNING Wi-Fi may disconnect, please check connection status first. (eventXmlPost)", 1);
        CameraHttpClient.eventPortState = 1;
      } else {
        OkHttpClient client = CameraHttpClient.eventClient;
        String requestXml = XmlUtils.toXmlString(requestNode);
        RequestBody body = RequestBody.create(CameraHttpClient.XML_MEDIA_TYPE, requestXml);
        // The keep-alive header and the asynchronous enqueue let the POST stay open as the event
        // stream while this handler returns at once.
        client.newCall(new Request.Builder().addHeader("Connection", "keep-alive").url(url).post(body).build())
                .enqueue(forwarder);
      }
    }
    return true;
  }

  /**
   * Returns false only when XmlUtils.parseXml throws IOException; every parsed document returns
   * true, whether its index is known or not. Each known index posts one new event object to
   * xmlProcessor.connection, except 30 and 153, which only log, and a 76 without file_index.
   */
  private boolean handleEventXml(String xmlString) {
    Document localDocument;
    try {
      localDocument = XmlUtils.parseXml(xmlString);
    } catch (IOException e) {
      Logger.log("ERROR failed to resolve as XML data " + xmlString, 0);
      // sendStatusRequest, from CgiCommandBase, runs before false is returned, so it happens
      // before the read loop breaks and the stream closes.
      sendStatusRequest();
      return false;
    }
    // Example: tag text "44" read in base 16 gives 68 and selects the capture-done case, and "20"
    // gives 32, the mode change. The decimal case labels below are the hex tag values converted.
    int eventIndex =  Integer.valueOf(XmlUtils.getTagValue(localDocument, "event_index"), 16).intValue(); // event_index is hexadecimal
    switch (eventIndex) {
        default:
            // The outer switch has only a default branch, so every index reaches this inner
            // switch.
            switch (eventIndex) {
                case 0: // DSC disconnection
                    DscDoDisconnectEvent disconnectionEvent = new DscDoDisconnectEvent();
                    // reason maps to a code: pwrkey 7, low_batt 1, card_out 2, time_lapse 4,
                    // mass_storage 5, fw_update 6, over_heat 8. A missing tag, card_in and any
                    // other text all become 0, and only the last of these also logs a warning.
                    String reason = XmlUtils.getTagValue(localDocument, "reason");
                    if (reason == null) {
                        disconnectionEvent.setupDisconnectRason(0);
                    } else if (reason.equals("pwrkey")) {
                        disconnectionEvent.setupDisconnectRason(7);
                    } else if (reason.equals("low_batt")) {
                        disconnectionEvent.setupDisconnectRason(1);
                    } else if (reason.equals("card_out")) {
                        disconnectionEvent.setupDisconnectRason(2);
                    } else if (reason.equals("card_in")) {
                        disconnectionEvent.setupDisconnectRason(0);
                    } else if (reason.equals("time_lapse")) {
                        disconnectionEvent.setupDisconnectRason(4);
                    } else if (reason.equals("mass_storage")) {
                        disconnectionEvent.setupDisconnectRason(5);
                    } else if (reason.equals("fw_update")) {
                        disconnectionEvent.setupDisconnectRason(6);
                    } else if (reason.equals("over_heat")) {
                        disconnectionEvent.setupDisconnectRason(8);
                    } else {
                        Logger.log("WARNING!! received XML_EVENT_INDEX_DSC_DISCONNECTION but can't analyze reason", 1);
                        disconnectionEvent.setupDisconnectRason(0);
                    }
                    Logger.log(" == XML_EVENT_INDEX_DSC_DISCONNECTION " + disconnectionEvent.getDisconnectReason(), 2);
                    this.xmlProcessor.connection.onResponse(disconnectionEvent);
                    break;
                case 1: // power off
                    Logger.log(" == XML_EVENT_INDEX_POWER_OFF", 2);
                    // GeneralNotificationEvent carries only a type number: power off 5 here, low
                    // battery 3, memory full 1, DCF full 2, over heat 4, stop charge 7 and start
                    // charge 6.
                    GeneralNotificationEvent powerOffNotify = new GeneralNotificationEvent();
                    powerOffNotify.setupNotifyType(5);
                    this.xmlProcessor.connection.onResponse(powerOffNotify);
                    break;
                case 6: // low battery
                    Logger.log(" == XML_EVENT_INDEX_LOW_BATTERY", 2);
                    GeneralNotificationEvent lowBatteryNotify = new GeneralNotificationEvent();
                    lowBatteryNotify.setupNotifyType(3);
                    this.xmlProcessor.connection.onResponse(lowBatteryNotify);
                    break;
                case 7: // memory full
                    Logger.log(" == XML_EVENT_INDEX_MEMORY_FULL", 2);
                    GeneralNotificationEvent memoryFullNotify = new GeneralNotificationEvent();
                    memoryFullNotify.setupNotifyType(1);
                    this.xmlProcessor.connection.onResponse(memoryFullNotify);
                    break;
                case 9: // stop charge
                    Logger.log(" == XML_EVENT_INDEX_STOP_CHARGE", 2);
                    GeneralNotificationEvent stopCharge = new GeneralNotificationEvent();
                    stopCharge.setupNotifyType(7);
                    this.xmlProcessor.connection.onResponse(stopCharge);
                    break;
                case 10: // start charge
                    Logger.log(" == XML_EVENT_INDEX_START_CHARGE", 2);
                    GeneralNotificationEvent startCharge = new GeneralNotificationEvent();
                    startCharge.setupNotifyType(6);
                    xmlProcessor.connection.onResponse(startCharge);
                    break;
                case 11://event_index11
                    Logger.log(" == XML_EVENT_INDEX_RESET_DONE", 2);
                    // Reset success and reset failure share ResetAllSettingDoneEvent; they differ
                    // only in the result, 0 here and 255 for index 125.
                    ResetAllSettingDoneEvent resetAllSettingDoneEvent = new ResetAllSettingDoneEvent(0);
                    this.xmlProcessor.connection.onResponse(resetAllSettingDoneEvent);
                    break;
                case 12: //格式化SD卡Event_index12
                    Logger.log(" == XML_EVENT_INDEX_FORMAT_DONE", 2);
                    FormatStorageDoneEvent formatStorageDoneEvent = new FormatStorageDoneEvent();
                    this.xmlProcessor.connection.onResponse(formatStorageDoneEvent);
                    break;
                case 13: //开始录音 event_index13
                    Logger.log(" == XML_EVENT_INDEX_REC_START_OK", 2);
                    // Recording start success and failure share StartRecordingDoneEvent: result 0
                    // here, 255 for index 14.
                    StartRecordingDoneEvent startRecordingDoneEvent2 = new StartRecordingDoneEvent(0);
                    this.xmlProcessor.connection.onResponse(startRecordingDoneEvent2);
                    break;

                case 14: //开始录音失败 event_index 14
                    Logger.log(" == XML_EVENT_INDEX_REC_START_FAILED", 1);
                    StartRecordingDoneEvent startRecordingDoneEvent3 = new StartRecordingDoneEvent(
                            255);
                    this.xmlProcessor.connection.onResponse(startRecordingDoneEvent3);
                    break;
                case 15://event index 15
                    Logger.log(" == XML_EVENT_INDEX_DCF_FULL", 2);
                    GeneralNotificationEvent memFullNotify = new GeneralNotificationEvent();
                    memFullNotify.setupNotifyType(2);
                    this.xmlProcessor.connection.onResponse(memFullNotify);
                    break;
                case 16: //停止录音完成 event_index16
                    // stop_reason is read as an int and copied unchanged into value, so listeners
                    // see the camera's own code.
                    int stopReason16 = XmlUtils.getTagInt(localDocument, "stop_reason");
                    Logger.log(" == XML_EVENT_INDEX_STOP_REC " + stopReason16, 2);
                    StopRecordingDoneEvent stopRecordingDoneEvent16 = new StopRecordingDoneEvent();
                    stopRecordingDoneEvent16.value = stopReason16;
                    this.xmlProcessor.connection.onResponse(stopRecordingDoneEvent16);
                    break;
                case 20: // over heat
                    Logger.log(" == XML_EVENT_INDEX_DSC_OVER_HEAT", 2);
                    GeneralNotificationEvent getOverHeatNotify = new GeneralNotificationEvent();
                    getOverHeatNotify.setupNotifyType(4);
                    this.xmlProcessor.connection.onResponse(getOverHeatNotify);
                    break;
                case 29: //初始化播放
                    Logger.log(" == XML_EVENT_INDEX_PLAY_VIDEO_INIT_DONE", 2);
                    OnlineVideoStartDoneEvent onlineVideoStartDoneEvent = new OnlineVideoStartDoneEvent(0);
                    this.xmlProcessor.connection.onResponse(onlineVideoStartDoneEvent);
                    break;
                case 30: //播放完成
                    // Only logs; index 30 posts no event object.
                    Logger.log(" == XML_EVENT_INDEX_PLAY_VIDEO_DEINIT_DONE  Whait Chunked End", 2);
                    break;
                case 33: //Wifi连接完成Event_index33
                    Logger.log(" == XML_EVENT_INDEX_CONNECT_WIFI_DONE", 2);
                    // Like 47, 49, 77, 90, 93 and 94, this case reads no fields from the document
                    // and posts a new event with no arguments.
                    ConnectWifiDoneEvent connectWifiDoneEvent = new ConnectWifiDoneEvent();
                    this.xmlProcessor.connection.onResponse(connectWifiDoneEvent);
                    break;
                case 32: //修改模式Event_index32
                    String mode = XmlUtils.getTagValue(localDocument, "target_mode");
                    String onlineStatus = XmlUtils.getTagValue(localDocument, "liveview_enable");
                    String photoType = XmlUtils.getTagValue(localDocument, "photo_type");
                    String videoType = XmlUtils.getTagValue(localDocument, "video_type");
                    // onlineStatus has to be present, because equals is called on it. Only the
                    // exact lowercase "on" turns live view on, unlike index 54, which ignores
                    // case.
                    boolean isStartOnlineStatus = onlineStatus.equals("on");
                    // The photo, video and mode strings are turned into numbers by helpers in
                    // CgiCommandBase, and the four results are passed to SwitchModeDoneEvent in
                    // mode, live view, photo, video order.
                    int photoTypeInt = photoModeToValue(photoType);
                    int videoTypeInt = videoModeToValue(videoType);
                    int modeInt = sourceToValue(mode);
                    Logger.log(" == XML_EVENT_INDEX_MODE_CHANGE_DONE " + mode + " Live: " + onlineStatus, 2);
                    SwitchModeDoneEvent switchModeDoneEvent = new SwitchModeDoneEvent(modeInt, isStartOnlineStatus, photoTypeInt, videoTypeInt);
                    this.xmlProcessor.connection.onResponse(switchModeDoneEvent);
                    break;
                case 37: //扫描WiFi完成Event_index37
                    Logger.log(" == XML_EVENT_INDEX_SCAN_WIFI_AP_DONE", 2);
                    // AP fields come from separate tag scans of the raw xmlString, each given
                    // totalNumber, and are matched by position: the i-th ssid pairs with the i-th
                    // mac_address, encryption_type and signal_strength.
                    int totalNumber = XmlUtils.getTagInt(localDocument, "total_number");

                    ArrayList<AP_INFO> infoList = new ArrayList<AP_INFO>();

                    if (totalNumber > 0) {
                        ArrayList<String> stringArray_ssid = XmlUtils.extractTagValues(xmlString, "ssid", totalNumber);
                        ArrayList<String> stringArray_mac = XmlUtils.extractTagValues(xmlString, "mac_address", totalNumber);
                        ArrayList<String> stringArray_encryption = XmlUtils.extractTagValues(xmlString, "encryption_type", totalNumber);
                        ArrayList<String> stringArray_strength = XmlUtils.extractTagValues(xmlString, "signal_strength", totalNumber);

                        // Example: total_number 5 with only 4 signal_strength values gives apCount
                        // 4, a warning, and 4 entries. A total_number of 0 or less skips the
                        // scans, and an empty list is posted.
                        int apCount = Math.min(totalNumber,
                                Math.min(Math.min(stringArray_ssid.size(), stringArray_mac.size()),
                                        Math.min(stringArray_encryption.size(), stringArray_strength.size())));
                        if (apCount < totalNumber) {
                            Logger.log("Warning AP list size " + apCount + " < totalNumber " + totalNumber, 1);
                        }

                        for (int i=0; i<apCount; i=i+1) {
                            AP_INFO apInfo = new AP_INFO();
                            apInfo.SSID = stringArray_ssid.get(i);
                            apInfo.macAddress = stringArray_mac.get(i);
                            // encryption_type and signal_strength have to be decimal text, or
                            // Integer.parseInt throws NumberFormatException and this method leaves
                            // without posting.
                            apInfo.encryptionType = Integer.parseInt(stringArray_encryption.get(i));
                            apInfo.signalStrngth = Integer.parseInt(stringArray_strength.get(i));
                            infoList.add(apInfo);
                        }
                    }

                    ScanWifiApDoneEvent scanWifiDoneEvent = new ScanWifiApDoneEvent(infoList);
                    this.xmlProcessor.connection.onResponse(scanWifiDoneEvent);
                    break;
                case 43:
                    Logger.log(" == XML_EVENT_INDEX_WIFI_STATION_ENABLE_DONE_", 2);
                    int station_enable = XmlUtils.getTagInt(localDocument, "WiFi_setting");
                    WifiStationEnableDoneEvent wifiSttsEvent = new WifiStationEnableDoneEvent(0);
                    this.xmlProcessor.connection.onResponse(wifiSttsEvent);
                    break;
                case 47: //开始定时拍摄完成Event_index47
                    Logger.log(" == XML_EVENT_INDEX_TIMELAPSE_START_DONE", 2);
                    DoTimelapseDoneEvent doTimelapseEvent = new DoTimelapseDoneEvent();
                    this.xmlProcessor.connection.onResponse(doTimelapseEvent);
                    break;
                case 48: // Event index 48
                    Logger.log(" == XML_EVENT_INDEX_CAPTURE_START_DONE", 2);
                    Logger.log(" but no message to send", 2);
                    StartCapturingEvent startCapturingEvent2 = new StartCapturingEvent(
                            0);
                    this.xmlProcessor.connection.onResponse(startCapturingEvent2);
                    break;
                case 49: //停止定时拍摄Event_index49
                    Logger.log(" == XML_EVENT_INDEX_TIMELAPSE_STOP_DONE", 2);
                    StopTimelapseDoneEvent stopTimelapseEvent = new StopTimelapseDoneEvent();
                    this.xmlProcessor.connection.onResponse(stopTimelapseEvent);
                    break;
                case 54: //指定LiveView显示Event_index54
                    Logger.log(" == XML_EVENT_INDEX_SPECIFIC_LIVEVIEW_DONE", 2);
                    // Any case of "on", such as "ON", enables live view and anything else disables
                    // it; execute has to be present because equalsIgnoreCase is called on it.
                    String specificExecute = XmlUtils.getTagValue(localDocument, "execute");
                    EnableSpecificLiveviewDoneEvent enableSpecificLiveviewEvent = new EnableSpecificLiveviewDoneEvent()
                            .setEnabled(specificExecute.equalsIgnoreCase("on"));
                    this.xmlProcessor.connection.onResponse(enableSpecificLiveviewEvent);
                    break;
                case 57://删除文件Event_index57
                    // Only the file_full_path text goes into the event, with result 0;
                    // total_number is read just for the log.
                    int deleteNumber = XmlUtils.getTagInt(localDocument, "total_number");
                    String pathArrayString = XmlUtils.getTagValue(localDocument, "file_full_path");
                    String path = pathArrayString;
                    DeleteFileDoneEvent deleteFileDoneEvent = new DeleteFileDoneEvent(0, path);
                    Logger.log(" == XML_EVENT_INDEX_DELETE_FILE_DONE totalNumber " + deleteNumber + "pathArrayString : " + pathArrayString, 2);
                    this.xmlProcessor.connection.onResponse(deleteFileDoneEvent);
                    break;
                case 68:
                    DoCaptureDoneEvent captureDoneEvent68 = new DoCaptureDoneEvent(0);
                    int iInfoType68 = XmlUtils.getTagInt(localDocument, "info_type");
                    captureDoneEvent68.setInfoType(iInfoType68);
                    // info_type 1 adds full details for one file: a MediaInfo filled from the
                    // file_*, res_* and related tags, set both as a one-item list and as the
                    // single media info. Other info types leave both unset here.
                    if (iInfoType68 == 1) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.groupIndex = XmlUtils.getTagInt(localDocument, "group_index");
                        mediaInfo.totalFileInGroup = XmlUtils.getTagInt(localDocument, "group_total_file");
                        mediaInfo.fileIndex = XmlUtils.getTagInt(localDocument, "file_index");
                        mediaInfo.fileType = XmlUtils.getTagInt(localDocument, "file_type");
                        mediaInfo.fileFullPath = XmlUtils.getTagValue(localDocument, "file_full_path");
                        mediaInfo.createDate = XmlUtils.getTagValue(localDocument, "file_create_date");
                        mediaInfo.fileSize = XmlUtils.getTagInt(localDocument, "file_size");
                        mediaInfo.orientation = XmlUtils.getTagInt(localDocument, "file_orientation");
                        mediaInfo.createTime = XmlUtils.getTagValue(localDocument, "file_create_time");
                        mediaInfo.attribute = XmlUtils.getTagInt(localDocument, "file_attribute");
                        mediaInfo.duration = XmlUtils.getTagInt(localDocument, "video_duration");
                        mediaInfo.width = XmlUtils.getTagInt(localDocument, "res_width");
                        mediaInfo.height = XmlUtils.getTagInt(localDocument, "res_height");
                        mediaInfo.preRecTime = XmlUtils.getTagInt(localDocument, "pre_rec_time");
                        List<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();
                        mediaInfoList.add(mediaInfo);
                        captureDoneEvent68.setupMediaInfoList(mediaInfoList);
                        captureDoneEvent68.setupMediaInfo(mediaInfo);
                    }
                    int numberOfFile = XmlUtils.getTagInt(localDocument, "total_number");
                    // file_index is read twice, once as an int for MediaInfo and once as raw text
                    // for updateFileIndexList, which gets it for every info type.
                    String fileIndexArrayString = XmlUtils.getTagValue(localDocument, "file_index");
                    Logger.log(" == XML_EVENT_INDEX_CAPTURE_DONE totalNumber " + numberOfFile + " indexArrayString " + fileIndexArrayString, 2);
                    captureDoneEvent68.updateFileIndexList(fileIndexArrayString);
                    this.xmlProcessor.connection.onResponse(captureDoneEvent68);
                    break;
                case 69: //PIV完成
                    PivDoneEvent pivDoneEvent = new PivDoneEvent();
                    // remain_number becomes count; items are filled from file_index below.
                    pivDoneEvent.count = XmlUtils.getTagInt(localDocument, "remain_number");
                    int num69 = XmlUtils.getTagInt(localDocument, "total_number");
                    String string69 = XmlUtils.getTagValue(localDocument, "file_index");
                    // Example: file_index "3, 4,5" splits on runs of non-digits into 3, 4 and 5.
                    // Every token becomes an item even when fewer than total_number arrive, which
                    // only logs a warning.
                    String stringArray69[] = string69.trim().split("[^0-9]+");
                    Logger.log(" == XML_EVENT_INDEX_PIV_DONE " + "remainNum" + pivDoneEvent.count + "totalNumber " + num69 + " indexArrayString " + string69, 2);
                    if (stringArray69.length < num69) {
                        Logger.log("Warning stringArray.length "
                                + stringArray69.length + " < totalNumber" + num69, 1);
                    }
                    for (int i = 0; i < stringArray69.length; i++) {
                        pivDoneEvent.items.add(Integer.valueOf(stringArray69[i]));
                    }

                    this.xmlProcessor.connection.onResponse(pivDoneEvent);
                    break;
                case 70: // Event index 70
                    int numberOfRecordFile = XmlUtils.getTagInt(localDocument, "total_number");
                    String fileIndexArrayString70 = XmlUtils.getTagValue(localDocument, "file_index");
                    StoreRecordedFileDoneEvent storeRecordedFileDoneEvent = new StoreRecordedFileDoneEvent(
                            0).setupFileIndexList(fileIndexArrayString70);
                    int iInfoType70 = XmlUtils.getTagInt(localDocument, "info_type");
                    storeRecordedFileDoneEvent.setInfoType(iInfoType70);
                    if (iInfoType70 == 1) {
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.groupIndex = XmlUtils.getTagInt(localDocument, "group_index");
                        mediaInfo.totalFileInGroup = XmlUtils.getTagInt(localDocument, "group_total_file");
                        mediaInfo.fileIndex = XmlUtils.getTagInt(localDocument, "file_index");
                        mediaInfo.fileType = XmlUtils.getTagInt(localDocument, "file_type");
                        mediaInfo.fileFullPath = XmlUtils.getTagValue(localDocument, "file_full_path");
                        mediaInfo.createDate = XmlUtils.getTagValue(localDocument, "file_create_date");
                        mediaInfo.fileSize = XmlUtils.getTagInt(localDocument, "file_size");
                        mediaInfo.orientation = XmlUtils.getTagInt(localDocument, "file_orientation");
                        mediaInfo.createTime = XmlUtils.getTagValue(localDocument, "file_create_time");
                        mediaInfo.attribute = XmlUtils.getTagInt(localDocument, "file_attribute");
                        mediaInfo.duration = XmlUtils.getTagInt(localDocument, "video_duration");
                        mediaInfo.width = XmlUtils.getTagInt(localDocument, "res_width");
                        mediaInfo.height = XmlUtils.getTagInt(localDocument, "res_height");
                        mediaInfo.preRecTime = XmlUtils.getTagInt(localDocument, "pre_rec_time");
                        List<MediaInfo> mediaInfoList = new ArrayList<MediaInfo>();
                        mediaInfoList.add(mediaInfo);
                        storeRecordedFileDoneEvent.setupMediaInfoList(mediaInfoList);
                        storeRecordedFileDoneEvent.setupLastMediaInfo(mediaInfo);
                    }
                    Logger.log(" == XML_EVENT_INDEX_REC_DONE totalNumber " + numberOfRecordFile + " "
                            + storeRecordedFileDoneEvent.getFileIndexList().size()
                            + " indexArrayString " + fileIndexArrayString70, 2);
                    this.xmlProcessor.connection.onResponse(storeRecordedFileDoneEvent);
                    break;
                case 76: //录音分割Event_index76
                    String fileIndex = XmlUtils.getTagValue(localDocument, "file_index");
                    // A missing file_index logs a warning and posts nothing, so listeners get no
                    // divided-file event for that document.
                    if (fileIndex == null) {
                        Logger.log("WARNING! the file_index is empty , please check it!", 1);
                        break;
                    } else {
                        DscRecordingDividedFileDoneEvent dscRecordingDividedFileDoneEvent = new DscRecordingDividedFileDoneEvent();
                        dscRecordingDividedFileDoneEvent.setupFileIndexList(fileIndex);
                        this.xmlProcessor.connection.onResponse(dscRecordingDividedFileDoneEvent);
                    }
                    break;
                case 77:
                    DscDownloadFwDoneEvent dscDownloadFwDoneEvent = new DscDownloadFwDoneEvent();
                    this.xmlProcessor.connection.onResponse(dscDownloadFwDoneEvent);
                    break;
                case 78: //视频剪辑结束Event_index78
                    String headerString = XmlUtils.getTagValue(localDocument, "headerdata_path");
                    String frameString = XmlUtils.getTagValue(localDocument, "framedata_path");
                    // The header and frame data paths are stored unchanged in first and second,
                    // with result 0.
                    DscVideoCutDoneEvent dscVideoCutDoneEvent = new DscVideoCutDoneEvent(0);
                    dscVideoCutDoneEvent.first = headerString;
                    dscVideoCutDoneEvent.second = frameString;
                    Logger.log("Video cut done " + headerString + " " + frameString, 2);
                    this.xmlProcessor.connection.onResponse(dscVideoCutDoneEvent);
                    break;
                case 90: //播放结束Event_index90
                    Logger.log(" == XML_EVENT_INDEX_PLAY_VIDEO_PLAY_DONE", 2);
                    OnlineVideoPlayDoneEvent onlineVideoPlayEvent = new OnlineVideoPlayDoneEvent();
                    this.xmlProcessor.connection.onResponse(onlineVideoPlayEvent);
                    break;
                case 91: //Station Mode連線知道Event_index91
                    Logger.log(" == XML_EVENT_INDEX_STATION_MODE_CONNECT_DONE", 2);
                    // connect_result is passed unchanged to the event, as docking_state is for
                    // index 92.
                    int connect_result = XmlUtils.getTagInt(localDocument, "connect_result");
                    StationModeConnectDoneEvent stnConnDoneEvent = new StationModeConnectDoneEvent(connect_result);
                    this.xmlProcessor.connection.onResponse(stnConnDoneEvent);
                    break;
                case 92: //Dock相關Event_index92
                    Logger.log(" == XML_EVENT_INDEX_DOCKING_STATUS_CHANGED", 2);
                    int state = XmlUtils.getTagInt(localDocument, "docking_state");
                    DockStatusEvent dockStatusEvent = new DockStatusEvent(state);
                    this.xmlProcessor.connection.onResponse(dockStatusEvent);
                    break;
                case 93: //修改Ethernet設定完成Event_index93
                    Logger.log(" == XML_EVENT_INDEX_ETHERNET_ENABLE_DONE", 2);
                    EthernetEnableDoneEvent ethernetEnableDoneEvent = new EthernetEnableDoneEvent();
                    this.xmlProcessor.connection.onResponse(ethernetEnableDoneEvent);
                    break;
                case 94: //關閉Ethernet設定完成Event_index94
                    Logger.log(" == XML_EVENT_INDEX_ETHERNET_DISABLE_DONE", 2);
                    EthernetDisableDoneEvent ethernetDisableDoneEvent = new EthernetDisableDoneEvent();
                    this.xmlProcessor.connection.onResponse(ethernetDisableDoneEvent);
                    break;

                case 97: //get remain size
                    Logger.log(" == XML_EVENT_INDEX_DSC_REMAIN_SIZE", 2);
                    String remainSize = XmlUtils.getTagValue(localDocument, "remain_space");
                    // Long.decode accepts decimal, hex with 0x or #, and octal with a leading
                    // zero: "1024" gives 1024, "0x400" gives 1024, and "010" gives 8.
                    RemainSizeEvent remainSizeEvent = new RemainSizeEvent(Long.decode(remainSize));
                    this.xmlProcessor.connection.onResponse(remainSizeEvent);
                    break;
                case 153: // DSC idle
                    // Index 153 only logs. Its place before 112 in the source does not matter,
                    // because a switch matches by value, not by order.
                    Logger.log(" == XML_EVENT_INDEX_DSC_IDLE", 1);
                    Logger.log("@@ do nonthing", 1);
                    break;
                case 112: //Event_index112
                    Logger.log(" == XML_EVENT_INDEX_CAMERA_BROADCAST_START_DONE", 2);
                    // Broadcast start and stop events take no arguments, while pause and resume
                    // are built with result 0.
                    CameraBroadcastStartDoneEvent cameraBroadcastStartDoneEvent = new CameraBroadcastStartDoneEvent();
                    this.xmlProcessor.connection.onResponse(cameraBroadcastStartDoneEvent);
                    break;
                case 113: //Event_index113
                    Logger.log(" == XML_EVENT_INDEX_CAMERA_BROADCAST_STOP_DONE", 2);
                    CameraBroadcastStopDoneEvent cameraBroadcastStopDoneEvent = new CameraBroadcastStopDoneEvent();
                    this.xmlProcessor.connection.onResponse(cameraBroadcastStopDoneEvent);
                    break;
                case 114: //Event_index114
                    Logger.log(" == XML_EVENT_INDEX_CAMERA_BROADCAST_PAUSE_DONE", 2);
                    CameraBroadcastPauseDoneEvent cameraBroadcastPauseDoneEvent = new CameraBroadcastPauseDoneEvent(
                            0);
                    this.xmlProcessor.connection.onResponse(cameraBroadcastPauseDoneEvent);
                    break;
                case 115: //Event_index115
                    Logger.log(" == XML_EVENT_INDEX_CAMERA_BROADCAST_RESUME_DONE", 2);
                    CameraBroadcastResumeDoneEvent cameraBroadcastResumeDoneEvent = new CameraBroadcastResumeDoneEvent(
                            0);
                    this.xmlProcessor.connection.onResponse(cameraBroadcastResumeDoneEvent);
                    break;
                case 116: //Event_index116
                    Logger.log(" == XML_EVENT_INDEX_NOTIFY_CAPTURE_NUMBERS", 2);
                    String remainNumber = XmlUtils.getTagValue(localDocument, "remain_number");
                    // remain_number, like remain_time and current_time below, goes through the
                    // same Long.decode rules as remain_space.
                    RemainCaptureNumberEvent remainCaptureNumberEvent = new RemainCaptureNumberEvent(
                            Long.decode(remainNumber));
                    this.xmlProcessor.connection.onResponse(remainCaptureNumberEvent);
                    break;
                case 117: //Event_index117
                    Logger.log(" == XML_EVENT_INDEX_NOTIFY_RECORDING_TIMES", 2);
                    String remainTime = XmlUtils.getTagValue(localDocument, "remain_time");
                    RemainRecordingTimeEvent remainRecordingTimeEvent = new RemainRecordingTimeEvent(
                            Long.decode(remainTime));
                    this.xmlProcessor.connection.onResponse(remainRecordingTimeEvent);
                    break;
                case 118: //Event_index118
                    Logger.log(" == XML_EVENT_INDEX_NOTIFY_CURRENT_RECORDING_TIMES", 2);
                    String currentTime = XmlUtils.getTagValue(localDocument, "current_time");
                    CurrentRecordingTimeEvent currentRecordingTimeEvent = new CurrentRecordingTimeEvent(
                            Long.decode(currentTime));
                    this.xmlProcessor.connection.onResponse(currentRecordingTimeEvent);
                    break;
                case 120: //event_index120
                    Logger.log(" == XML_EVENT_TYPE_CAMERA_CHARGING_FAIL", 2);
                    // Indexes 120 to 124 read no fields; each posts a new empty event of its own
                    // class.
                    ChargingFailEvent chargingFailEvent = new ChargingFailEvent();
                    this.xmlProcessor.connection.onResponse(chargingFailEvent);
                    break;
                case 121: //event_index121
                    Logger.log(" == XML_EVENT_TYPE_CAMERA_BLE_IS_PAIRED", 2);
                    BlePairedDoneEvent blePairedDoneEvent = new BlePairedDoneEvent();
                    this.xmlProcessor.connection.onResponse(blePairedDoneEvent);
                    break;
                case 122: //event_index122
                    Logger.log(" == XML_EVENT_TYPE_CAMERA_BLE_PAIRING_FAIL", 2);
                    BlePairingFailEvent blePairingFailEvent = new BlePairingFailEvent();
                    this.xmlProcessor.connection.onResponse(blePairingFailEvent);
                    break;
                case 123: //event_index123
                    Logger.log(" == XML_EVENT_TYPE_CAMERA_BLE_PAIRING_CHECK", 2);
                    BlePairingCheckEvent blePairingCheckEvent = new BlePairingCheckEvent();
                    this.xmlProcessor.connection.onResponse(blePairingCheckEvent);
                    break;
                case 124: //event_index124
                    Logger.log(" == XML_EVENT_TYPE_ACESS_MEMORY_FAIL", 2);
                    AccessMemoryFailEvent accessMemoryFailEvent = new AccessMemoryFailEvent();
                    this.xmlProcessor.connection.onResponse(accessMemoryFailEvent);
                    break;
                case 125: //event_index125
                    Logger.log(" == XML_EVENT_TYPE_CAMERA_RESET_FAILED", 2);
                    ResetAllSettingDoneEvent resetAllSettingDoneEvent125 = new ResetAllSettingDoneEvent(
                            255);
                    this.xmlProcessor.connection.onResponse(resetAllSettingDoneEvent125);
                    break;
                default:
                    // The index is logged in hex, so a value of 0xff here matches the tag text
                    // "ff".
                    Logger.log("WARNING!!! event 0x" + Integer.toHexString(eventIndex) + "not be handled", 1);
            }

    } // end of switch
    // Reached by every parsed document, including the early break taken by a 76 that has no
    // file_index.
    return true;
  }
}
