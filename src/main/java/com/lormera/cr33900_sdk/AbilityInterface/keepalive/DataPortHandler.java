/*
 * Runs each queued PostRequest on the data-port thread, choosing an enqueued or a blocking post by
 * its async flag, then blocks until the request releases its permit, so data requests go one at a
 * time.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DataPortHandler extends Handler {
    DataPortHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        CameraHttpClient.logInfo("go into dataport handler -> for debug ");
        super.handleMessage(msg);
        CameraHttpClient.PostRequest req = (CameraHttpClient.PostRequest) msg.obj;
        CameraHttpClient.changeDataPortState(CameraHttpClient.STATE_WAITING);
        if (req.async) {
            CameraHttpClient.handleDataAsyncPost(req);
        } else {
            CameraHttpClient.handleDataSyncPost(req);
        }
        CameraHttpClient.awaitDataPortRelease();
    }
}
