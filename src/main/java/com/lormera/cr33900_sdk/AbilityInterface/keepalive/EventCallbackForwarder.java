package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Calls the caller's callback first, then marks the event port STATE_ACTIVE again, on success, on
 * failure and when the callback throws.
 */
public final class EventCallbackForwarder implements Callback {
    final Callback callback;
    final CameraHttpClient cameraHttpClient;
    public EventCallbackForwarder(CameraHttpClient okHttpWrapperItem, Callback callback) {
        this.cameraHttpClient = okHttpWrapperItem;
        this.callback = callback;
    }
    @Override
    public final void onFailure(Call call, IOException exception) {
        callback.onFailure(call, exception);
        CameraHttpClient.resetEventPortState();
    }
    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            callback.onResponse(call, response);
        } finally {
            CameraHttpClient.resetEventPortState();
        }
    }
}
