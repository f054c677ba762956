/*
 * Debugging helpers for live-view preview frames. FpsMeter and ThroughputMeter count frames and
 * log a rate once every 100 frames. HeaderInfoWriter appends each frame's metadata to a text file,
 * and StreamStore and VideoAudioStore save frame payloads as .h264 (frameType 1) or .aac
 * (frameType 2) files. The helpers sit in static fields beside compile-time ENABLE_ switches, and
 * StreamDumper itself is a lazily created singleton. Every writer opens, writes and closes its
 * file for each frame instead of keeping a stream open between frames.
 */
package com.lormera.cr33900_sdk.AbilityInterface.datalog;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

public final class StreamDumper
{
  /**
   * Compile-time constants, all false here.
   */
  private static final boolean ENABLE_FILES = false;
  private static final boolean ENABLE_FPS = false;
  private static final boolean ENABLE_HEADERS = false;
  private static final boolean ENABLE_STORE = false;
  private static final boolean ENABLE_THROUGHPUT = false;
  /**
   * Each helper field starts null; the helpers are inner classes, so an instance needs an
   * enclosing StreamDumper to be created.
   */
  private static FpsMeter fpsMeter = null;
  private static HeaderInfoWriter headerWriter = null;
  private static StreamDumper instance = null;
  private static StreamStore streamStore = null;
  private static ThroughputMeter throughputMeter = null;
  private static VideoAudioStore videoAudioStore = null;

  private StreamDumper()
  {
  }

  private static void resetFps()
  {
  }

  private static void resetHeaders()
  {
  }

  private static void resetStreams()
  {
  }

  private static void resetThroughput()
  {
  }

  private static void resetFiles()
  {
  }

  protected static void log(String paramString, int paramInt)
  {
    Logger.log(paramString, paramInt);
  }

  /**
   * Created on the first call without locking; later calls return the same object.
   */
  public static StreamDumper getInstance()
  {
    if (instance == null)
      instance = new StreamDumper();
    return instance;
  }

  private final class FpsMeter
  {
    /**
     * The report threshold is also written as the literal 100 in onFrame, so changing this field
     * alone has no effect.
     */
    private final int REPORT_INTERVAL = 100;
    private int frameCount = 0;
    private long startTime = 0L;

    private FpsMeter()
    {
    }

    /**
     * Measures over windows of 100 frames: for example, 100 frames in 4000 ms give 1000.0 * 100 /
     * 4000 = 25.0 fps. If all 100 frames fall within the same millisecond, the elapsed time is 0
     * and the double division yields Infinity rather than throwing.
     */
    private void onFrame()
    {
      // A startTime of 0 means no window is open yet, so the first frame starts timing.
      if (this.startTime == 0L)
        this.startTime = System.currentTimeMillis();
      this.frameCount = (1 + this.frameCount);
      if (this.frameCount >= 100)
      {
        long l1 = System.currentTimeMillis() - this.startTime;
        // Starts the next window at the moment of reporting, so the time between windows is not
        // lost.
        this.startTime = System.currentTimeMillis();
        double d = 1000.0D * this.frameCount / l1;
        StreamDumper.log("Get FPS with " + this.frameCount + " frames fps is " + d, 2);
        this.frameCount = 0;
      }
    }
  }

  private final class HeaderInfoWriter
  {
    /**
     * Null only before the first header; after that it holds the most recently opened and closed
     * stream.
     */
    private FileOutputStream headerStream = null;

