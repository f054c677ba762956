/*
 * Broadcast receiver that passes Wi-Fi connectivity changes on to a WifiNetworkController. Wi-Fi
 * state changes are only logged. Connectivity changes for a Wi-Fi network either refresh the
 * controller's connection info and report onConnected with the SSID, or report onDisconnected. The
 * controller's connectionListener must be set before these broadcasts arrive, or the receiver logs
 * an error and notifies nobody.
 */
package com.lormera.cr33900_sdk.AbilityInterface.network.wifi.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public final class ConnectionStateReceiver extends BroadcastReceiver
{
  /**
   * Set by the constructor and dereferenced in onReceive without a null check, so the receiver
   * must be given a non-null controller.
   */
  WifiNetworkController notifier = null;

  public ConnectionStateReceiver(WifiNetworkController paramWifiNetworkController)
  {
    this.notifier = paramWifiNetworkController;
  }

  private static void log(String paramString, int paramInt)
  {
    Logger.log(paramString, paramInt);
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    Logger.log("onReceive:" + str, 3);
    if ("android.net.wifi.WIFI_STATE_CHANGED".equals(str))
    {
      // -1 is used when the broadcast carries no state extra.
      int i = paramIntent.getIntExtra("wifi_state", -1);
      Logger.log("WifiManager.WIFI_STATE_CHANGED_ACTION Open?" + this.notifier.isWifiEnabled() + " CN?" + WifiNetworkController.isWifiConnected() + " ST?" + i, 3);
      return;
    }
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str))
    {
      Logger.log("ConnectivityManager.CONNECTIVITY_ACTION " + this.notifier.isWifiEnabled() + " " + WifiNetworkController.isWifiConnected(), 3);
      // A missing NetworkInfo extra ends handling here, after the connectivity line has been
      // logged.
      NetworkInfo localNetworkInfo = (NetworkInfo)paramIntent.getParcelableExtra("networkInfo");
      if (localNetworkInfo == null)
      {
        Logger.log("No network available", 1);
        return;
      }
      // type 1 is a Wi-Fi network
      if (localNetworkInfo.getType() == 1)
      {
        // The state is compared by enum name; intermediate states such as CONNECTING fall through
        // to the warning.
        if (localNetworkInfo.getState().name().contentEquals("CONNECTED"))
        {
          WifiNetworkController localWifiNetworkController2 = this.notifier;
          if (localWifiNetworkController2.connectionListener == null)
            WifiNetworkController.log("ERROR! please init connectionChangeNotify first", 0);
          else
          {
            // Refreshes connectionInfo from the WifiManager before the SSID is read and passed to
            // onConnected.
            localWifiNetworkController2.connectionInfo = localWifiNetworkController2.wifiManager.getConnectionInfo();
            WifiNetworkController.log("onConnectedNotify notify connect with " + localWifiNetworkController2.getSsid(), 1);
            localWifiNetworkController2.connectionListener.onConnected(localWifiNetworkController2.getSsid());
          }
        }
        else if (localNetworkInfo.getState().name().contentEquals("DISCONNECTED"))
        {
          WifiNetworkController localWifiNetworkController1 = this.notifier;
          if (localWifiNetworkController1.connectionListener == null)
            WifiNetworkController.log("ERROR! please init connectionChangeNotify first", 0);
          else
          {
            WifiNetworkController.log("onDisconnectedNotify notify", 1);
            localWifiNetworkController1.connectionListener.onDisconnected();
          }
        }
        else
        {
          Logger.log("[WARNING] not expected state ", 1);
        }
      }
      // Logged for every network type, including networks that are not Wi-Fi, after any
      // notification has been sent.
      Logger.log("netInfo type: " + localNetworkInfo.getType() + " netInfo.getState :" + localNetworkInfo.getState().name(), 2);
    }
  }
}
