/*
 * Lets a chunked PostRequest stream its body: OkHttp calls writeTo while sending, which hands the
 * sink to the request's RequestBodyWriter, and the content type comes from the request's media
 * type.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class DataPortRequestBody extends RequestBody {
    final CameraHttpClient.PostRequest postRequest;

    DataPortRequestBody(CameraHttpClient.PostRequest postRequest) {
        this.postRequest = postRequest;
    }

    @Override
    public final MediaType contentType() {
        return postRequest.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        postRequest.body.writeBody(bufferedSink);
    }
}
