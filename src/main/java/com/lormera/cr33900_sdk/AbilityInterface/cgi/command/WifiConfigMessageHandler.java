/*
 * Translates configuration request messages into XML commands for the camera and turns the
 * camera's XML replies into typed response objects. handleMessage reads the request body and the
 * result listener from the same Message, then picks a branch by Message.what. Each branch builds
 * either a cgi_cfset tree to change a setting or a cgi_cfget tree naming the setting to read, and
 * sends it through CameraHttpClient.sendCommandXml. Most branches read the result code from the
 * rst tag and any value tags, and wrap them in a CameraMessages response that is handed to the
 * listener once the switch ends. The mode-set branch instead stores a preview frame callback on
 * xmlProcessor and returns early.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.IOException;

import org.w3c.dom.Document;

/**
 * Declares no fields of its own, and each call to handleMessage builds its own request tree and
 * response. The only state it touches beyond locals is the previewFrameListener on xmlProcessor.
 */
public final class WifiConfigMessageHandler extends  CgiCommandBase {

	/**
	 * Passes the processor to the base class. In this handler, xmlProcessor is used only by the
	 * live-view path of the mode-set branch.
	 */
	public WifiConfigMessageHandler(WifiXmlProcessor wifiXmlProsesser) {
		super(wifiXmlProsesser);
	}

