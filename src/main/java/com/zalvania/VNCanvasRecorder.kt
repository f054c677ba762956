/*
 * Records a remote WebRTC video track into an MP4 file in the device's shared Movies collection,
 * driven from React Native JavaScript. startRecord works on the main thread: it measures the root
 * layout, attaches a renderer view, builds an RTC client and sends an offer. Signalling leaves as
 * Base64 JSON "onmessage" events and comes back through onMessage. When the peer connection
 * reaches CONNECTED, initRecorder creates a MediaStore entry and a FileEncoder, the received track
 * feeds it, and a delayed task calls stopRecord, which publishes the file, passes its content URI
 * to the JS callback and emits FINISH. cancelRecord tears the same state down and deletes the
 * entry instead.
 */
package com.zalvania

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import java.io.File
import java.io.FileDescriptor

import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

/**
 * All per-session state lives in mutable fields, so one recording runs at a time; isRecording
 * gates startRecord and cancelRecord on the client's connection state.
 */
class VNCanvasRecorder(private val context: ReactContext) {
    /**
     * Created inside onWriteExternalStoragePermissionGranted, which runs from a main-looper post,
     * so the no-argument Handler binds to the main looper and the stop task runs on the UI thread.
     */
    private var stopRecordHandler: Handler? = null
    private var rtcClient: RTCClient? = null
    private val remoteView = SurfaceViewRenderer(context)
    private var callback: Callback? = null
    /**
     * Requested duration in milliseconds, stored by startRecord and read only when the connection
     * reaches CONNECTED.
     */
    private var millisec = 0
    private val kMilliseconds = 1000
    /**
     * Assigned in onAddStream; stopRecord and cancelRecord read it, and reading it before any
     * stream arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var recordingTrack: VideoTrack
    /**
     * The same object passed to insert, kept so closeFileToWrite can switch IS_PENDING and so
     * pre-O encoding can read the DATA path.
     */
    private var contentValues: ContentValues? = null
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    private var contentItemUri: Uri? = null
    /**
     * Shared encoder settings, changed by the setters and by startRecord and read by FileEncoder
     * when initRecorder runs, so changes after CONNECTED do not reach the current recording.
     */
    private val fileParams = FileEncoder.FileEncoderParams()
    private lateinit var recording: FileEncoder
    /**
     * When null, createBaseName falls back to a name built from the current time in seconds.
     */
    private var outputFileName: String? = null

