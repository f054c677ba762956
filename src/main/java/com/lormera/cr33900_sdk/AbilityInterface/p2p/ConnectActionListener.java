/*
 * Reports the result of a Wi-Fi P2P connect request to its WifiDirectManager by setting the
 * connected and operationDone flags, then calling the connectCallback that connectDevice stored
 * before the request.
 */
package com.lormera.cr33900_sdk.AbilityInterface.p2p;

import android.net.wifi.p2p.WifiP2pManager;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

final class ConnectActionListener implements WifiP2pManager.ActionListener {

	final WifiDirectManager owner;
	
	ConnectActionListener(WifiDirectManager owner){
		this.owner = owner;
	}
	@Override
	public void onSuccess() {
		Logger.log("[WFD]  connect onSuccess", 3);
		owner.connected = true;
		// The flags are set before the callback, so code the callback runs already sees the final
		// state.
		owner.operationDone = true;
		owner.connectCallback.onConnected();
	}

	@Override
	public void onFailure(int reason) {
		Logger.log("[WFD] WARNING! WFD connect onFailure: " + reason
				+ " P2P_UNSUPPORTED :(" + WifiP2pManager.P2P_UNSUPPORTED
				+ ") ERROR :(" + WifiP2pManager.ERROR + ")or BUSY ("
				+ WifiP2pManager.BUSY, 1);

		// connectCallback must be non-null here. connectDevice assigns it before it calls connect.
		owner.connected = false;
		owner.operationDone = true;
		owner.connectCallback.onConnectFailed();
	}
}
