package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SendFileProgressEvent;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;

/** Progress listener that reports the sent size together with the total file size as a SendFileProgress message.
 */
final class FileSizeListener implements CameraHttpClient.ProgressListener{

    final DataTransProcessor processor;
    final long totalSize;

    FileSizeListener(DataTransProcessor processor, long fileSize) {

        this.processor = processor;
        this.totalSize = fileSize;
    }

    @Override
    public void onProgress(long currentFileSize) {
        SendFileProgressEvent notifyEventProgress = new SendFileProgressEvent(currentFileSize).setFileTotalSize(totalSize);
        processor.xmlProcessor.connection.onResponse(notifyEventProgress);
    }
}
