/*
 * Turns data-transfer requests that arrive as Android Messages into camera CGI XML commands, and
 * handles the streams that come back. handleMessage switches on msg.what and builds an XmlNode
 * request, then sends it either through a blocking CameraHttpClient call or asynchronously with an
 * OkHttp Callback. Downloads run through downloadCallback, which re-cuts the response into
 * fixed-size chunks for a DownloadListener. Live streams run through liveviewCallback, which
 * splits the response into header-plus-body frames for a LiveviewListener. Firmware uploads pair
 * ChunkedFileBody with FileSizeListener and FileSendCallback. Results return as events on
 * xmlProcessor.connection or to the ResultListener in msg.obj, and cancelRequested with
 * cancelMessage is shared between the cancel request and running downloads' completion callbacks.
 */
package com.lormera.cr33900_sdk.AbilityInterface.cgi.command;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CancelDownloadingFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.CancelDownloadFileRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DoesAllowFwUpdateRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DoesAllowFwUpdateResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadDatabaseDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadDatabaseRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadFileProgressEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadFileRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadStitchFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadStitchParameterRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadUpdateVideoCutDataEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadVideoCutFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DownloadVideoCutFileRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.UpdatePreviewFrameEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.DscCanNotGetFileEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineDscVideoFrameEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.OnlineVideoStopDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.PausePreviewDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.ResumePreviewDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SendFileDoneEvent;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages.SendFirmwareDataRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.DownloadByIndexRequest;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.Result;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.CameraHttpClient;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.WifiXmlProcessor;
import com.lormera.cr33900_sdk.AbilityInterface.keepalive.SessionManager;
import com.lormera.cr33900_sdk.AbilityInterface.datalog.StreamDumper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.w3c.dom.Document;

public final class DataTransProcessor extends CgiCommandBase {
    /**
     * Length of the socket read buffer in liveviewCallback, and the cap on a frame's first
     * allocation in parseLiveviewHeader. Larger frames grow through ensureFrameCapacity.
     */
    private static final int        BUFFER_SIZE                         = 1024 * 10;
    /**
     * Most bytes a liveview frame header may take, including its closing CR LF. The check runs
     * when the header scan in state 0 starts or resumes.
     */
    private static final int        HEADER_MAX_SIZE                     = 128;

    private static final int        LOG_LEVEL_ERROR                     = 0;
    private static final int        LOG_LEVEL_WARNING                   = 1;

    // Category for Data Download Objects.
    private static final int CATEGORY_ORIGINAL   = 0;
    private static final int CATEGORY_THUMB      = 1;
    private static final int CATEGORY_SMALL      = 2;
    private static final int CATEGORY_LARGE      = 3;
    private static final int CATEGORY_4          = 4;
    private static final int CATEGORY_5          = 5;
    private static final int CATEGORY_6          = 6;
    private static final int CATEGORY_7          = 7;
    private static final int CATEGORY_8          = 8;
    private static final int CATEGORY_9          = 9;

    private static final int FILE_TYPE_1       = 1;
    private static final int FILE_TYPE_2       = 2;
    private static final int FILE_TYPE_3       = 3;
    private static final int FILE_TYPE_4       = 4;
    private static final int FILE_TYPE_5       = 5;

    private static DataTransProcessor instance;

    /**
     * Used whenever a media download or firmware upload asks for chunk size 0. It equals the
     * 131072 written directly in the database, stitch and video-cut downloads.
     */
    private static final int        DEFAULT_CHUNK_SIZE                  = 1024 * 128;

    /**
     * Set by the cancel case. The completion callbacks of media and video-cut downloads read it
     * and reset it to false, so one cancel affects one completion.
     */
    private boolean cancelRequested = false;
    /**
     * Event object supplied by the cancel request. A download's completion callback fills in the
     * camera-side path and posts it.
     */
    private CancelDownloadingFileDoneEvent cancelMessage = null;

    public DataTransProcessor(final WifiXmlProcessor context) {
        super(context);
    }

    /**
     * A frame is an UpdatePreviewFrameEvent; its frameType is 1 for video, 2 for audio.
     */
    private static boolean parseLiveviewHeader(byte[] header, int length, UpdatePreviewFrameEvent info) {
        // parser header
        String[] infos = new String(header, 0, length).trim().split(" ");

        // The header is ASCII fields separated by single spaces and ended by CR LF, which trim()
        // removes. The first field picks video (V) or audio (A). A field that Integer.valueOf
        // cannot parse throws NumberFormatException out to the caller.
        if(infos[0].equals("V")){

            // Video headers need nine fields: format, rotation, WxH, h264FrameType, transId, pts,
            // property and body size. transId, pts and size are hexadecimal.
            if(infos.length < 9){
                Logger.log("ERROR!! " + infos.length +" less than 9 can't parser header info normally",LOG_LEVEL_ERROR);
                throw new RuntimeException(" Please check the format of liveview video header, if not , the data may be wrong");
            }

            info.frameType = 1;
            info.dataFormat = Integer.valueOf(infos[1]);
            info.frameRotation = Integer.valueOf(infos[2]);
            // The resolution arrives as one field such as 1280x720 and is split on 'x' into width
            // and height.
            String[] wxh = infos[3].split("x");
            info.width = Integer.valueOf(wxh[0]);
            info.height = Integer.valueOf(wxh[1]);
            info.h264FrameType = Integer.valueOf(infos[4]);
            info.transId = Integer.valueOf(infos[5],16);//hex
            info.pts = Integer.valueOf(infos[6],16);//hex
            info.property = Integer.valueOf(infos[7]);
            // Body size in bytes, in hexadecimal: a field of 3000 gives 12288.
            info.bufferTotalSize = Integer.valueOf(infos[8],16);//hex

            Logger.log("Liveview Video Info :" + "frameType:" +     info.frameType , 6);
            Logger.log("dataFormat:" +          info.dataFormat , 6);
            Logger.log("frameRotation:" +       info.frameRotation , 6);
            Logger.log("frameWidth:" +          info.width , 6);
            Logger.log("frameHeight:" +         info.height , 6);
            Logger.log("h264FrameType:" +       info.h264FrameType , 6);
            Logger.log("frameRotation:" +       info.frameRotation , 6);
            Logger.log("transId:" +             info.transId , 6);
            Logger.log("pts:"+                  info.pts  , 6);
            Logger.log("property:"+             info.property  , 6);
            Logger.log("bufferTotalSize:" +     info.bufferTotalSize, 6);

            if(info.bufferTotalSize < 0){
                Logger.log("ERROR!! invalid liveview video buffer size " + info.bufferTotalSize, LOG_LEVEL_ERROR);
                throw new RuntimeException(" Please check the format of liveview video header, if not , the data may be wrong");
            }
            // Only up to BUFFER_SIZE bytes are allocated up front. With a size of 12288 the array
            // starts at 10240 bytes, and ensureFrameCapacity grows it as body bytes arrive.
            info.frameData = new byte[Math.min(info.bufferTotalSize, BUFFER_SIZE)];

        } else if (infos[0].equals("A")){
            // Audio headers need five fields: format, transId, pts and body size, the last three
            // in hexadecimal.
            if(infos.length < 5 ){
                Logger.log("ERROR!! " + infos.length +" less than 5 can't parser header info normally",LOG_LEVEL_ERROR);
                throw new RuntimeException(" Please check the format of liveview audio header, if not , the data may be wrong");
            }

            info.frameType = 2;
            info.dataFormat = Integer.valueOf(infos[1]);
            info.transId = Integer.valueOf(infos[2],16);//hex
            info.pts = Integer.valueOf(infos[3],16);//hex
            info.bufferTotalSize = Integer.valueOf(infos[4],16);//hex

            Logger.log("Liveview Audio Info :" + "frameType:" +     info.frameType , 6);
            Logger.log("dataFormat:" +          info.dataFormat , 6);
            Logger.log("transId:" +             info.transId , 6);
            Logger.log("pts:"+                  info.pts  , 6);
            Logger.log("bufferTotalSize:" +     info.bufferTotalSize, 6);

            if(info.bufferTotalSize < 0){
                Logger.log("ERROR!! invalid liveview audio buffer size " + info.bufferTotalSize, LOG_LEVEL_ERROR);
                throw new RuntimeException(" Please check the format of liveview audio header, if not , the data may be wrong");
            }
            info.frameData = new byte[Math.min(info.bufferTotalSize, BUFFER_SIZE)];

        } else {
            // An unknown type returns false without throwing, and the event keeps whatever fields
            // createFrameBuffer gave it.
            Logger.log("ERROR!! can't resolve liveview header data type",LOG_LEVEL_ERROR);
            return false;
        }

        return true;
    }

