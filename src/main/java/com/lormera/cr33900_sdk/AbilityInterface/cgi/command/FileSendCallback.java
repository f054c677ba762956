/*
 * Completes an upload started with a ChunkedFileBody, and the sent file is deleted on either
 * outcome. Only a failed transfer, whether an unsuccessful HTTP status or a transport error, posts
 * a SendFileDoneEvent with result 255 through the processor's connection. A successful response
 * posts no event here.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SendFileDoneEvent;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class FileSendCallback implements Callback{

    final DataTransProcessor processor;
    final File file;

    FileSendCallback(DataTransProcessor processor, File file) {

        this.processor = processor;
        this.file = file;
    }

    @Override
    public void onResponse(Call call, Response response) {
        CgiCommandBase.logMessage(" send data onResponse ", 4);
        boolean ok = response.isSuccessful();
        // The response is closed first to release the connection; its status code stays readable
        // afterwards for the log.
        response.close();
        // delete
        file.delete();
        if (!ok) {
            CgiCommandBase.logMessage(" Failed to send file, code " + response.code(), 1);
            // send notify message.
            SendFileDoneEvent notifyEventDone = new SendFileDoneEvent(255);
            processor.xmlProcessor.connection.onResponse(notifyEventDone);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CgiCommandBase.logMessage(" Failed to send file Send data done!!!!", 1);
        // delete
        file.delete();
        // send notify message.
        SendFileDoneEvent notifyEventDone = new SendFileDoneEvent(255);
        processor.xmlProcessor.connection.onResponse(notifyEventDone);
    }
}
