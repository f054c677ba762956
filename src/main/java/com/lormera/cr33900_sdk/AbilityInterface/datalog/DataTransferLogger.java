/*
 * Buffers timestamped transfer-log lines in memory and writes them to numbered text files under
 * external storage. All state is static: writeBuffered creates the shared DataBuffer on first use
 * and appends to it, and flushBuffer writes its contents to DataTransferTiming<n>.txt. Both
 * methods do nothing unless the enabled flag is set. flushBuffer must come after at least one
 * writeBuffered call, or it only logs an error.
 */
package com.lormera.cr33900_sdk.AbilityInterface.datalog;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DataTransferLogger
{
  @Retention(RetentionPolicy.SOURCE)
  public static @interface LogLevel
  {
  }

  /**
   * Shared by writeBuffered and flushBuffer, and stays null until the first enabled writeBuffered
   * call creates it.
   */
  private static DataBuffer buffer = null;
  /**
   * Event codes passed as the code argument; append renders them as two hex digits, so 209 appears
   * as d1 and 212 as d4.
   */
  public static final int CODE_DATA_CLOSE = 212;
  public static final int CODE_DATA_END = 210;
  public static final int CODE_DATA_START = 209;
  public static final int CODE_DATA_WRITE = 211;
  /**
   * Gate for both writeBuffered and flushBuffer; while false, neither creates, fills nor writes
   * the buffer.
   */
  private static boolean enabled = false;
  private static DataTransferLogger instance = null;
  public static final int MODE_ALL = 17;
  public static final int MODE_BUFFER = 1;
  public static final int MODE_OFF = 0;

  private DataTransferLogger()
  {
  }

  /**
   * Creates the buffer lazily so no memory is reserved until logging is actually used, then
   * delegates formatting and the size check to DataBuffer.append.
   */
  private void writeBuffered(String paramString, int paramInt)
  {
    if (!enabled)
      return;
    if (buffer == null)
      buffer = new DataBuffer();
    buffer.append(paramString, paramInt);
  }

  private static DataTransferLogger getInstance()
  {
    if (instance == null)
      instance = new DataTransferLogger();
    return instance;
  }

  protected static void log(String paramString, int paramInt)
  {
    Logger.log(paramString, paramInt);
  }

  /**
   * Reads the static field once into a local, so the null check and the flush act on the same
   * buffer object.
   */
  private static void flushBuffer()
  {
    if (!enabled)
      return;
    DataBuffer localBuffer = buffer;
    if (localBuffer == null)
    {
      Logger.log("Error!! please init class first", 0);
      return;
    }
    localBuffer.flush();
  }

  private final class DataBuffer
  {
    /**
     * 4194304 bytes (4 MiB); append repeats this limit as a literal rather than reading the field.
     */
    private final int capacity;
    /**
     * Suffix of the next output file; flush advances it after a write or an IOException, so files
     * go DataTransferTiming0.txt, DataTransferTiming1.txt and so on.
     */
    int fileIndex;
    byte[] data;
    private FileOutputStream outputStream;
    /**
     * Number of bytes filled so far; it returns to 0 only after a file is written and closed.
     */
    int writePos;

    public DataBuffer()
    {
      int i = 4194304;
      this.capacity = i;
      this.fileIndex = 0;
      this.data = new byte[i];
      this.writePos = 0;
      this.outputStream = null;
    }

    // Appends one line "<millis>:<code in hex>:<text>" to the in-memory buffer.
    public final void append(String paramString, int paramInt)
    {
      // For example, millis 1234 and code 209 with text "start" give "1234:d1:start" followed by
      // the platform line separator.
      String str = String.format("%d:%02x:", Long.valueOf(System.currentTimeMillis()), Integer.valueOf(paramInt)) + paramString
          + String.format("%n");
      // Encodes with the platform default charset, so the byte count can exceed the character
      // count for non-ASCII text.
      byte[] bytes = str.getBytes();
      // A line that would overflow is dropped whole and not truncated; nothing is flushed
      // automatically to make room.
      if (bytes.length + this.writePos > 4194304)
      {
        DataTransferLogger.log("ERROR!! can't write data more than Buffer Size4194304", 0);
        return;
      }
      System.arraycopy(bytes, 0, this.data, this.writePos, bytes.length);
      this.writePos += bytes.length;
    }

    public final void flush()
    {
      try
      {
        DataTransferLogger.log("write data " + "/storage/emulated/0/" + "DataTransferTiming" + this.fileIndex, 1);
        // If the stream is null, the early return also skips the fileIndex increment, so the
        // buffered data and the file number are kept for the next attempt.
        this.outputStream = Logger.openOutputFile("/storage/emulated/0/", "DataTransferTiming" + this.fileIndex + ".txt");
        if (this.outputStream == null)
          return;
        this.outputStream.write(this.data, 0, this.writePos);
        this.outputStream.close();
        // Reached only after both write and close succeed; on an IOException the data stays
        // buffered, but fileIndex still advances.
        this.writePos = 0;
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      this.fileIndex = (1 + this.fileIndex);
    }
  }
}
