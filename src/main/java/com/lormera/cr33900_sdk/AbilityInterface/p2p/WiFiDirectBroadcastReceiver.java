/*
 * Broadcast receiver that turns Wi-Fi Direct system events into calls on a WifiDirectManager. A
 * state change marks P2P as enabled or disabled and clears peers when it is disabled. A peers
 * change asks the WifiP2pManager for the list, which is delivered to the controller's peerList. A
 * connection change notifies the stateListener: onReady followed by a connection-info request
 * answered to the controller's helper, or onStopped followed by clearing peers. A this-device
 * change records the local device and its MAC address on the controller.
 */
package com.lormera.cr33900_sdk.AbilityInterface.p2p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class WiFiDirectBroadcastReceiver extends BroadcastReceiver
{
  private static final String TAG = "WiFiDirectBroadcastReceiver";
  private WifiP2pManager.Channel channel;
  private WifiDirectManager controller;
  private WifiP2pManager manager;

  private static void log(String paramString, int paramInt)
  {
    Logger.log(paramString, paramInt);
  }

  public WiFiDirectBroadcastReceiver(WifiP2pManager paramWifiP2pManager, WifiP2pManager.Channel paramChannel, WifiDirectManager paramWifiDirectManager)
  {
    this.manager = paramWifiP2pManager;
    this.channel = paramChannel;
    this.controller = paramWifiDirectManager;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    Logger.log("onReceive:" + str, 3);
    if ("android.net.wifi.p2p.STATE_CHANGED".equals(str))
    {
      // Any value other than 2, including the -1 default for a missing extra, is treated as
      // disabled and clears the peer list.
      int i = paramIntent.getIntExtra("wifi_p2p_state", -1);
      // state 2 means Wi-Fi Direct is enabled
      if (i == 2)
        this.controller.setWifiP2pEnabled(true);
      else
      {
        this.controller.setWifiP2pEnabled(false);
        this.controller.clearPeers();
      }
      Logger.log("P2P state changed : " + i, 4);
      return;
    }
    if ("android.net.wifi.p2p.PEERS_CHANGED".equals(str))
    {
      if (this.manager == null)
      {
        Logger.log("ERROR! manager is null", 0);
        return;
      }
      Logger.log("P2P peers changed update peers info", 4);
      // Asynchronous request; the result arrives later through the peerList callback, not in this
      // method.
      this.manager.requestPeers(this.channel, this.controller.peerList);
      return;
    }
    if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(str))
    {
      // Without a manager, connection changes are ignored silently, unlike peer changes, which log
      // an error.
      if (this.manager == null)
        return;
      // The networkInfo extra is dereferenced without a null check, so this branch expects every
      // connection broadcast to carry it.
      NetworkInfo localNetworkInfo = (NetworkInfo)paramIntent.getParcelableExtra("networkInfo");
      Logger.log("networkInfo connected ?:" + localNetworkInfo.isConnected(), 3);
      Logger.log("networkInfo:" + localNetworkInfo.toString(), 3);
      WifiP2pGroup localWifiP2pGroup = (WifiP2pGroup)paramIntent.getParcelableExtra("p2pGroupInfo");
      if (localWifiP2pGroup != null)
        Logger.log("WifiP2pGroup:" + localWifiP2pGroup.toString(), 3);
      WifiP2pDevice localWifiP2pDevice = (WifiP2pDevice)paramIntent.getParcelableExtra("wifiP2pDevice");
      if (localWifiP2pDevice != null)
        Logger.log("wifiP2pDevice:" + localWifiP2pDevice.toString(), 3);
      if (localNetworkInfo.isConnected())
      {
        WifiDirectManager localWifiDirectManager2 = this.controller;
        // onReady is sent before connection info is requested, so the listener runs before the
        // helper receives the group details.
        if (localWifiDirectManager2.stateListener != null)
          localWifiDirectManager2.stateListener.onReady();
        this.manager.requestConnectionInfo(this.channel, this.controller.helper);
        return;
      }
      WifiDirectManager localWifiDirectManager1 = this.controller;
      // On disconnect, the listener is told first and then the peer list is emptied.
      if (localWifiDirectManager1.stateListener != null)
        localWifiDirectManager1.stateListener.onStopped();
      this.controller.clearPeers();
      return;
    }
    if ("android.net.wifi.p2p.THIS_DEVICE_CHANGED".equals(str))
    {
      // The device extra is read twice, and the second read is dereferenced, so a broadcast
      // without it throws NullPointerException here.
      this.controller.peerList.connectedDevice = ((WifiP2pDevice)paramIntent.getParcelableExtra("wifiP2pDevice"));
      String str2 = ((WifiP2pDevice)paramIntent.getParcelableExtra("wifiP2pDevice")).deviceAddress;
      Logger.log("WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION P2p MAC Address: " + str2, 3);
      // Keeps the local P2P MAC address on the controller for later use.
      this.controller.deviceAddress = str2;
      WifiDirectManager.log("[WFD] update device's mac address as :" + str2);
    }
  }
}
