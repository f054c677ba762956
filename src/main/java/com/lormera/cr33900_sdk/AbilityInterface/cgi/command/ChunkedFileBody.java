/*
 * Streams a file as an HTTP request body: the header string goes out first as UTF-8, then the file
 * in pieces of at most chunkSize bytes. Each piece is flushed at once, and the listener gets the
 * running byte total after every read.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

final class ChunkedFileBody implements CameraHttpClient.RequestBodyWriter {

    final DataTransProcessor processor;
    final int chunkSize;
    final File file;
    final String header;
    final CameraHttpClient.ProgressListener listener;

    ChunkedFileBody(DataTransProcessor processor, int chunkSize, File file, String header, CameraHttpClient.ProgressListener listener) {
        this.processor = processor;
        this.chunkSize = chunkSize;
        this.file = file;
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void writeBody(BufferedSink sink) throws IOException {
        CgiCommandBase.logMessage("Send data chunked size " + chunkSize + " with " + String.valueOf(file), 1);

        FileInputStream streamFile = new FileInputStream(file);

        // Both construction sites in DataTransProcessor replace a requested chunk size of 0 with
        // 131072 before building this body.
        byte[] buffer = new byte[chunkSize];
        sink.writeUtf8(header);
        sink.flush();

        long send_good_file = 0;
        int lengthread;
        while ((lengthread = streamFile.read(buffer, 0, chunkSize)) != -1) {

            send_good_file += lengthread;
            // Progress is cumulative. With chunkSize 131072 and a 300000-byte file read in full
            // buffers, the listener sees 131072, then 262144, then 300000.
            listener.onProgress(send_good_file);
            if (lengthread > 0) {
                sink.write(buffer, 0, lengthread);
                // send it!!
                sink.flush();
            }
        }

        // close the input stream
        streamFile.close();
        CgiCommandBase.logMessage("Send file down ~~~~~~~~~~~~~~~~~~~~~~~~~~ " + send_good_file, 1);
    }
}
