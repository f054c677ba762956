/*
 * Fetches every camera setting in one exchange. It sends a cgi_all_settings request through
 * CameraHttpClient and reads each setting from the returned DOM with XmlUtils. String values are
 * turned into integer codes through the lookup maps inherited from CgiCommandBase, and the filled
 * AllSettingResponse is handed to the ResultListener carried in msg.obj. Message codes other than
 * the one handled are only logged, and handleMessage returns true in both cases. Nothing here
 * catches IOException, so any that the calls throw reaches the caller.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.AllSettingResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.IOException;

import org.w3c.dom.Document;

public final class GetAllSettingProcess extends CgiCommandBase {
   public GetAllSettingProcess(WifiXmlProcessor processor) {
      super(processor);
   }

   @Override
   public final boolean handleMessage(Message msg) throws IOException {
      MessageWrapper wrappmsg = new MessageWrapper(msg);
      new MessageWrapper(msg.what);
      MessageWrapper.requestFrom(wrappmsg.message);
      // The sender must put a ResultListener in msg.obj. Any other type throws ClassCastException
      // before the request is sent, while a null obj fails only at onResult, after the camera has
      // already been queried.
      RemoteControlServer.ResultListener listener = (RemoteControlServer.ResultListener) msg.obj;

      Logger.log("WiFiXMLProcess all setting received msg :0x" + Integer.toHexString(msg.what), 4);

      switch (msg.what) {
      case 271616:
         Logger.log("==RemoteWifiMsgDef.GET_ALL_SETTING == ", 4);
         Logger.init();

         // The request is a root cgi_all_settings element with one text child, cs_settings, whose
         // value is empty.
         XmlNode cgiAllSettings = new XmlNode("cgi_all_settings");
         cgiAllSettings.addText("cs_settings", "");
         // If response is null, every XmlUtils lookup below logs a warning and yields 0 or null,
         // so the listener still receives a response filled with defaults.
         Document response = CameraHttpClient.sendCommandXml(cgiAllSettings);

         AllSettingResponse res = new AllSettingResponse();
         // rst is read from the first element of that name anywhere in the reply, and comes out as
         // 0 when it is missing or not a number.
         res.setResult(XmlUtils.getTagInt(response, "rst"));

         res.autoPowerOff = XmlUtils.getNestedInt(response, "cf_auto_power_off", "val");
         res.photoResolution = XmlUtils.getNestedInt(response, "cf2_photo_resolution", "val");

         res.videoRatio = ratioToValue(XmlUtils.getNestedValue(response, "cf_video_setting", "ratio"));
         String tempResolution = XmlUtils.getNestedValue(response, "cf_video_setting", "resolution");
         // A resolution string that is not in videoResolutionMap is logged and stored as 0. The
         // same lookup-or-zero pattern repeats below for fps, effect filter, PiP mode, main screen
         // and ISO.
         Integer targetResloution = CgiCommandBase.videoResolutionMap.get(tempResolution);
         if (targetResloution == null) {
            Logger.log("ERROR!! input " + tempResolution + " not element", 0);
            res.videoQuality = 0;
         }
         else {
            res.videoQuality = targetResloution;
         }
         res.videoFormat = mediaFormatToValue(XmlUtils.getNestedValue(response, "cf_video_setting", "format"));

         String tempFps = XmlUtils.getNestedValue(response, "cf_video_setting", "fps");
         Integer targetFps = CgiCommandBase.fpsMap.get(tempFps);
         if (targetFps == null) {
            Logger.log("ERROR!! input " + tempFps + " not element", 0);
            res.videoFps = 0;
         }
         else {
            res.videoFps = targetFps;
         }

         // The four video codes are combined with bitwise OR, so any component that fell back to 0
         // adds no bits to videoResolution.
         res.videoResolution = res.videoRatio | res.videoQuality | res.videoFormat | res.videoFps;
         res.evb = XmlUtils.getNestedInt(response, "cf_evb", "val");
         res.sound = XmlUtils.getNestedInt(response, "cf_sound", "val");
         res.recIntervalTime = XmlUtils.getNestedInt(response, "cf_interval_rec_interval_time", "val");
         res.appMode = sourceToValue(XmlUtils.getNestedValue(response, "cf2_mode_switch", "mode"));
         res.photoType = photoModeToValue(XmlUtils.getNestedValue(response, "cf2_mode_switch", "photo_type"));
         res.videoType = videoModeToValue(XmlUtils.getNestedValue(response, "cf2_mode_switch", "video_type"));
         // Here and for WDR and shutter sound, the on/off text is turned into a flag by isOn.
         res.liveviewEnable = isOn(XmlUtils.getNestedValue(response, "cf2_mode_switch", "liveview_enable"));
         res.apSsid = XmlUtils.getNestedValue(response, "cf_apmode_ssid", "val");
         res.deviceName = XmlUtils.getNestedValue(response, "cf_dsc_customize_name", "val");
         res.enableWdr = isOn(XmlUtils.getNestedValue(response, "cf_wdr", "switch"));

         String tempEffect = XmlUtils.getNestedValue(response, "cf_effect_filter", "val");
         Integer targetEffect = CgiCommandBase.effectFilterMap.get(tempEffect);
         if (targetEffect == null) {
            Logger.log("ERROR!! input " + tempEffect + " not element", 0);
            res.effectFilter = 0;
         }
         else {
            res.effectFilter = targetEffect;
         }

         String tempPip = XmlUtils.getNestedValue(response, "cf_pip_mode", "val");
         Integer targetPip = CgiCommandBase.viewModeMap.get(tempPip);
         if (targetPip == null) {
            Logger.log("ERROR!! input " + tempPip + " not element", 0);
            res.pipType = 0;
         }
         else {
            res.pipType = targetPip;
         }

         String tempCamerView = XmlUtils.getNestedValue(response, "cf_main_screen", "val");
         Integer targetCamerView = CgiCommandBase.cameraViewMap.get(tempCamerView);
         if (targetCamerView == null) {
            Logger.log("ERROR!! input " + tempCamerView + " not element", 0);
            res.mainScreen = 0;
         }
         else {
            res.mainScreen = targetCamerView;
         }

         res.enableShutterSound = isOn(XmlUtils.getNestedValue(response, "cf_shutter_sound", "val"));
         String tempISO = XmlUtils.getNestedValue(response, "cf_iso", "val");
         Integer targetISO = CgiCommandBase.isoMap.get(tempISO);
         if (targetISO == null) {
            Logger.log("ERROR!! input " + tempISO + " not element", 0);
            res.isoType = 0;
         }
         else {
            res.isoType = targetISO;
         }
         // Both self-timer fields come from the same cf_selftimer element, read as two different
         // child tags.
         res.selfTimerTotal = XmlUtils.getNestedInt(response, "cf_selftimer", "selftimer_total");
         res.selfTimerType = XmlUtils.getNestedInt(response, "cf_selftimer", "selftimer_value");
         String tempSetting = XmlUtils.getNestedValue(response, "cf_white_balance", "val");
         Integer targetSetting = CgiCommandBase.settingIndexMap.get(tempSetting);
         if (targetSetting == null) {
            Logger.log("ERROR!! input " + tempSetting + " not element", 0);
            // White balance is the one lookup whose fallback is 1 instead of 0.
            res.whiteBalance = 1;
         }
         else {
            res.whiteBalance = targetSetting;
         }

         Logger.log("get all setting:", 4);
         Logger.log("videoResolution as 0x" + Integer.toHexString(res.videoResolution), 4);
         Logger.log("VIDEO_RESOLUTION_960P_30_2_1 : 0x" + Integer.toHexString(0x232), 4);
         Logger.log("VIDEO_RESOLUTION_1920P_30_2_1 : 0x" + Integer.toHexString(0x242), 4);
         Logger.log("VIDEO_RESOLUTION_960P_30_2_1 : 0x" + Integer.toHexString(0x232), 4);
         Logger.log("photoResolution:" + res.photoResolution, 4);
         Logger.log("videoRatio:" + res.videoRatio, 4);
         Logger.log("videoFormat:" + res.videoFormat, 4);
         Logger.log("videoQuality:" + res.videoQuality, 4);
         Logger.log("videoFps:" + res.videoFps, 4);
         Logger.log("recIntervalTime:" + res.recIntervalTime, 4);
         Logger.log("appMode:" + res.appMode, 4);
         Logger.log("photoType:" + res.photoType, 4);
         Logger.log("videoType:" + res.videoType, 4);
         Logger.log("liveviewEnable:" + res.liveviewEnable, 4);
         Logger.log("evb:" + res.evb, 4);
         Logger.log("sound:" + res.sound, 4);
         Logger.log("autoPowerOff:" + res.autoPowerOff, 4);
         Logger.log("apSsid:" + res.apSsid, 4);
         Logger.log("cutomizedString:" + res.deviceName, 4);
         Logger.log("enableWdr:" + res.enableWdr, 4);
         Logger.log("effectFilter:" + res.effectFilter, 4);
         Logger.log("pipType:" + res.pipType, 4);
         Logger.log("mainScreen:" + res.mainScreen, 4);
         Logger.log("enableShutterSound:" + res.enableShutterSound, 4);
         Logger.log("isoType:" + res.isoType, 4);
         Logger.log("selfTimerType:" + res.selfTimerType, 4);
         Logger.log("whiteBalance:" + res.whiteBalance, 4);
         Logger.init();
         // The listener is called on the thread handling this message, before handleMessage
         // returns.
         listener.onResult(res);
         break;

      default:
         Logger.log("Error!! message 0x" + msg.what + "not handled", 0);
         break;
      }
      return true;
   }
}