    /**
     * Grows frameData to hold at least required bytes, doubling where that is larger but never
     * past bufferTotalSize, and keeps the bytes already copied. A 10240-byte array with total
     * 30000 and 15000 required grows to 20480; a later need of 30000 gives min(30000, 40960) =
     * 30000. liveviewCallback never asks for more than bufferTotalSize, so a completed frame's
     * array ends exactly bufferTotalSize long.
     */
    private static void ensureFrameCapacity(UpdatePreviewFrameEvent frame, int required) {
        if (frame.frameData.length < required) {
            // Computed in long so that doubling a large array cannot overflow int before the
            // bufferTotalSize cap applies.
            long grown = Math.max((long) required, (long) frame.frameData.length * 2);
            frame.frameData = Arrays.copyOf(frame.frameData, (int) Math.min((long) frame.bufferTotalSize, grown));
        }
    }

    /**
     * Chooses the event class by message id. The id of the preview case in handleMessage yields a
     * plain UpdatePreviewFrameEvent, the online-video id yields an OnlineDscVideoFrameEvent, and
     * any other id yields null.
     */
    private static UpdatePreviewFrameEvent newFrameEvent(int messageId) {

        if (messageId == 272096) {

            return new UpdatePreviewFrameEvent();
        } else if (messageId == 272111) {
            return new OnlineDscVideoFrameEvent();
        }

        return null;
    }

