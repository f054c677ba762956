package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * After the caller's callback returns or throws, this marks the data port active and releases the
 * permit, which lets the data-port thread take the next message.
 */
final class DataCallbackForwarder implements Callback {
    final Callback callback;
    DataCallbackForwarder(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        callback.onFailure(call, exception);
        CameraHttpClient.changeDataPortState(CameraHttpClient.STATE_ACTIVE);
        CameraHttpClient.dataPortSemaphore.release();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            callback.onResponse(call, response);
        } finally {
            CameraHttpClient.changeDataPortState(CameraHttpClient.STATE_ACTIVE);
            CameraHttpClient.dataPortSemaphore.release();
        }
    }
}