    /**
     * Every outgoing message goes through the device event emitter; the JS side tells them apart
     * only by event name.
     */
    internal fun sendEvent(reactContext: ReactContext, eventName: String, base64string: String) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, base64string)
    }

    private val gson: Gson = GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .create();
    
    /**
     * Example: STARTED with a null payload becomes {"status": <status.string>, "payload": null}; a
     * non-null payload is already JSON text, so it ends up as a quoted string inside this object.
     * NO_WRAP keeps the Base64 on a single line.
     */
    internal fun emitOnRecordMessage(status: RecorderStatus, payload: String?) {
        val gsonString = gson.toJson(mapOf(
                "status" to status.string,
                "payload" to payload,
        ))
        gsonString.toByteArray().let {
            val base64string = Base64.encodeToString(it, Base64.NO_WRAP)
            sendEvent(context, "onrecord", base64string)
        }
    }

    private fun onWriteExternalStoragePermissionGranted() {
        stopRecordHandler = Handler()

        val application = context.applicationContext as Application
        // Any earlier client is closed before it is replaced, so only one peer connection is
        // active.
        rtcClient?.close()
        rtcClient = RTCClient(
                application,
                object : PeerConnectionObserver() {
                    override fun onIceCandidate(iceCandidate: IceCandidate) {
                        super.onIceCandidate(iceCandidate)
                        // Gson serializes the candidate's fields by reflection, and the result
                        // goes out on the same "onmessage" channel as the SDP.
                        gson.toJson(iceCandidate).toByteArray().let {
                            val base64string = Base64.encodeToString(it, Base64.NO_WRAP)
                            sendEvent(context, "onmessage", base64string)
                        }
                    }

                    override fun onAddStream(mediaStream: MediaStream?) {
                        super.onAddStream(mediaStream)
                        Log.d("onAddStream", mediaStream.toString())
                        // Only the first video track is used; get(0) throws if the stream has no
                        // video tracks.
                        val videoTrack: VideoTrack? = mediaStream?.videoTracks?.get(0)
                        videoTrack?.addSink(remoteView)
                        // Throws if the stream or track is null, so a recording depends on a
                        // stream that carries video.
                        recordingTrack = videoTrack!!
                    }

                    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
                        super.onConnectionChange(newState)
                        when (newState) {
                            PeerConnection.PeerConnectionState.CONNECTED -> {
                                // Must run before addSink, because initRecorder is what assigns
                                // recording.
                                initRecorder()
                                recordingTrack.addSink(recording)
                                emitOnRecordMessage(RecorderStatus.STARTED, null)
                                // Example: millisec = 2500 and fpsScale = 2 give 2.5 * 2 = 5.0
                                // seconds, so the stop runs after 5000 ms. millisec = 1500 and
                                // fpsScale = 1 give 1.5, which becomes a 1500 ms delay.
                                val recordTimerSeconds = (millisec.toDouble() / kMilliseconds) * fileParams.fpsScale
                                // The duration is converted to whole milliseconds before scheduling the stop.
                                stopRecordHandler!!.postDelayed({
                                    // callback was set by startRecord before the connection began.
                                    stopRecord(callback!!)
                                    // Clearing the client makes isRecording return false, which
                                    // lets the next startRecord proceed.
                                    rtcClient?.close()
                                    rtcClient = null
                                }, (recordTimerSeconds * kMilliseconds).toLong())
                            }
                            PeerConnection.PeerConnectionState.DISCONNECTED -> {
                                // DISCONNECTED and FAILED only report a FINISH with an error and
                                // no URI.
                                val payload = FinishPayload(null, FinishPayloadError.DISCONNECTED)
                                emitOnRecordMessage(RecorderStatus.FINISH, gson.toJson(payload))
                            }
                            PeerConnection.PeerConnectionState.FAILED -> {
                                val payload = FinishPayload(null, FinishPayloadError.FAILED_WEBRTC)
                                emitOnRecordMessage(RecorderStatus.FINISH, gson.toJson(payload))
                            }
                            else -> {}
                        }
                    }
                })

        rtcClient?.initSurfaceView(remoteView)
    }

    /**
     * One observer serves both the local offer from call and the answer from answer; any type
     * other than OFFER is reported as "answer".
     */
    private val sdpObserver = object : AppSdpObserver() {
        override fun onCreateSuccess(description: SessionDescription?) {
            super.onCreateSuccess(description)
            val base64string = gson.toJson(
                    mapOf(
                            "payload" to mapOf(
                                    "type" to if (description!!.type === SessionDescription.Type.OFFER ) "offer" else "answer",
                                    "sdp" to description.description
                            )
                    )).toByteArray().let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
            sendEvent(context, "onmessage", base64string)
        }
    }

    /**
     * Sets the remote description first, then creates an answer whose SDP leaves through
     * sdpObserver.
     */
    private fun onOfferReceived(description: SessionDescription) {
        rtcClient?.onRemoteSessionReceived(description)
        rtcClient?.answer(sdpObserver)
    }

    private fun onAnswerReceived(description: SessionDescription) {
        rtcClient?.onRemoteSessionReceived(description)
    }

    private fun onIceCandidateReceived(iceCandidate: IceCandidate) {
        rtcClient?.addIceCandidate(iceCandidate)
    }

    /**
     * dialogShown set to true skips the rationale, so the Grant button goes straight to the system
     * request instead of showing the dialog again.
     */
    private fun requestWriteExternalStoragePermission(dialogShown: Boolean = false) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context.currentActivity!!,
                        WRITE_EXTERNAL_STORAGE_PERMISSION
                ) && !dialogShown) {
            showPermissionRationaleDialog()
        } else {
            ActivityCompat.requestPermissions(
                    context.currentActivity!!,
                    arrayOf(WRITE_EXTERNAL_STORAGE_PERMISSION),
                    WRITE_EXTERNAL_PERMISSION_REQUEST_CODE
            )
        }
    }

    private fun showPermissionRationaleDialog() {
        AlertDialog.Builder(context)
                .setTitle("Write External Storage Permission Required")
                .setMessage("This app need to write external the storage")
                .setPositiveButton("Grant") { dialog, _ ->
                    dialog.dismiss()
                    requestWriteExternalStoragePermission(true)
                }
                .setNegativeButton("Deny") { dialog, _ ->
                    dialog.dismiss()
                    onWriteExternalStoragePermissionDenied()
                }
                .show()
    }

    private fun onWriteExternalStoragePermissionDenied() {
        Toast.makeText(
                context.applicationContext,
                "Camera Permission Denied",
                Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Return a basename for the output video file, If a base name is already exists add a (number)
     * to the basename.
     */
    private fun createBaseName(): String {
        // Whole seconds since the epoch.
        val timestamp = System.currentTimeMillis() / 1000
        val baseName = outputFileName ?: "iquispin-$timestamp"
        // With scoped storage, rows match on RELATIVE_PATH containing the folder and DISPLAY_NAME
        // starting with the base name; otherwise rows match on a DATA path containing
        // folder/baseName. The % wildcards make both matches substring matches.
        val select = if (SUPPORTS_SCOPED_STORAGE) "${getMediaColumnName()} like ? and ${MediaStore.Video.VideoColumns.DISPLAY_NAME} like ?"
            else "${getMediaColumnName()} like ?"
        val selectionArgs = if (SUPPORTS_SCOPED_STORAGE) arrayOf("%$RECORD_FOLDER%", "$baseName%")
            else arrayOf("%$RECORD_FOLDER/$baseName%")
        // Throws if the resolver returns no cursor.
        val mediaCursor: Cursor = context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, select, selectionArgs, null)!!
        val amount = mediaCursor.count
        mediaCursor.close()
        // Example: with base "clip", existing rows "clip" and "clip(1)" both match "clip%", so
        // amount is 2 and the result is "clip(2)"; with no match the base is returned unchanged.
        return if (amount > 0) baseName + "($amount)" else baseName
    }

    /**
     * Put the video location (Movies/FOLDER_NAME/fileName.mp4) to the ContentValues object.
     */
    private fun putMediaLocation(values: ContentValues, folderName: String, fileName: String) {
        if (SUPPORTS_SCOPED_STORAGE) {
            // Scoped storage takes a path relative to the volume, such as Movies/<folder>; the
            // provider picks the file name.
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH,
                    File(Environment.DIRECTORY_MOVIES, folderName).path)
        }
        else {
            val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            val data = File(movies, folderName)
            // The legacy DATA column needs an absolute path, so the directory is created before
            // the path is stored.
            if (!data.exists()) data.mkdirs()
            values.put(MediaStore.Video.VideoColumns.DATA, File(data, fileName).absolutePath)
        }
    }

    /**
     * Create a MediaColumns entry for the new video into MediaStore and set the contentItemUri
     * to the created entry.
     */
    private fun insertVideoToContentResolver() {
        val baseName = createBaseName()

        val values = ContentValues()
        putMediaLocation(values,
                RECORD_FOLDER,
                "$baseName.mp4")
        // Stored without the .mp4 extension, which is what createBaseName's DISPLAY_NAME match
        // compares against.
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, baseName)
        values.put(
                MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")
        // contentValues and values are one object, so the IS_PENDING put below is also part of
        // contentValues.
        contentValues = values

        if (SUPPORTS_SCOPED_STORAGE) {
            // A pending entry stays hidden from other apps until closeFileToWrite clears the flag.
            values.put(MediaStore.Video.VideoColumns.IS_PENDING, 1)
        }
        // insert can return null; the later uses of contentItemUri!! then throw.
        contentItemUri = context.contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    /**
     * Open the contentItemUri entry with a FileDescriptor to write to the video file. The
     * FileDescriptor will be passed to the FileEncoder.
     */
    private fun openFileToWrite(): FileDescriptor {
        // Opened for writing only; the descriptor is kept in a field so closeFileToWrite can close
        // it after the encoder is released.
        parcelFileDescriptor = context.contentResolver.openFileDescriptor(contentItemUri!!, "w", null)!!
        return parcelFileDescriptor!!.fileDescriptor
    }

    /**
     * Close the ParcelFileDescriptor of contentItemUri and publish the entry.
     */
    private fun closeFileToWrite() {
        // The safe call covers pre-O devices, where the encoder wrote to a path and no descriptor
        // was opened.
        parcelFileDescriptor?.close()

        if (SUPPORTS_SCOPED_STORAGE) {
            contentValues!!.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)
            // The update resends every stored column, with IS_PENDING now 0, which publishes the
            // entry.
            context.contentResolver.update(contentItemUri!!, contentValues, null,
                    null)
        }
        else {
            // Legacy storage has no pending flag, so a media scan request makes the new file
            // visible.
            val broadcastIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentItemUri)
            context.sendBroadcast(broadcastIntent)
        }
    }

    internal fun initRecorder() {
        // Needs a live rtcClient; the encoder is built on the client's EGL base context.
        val eglBaseContext = rtcClient!!.rootEglBase.eglBaseContext
        insertVideoToContentResolver()
        val callback = object : FileEncoder.Callback {
            override fun onError(e: Exception?) {
                e?.printStackTrace()
                val payload = FinishPayload(null, FinishPayloadError.WRITING_ERROR)
                emitOnRecordMessage(RecorderStatus.FINISH, gson.toJson(payload))
            }
        }
        // From Android O the encoder writes through the MediaStore descriptor; older versions use
        // the DATA path that putMediaLocation stored for non-scoped storage.
        recording = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val fd = openFileToWrite()
            FileEncoder(fd, eglBaseContext, fileParams, callback)
        } else {
            FileEncoder(contentValues!!.getAsString(MediaStore.Video.VideoColumns.DATA),
                    eglBaseContext, fileParams, callback)
        }
    }

    /**
     * Recording state is tied to connectivity; a null client counts as not recording.
     */
    private fun isRecording(): Boolean = rtcClient?.isConnected() ?: false

    private fun getMediaColumnName() = if (SUPPORTS_SCOPED_STORAGE) MediaStore.Video.VideoColumns.RELATIVE_PATH
        else MediaStore.Video.VideoColumns.DATA

    fun startRecord(millisec: Int, callback: Callback) {
        // While a connection is up, the call is only logged: the callback is not stored and no
        // event is emitted.
        if (isRecording()) {
            Log.w("startRecord", "waiting for the WebRTC connection to be released...")
        } else {
            this.millisec = millisec
            this.callback = callback

            // Measuring and adding views must happen on the UI thread; width is 0 if the root
            // layout has not been laid out yet.
            Handler(Looper.getMainLooper()).post {
                // Uses the first child of the activity's decor view as the host for the renderer.
                val layout = (context.currentActivity!!.window.decorView as ViewGroup).getChildAt(0) as ViewGroup
                fileParams.outputWidth = layout.width
                // Output is square: a root width of 1080 gives 1080 x 1080.
                fileParams.outputHeight = fileParams.outputWidth
                remoteView.layoutParams = LinearLayout.LayoutParams(fileParams.outputWidth, fileParams.outputHeight)
                layout.addView(remoteView)

                // Called directly, so the storage permission is not requested on this path.
                onWriteExternalStoragePermissionGranted()

                // Sends the local offer through sdpObserver; the remote answer arrives later
                // through onMessage.
                rtcClient?.call(sdpObserver)

                // READY means signalling has started; STARTED follows only once the connection
                // reaches CONNECTED.
                emitOnRecordMessage(RecorderStatus.READY, null)
            }
        }
    }

    fun cancelRecord() {
        if (isRecording()) {
            // Drops the pending stop task so stopRecord cannot run after cancelling.
            stopRecordHandler?.removeCallbacksAndMessages(null)
            recordingTrack.removeSink(recording)
            recording.release()
            closeFileToWrite()

            // The partly written entry is removed, so a cancel leaves no file behind.
            context.contentResolver.delete(contentItemUri!!, null, null)
            // Posted because cancelRecord may be called off the UI thread, and view changes must
            // run on it.
            Handler(Looper.getMainLooper()).post {
                val layout = (context.currentActivity!!.window.decorView as ViewGroup).getChildAt(0) as ViewGroup
                layout.removeView(remoteView)
                remoteView.release()
            }
            rtcClient?.close()
            rtcClient = null

            val payload = FinishPayload(null, FinishPayloadError.CANCELED)
            emitOnRecordMessage(RecorderStatus.FINISH, gson.toJson(payload))
        }
    }

    internal fun stopRecord(callback: Callback) {
        // The sink is detached before release so no frame reaches a released encoder, and the
        // encoder is released before the descriptor is closed.
        recordingTrack.removeSink(recording)
        recording.release()
        closeFileToWrite()

        // Runs inline, because stopRecord is reached from the main-looper stop task.
        val layout = (context.currentActivity!!.window.decorView as ViewGroup).getChildAt(0) as ViewGroup
        layout.removeView(remoteView)
        remoteView.release()

        // The JS callback and the FINISH event both carry the content URI as a string.
        callback.invoke(contentItemUri.toString())

        val payload = FinishPayload(contentItemUri.toString(), null)
        emitOnRecordMessage(RecorderStatus.FINISH, gson.toJson(payload))
    }

    /**
     * Read by createBaseName, so it applies to the next recording whose connection reaches
     * CONNECTED.
     */
    fun setOutputFileName(outputFileName: String) {
        this.outputFileName = outputFileName
    }

    fun setScale(scale: Float) {
        fileParams.scale = scale
    }

    fun setBitrate(bitrate: Int) {
        fileParams.bitrate = bitrate
    }

    /**
     * Multiplies the recording timer set in onConnectionChange.
     */
    fun setFpsScale(fpsScale: Int) {
        fileParams.fpsScale = fpsScale
    }

    /**
     * Only the two VNRC_ types are handled; other JSON is ignored, and malformed text makes Gson
     * throw.
     */
    fun onMessage(data: String) {
        val elem: JsonObject = gson.fromJson(data, JsonObject::class.java)
        if (isMessageType(elem, "VNRC_IceCandidate")) {
            // Gson fills IceCandidate by field name, so the payload needs keys matching its
            // fields: sdpMid, sdpMLineIndex and sdp.
            gson.fromJson(elem.get("payload").asJsonObject, IceCandidate::class.java).let {
                onIceCandidateReceived(it)
            }
        } else if (isMessageType(elem, "VNRC_SessionDescription")) {
            gson.fromJson(data, SDP::class.java).let {
                // Example: a payload type of "answer" becomes "ANSWER", which Gson maps to the
                // SessionDescription.Type constant of that name, with the SDP text under
                // "description".
                val description = mapOf(
                        "type" to it.payload.type!!.uppercase(),
                        "description" to it.payload.sdp
                )
                // Each incoming description, offer or answer, only sets the remote description
                // through onAnswerReceived.
                gson.fromJson(gson.toJson(description), SessionDescription::class.java).let { session ->
                    onAnswerReceived(session)
                }
            }
        }
    }

    fun isMessageType(jsonObject: JsonObject, typeString: String): Boolean {
        // Requires "type" to be a JSON primitive; asString throws on an object or array.
        return jsonObject.has("type") && jsonObject.get("type").asString == typeString
    }

    companion object {
        /** from where records are saved in the device.  */
        private const val RECORD_FOLDER = "IQUISPIN"

        /**
         * Used by requestWriteExternalStoragePermission and its rationale dialog.
         */
        private const val WRITE_EXTERNAL_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
        private const val WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 1

        /**
         * Does this device support Scoped Storage
         */
        private val SUPPORTS_SCOPED_STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