    /**
     * Builds the OkHttp callback for a pushed stream of frames, each an ASCII header ending in CR
     * LF followed by exactly bufferTotalSize body bytes. A two-state parser (0 reads a header, 1
     * reads a body) walks each read buffer and carries partial headers and bodies across reads, so
     * frame boundaries need not line up with reads. The listener gets onStop once a non-XML
     * response starts and onFrame per complete frame. It gets onError with 255 on failure or 0
     * when the stream ends.
     */
    private Callback liveviewCallback(final LiveviewListener listener){
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure before any response is reported to the listener as result
                // 255.
                logMessage("WARNING!!! livestreamOkHttpCallback onFailure", LOG_LEVEL_WARNING);
                listener.onError(255);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                logMessage("get remote liveview message response ", 4);
                // Each read lands in this fixed buffer, and the inner loop consumes all of its
                // bytes before the next read overwrites it.
                byte[] buffer = new byte[ BUFFER_SIZE ];
                InputStream is = response.body().byteStream();
                try {

                // Collects header bytes across reads until CR LF is seen.
                byte[] recordedHeaderData = new byte[ HEADER_MAX_SIZE ];
                // Counts header bytes while in state 0. After a header is parsed it is reset and
                // reused to count the body bytes already copied into frameData in state 1.
                int iRecordedHeaderSize = 0;
                UpdatePreviewFrameEvent frameBuffer = null;
                // 0 while scanning a header, 1 while copying a body.
                int iBufferRecordState = 0;
                int iBufferRecordSize = 0;

                // Start of the current frame's receive window. It is reset right after each frame
                // is handed out, so the window also covers the next header.
                long receiveStartTime = System.currentTimeMillis();
                long receiveEndTime =0;

                // Check Content-Type
                if("text/xml".equals(response.header("Content-Type"))){
                    // An XML reply in place of the stream is logged with its body and ends the
                    // call with 255. The finally block still closes the response.
                    logMessage("ERROR!!! Content-Type is text/xml Smething Wrong!!! " + response.body().string(), LOG_LEVEL_WARNING);
                    listener.onError(255);
                    return;
                }
                // Get valid data here.
                listener.onStop();


                // The outer loop reads until end of stream. The inner loop runs until
                // iProcessSize, the bytes of this read not yet consumed, reaches 0; iBufferPos is
                // the offset of the first of those bytes.
                while( ( iBufferRecordSize = is.read(buffer) ) != -1 ){
                    int iProcessSize = iBufferRecordSize;
                    int iBufferPos = 0;

                    while( iProcessSize != 0 ){

                                switch (iBufferRecordState){
                                    case 0:

                                        // find the header info
                                                if( iRecordedHeaderSize >= HEADER_MAX_SIZE){
                                                    logMessage("ERROR recorded Header Data more than 128", LOG_LEVEL_ERROR);
                                                    listener.onError(255);
                                                    return;
                                                } else {

                                                    // Copies bytes one at a time from iBufferPos until
                                                    // CR LF completes the header or the read runs out.
                                                    // If the read runs out, the partial header stays in
                                                    // recordedHeaderData and the scan resumes at offset
                                                    // 0 of the next read.
                                                    for(int k= iBufferPos  ; k<iBufferRecordSize; k++){
                                                        recordedHeaderData[iRecordedHeaderSize] = buffer[k];
                                                        iRecordedHeaderSize++;
                                                        iProcessSize--;

                                                        // 判断是否到了header的最后
                                                        if( iRecordedHeaderSize >= 2 &&
                                                                recordedHeaderData[iRecordedHeaderSize-2] == '\r' &&
                                                                recordedHeaderData[iRecordedHeaderSize-1] == '\n'){

                                                            // get header
                                                            frameBuffer = listener.createFrameBuffer();
                                                            //save header info
                                                            parseLiveviewHeader(recordedHeaderData,iRecordedHeaderSize,frameBuffer);
                                                            // switch to body status

                                                            // clear buffer
                                                            iRecordedHeaderSize = 0;
                                                            // move buffer pos
                                                            iBufferPos = k + 1;
                                                            // After the header the counter restarts at 0 to
                                                            // track body bytes, and iBufferPos points just past
                                                            // the LF. The break leaves only the for loop; any
                                                            // bytes left in this read go to body copying on the
                                                            // next pass of the inner loop.
                                                            iBufferRecordState = 1;
                                                            break;
                                                        }
                                                    }
                                                    // Leaves the switch, so state 1 runs only on the
                                                    // next pass of the while loop, which re-reads
                                                    // iBufferRecordState.
                                                    break;
                                                }
                                    // Change to read the video and audio body event
                                    case 1:

                                        // frame body not complete yet, keep collecting
                                        if( (iProcessSize) < (frameBuffer.bufferTotalSize - iRecordedHeaderSize)){

                                            // The body is still incomplete, so all remaining bytes
                                            // of this read are appended at offset
                                            // iRecordedHeaderSize. For example, with a 30000-byte
                                            // body, 10000 bytes already copied and 10240 bytes
                                            // left in this read, they go to offsets 10000 to 20239
                                            // and the read is used up.
                                            ensureFrameCapacity(frameBuffer, iRecordedHeaderSize + iProcessSize);
                                            System.arraycopy(   buffer, iBufferPos ,
                                                    frameBuffer.frameData, iRecordedHeaderSize,
                                                    iProcessSize );

                                            iBufferPos = iBufferPos + iProcessSize;
                                            iRecordedHeaderSize = iRecordedHeaderSize + iProcessSize;
                                            iProcessSize = 0;
                                        } else if( (iProcessSize) == (frameBuffer.bufferTotalSize - iRecordedHeaderSize)){

                                            // The body ends exactly at the end of this read: the
                                            // bytes are copied, times are stamped, the frame is
                                            // delivered and the parser returns to header state for
                                            // the next read.
                                            ensureFrameCapacity(frameBuffer, iRecordedHeaderSize + iProcessSize);
                                            System.arraycopy(   buffer, iBufferPos ,
                                                    frameBuffer.frameData, iRecordedHeaderSize,
                                                    iProcessSize );

                                            receiveEndTime = System.currentTimeMillis();
                                            frameBuffer.receiveStartTime = receiveStartTime;
                                            frameBuffer.receiveEndTime = receiveEndTime;

                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();

                                            // send Notify Event here.
                                            listener.onFrame(frameBuffer);
                                            // The next window starts only after onFrame returns,
                                            // so time spent in the listener is not counted for the
                                            // next frame.
                                            receiveStartTime = System.currentTimeMillis();

                                            iBufferPos = iBufferPos + iProcessSize;
                                            iRecordedHeaderSize = 0;

                                            // change to header reading status
                                            iBufferRecordState = 0;
                                            iProcessSize = 0;
                                        }else{

                                            // the frame ends inside this buffer: copy the rest of its body
                                            int iLength = frameBuffer.bufferTotalSize - iRecordedHeaderSize;
                                            // The body ends inside this read, so only the missing
                                            // iLength bytes are copied and the bytes after them
                                            // are left for the header scan. With 25000 of 30000
                                            // copied and 8000 bytes left in the read, 5000
                                            // complete the frame and 3000 remain, with iBufferPos
                                            // moved past the body.
                                            ensureFrameCapacity(frameBuffer, iRecordedHeaderSize + iLength);
                                            System.arraycopy( buffer, iBufferPos ,
                                                    frameBuffer.frameData, iRecordedHeaderSize,
                                                    iLength);
                                            // send notify here
                                            receiveEndTime = System.currentTimeMillis();
                                            frameBuffer.receiveStartTime = receiveStartTime;
                                            frameBuffer.receiveEndTime = receiveEndTime;

                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();
                                            StreamDumper.getInstance();

                                            // send Notify Event here.
                                            listener.onFrame(frameBuffer);
                                            receiveStartTime = System.currentTimeMillis();
                                            // move buffer pos past the frame body
                                            iBufferPos = iBufferPos + iLength;
                                            iProcessSize -= iLength;
                                            iRecordedHeaderSize = 0;
                                            // change to header reading status
                                            iBufferRecordState = 0;
                                            // Leaves the switch with iProcessSize still positive,
                                            // so the inner loop goes on with the next header in
                                            // the same buffer.
                                            break;
                                        }
                                        break;
                                }
                    }
                }
                // End of stream is reported through onError with result 0. A frame cut off
                // mid-body at that point is not delivered.
                logMessage("Receive liveview data done -> send transfer done notification ", LOG_LEVEL_WARNING);
                listener.onError(0);
                } finally {
                    // Closing in finally covers the XML reply, the header-size error return, and
                    // exceptions thrown by parsing or by listener calls.
                    response.close();
                }
            }
        };
    }

    /**
     * Factory for the upload completion callback. The given file is deleted once the upload
     * finishes, whatever the outcome.
     */
    private Callback fileSendCallback(File fileToDel){
        return new FileSendCallback(this, fileToDel);
    }

    /**
     * Builds the OkHttp callback for a download and re-cuts the response stream into chunks of
     * exactly chunkSize bytes, with only the last chunk allowed to be shorter. The listener gets
     * onChunkReceived per chunk with the running total, then onFileReceived with the whole
     * transfer's times and byte count. A transport failure, an XML reply or an IOException while
     * reading ends with onDone instead.
     */
    private Callback downloadCallback(final int chunkSize, final DownloadListener listener){
        // Captured when the callback is built, before the request is sent, so the first chunk's
        // start time and the times given to onFileReceived include the request round trip.
        final long receiveStartTime = System.currentTimeMillis();
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logMessage("WARNING!!! downloadFileCallback onFailure", LOG_LEVEL_WARNING);
                listener.onDone();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] readBuffer = new byte[chunkSize];
                // partialBuffer is reused for every chunk, so a listener must copy or write out
                // the bytes before returning.
                byte[] partialBuffer = new byte[chunkSize];

                long endTime = 0;
                InputStream is = response.body().byteStream();
                try {

                // Start time of the chunk being filled. It is updated after each chunk is handed
                // out.
                long lastTimeStamp = receiveStartTime;

                int iPartialPos = 0;
                // Check Content-Type
                if("text/xml".equals(response.header("Content-Type"))){
                    // An XML reply replaces the file data. Its body is logged and the listener
                    // gets onDone.
                    logMessage("WARNING!! dsc can't get file " + response.body().string(), LOG_LEVEL_WARNING);
                    // close outputstream
                    listener.onDone();
                    return;
                } else {
                    logMessage("Start to donwload file with buffer " + chunkSize, 2);
                }

                long readCount = 0;
                int iBufferSize = 0;
                // A read returns at most chunkSize bytes because readBuffer has that length, and
                // the shifting below relies on that.
                while( ( iBufferSize = is.read(readBuffer) ) != -1 ){
                    endTime = System.currentTimeMillis();
                    // Case 1: the read fits into the unfinished chunk with room to spare and is
                    // simply appended.
                    if(iPartialPos + iBufferSize < chunkSize) {
                        // 1 just copy it
                        System.arraycopy(readBuffer, 0, partialBuffer, iPartialPos, iBufferSize);
                        readCount += iBufferSize;
                        iPartialPos += iBufferSize;
                    } else {
                        // 2 fill up the chunk and hand it out
                        while( iPartialPos + iBufferSize >= chunkSize){
                            // 2.1 copy it
                            int iCopySize = chunkSize - iPartialPos;
                            // Pending bytes are always fewer than chunkSize and a read is at most
                            // chunkSize, so this loop runs at most once per read. Example with
                            // chunkSize 8: 5 bytes pending and a read of 6 copy 3 to finish the
                            // chunk, shift the other 3 to the front and hand out 8. The loop then
                            // stops at 0 + 3 < 8, and the 3 bytes start the next chunk.
                            System.arraycopy(readBuffer, 0, partialBuffer, iPartialPos, iCopySize);
                            // readCount grows only as bytes move into partialBuffer, so the total
                            // passed with a chunk ends at that chunk's last byte.
                            readCount += iCopySize;

                            // 2.2 move the remaining data to the front
                            iPartialPos += iCopySize;
                            iBufferSize = iBufferSize - iCopySize;
                            // Source and target overlap. System.arraycopy copies as if through a
                            // temporary array, so shifting left within readBuffer is correct.
                            System.arraycopy(readBuffer, iCopySize, readBuffer, 0, iBufferSize);

                            // 2.3 save it
                            listener.onChunkReceived(partialBuffer, chunkSize, readCount, lastTimeStamp, endTime);

                            // 2.4 clear buffer
                            iPartialPos = 0;
                        }
                        // 3 keep the rest for the next chunk
                        System.arraycopy(readBuffer, 0, partialBuffer, 0, iBufferSize);
                        readCount += iBufferSize;
                        // The next chunk's start time is taken once its first bytes are stored.
                        lastTimeStamp = System.currentTimeMillis();

                        // An exact fill leaves iBufferSize at 0 here, so the next chunk starts
                        // empty.
                        iPartialPos = iBufferSize;
                    }
                }


                // left some data if download file < chunk size
                if( iPartialPos != 0 ){
                    // The final short chunk carries its real byte count. If the body length is an
                    // exact multiple of chunkSize nothing is pending and this call is skipped.
                    listener.onChunkReceived(partialBuffer, iPartialPos, readCount, lastTimeStamp, endTime);
                }
                long receivedDoneTime = System.currentTimeMillis();
                // readCount is now the body's total byte count. An empty body gives 0, with no
                // chunk calls before it.
                listener.onFileReceived(receiveStartTime, receivedDoneTime, readCount);

                logMessage("WARNING!! download file done for " + (receivedDoneTime - receiveStartTime) + " " + readCount, LOG_LEVEL_WARNING);
                } catch (IOException e) {
                    // A read error mid-transfer reaches the listener as onDone, after any chunks
                    // already handed out, and is then rethrown to OkHttp.
                    listener.onDone();
                    throw e;
                } finally {
                    response.close();
                }
            }
        };
    }

    /**
     * Posts a DscCanNotGetFileEvent. It is used when a local output file cannot be opened and when
     * a media download fails.
     */
    private void notifyCannotGetFile(){
        DscCanNotGetFileEvent notifyEventDatatransIsoDscCanNotGetIso = new DscCanNotGetFileEvent();
        xmlProcessor.connection.onResponse(notifyEventDatatransIsoDscCanNotGetIso);
    }

    /**
     * Called only with -7 in this class. The success path builds its own event so that it can add
     * timing and size fields.
     */
    private void notifyDownloadDatabaseDone(int resultCode){
        // init message and response
        DownloadDatabaseDoneEvent downloadDatabaseDone = new DownloadDatabaseDoneEvent(resultCode);
        xmlProcessor.connection.onResponse(downloadDatabaseDone);
    }

    /**
     * Called only with -7 in this class. The success path builds its own event with timing and
     * size fields.
     */
    private void notifyDownloadStitchFileDone(int result){
        DownloadStitchFileDoneEvent downloadStitchFileDone = new DownloadStitchFileDoneEvent(result);
        xmlProcessor.connection.onResponse(downloadStitchFileDone);
    }

    /**
     * Factory for a progress listener that reports bytes sent against the given total size.
     */
    private CameraHttpClient.ProgressListener sizeListener(long size){
        return new FileSizeListener(this, size);
    }

    // ChunkedFileBody
    private CameraHttpClient.RequestBodyWriter createUploadBody(final int iChuckedSendSize, final XmlNode msg, File firmwareFile, final CameraHttpClient.ProgressListener listener) {

        // The request XML becomes the text written before the file bytes, and a requested chunk
        // size of 0 falls back to DEFAULT_CHUNK_SIZE.
        final String headString = XmlUtils.toXmlString(msg);
        final int partialSize = iChuckedSendSize == 0 ? DEFAULT_CHUNK_SIZE : iChuckedSendSize;

        return new ChunkedFileBody(this, partialSize, firmwareFile, headString, listener);
    }

    @Override
    public boolean handleMessage(Message msg) throws IOException {

        // Each case casts this request to the class its message id expects. The ResultListener
        // comes from msg.obj.
        MessageRequest msgRequest = MessageWrapper.requestFrom(msg);
        final RemoteControlServer.ResultListener resultListener = (RemoteControlServer.ResultListener) msg.obj;

        Logger.log("WiFiXMLProcess DataTrans received msg :0x" + Integer.toHexString(msg.what) + " req " + msgRequest.getClass(), 4);
        // Cases that start an async transfer return right after sending. Their outcome arrives
        // later as events on xmlProcessor.connection.
        switch (msg.what){
            // download dsc file

            case 272101:

                XmlNode navigateNodeDownload = new XmlNode("cgi_getObject");
                // A new media download clears any cancel flag left from before, so only a cancel
                // sent during this download affects it.
                cancelRequested = false;

                XmlNode nodeDownload = navigateNodeDownload.addElement("o_media_file");

                DownloadFileRequest downloadFileRequest = (DownloadFileRequest)msgRequest;

                // The camera receives the requested partialSize as given, even 0, while local
                // chunking below replaces 0 with DEFAULT_CHUNK_SIZE.
                nodeDownload.addText("partialSize", String.valueOf(downloadFileRequest.getChunkedSize()));
                nodeDownload.addText("offset", String.valueOf(downloadFileRequest.getOffset()));
                nodeDownload.addText("total", "0");

                // Only categories 0 to 3 map to a fileSize code. Any other value is logged and the
                // request goes out without a fileSize element.
                switch (downloadFileRequest.getCategory()){
                    case CATEGORY_ORIGINAL:
                        nodeDownload.addText("fileSize", "ORG");
                        break;
                    case CATEGORY_THUMB:
                        nodeDownload.addText("fileSize", "TN");
                        break;
                    case CATEGORY_SMALL:
                        nodeDownload.addText("fileSize", "SM");
                        break;
                    case CATEGORY_LARGE:
                        nodeDownload.addText("fileSize", "LRG");
                        break;
                    default:
                        Logger.log("ERROR! input category "+ downloadFileRequest.getCategory() + " not expected", LOG_LEVEL_ERROR);
                        break;
                }
                nodeDownload.addText("fileFullPath", downloadFileRequest.getDscFileFullPath());

                int chunkedSize = downloadFileRequest.getChunkedSize();
                if(chunkedSize == 0){
                    Logger.log("For input chunked size is 0, use default:" + DEFAULT_CHUNK_SIZE, LOG_LEVEL_WARNING);
                    chunkedSize = DEFAULT_CHUNK_SIZE;
                }

                Logger.log("Start download " + downloadFileRequest.getDscFileFullPath() +
                        "into" + downloadFileRequest.getLocalFolderPath() + downloadFileRequest.getLocalFileName(), 2);
                // Opened before the request goes out. The listener below owns the stream and
                // closes it in onDone or onFileReceived.
                final FileOutputStream outputStream = Logger.openOutputFile(downloadFileRequest.getLocalFolderPath(), downloadFileRequest.getLocalFileName());

                final String calllbackRequestPath = downloadFileRequest.getDscFileFullPath();
                // Without a local file the download is not started, and the caller gets a
                // DscCanNotGetFileEvent.
                if(outputStream == null){
                    Logger.log("ERROR!! failed to create file in ", LOG_LEVEL_ERROR);
                    notifyCannotGetFile();
                    break;
                }

                Callback callback = downloadCallback (chunkedSize, new DownloadListener() {
                    // Set when a local write fails. Later chunks are still written and reported,
                    // and the final outcome becomes a cannot-get-file event unless a cancel is
                    // pending.
                    private boolean writeFailed = false;

                    @Override
                    public void onDone() {
                        // Any failure reports cannot-get-file and closes the partly written local
                        // file.
                        notifyCannotGetFile();
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFileReceived(long receiveStartTime, long receivedDoneTime, long totalSize) {

                        // A write error decides the outcome only when no cancel is pending. A
                        // pending cancel always answers with the cancel event, whether or not
                        // writes failed.
                        if(cancelRequested == false && writeFailed){
                            notifyCannotGetFile();
                        } else if(cancelRequested == false){
                            DownloadFileDoneEvent downloadFileDone = new DownloadFileDoneEvent(0);

                            downloadFileDone.receiveStartTime = receiveStartTime;
                            downloadFileDone.receivedDoneTime = receivedDoneTime;

                            xmlProcessor.connection.onResponse(downloadFileDone);
                        } else {
                            logMessage("Warning!! download file -> Cancel Flow, file transfer done " , LOG_LEVEL_WARNING);

                            // reset the flag
                            cancelRequested = false;
                            // The event supplied by the cancel request is reused and stamped with
                            // this download's camera-side path.
                            CancelDownloadingFileDoneEvent cancelDone = cancelMessage;
                            cancelDone.filePath = calllbackRequestPath;
                            xmlProcessor.connection.onResponse(cancelDone);
                        }
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onChunkReceived(byte[] partialBuffer, int partialSize, long currentTotalSize, long receiveStartTime, long receivedEndTime) {
                        // Progress is posted before the write, so it reports bytes received, not
                        // bytes stored. currentReceivedSize is this chunk's length, and the
                        // constructor argument is the running total.
                        DownloadFileProgressEvent progress = new DownloadFileProgressEvent(currentTotalSize);
                        progress.receiveStartTime = receiveStartTime;
                        progress.receiveEndTime = receivedEndTime;
                        progress.currentReceivedSize = partialSize;
                        xmlProcessor.connection.onResponse(progress);
                        try {
                            outputStream.write(partialBuffer, 0, partialSize);
                        } catch (IOException e) {
                            writeFailed = true;
                            e.printStackTrace();
                        }
                    }
                });

                // The request is sent asynchronously, so handleMessage returns before any data
                // arrives.
                cameraManager.sendDataAsync(navigateNodeDownload, callback);

                break;

            case 272102:

                // value2 is the media index that is looked up. value1, text1 and text2 are passed
                // through to the new DownloadFileRequest.
                DownloadByIndexRequest categoryRequest = (DownloadByIndexRequest) msgRequest;

                XmlNode navigationCategoryNode = new XmlNode("cgi_state");
                navigationCategoryNode.addElement("s_media_info").addText("req_index", Integer.toString(categoryRequest.value2));

                // look up the camera-side path of the media, then download it as a regular file
                String dscFilePath = XmlUtils.getTagValue(CameraHttpClient.sendCommandXml(navigationCategoryNode), "file_full_path");
                // The path lookup is a blocking command whose XML reply is read for file_full_path
                // before the download is built.
                DownloadFileRequest categoryDownloadRequest = new DownloadFileRequest(categoryRequest.value1,
                        dscFilePath, categoryRequest.text1, categoryRequest.text2, DEFAULT_CHUNK_SIZE, 0);
                // Re-enters handleMessage directly with a freshly wrapped request, so the download
                // starts before this case returns.
                MessageWrapper wrapper = new MessageWrapper(categoryDownloadRequest.getRemoteMsgId());
                wrapper.setRequest(categoryDownloadRequest);
                handleMessage(wrapper.getMessage());
                break;

            case 272107:
                XmlNode navigateNodeCancelDownload = new XmlNode("cgi_cancelSendingObject");

                CancelDownloadFileRequest downloadFileRequest2 = (CancelDownloadFileRequest)msgRequest;

                // The cancel command is sent only when the data port state is 2. Otherwise no flag
                // is set, nothing is sent and no event is posted.
                if(CameraHttpClient.getDataPortState() != 2){
                    Logger.log("==WARNING!! data port not working send it may file has been downloaded done == ", LOG_LEVEL_WARNING);
                    break;
                }
                // The flag and event are stored before the command goes out, so the running
                // download's completion callback already sees them even if the camera stops
                // sending at once.
                cancelRequested = true;
                cancelMessage = downloadFileRequest2.doneEvent;

                navigateNodeCancelDownload.addText( "fileFullPath", downloadFileRequest2.filePath);

                Document activeResponseCancelDownload = CameraHttpClient.sendCommandXml(navigateNodeCancelDownload);

                // The camera's result code and echoed path are only logged. The cancel event is
                // posted later by the download's completion callback, not here.
                int res = parseResultCode(activeResponseCancelDownload);
                String fPath = XmlUtils.getTagValue(activeResponseCancelDownload, "fileFullPath");
                Logger.log("==RemoteWifiMsgDef.COMMAND_CANCEL_DOWNLOAD_FILE res == " + res + " " + downloadFileRequest2.filePath + " " + fPath , 4);

                break;

                case 272103:
                    Logger.init();
                    XmlNode navigateNodeDatabase = new XmlNode("cgi_getObject");

                    XmlNode nodeDb = navigateNodeDatabase.addElement("o_database");

                    DownloadDatabaseRequest downloadDataabseRequest = (DownloadDatabaseRequest)msgRequest;

                    // Database, stitch and video-cut downloads use a fixed 131072-byte chunk, both
                    // in the request and for local chunking.
                    nodeDb.addText("partialSize", String.valueOf(131072));
                    nodeDb.addText("offset", "0");
                    nodeDb.addText("total", "0");

                    Logger.log("Download database into" + downloadDataabseRequest.getLocalFolderPath() +
                            downloadDataabseRequest.getLocalFileName(), 2);
                    final FileOutputStream outputStream3 = Logger.openOutputFile(downloadDataabseRequest.getLocalFolderPath(), downloadDataabseRequest.getLocalFileName());
                    if(outputStream3 == null){
                        Logger.log("ERROR!! failed to create file in ", LOG_LEVEL_ERROR);
                        notifyCannotGetFile();
                        break;
                    }

                    Callback callback3 = downloadCallback ( 131072 , new DownloadListener() {
                        private boolean writeFailed = false;

                        @Override
                        public void onDone() {
                            // A failure reports -7 and closes the local file.
                            notifyDownloadDatabaseDone(-7);
                            try {
                                outputStream3.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFileReceived(long receiveStartTime, long receivedDoneTime, long receivedTotalSize) {

                            // The file is closed before any result is posted, and a write error
                            // turns success into -7.
                            try {
                                outputStream3.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if(writeFailed){
                                notifyDownloadDatabaseDone(-7);
                                return;
                            }
                            DownloadDatabaseDoneEvent download_db_done = new DownloadDatabaseDoneEvent(0);
                            download_db_done.receiveStartTime = receiveStartTime;
                            download_db_done.receivedDoneTime = receivedDoneTime;
                            download_db_done.receivedTotalSize = receivedTotalSize;
                            Logger.init();

                            xmlProcessor.connection.onResponse(download_db_done);
                        }

                        @Override
                        public void onChunkReceived(byte[] partialBuffer, int partialSize, long currentTotalSize, long receiveStartTime, long receivedEndTime) {

                            try {
                                // Unlike the media download, database chunks post no progress
                                // events.
                                outputStream3.write(partialBuffer, 0, partialSize);
                            } catch (IOException e) {
                                writeFailed = true;
                                e.printStackTrace();
                            }
                        }
                    });

                    cameraManager.sendDataAsync(navigateNodeDatabase, callback3);

                    break;

                case 272111:

                    XmlNode navigateNodePlayVideo = new XmlNode("cgi_spush");
                    XmlNode nodePlayVideo = navigateNodePlayVideo.addElement("p_video");

                    // Without an online-video listener the stream is not started, and a
                    // PausePreviewDoneEvent with 255 is posted.
                    if(xmlProcessor.onlineVideoListener == null){
                        Logger.log("ERROE input callback for online video is null", LOG_LEVEL_ERROR);
                        PausePreviewDoneEvent notifyPreview = new PausePreviewDoneEvent(255);
                        xmlProcessor.connection.onResponse(notifyPreview);
                        break;
                    }

                    // By default send it out
                    nodePlayVideo.addText("partialSize", "0");
                    nodePlayVideo.addText("offset", "0");
                    nodePlayVideo.addText("total", "0");

                    final RemoteControlServer.ResultListener resultListenerPlayVideo = (RemoteControlServer.ResultListener) msg.obj;
                    // Frames of this stream are parsed and then dropped, because onFrame is empty.
                    // Buffers come from createFrameBuffer as OnlineDscVideoFrameEvent.
                    LiveviewListener callbackPlayOnlineVideo = new LiveviewListener() {

                        @Override
                        public void onFrame(UpdatePreviewFrameEvent frame) {
                        }

                        @Override
                        public void onError(int resultCode) {
                            // Both failures (255) and the normal end of the stream (0) arrive
                            // here, so OnlineVideoStopDoneEvent carries that code.
                            logMessage("Play Video Done send NotifyEventOnlineVideoStopDone", 2);
                            OnlineVideoStopDoneEvent notifPreviewPlayVideoDone = new OnlineVideoStopDoneEvent(resultCode);
                            xmlProcessor.connection.onResponse(notifPreviewPlayVideoDone);
                        }

                        @Override
                        public void onStop() {
                            // The caller's ResultListener is answered with null once a non-XML
                            // stream has started.
                            if(resultListenerPlayVideo != null){
                                resultListenerPlayVideo.onResult(null);
                            }
                        }

                        @Override
                        public UpdatePreviewFrameEvent createFrameBuffer() {
                            return new OnlineDscVideoFrameEvent();
                        }
                    };

                    cameraManager.sendDataAsync(navigateNodePlayVideo, liveviewCallback(callbackPlayOnlineVideo));

                    break;

            case 272106:
                XmlNode navigationVideoCutFile = new XmlNode("cgi_getObject");

                XmlNode nodeVideoCutDownloadFile = navigationVideoCutFile.addElement("o_video_cut_file");

                DownloadVideoCutFileRequest cutDeRequest = (DownloadVideoCutFileRequest) msgRequest;

                // No local file is opened; each chunk is passed to the connection as an event.
                nodeVideoCutDownloadFile.addText("fileFullPath", String.valueOf(cutDeRequest.filePath));

                final String urlForCallback = cutDeRequest.filePath;

                Callback callback4 = downloadCallback  (  131072, new DownloadListener() {

                    @Override
                    public void onDone() {
                        // A failed video-cut download posts its done event with -7 and nothing
                        // else.
                        DownloadVideoCutFileDoneEvent idone = new DownloadVideoCutFileDoneEvent(-7);
                        xmlProcessor.connection.onResponse(idone);
                    }

                    @Override
                    public void onFileReceived(long receiveStartTime, long receivedDoneTime, long totalSize) {

                        // Cancel is handled as in the media download: the shared flag is reset and
                        // the stored cancel event gets this path.
                        if(cancelRequested == false){
                            DownloadVideoCutFileDoneEvent idone = new DownloadVideoCutFileDoneEvent(0);
                            idone.fileSize = totalSize;
                            xmlProcessor.connection.onResponse(idone);
                        } else {
                            logMessage("Warning!! download file -> Cancel Flow, file transfer done " , LOG_LEVEL_WARNING);
                            // reset the flag
                            cancelRequested = false;
                            CancelDownloadingFileDoneEvent cancelDone = cancelMessage;
                            cancelDone.filePath = urlForCallback;
                            xmlProcessor.connection.onResponse(cancelDone);
                        }
                    }

                    @Override
                    public void onChunkReceived(byte[] partialBuffer, int partialSize, long currentTotalSize, long receiveStartTime, long receivedEndTime) {
                        // copy
                        byte[] temp = new byte[partialSize];
                        // The copy is needed because downloadCallback refills the same
                        // partialBuffer for the next chunk while the event may still hold the
                        // bytes.
                        System.arraycopy(partialBuffer, 0, temp, 0, partialSize);
                        DownloadUpdateVideoCutDataEvent progress = new DownloadUpdateVideoCutDataEvent(temp, partialSize);
                        xmlProcessor.connection.onResponse(progress);
                    }
                });


                cameraManager.sendDataAsync(navigationVideoCutFile, callback4);

                break;

            case 272108:
                Logger.init();
                XmlNode navigationStitchFile = new XmlNode("cgi_getObject");

                // Same flow as the database download, with o_stitching_parameter as the object and
                // DownloadStitchFileDoneEvent as the result.
                XmlNode nodeStitchFile = navigationStitchFile.addElement("o_stitching_parameter");

                DownloadStitchParameterRequest stitchRequest = (DownloadStitchParameterRequest)msgRequest;

                nodeStitchFile.addText("partialSize", String.valueOf(131072));
                nodeStitchFile.addText("offset", "0");
                nodeStitchFile.addText("total", "0");

                Logger.log("Download stitch into" + stitchRequest.getLocalFolderPath() +
                        stitchRequest.getLocalFileName(), 2);
                final FileOutputStream outputStream4 = Logger.openOutputFile(stitchRequest.getLocalFolderPath(), stitchRequest.getLocalFileName());
                if(outputStream4 == null){
                    Logger.log("ERROR!! failed to create file in ", LOG_LEVEL_ERROR);
                    notifyCannotGetFile();
                    break;
                }

                Callback callback5 = downloadCallback  ( 131072, new DownloadListener() {
                    private boolean writeFailed = false;

                    @Override
                    public void onDone() {
                        notifyDownloadStitchFileDone(-7);
                        try {
                            outputStream4.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFileReceived(long receiveStartTime, long receivedDoneTime, long receivedTotalSize) {

                        try {
                            outputStream4.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if(writeFailed){
                            notifyDownloadStitchFileDone(-7);
                            return;
                        }
                        DownloadStitchFileDoneEvent idone = new DownloadStitchFileDoneEvent(0);
                        idone.receiveStartTime = receiveStartTime;
                        idone.receivedDoneTime = receivedDoneTime;
                        idone.receivedTotalSize = receivedTotalSize;
                        Logger.init();

                        xmlProcessor.connection.onResponse(idone);
                    }

                    @Override
                    public void onChunkReceived(byte[] partialBuffer, int partialSize, long currentTotalSize, long receiveStartTime, long receivedEndTime) {

                        try {
                            outputStream4.write(partialBuffer, 0, partialSize);
                        } catch (IOException e) {
                            writeFailed = true;
                            e.printStackTrace();
                        }
                    }
                });

                cameraManager.sendDataAsync(navigationStitchFile, callback5);

                break;

            case 272112 :

                SendFirmwareDataRequest sendFwDataRequest = (SendFirmwareDataRequest)msgRequest;

                int mChunkSize = sendFwDataRequest.getChunkedSendSize();
                // A chunk size of 0 becomes DEFAULT_CHUNK_SIZE, the buffer size ChunkedFileBody
                // reads with.
                mChunkSize = mChunkSize == 0 ? DEFAULT_CHUNK_SIZE : mChunkSize;

                long fileSize = Logger.getFileSize(sendFwDataRequest.getFileFullPath());

                final File firmwareFile = new File(sendFwDataRequest.getFileFullPath());

                // A reported size of 0 ends the request with SendFileDoneEvent 255, and nothing is
                // sent.
                if(fileSize == 0){
                    Logger.log("ERROR file size is 0 " + fileSize, LOG_LEVEL_ERROR);
                    SendFileDoneEvent notifyEventDone = new SendFileDoneEvent(255);
                    xmlProcessor.connection.onResponse(notifyEventDone);
                    break;
                }

                SessionManager.getInstance();
                // The file's checksum is stored in SessionManager before the upload starts and is
                // read back for the log.
                SessionManager.setFirmwareChecksum(Logger.computeChecksum(sendFwDataRequest.getFileFullPath()));
                SessionManager.getInstance();

                Logger.log("Send Firmware Data Size :" + fileSize + " with chunked size :" + mChunkSize +
                        " Checksum:" + SessionManager.getFirmwareChecksum(), 2);

                // The upload body starts with this cgi_senddata XML, which ChunkedFileBody writes
                // ahead of the file bytes.
                XmlNode navigationFirmwareCategory = new XmlNode("cgi_senddata", "");

                FileSizeListener fwSizeListener = new FileSizeListener(this, fileSize);
                ChunkedFileBody multipartBody = new ChunkedFileBody(this, mChunkSize, firmwareFile, XmlUtils.toXmlString(navigationFirmwareCategory), fwSizeListener);
                // The completion callback deletes firmwareFile in both outcomes and posts an event
                // only on failure.
                Callback fwCallback = new FileSendCallback(this, firmwareFile);

                // Uploads go to the session's camera address on port 63420, through a PostRequest
                // rather than sendDataAsync.
                String fwMediaUrl = CameraHttpClient.buildUrl(SessionManager.getDscIp(), 63420);

                CameraHttpClient.PostRequest request = cameraManager.new PostRequest();
                request.mediaType = CameraHttpClient.MULTIPART_MEDIA_TYPE;
                request.callback = fwCallback;
                request.body = multipartBody;
                request.url = fwMediaUrl;
                request.async = true;
                // The request is handed to the data-port handler as a Message, so this case
                // returns before any byte is written.
                request.chunked = true;

                Message messageFw = new Message();
                messageFw.obj = request;

                CameraHttpClient.getDataPortHandler().sendMessage(messageFw);

                break;

            case 272115:

                DoesAllowFwUpdateRequest fwUpdateRequest = (DoesAllowFwUpdateRequest)msgRequest;

                Logger.log("==RemoteWifiMsgDef.DATATRANS_DOES_ALLOW_FW_UPDATE size " + fwUpdateRequest.getFileSize(), 4);

                // create request
                XmlNode navigateNodeDoesAllowFfwUpdate = new XmlNode("cgi_startsenddata");

                XmlNode updateNode = navigateNodeDoesAllowFfwUpdate.addElement("s_fw");
                // The camera is asked in advance with only the file size, and its reply is parsed
                // for a result code.
                updateNode.addText("fw_file_size", Long.toString(fwUpdateRequest.getFileSize()));

                CameraHttpClient.ResponseListener fwListener = new CameraHttpClient.ResponseListener() {

                    @Override
                    public void onSuccess(String rspContent) {

                        // Without a ResultListener in msg.obj the reply is dropped after logging.
                        if(resultListener == null){
                            logMessage("ERROR! keep alive callback is null", LOG_LEVEL_ERROR);
                            return;
                        }

                        try{
                            Document resDocument = XmlUtils.parseXml(rspContent);
                            int resultCode = parseResultCode(resDocument);

                            DoesAllowFwUpdateResponse statusAware = new DoesAllowFwUpdateResponse(resultCode);
                            resultListener.onResult(statusAware);

                        }catch (IOException ioe){
                            // A reply that cannot be parsed is reported as 255.
                            logMessage("ERROR! something wrong for exception for resDocument", LOG_LEVEL_ERROR);
                            resultListener.onResult(new DoesAllowFwUpdateResponse(255));
                        }
                    }

                    @Override
                    public void onError() {
                        logMessage("ERROR! something wrong for exception", LOG_LEVEL_ERROR);
                        // Transport errors also map to 255; with a null listener nothing is
                        // reported.
                        if(resultListener != null){
                            resultListener.onResult(new DoesAllowFwUpdateResponse(255));
                        }
                    }
                };

                cameraManager.sendDataXmlAsync(navigateNodeDoesAllowFfwUpdate, fwListener);

                break;

            case 272096:
                XmlNode navigateNodePreview = new XmlNode("cgi_spush");
                XmlNode nodePreview = navigateNodePreview.addElement("p_liveview");

                // Preview needs previewFrameListener. Without it the stream is not started, and
                // PausePreviewDoneEvent 255 is posted.
                if(xmlProcessor.previewFrameListener == null){
                    Logger.log("ERROE input callback for update liveview is null", LOG_LEVEL_ERROR);
                    PausePreviewDoneEvent notifyPreview = new PausePreviewDoneEvent(255);
                    xmlProcessor.connection.onResponse(notifyPreview);
                    break;
                }

                // By default send it out
                nodePreview.addText("partialSize", "0");
                nodePreview.addText("offset", "0");
                nodePreview.addText("total", "0");

                final RemoteControlServer.ResultListener resultListenerPreview = (RemoteControlServer.ResultListener) msg.obj;
                // Unlike the online-video stream, preview frames go to previewFrameListener. A
                // start posts ResumePreviewDoneEvent and answers the caller with a Result, and
                // each end, 0 or 255, posts PausePreviewDoneEvent.
                LiveviewListener callbackPreview = new LiveviewListener() {

                    @Override
                    public void onFrame(UpdatePreviewFrameEvent frame) {
                        xmlProcessor.previewFrameListener.update(frame);
                    }

                    @Override
                    public void onError(int resultCode) {
                        PausePreviewDoneEvent notifPreviewDone = new PausePreviewDoneEvent(resultCode);
                        xmlProcessor.connection.onResponse(notifPreviewDone);
                    }

                    @Override
                    public void onStop() {

                        ResumePreviewDoneEvent notifPreviewDone = new ResumePreviewDoneEvent();
                        xmlProcessor.connection.onResponse(notifPreviewDone);

                        if(resultListenerPreview != null){
                            Result response = new Result();
                            resultListenerPreview.onResult(response);
                        }
                    }

                    @Override
                    public UpdatePreviewFrameEvent createFrameBuffer() {
                        // A new event is made per header, so each frame given to
                        // previewFrameListener is its own object.
                        return new UpdatePreviewFrameEvent();
                    }
                };

                cameraManager.sendDataAsync( navigateNodePreview , liveviewCallback(callbackPreview));
                break;

            default:
                Logger.log("Error!! message 0x" + msg.what + "not handled", LOG_LEVEL_ERROR);
                // Unknown ids answer the caller with a GeneralErrorResponse carrying the id and
                // -2.
                resultListener.onResult(new GeneralErrorResponse(msg.what, -2));

                break;
        }

        // true is returned for every id, including unhandled ones and cases that stopped early.
        return true;
    }

    /**
     * Receives a download from downloadCallback: zero or more onChunkReceived calls in stream
     * order, then onFileReceived for a complete body or onDone on failure. The chunk buffer is
     * reused between calls.
     */
    interface DownloadListener {
        void onDone();

        void onFileReceived(long receiveStartTime, long receivedDoneTime, long receivedTotalSize);

        void onChunkReceived(byte[] partialBuffer, int partialSize, long currentTotalSize, long receiveStartTime, long receivedEndTime);
    }

    /**
     * Receives a stream from liveviewCallback. createFrameBuffer is called once per frame header,
     * onStop once a non-XML response begins and onFrame per complete frame. onError comes with 255
     * on failure or 0 at end of stream.
     */
    private interface LiveviewListener {
        UpdatePreviewFrameEvent createFrameBuffer();

        void onError(int resultCode);

        void onFrame(UpdatePreviewFrameEvent frame);

        void onStop();
    }
}
