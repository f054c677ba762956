/*
 * Relays a data keep-alive reply to the owning WifiXmlKeepAlive's dataProvider and marks the data
 * channel free again.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

final class DataKeepAliveListener implements RemoteControlServer.ResultListener {

    DataKeepAliveListener(WifiXmlKeepAlive paramKeepAlive) {
    	keepAlive = paramKeepAlive;
    }

    final WifiXmlKeepAlive keepAlive;

    @Override
    public final void onResult(GeneralResponseDef response) {
        keepAlive.dataProvider.handleResponse(response);
        // Setting 1 lets sendDataKeepAlive issue the next request instead of only logging a
        // warning.
        keepAlive.dataStatus = 1;
    }

}