    private void writeHeader(CameraMessages.UpdatePreviewFrameEvent paramUpdatePreviewFrameEvent)
    {
      try
      {
        // The first header goes through Logger.openOutputFile, and later calls reopen the same
        // path with append set to true, so later headers accumulate after the first.
        if (this.headerStream == null)
          this.headerStream = Logger.openOutputFile("/storage/emulated/0/", "liveviewHeaderInfo.txt");
        else
          this.headerStream = new FileOutputStream("/storage/emulated/0/liveviewHeaderInfo.txt", true);
        this.headerStream.write(("bufferTotalSize : " + paramUpdatePreviewFrameEvent.bufferTotalSize + "\n").getBytes());
        this.headerStream.write(("frameType : " + paramUpdatePreviewFrameEvent.frameType + "\n").getBytes());
        this.headerStream.write(("frameWidth : " + paramUpdatePreviewFrameEvent.width + "\n").getBytes());
        this.headerStream.write(("frameHeight : " + paramUpdatePreviewFrameEvent.height + "\n").getBytes());
        this.headerStream.write(("frameRotation : " + paramUpdatePreviewFrameEvent.frameRotation + "\n").getBytes());
        this.headerStream.write(("dataFormat : " + paramUpdatePreviewFrameEvent.dataFormat + "\n").getBytes());
        this.headerStream.write(("pts : " + paramUpdatePreviewFrameEvent.pts + "\n").getBytes());
        this.headerStream.write(("property : " + paramUpdatePreviewFrameEvent.property + "\n").getBytes());
        this.headerStream.write(("transId : " + paramUpdatePreviewFrameEvent.transId + "\n").getBytes());
        this.headerStream.write(("endReceiveTime : " + paramUpdatePreviewFrameEvent.receiveEndTime + "\n").getBytes());
        this.headerStream.write(("startReceiveTime : " + paramUpdatePreviewFrameEvent.receiveStartTime + "\n\n").getBytes());
        // Transfer duration of the frame, for example start 1000 and end 1040 give diffTime 40.
        long l = paramUpdatePreviewFrameEvent.receiveEndTime - paramUpdatePreviewFrameEvent.receiveStartTime;
        this.headerStream.write(("diffTime : " + l + "\n\n").getBytes());
        this.headerStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }

  private final class VideoAudioStore
  {
    /**
     * One counter shared by video and audio, so file numbers are unique across both types.
     */
    private int fileIndex = 0;

    // Writes each frame to its own numbered file.
    private void storeFrame(CameraMessages.UpdatePreviewFrameEvent paramUpdatePreviewFrameEvent)
    {
      // Both files are opened before the type is checked, so every call opens a .h264 and an .aac
      // file with the same index and uses up that index whichever type arrives.
      FileOutputStream localVideoStream = Logger.openOutputFile("/storage/emulated/0/",
          "liveviewVideoStore_" + this.fileIndex + ".h264");
      FileOutputStream localAudioStream = Logger.openOutputFile("/storage/emulated/0/",
          "liveviewAudioStore_" + this.fileIndex + ".aac");
      this.fileIndex = (1 + this.fileIndex);
      try
      {
        // frameData must hold at least bufferTotalSize bytes, or the write throws
        // IndexOutOfBoundsException.
        if (paramUpdatePreviewFrameEvent.frameType == 1)
        {
          localVideoStream.write(paramUpdatePreviewFrameEvent.frameData, 0, paramUpdatePreviewFrameEvent.bufferTotalSize);
          localVideoStream.close();
          // Returning still runs the finally block, which closes this stream again; a second close
          // on a FileOutputStream has no effect.
          return;
        }
        if (paramUpdatePreviewFrameEvent.frameType == 2)
        {
          localAudioStream.write(paramUpdatePreviewFrameEvent.frameData, 0, paramUpdatePreviewFrameEvent.bufferTotalSize);
          localAudioStream.close();
          return;
        }
        // Frames of any other type are only logged; the finally block still closes both files that
        // were opened.
        StreamDumper.log("WARNING!! can't store data for wrong type " + paramUpdatePreviewFrameEvent.frameType, 1);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      finally
      {
        // Closes both streams whatever branch ran, including the one that received no data.
        try
        {
          if (localVideoStream != null)
            localVideoStream.close();
          if (localAudioStream != null)
            localAudioStream.close();
        }
        catch (IOException localCloseException)
        {
          localCloseException.printStackTrace();
        }
      }
    }
  }

  private final class StreamStore
  {
    /**
     * Each field is null until the first frame of its type arrives, which is how storeFrame tells
     * the first write from later appends.
     */
    private FileOutputStream audioStream = null;
    private FileOutputStream videoStream = null;

    // Appends video and audio frames to one file per stream type.
    private void storeFrame(CameraMessages.UpdatePreviewFrameEvent paramUpdatePreviewFrameEvent)
    {
      if (paramUpdatePreviewFrameEvent.frameType == 1)
      {
        try
        {
          // After the first frame, the file is reopened in append mode, so every video payload is
          // concatenated into one .h264 file.
          if (this.videoStream == null)
            this.videoStream = Logger.openOutputFile("/storage/emulated/0/", "liveviewVideoStore.h264");
          else
            this.videoStream = new FileOutputStream("/storage/emulated/0/liveviewVideoStore.h264", true);
          this.videoStream.write(paramUpdatePreviewFrameEvent.frameData, 0, paramUpdatePreviewFrameEvent.bufferTotalSize);
          this.videoStream.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
        return;
      }
      if (paramUpdatePreviewFrameEvent.frameType == 2)
      {
        try
        {
          // Same pattern as the video branch: the first frame goes through openOutputFile, and
          // later frames append to one .aac file.
          if (this.audioStream == null)
            this.audioStream = Logger.openOutputFile("/storage/emulated/0/", "liveviewAudioStore.aac");
          else
            this.audioStream = new FileOutputStream("/storage/emulated/0/liveviewAudioStore.aac", true);
          this.audioStream.write(paramUpdatePreviewFrameEvent.frameData, 0, paramUpdatePreviewFrameEvent.bufferTotalSize);
          this.audioStream.close();
        }
        catch (IOException localIOException1)
        {
          localIOException1.printStackTrace();
        }
        return;
      }
      StreamDumper.log("WARNING!! can't store data for wrong type " + paramUpdatePreviewFrameEvent.frameType, 1);
    }
  }

  private final class ThroughputMeter
  {
    /**
     * Unused by recordFrame, which compares against the literal 100.
     */
    private final int reportInterval = 100;
    private int frameCount = 0;
    private long startTime = 0L;
    private long totalBytes = 0L;

    private ThroughputMeter()
    {
    }

    /**
     * The argument is the frame's payload size in bytes.
     */
    private void recordFrame(int paramInt)
    {
      if (this.startTime == 0L)
        this.startTime = System.currentTimeMillis();
      this.frameCount = (1 + this.frameCount);
      // payload size plus a fixed per-frame overhead
      this.totalBytes += (paramInt + 8 + 48 + 2 + 2);
      if (this.frameCount >= 100)
      {
        long l1 = System.currentTimeMillis() - this.startTime;
        this.startTime = System.currentTimeMillis();
        // Converts bits per millisecond into megabits per second using 2^20 bits per megabit: for
        // example, 100 frames of 10180-byte payloads add 100 * 10240 = 1024000 bytes, and over
        // 1000 ms give 8192000 / 1024 / 1.024 / 1000 = 7.8125.
        double d = this.totalBytes * 8.0D / 1024.0D / 1.024D / l1;
        StreamDumper.log("Get liveview throughput with " + this.frameCount + " frames throughput is " + d + "MBits/sec ", 2);
        // Both counters restart so that each report covers only its own window.
        this.frameCount = 0;
        this.totalBytes = 0L;
      }
    }
  }
}
