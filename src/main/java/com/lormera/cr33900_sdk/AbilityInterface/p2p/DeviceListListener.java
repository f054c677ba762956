/*
 * Wi-Fi Direct peer-list callback that keeps the latest discovered devices in one list and hands
 * that list to the PeerListener given at construction. Each onPeersAvailable call replaces the
 * list contents in place, notifies the listener and then logs every peer. A package-visible
 * connectedDevice field holds a single device alongside the list.
 */
package com.lormera.cr33900_sdk.AbilityInterface.p2p;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListListener
  implements WifiP2pManager.PeerListListener
{
  private static final String TAG = "DeviceListListener";
  WifiP2pDevice connectedDevice;
  private DeviceListListener.PeerListener listener = null;
  /**
   * The same list object is passed to the listener each time, so a listener that keeps the
   * reference sees later replacements and clears.
   */
  List<WifiP2pDevice> peers = new ArrayList<>();

  public DeviceListListener(DeviceListListener.PeerListener paramPeerListener)
  {
    this.listener = paramPeerListener;
  }

  private static void log(String paramString, int paramInt)
  {
    Logger.log(paramString, paramInt);
  }

  private List<WifiP2pDevice> getPeers()
  {
    return this.peers;
  }

  /**
   * Maps WifiP2pDevice status constants 0 to 4 (CONNECTED, INVITED, FAILED, AVAILABLE,
   * UNAVAILABLE) to display names; any other value gives "Unknown".
   */
  private static String statusName(int paramInt)
  {
    Logger.log("Peer status :" + paramInt, 4);
    switch (paramInt)
    {
    case 0:
      return "Connected";
    case 1:
      return "Invited";
    case 2:
      return "Failed";
    case 3:
      return "Available";
    case 4:
      return "Unavailable";
    default:
      return "Unknown";
    }
  }

  private void setConnectedDevice(WifiP2pDevice paramWifiP2pDevice)
  {
    this.connectedDevice = paramWifiP2pDevice;
  }

  @Override
  public final void onPeersAvailable(WifiP2pDeviceList paramWifiP2pDeviceList)
  {
    // Clearing before addAll makes the list mirror only the latest scan, with no stale or
    // duplicated peers.
    this.peers.clear();
    this.peers.addAll(paramWifiP2pDeviceList.getDeviceList());
    Logger.log("onPeersAvailable:" + this.peers.size(), 3);
    // The listener must be non-null, and it is notified even when the scan found no devices.
    this.listener.onPeersFound(this.peers);
    for (int i = 0; i < this.peers.size(); i++)
    {
      Logger.log("peer[" + i + "]:" + ((WifiP2pDevice)this.peers.get(i)).deviceName, 4);
      Logger.log("peer[" + i + "]:" + ((WifiP2pDevice)this.peers.get(i)).deviceAddress, 4);
    }
    if (this.peers.size() == 0)
      Logger.log("No devices found", 1);
  }

  private void clearPeers()
  {
    this.peers.clear();
  }

  public static abstract interface PeerListener
  {
    public abstract void onPeersFound(List<WifiP2pDevice> paramList);
  }
}