	/**
	 * Returns true for every message code, handled or not, so the return value cannot tell an
	 * unsupported code from a processed one; results reach the caller only through the listener.
	 * With no try or catch here, an IOException raised during the exchange propagates out before
	 * the listener is reached.
	 */
	@Override public final boolean handleMessage(Message Msg) throws IOException {

		// Stays null for branches that only log and for unknown codes; the null check after the
		// switch relies on this to skip the listener.
		GeneralResponseDef  response = null;
		// Each branch casts this body to its own request type, so the body's class must match
		// Msg.what or that cast throws ClassCastException.
		MessageDefinitions.MessageRequest SendMsgBody = MessageWrapper.requestFrom(Msg);
		// The cast runs before the switch, so a non-listener obj fails even for codes that build
		// no response. A null obj passes the cast but would throw at onResult for any branch that
		// does build a response.
		RemoteControlServer.ResultListener messageResponseListener =
				(RemoteControlServer.ResultListener) Msg.obj;

		Logger.log("WiFiXMLProcess Configs :0x" + Integer.toHexString(Msg.what), 4);
		// Set cases wrap their values in a named setting element under cgi_cfset. Get cases add an
		// empty-text element under cgi_cfget to name the setting, and read the values from the
		// reply.
		switch (Msg.what) {
			case 270849: { // CONFIG_SET_MODE
				MessageDefinitions.ModeSwitchRequest ModeNotify =
						(MessageDefinitions.ModeSwitchRequest) SendMsgBody;
				// Builds cgi_cfset > cf2_mode_switch, which holds mode and a nested type element
				// carrying photo_type, video_type and liveview_enable.
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode modeRoot = sendRoot.addElement("cf2_mode_switch");
				Logger.log(" == RemoteWifiMsgDef.CONFIG_SET_MODE == :" + sourceToName(ModeNotify.getMode()), 0);
				modeRoot.addText("mode", sourceToName(ModeNotify.getMode()));
				XmlNode typeRoot = modeRoot.addElement("type");
				Logger.log(" == RemoteWifiMsgDef.CONFIG_SET_MODE == P:" + ModeNotify
						.getCaptureType() + " V:" + ModeNotify.getVideoType() + " L:" + ModeNotify
						.getEnableLiveveiw(), 4);
				typeRoot.addText("photo_type", photoModeToName(ModeNotify.getCaptureType()));
				typeRoot.addText("video_type", videoModeToName(ModeNotify.getVideoType()));
				typeRoot.addText("liveview_enable",
						ModeNotify.getEnableLiveveiw() == true ? "on" : "off");

				// When live view is on, the same body is cast again to PreviewModeRequestBase, so
				// such requests must be instances of both types. The frame callback is stored
				// before the command is sent; when live view is off, the existing listener on the
				// processor is left as it was.
				if(ModeNotify.getEnableLiveveiw() ==true) {
					CameraMessages.PreviewModeRequestBase PreviewMsg =
							(CameraMessages.PreviewModeRequestBase)SendMsgBody;
					xmlProcessor.previewFrameListener = PreviewMsg.getUpdateFrameCallback();
				}
				// The reply document is discarded and the method returns here, so no response
				// object is built and the listener is not called for a mode change.
				CameraHttpClient.sendCommandXml(sendRoot);
				return true;
			}
			case 270848: { // CONFIG_GET_MODE
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				// Empty text marks which setting to read; the camera's reply carries the values.
				sendRoot.addText("cf2_mode_switch", "");
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);

				int result = XmlUtils.getTagInt(rspDoc, "rst");
				String mode = XmlUtils.getTagValue(rspDoc, "mode");
				String liveview = XmlUtils.getTagValue(rspDoc, "liveview_enable");
				String videoType = XmlUtils.getTagValue(rspDoc, "video_type");
				String photoType = XmlUtils.getTagValue(rspDoc, "photo_type");
				// Only the exact string on enables live view. A null from a missing tag, or any
				// other text such as ON or off, leaves it false.
				boolean liveview_enable = false;
				if (liveview != null && liveview.equals("on")) {
					liveview_enable = true;
				}
				// Each returned name is converted back to its numeric value by the matching helper
				// before the response is built.
				response = new CameraMessages.GetModeResponse(result, sourceToValue(mode),
						photoModeToValue(photoType), videoModeToValue(videoType), liveview_enable);
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_MODE  mode" + mode + " photo: " + photoType +"video:"+videoType + "liveview "+liveview_enable, 2);
				break;
			}

			case 270894: { // CONFIG_SET_SELF_TIMER
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				CameraMessages.SetSelftimerRequest setSelfTimer =
						(CameraMessages.SetSelftimerRequest) SendMsgBody;
				XmlNode selfTimerRoot = sendRoot.addElement("cf_selftimer");
				// selftimer_total is 0 only for a timer of 0 and 1 for any other value, negatives
				// included. For example, 10 sends total 1 with value 10, while 0 sends total 0
				// with value 0.
				if (setSelfTimer.getSelfTimer() == 0) {
					selfTimerRoot.addText("selftimer_total", "0");
				} else {
					selfTimerRoot.addText("selftimer_total", "1");
				}
				selfTimerRoot.addText("selftimer_value", Integer.toString(setSelfTimer.getSelfTimer()));
				Logger.log(" == RemoteWifiMsgDef.CONFIG_SET_SELF_TIMER == " + setSelfTimer.getSelfTimer(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetSelftimerResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			// Only logs. No command is sent and response stays null, so the listener is not called
			// for this code.
			case 270895: // CONFIG_GET_SELF_TIMER
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_SELF_TIMER no implement  == ", 4);
				break;

			case 270859: { // SET_TIMELAPSE_INTERVAL_TIME
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode setElement = sendRoot.addElement("cf_interval_rec_interval_time");
				CameraMessages.SetTimelapseIntervalRequest timelapseIntervalReq =
						(CameraMessages.SetTimelapseIntervalRequest) SendMsgBody;
				// The interval is sent as its decimal integer text, so 30 becomes "30"; no name
				// conversion is applied.
				setElement.addText("val", Integer.toString(timelapseIntervalReq.getIntervalTime()));
				Logger.log(" == RemoteWifiMsgDef.SET_TIMELAPSE_INTERVAL_TIME == " + timelapseIntervalReq.getIntervalTime(),4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetTimelapseIntervalResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));

				break;
			}
			case 270855: { // SET_VIDEO_RESOLUTION
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				CameraMessages.SetVideoResolutionRequest setVideoResolutionNotify =
						(CameraMessages.SetVideoResolutionRequest) SendMsgBody;
				// Format, resolution, ratio and fps are each converted by a separate helper and
				// sent together inside one cf_video_setting element, so all four change in a
				// single command.
				XmlNode setVideoResolutionRoot = sendRoot.addElement("cf_video_setting");
				setVideoResolutionRoot.addText("format",
						mediaFormatToName(setVideoResolutionNotify.getFormatType()));
				setVideoResolutionRoot.addText("resolution",
						videoResolutionToName(setVideoResolutionNotify.getQualityType()));
				setVideoResolutionRoot.addText("ratio",
						ratioToName(setVideoResolutionNotify.getRatioType()));
				setVideoResolutionRoot.addText("fps", fpsToName(setVideoResolutionNotify.getFpsType()));
				Logger.log(" == RemoteWifiMsgDef.SET_VIDEO_RESOLUTION ==  FM: " + setVideoResolutionNotify
						.getFormatType() + " VQ: " + setVideoResolutionNotify.getQualityType() + " VR: "
						+ setVideoResolutionNotify.getRatioType() + " VF: " + setVideoResolutionNotify.getFpsType(),
						4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetVideoResolutionResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));

				break;
			}

			case 270851: { // SET_EVB
				CameraMessages.SetExposureValueRequest setExposureReq =
						(CameraMessages.SetExposureValueRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_evb");
				// The exposure value is sent as its plain String.valueOf text, whereas white
				// balance and ISO pass through name-conversion helpers.
				mainRoot.addText("val", String.valueOf(setExposureReq.getExposureValue()));
				Logger.log(" == RemoteWifiMsgDef.SET_EVB == " + setExposureReq.getExposureValue(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetExposureValueResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}

			case 270902: { // SET_WHITE_BALANCE
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				CameraMessages.SetWhiteBalanceRequest whiteBalanceReq =
						(CameraMessages.SetWhiteBalanceRequest) SendMsgBody;
				XmlNode mainRoot = sendRoot.addElement("cf_white_balance");
				mainRoot.addText("val", settingIndexToName(whiteBalanceReq.getWhiteBalance()));
				Logger.log(" == RemoteWifiMsgDef.SET_WHITE_BALANCE == ", 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetWhiteBalanceResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}

			case 270853: { // SET_PHOTO_RESOLUTION
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				CameraMessages.SetPhotoResolutionRequest setPhotoResolutionNotify =
						(CameraMessages.SetPhotoResolutionRequest) SendMsgBody;
				XmlNode setPhotoResolutionRoot = sendRoot.addElement("cf2_photo_resolution");
				// The photo resolution is sent as raw numeric text, while the video branch maps
				// its fields to names.
				setPhotoResolutionRoot
						.addText("val", String.valueOf(setPhotoResolutionNotify.getPhotoResolution()));

				Logger.log("==RemoteWifiMsgDef.SET_PHOTO_RESOLUTION == " + setPhotoResolutionNotify
						.getPhotoResolution(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetPhotoResolutionResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));

				break;
			}

			case 270904: { // SET_ISO
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				CameraMessages.SetIsoRequest setIso = (CameraMessages.SetIsoRequest) SendMsgBody;
				XmlNode isoRoot = sendRoot.addElement("cf_iso");
				isoRoot.addText("val", isoToName(setIso.getIso()));
				Logger.log(" == RemoteWifiMsgDef.SET_ISO == " + setIso.getIso(), 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetIsoResponse(XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			// Like the shutter time code below, this branch sends nothing and leaves response
			// null, so the caller's listener receives no result.
			case 270938: { // SET_APERTURE, only logged
				Logger.log(" == RemoteWifiMsgDef.SET_APERTURE == ", 4);
				break;
			}

			case 270936: { // SET_SHUTTER_TIME, only logged
				Logger.log(" == RemoteWifiMsgDef.SET_SHUTTER_TIME == ", 4);
				break;
			}

			case 270934: { // SET_EFFECT_FILTER
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				CameraMessages.SetEffectFilterRequest setEffect =
						(CameraMessages.SetEffectFilterRequest) SendMsgBody;
				XmlNode effectRoot = sendRoot.addElement("cf_effect_filter");
				effectRoot.addText("val", effectFilterToName(setEffect.getEffectFilter()));
				Logger.log(" == RemoteWifiMsgDef.SET_EFFECT_FILTER == " + setEffect.getEffectFilter(), 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetEffectFilterResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270935: { // GET_EFFECT_FILTER
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_effect_filter", "");

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				int result = XmlUtils.getTagInt(rspDoc, "rst");
				// The filter is read back from val as an integer, while the set branch sends the
				// name produced by effectFilterToName; no name-to-value conversion is applied on
				// this read.
				int type = XmlUtils.getTagInt(rspDoc, "val");
				response = new CameraMessages.GetEffectFilterResponse(result, type);
				Logger.log(" == RemoteWifiMsgDef.GET_EFFECT_FILTER == " + type, 4);

				break;
			}

			case 270877: { // CONFIG_SET_CAMERA_WIFI_CHANNEL
				CameraMessages.SetDscWifiChannelRequest setDscWIFIChannelReq =
						(CameraMessages.SetDscWifiChannelRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_wlan_channel");
				mainRoot.addText("val", String.valueOf(setDscWIFIChannelReq.getWiFiChannel()));
				Logger.log(" == RemoteWifiMsgDef.CONFIG_SET_CAMERA_WIFI_CHANNEL == ", 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetDscWifiChannelResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));

				break;
			}
			case 270865: { // SET_SOUND_VOLUME
				CameraMessages.SetSoundVolumeRequest setSoundVolumeReq =
						(CameraMessages.SetSoundVolumeRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_sound");
				// The volume is placed in val as the request returns it, without the
				// String.valueOf or name conversion used by neighbouring branches.
				mainRoot.addText("val", setSoundVolumeReq.getSoundVolume());
				Logger.log(" == RemoteWifiMsgDef.SET_SOUND_VOLUME == " + setSoundVolumeReq
						.getSoundVolume(), 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetSoundVolumeResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;

			}
			case 270954: { // CONFIG_SET_AUTO_POWER_OFF
				CameraMessages.SetAutoPoweroffRequest setAutoPoweroffReq =
						(CameraMessages.SetAutoPoweroffRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_auto_power_off");
				mainRoot.addText("val", String.valueOf(setAutoPoweroffReq.getAutoPowerOff()));
				Logger.log(" == RemoteWifiMsgDef.CONFIG_SET_AUTO_POWER_OFF == " + setAutoPoweroffReq
						.getAutoPowerOff(), 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetAutoPoweroffResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;

			}
			case 270876: { // CONFIG_GET_AUTO_POWER_OFF
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_auto_power_off", "");

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				// Both the result code and the value are read as integers from the same reply, and
				// passed in that order to the response constructor.
				response = new CameraMessages.GetAutoPoweroffResponse(
						XmlUtils.getTagInt(rspDoc, "rst"), XmlUtils.getTagInt(rspDoc, "val"));
				// The logged value is read back from the built response, so it shows what the
				// listener will receive.
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_AUTO_POWER_OFF == " + ((CameraMessages.GetAutoPoweroffResponse)response).getValue(), 4);
				break;
			}

			case 270864: { // CONFIG_GET_SOUND_VOLUME
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_sound", "");
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.GetSoundVolumeResponse(
						XmlUtils.getTagInt(rspDoc, "rst"), XmlUtils.getTagInt(rspDoc, "val"));
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_SOUND_VOLUME == " + ((CameraMessages.GetSoundVolumeResponse)response).getValue(), 4);
				break;
			}
			case 270940: { // SET_SHUTTER_SOUND

				CameraMessages.SetShutterSoundRequest setShutterSoundReq =
						(CameraMessages.SetShutterSoundRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_shutter_sound");
				// The boolean becomes on or off, the same text the mode-set branch writes for
				// liveview_enable.
				mainRoot.addText("val", (setShutterSoundReq.isShutterSoundEnabled() == true) ? "on" : "off");
				Logger.log("==RemoteWifiMsgDef.SET_SHUTTER_SOUND == " + setShutterSoundReq.isShutterSoundEnabled(), 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetShutterSoundResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;

			}
			case 270932: { // SET_WDR
				CameraMessages.SetWdrRequest setWdrReq = (CameraMessages.SetWdrRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_wdr");
				// WDR writes its state into a switch child, whereas most other settings use val.
				mainRoot.addText("switch", (setWdrReq.isWdrEnabled() == true) ? "on" : "off");
				Logger.log(" == RemoteWifiMsgDef.SET_WDR == " + setWdrReq.isWdrEnabled(), 4);

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetWdrResponse(XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270883: { // SET_WLAN_SSID_NAME
				CameraMessages.SetWifiApSsidNameRequest setSsid =
						(CameraMessages.SetWifiApSsidNameRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode ssidRoot = sendRoot.addElement("cf_apmode_ssid");
				ssidRoot.addText("val", setSsid.getSSID());
				Logger.log(" == RemoteWifiMsgDef.SET_WLAN_SSID_NAME == ", 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetWifiApSsidNameResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270882: { // GET_WLAN_SSID_NAME
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_apmode_ssid", "");
				Logger.log(" == RemoteWifiMsgDef.GET_WLAN_SSID_NAME == ", 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				// The response is constructed with only the result code. The SSID is then assigned
				// directly to its public field from the reply's val tag.
				GeneralResponseDef resp =
						new CameraMessages.GetWifiApSsidResponse(XmlUtils.getTagInt(rspDoc, "rst"));
				((CameraMessages.GetWifiApSsidResponse) resp).ssid =
						XmlUtils.getTagValue(rspDoc, "val");
				response = resp;
				break;
			}
			case 270885: { // SET_WLAN_PASSWORD
				CameraMessages.SetWifiApPasswordRequest setPassword =
						(CameraMessages.SetWifiApPasswordRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode passwordRoot = sendRoot.addElement("cf_apmode_encrypt_key");
				// The password is written into the request tree as given, and the log line that
				// follows leaves it out.
				passwordRoot.addText("val", setPassword.getPassword());
				Logger.log("==RemoteWifiMsgDef.SET_WLAN_PASSWORD == ", 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetWifiApPasswordResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270942: { // CONFIG_SET_PIP
				CameraMessages.SetPipRequest mode = (CameraMessages.SetPipRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode pipRoot = sendRoot.addElement("cf_pip_mode");
				// The PIP value is converted with viewModeToName; the main screen source case
				// uses cameraViewToName instead.
				pipRoot.addText("val", viewModeToName(mode.getPip()));
				Logger.log("==RemoteWifiMsgDef.CONFIG_SET_PIP == " + mode.getPip(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetPipResponse(XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270922: { // SET_CAMERA_DEVICE_NAME
				CameraMessages.SetDeviceNameRequest setDeviceName =
						(CameraMessages.SetDeviceNameRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode keepAliveRoot = sendRoot.addElement("cf_dsc_customize_name");
				keepAliveRoot.addText("val", setDeviceName.getDeviceName());
				Logger.log(" == RemoteWifiMsgDef.SET_CAMERA_DEVICE_NAME == " + setDeviceName.getDeviceName(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetDeviceNameResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270953: { // CONFIG_GET_CAMERA_WIFI_CHANNEL
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_wlan_channel", "");

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.GetWifiChannelResponse(
						XmlUtils.getTagInt(rspDoc, "rst"), XmlUtils.getTagInt(rspDoc, "val"));
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_CAMERA_WIFI_CHANNEL == " + ((CameraMessages.GetWifiChannelResponse)response).getDscWiFiChannel(), 4);
				break;
			}
			case 270948: { // CONFIG_GET_CONNECTION_TYPE
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_camera_connection_type", "");

				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				int code = XmlUtils.getTagInt(rspDoc, "rst");
				String input = XmlUtils.getTagValue(rspDoc, "val");
				// The val text is looked up in connectionTypeMap. Text with no entry yields null,
				// which is logged as an error and replaced by 0, so the response always carries a
				// type.
				Integer type = connectionTypeMap.get(input);
				if (type == null) {
					Logger.log("ERROR!! input " + input + " not element", 0);
					type = 0;
				}
				response = new CameraMessages.GetConnectionTypeResponse(code, type);
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_CONNECTION_TYPE == " + type, 4);
				break;
			}
			case 270947: { // CONFIG_SET_CONNECTION_TYPE
				CameraMessages.SetConnectionTypeRequest setConnectionTypeReq =
						(CameraMessages.SetConnectionTypeRequest) SendMsgBody;

				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_camera_connection_type");
				mainRoot.addText("val", connectionTypeToName(setConnectionTypeReq.getConnectionType()));
				Logger.log("==RemoteWifiMsgDef.CONFIG_SET_CONNECTION_TYPE == " + setConnectionTypeReq.getConnectionType(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetConnectionTypeResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270950:{ // CONFIG_GET_CAMERA_BROADCAST_SETTING
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_camera_broadcast_setting", "");
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);

				int code = XmlUtils.getTagInt(rspDoc, "rst");
				// The broadcast setting is read from a url tag rather than val, matching the url
				// element the set branch writes.
				String input = XmlUtils.getTagValue(rspDoc, "url");
				response = new CameraMessages.GetCameraBroadcastSettingResponse(code, input);
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_CAMERA_BROADCAST_SETTING == " + input, 4);
				break;
			}
			case 270949: { // CONFIG_SET_CAMERA_BROADCAST_SETTING
				CameraMessages.SetCameraBroadcastSettingRequest setCameraBroadcastSeting =
						(CameraMessages.SetCameraBroadcastSettingRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode ssidRoot = sendRoot.addElement("cf_camera_broadcast_setting");
				ssidRoot.addText("url", setCameraBroadcastSeting.getSetting());
				Logger.log("==RemoteWifiMsgDef.CONFIG_SET_CAMERA_BROADCAST_SETTING == " + setCameraBroadcastSeting.getSetting(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetCameraBroadcastSettingResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270952: { // CONFIG_GET_BROADCAST_RESOLUTION
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_broadcast_resolution", "");
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);

				int code = XmlUtils.getTagInt(rspDoc, "rst");
				// Both resolutions come back as names and are converted with resolutionToValue.
				// The log line below shows only the app value's raw text.
				int appValue = resolutionToValue(XmlUtils.getTagValue(rspDoc, "app_broadcast_resolution"));
				int camerValue = resolutionToValue(XmlUtils.getTagValue(rspDoc, "camera_broadcast_resolution"));
				response = new CameraMessages.GetBroadcastResolutionResponse(code,appValue,camerValue);
				Logger.log(" == RemoteWifiMsgDef.CONFIG_GET_BROADCAST_RESOLUTION == " + XmlUtils.getTagValue(rspDoc, "app_broadcast_resolution"), 4);

				break;
			}
			case 270951: { // CONFIG_SET_BROADCAST_RESOLUTION
				CameraMessages.SetBroadcastResolutionRequest setBroadcastResolution =
						(CameraMessages.SetBroadcastResolutionRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode ssidRoot = sendRoot.addElement("cf_broadcast_resolution");
				// The two resolutions are converted separately, with the first value going to the app
				// element and the second to the camera element.
				ssidRoot.addText("app_broadcast_resolution",resolutionToName(setBroadcastResolution.getFirstValue()));
				// The second request value is converted by the same resolutionToName helper as the
				// first, so both elements use one naming scheme.
				ssidRoot.addText("camera_broadcast_resolution",resolutionToName(setBroadcastResolution.getSecondValue()));
				Logger.log("==RemoteWifiMsgDef.CONFIG_SET_BROADCAST_RESOLUTION == " + resolutionToName(setBroadcastResolution.getFirstValue()), 4);
				Logger.log("==RemoteWifiMsgDef.CONFIG_SET_BROADCAST_RESOLUTION == " + resolutionToName(setBroadcastResolution.getSecondValue()), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetBroadcastResolutionResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			case 270884: { // GET_WLAN_PASSWORD
				XmlNode sendRoot = new XmlNode("cgi_cfget");
				sendRoot.addText("cf_apmode_encrypt_key", "");
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				// As with the SSID read, the response is built with the result code only, and the
				// password is assigned afterwards to its public field from val.
				GeneralResponseDef resp =
						new CameraMessages.GetWifiApPasswordResponse(XmlUtils.getTagInt(rspDoc, "rst"));
				((CameraMessages.GetWifiApPasswordResponse) resp).password =
						XmlUtils.getTagValue(rspDoc, "val");
				Logger.log(" == RemoteWifiMsgDef.GET_WLAN_PASSWORD == ", 4);
				response = resp;
				break;
			}
			case 270944: { // CONFIG_SET_MAIN_SCREEN_SOURCE
				CameraMessages.SetMainScreenSourceRequest source =
						(CameraMessages.SetMainScreenSourceRequest) SendMsgBody;
				XmlNode sendRoot = new XmlNode("cgi_cfset");
				XmlNode mainRoot = sendRoot.addElement("cf_main_screen");
				mainRoot.addText("val", cameraViewToName(source.getMainScreenSource()));
				Logger.log("==RemoteWifiMsgDef.CONFIG_SET_MAIN_SCREEN_SOURCE == " + source.getMainScreenSource(), 4);
				Document rspDoc = CameraHttpClient.sendCommandXml(sendRoot);
				response = new CameraMessages.SetMainScreenSourceResponse(
						XmlUtils.getTagInt(rspDoc, "rst"));
				break;
			}
			// Unknown codes are only logged and leave response null, so no listener call follows.
			default: {
				Logger.log("Error!! message 0x" + Msg.what + "not handled", 0);
				break;
			}
		}

		// Only branches that built a response reach the listener. The call happens once, after the
		// switch, synchronously on the thread running handleMessage.
		if (response != null) {
			messageResponseListener.onResult(response);
		}
		// Reached for every code except the mode-set branch, which returns true earlier; false is
		// never returned.
		return true;
	}
}
