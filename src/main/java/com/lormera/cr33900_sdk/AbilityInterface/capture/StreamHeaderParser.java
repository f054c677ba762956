package com.lormera.cr33900_sdk.AbilityInterface.capture;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;

/**
 *  The Class used to parse ability header data
 *
 */
public final class StreamHeaderParser{

	/**
	 * Values for headerState; its initial value 0 equals STATE_IDLE.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_RECEIVING = 1;
	public static final int STATE_RECEIVED = 2;
	public static final int STATE_PARSED = 3;
	public static final int STATE_ERROR = 4;
	
	public String streamName = null;
	public String streamPath = null;
	/**
	 * appendData copies into this array and, when it is null, first allocates it with createBuffer.
	 * Only the first writeOffset bytes hold data. clearBuffers sets it back to null.
	 */
	public byte []  headerBuffer = null;

	public byte [] videoHeader = null;
	public byte [] videoFrameOffset = null;
	public byte [] videoSize = null;
	
	public byte [] audioAdtsHeader = null;
	public byte [] audioOffset = null;
	public byte [] audioSize = null;


	public int writeOffset = 0;
    public int readOffset = 0;
    public int headerState = 0;

    //audio header
    public int audioProfileType = 0;
    public int audioChannelType = 0;
    public int audioFrequencyType = 0;
    
    /**
     * Byte positions inside the ADTS header copy. parseHeader requires audioAdtsSize >
     * CHANNEL_INDEX, so at least 3 bytes exist for these reads.
     */
    final int PROFILE_INDEX = 0;
    final int FREQUENCY_INDEX = 1;
    final int CHANNEL_INDEX = 2;

    /**
     * 1024 * 500 = 512000 bytes. appendData refuses any append that would reach this size, so at
     * most 511999 bytes are stored.
     */
    final int MAX_BUFFER_SIZE = (1024 * 500);

    private SystemStateMachine session = null;
	
    /**
     * Constructor for ability header data parser
     * @param session owning state machine
     */
	public StreamHeaderParser(SystemStateMachine session){
		this.session = session;

	}

	private static void log(String message, int level){
		Logger.log(message, level);
	}

	private static void log(String message){
		Logger.logMessage(message);
	}
	
	private void setHeaderState(int state){
		headerState = state;
	}
	
	private void setStreamPath(String path){
		streamPath = path;
	}
	
	private void setStreamName(String name){
		streamName = name;
	}

	private String getStreamName(){
		return streamName;
	}
	
	private String getStreamPath(){
		return streamPath;
	}
	
	private int getHeaderState(){
		return headerState;
	}
	
	/**
	 * this function will clear the stream name, path and internal buffer
	 */
	public void clearBuffers(){
	
		streamName = null;
		streamPath = null;
		headerBuffer = null;
	}

	/**
	 * Resets both counters so the new buffer starts empty; any earlier data is dropped.
	 */
	private void createBuffer(){
		Logger.log("!!!! Temply create buffer to store header data with "+MAX_BUFFER_SIZE, 4);
		headerBuffer = new byte[MAX_BUFFER_SIZE];
		writeOffset = 0;
		readOffset = 0;
	}
	
	/**
	 * this function append stream data into internal buffer
	 * @param bytes stream buffer
	 * @param len stream buffer length
	 */
	public int appendData(byte[] bytes, int len){
		
		// len is checked only against the source array, and the copy always starts at bytes[0]. A
		// null bytes throws NullPointerException here.
		if( len < 0 || len > bytes.length){
			Logger.log("ERROR!! invalid input buffer length "+len, 0);
			return -1;
		}
		
		if( headerBuffer == null){
			createBuffer();
		}
		
		//append header data into buffer with max size 500 kb
		if( (len + writeOffset) >= MAX_BUFFER_SIZE){
			Logger.log("ERROR!! the input bffuer over max size "+MAX_BUFFER_SIZE +" "+writeOffset, 0);
			return -1;
		}
		
		// Both checks passed, so writeOffset + len < MAX_BUFFER_SIZE. Example: with 511000 bytes
		// stored, a 1000-byte append is rejected because 512000 is not below the limit.
		System.arraycopy(bytes, 0, headerBuffer, writeOffset, len);
		writeOffset +=len;

		return 0;
	}
	
	/**
	 * The header starts with twelve little-endian ints (48 bytes): six (location, size) pairs for
	 * video header, video frame offset, video size, audio ADTS, audio offset and audio size.
	 * Returns 0 after copying every section, or -1 if any pair falls outside the buffer.
	 */
	private int parseHeader(){
		
		// reset the read pointer
		readOffset = 0;

		
		// Reading restarts at 0 on each call. If the buffer holds fewer than 48 bytes, the missing
		// ints come back as -1, which the range check then rejects.
		int videoHeaderLocation = readNextInt();
		Logger.log("the videoHeaderLocation "+videoHeaderLocation, 4);
		int videoHeaderSize = readNextInt();
		Logger.log("the videoHeaderSize "+videoHeaderSize, 4);
		int videoFrameOffsetLocation = readNextInt();
		Logger.log("the videoFrameOffsetLocation "+videoFrameOffsetLocation, 4);
		int videoFrameOffsetSize = readNextInt();
		Logger.log("the videoFrameOffsetSize "+videoFrameOffsetSize, 4);
		
		int videoSizeLocation = readNextInt();
		Logger.log("the videoSizeLocation "+videoSizeLocation, 4);
		int videoSizeSize = readNextInt();
		Logger.log("the videoSizeSize "+videoSizeSize, 4);
		
		int audioADTSLocation = readNextInt();
		Logger.log("the audioADTSLocation "+audioADTSLocation, 4);
		int audioAdtsSize = readNextInt();
		Logger.log("the audioAdtsSize "+audioAdtsSize, 4);
		
		int audioOffsetLocation = readNextInt();
		Logger.log("the audioOffsetLocation "+audioOffsetLocation, 4);
		int audioOffsetSize = readNextInt();
		Logger.log("the audioOffsetSize "+audioOffsetSize, 4);
		
		int audioSizeLocation = readNextInt();
		Logger.log("the audioSizeLocation "+audioSizeLocation, 4);
		int audioSizeSize = readNextInt();
		Logger.log("the audioSizeSize "+audioSizeSize, 4);
		
		if( !isInBuffer(videoHeaderLocation, videoHeaderSize)
				|| !isInBuffer(videoFrameOffsetLocation, videoFrameOffsetSize)
				|| !isInBuffer(videoSizeLocation, videoSizeSize)
				|| !isInBuffer(audioADTSLocation, audioAdtsSize)
				|| !isInBuffer(audioOffsetLocation, audioOffsetSize)
				|| !isInBuffer(audioSizeLocation, audioSizeSize)
				|| audioAdtsSize <= CHANNEL_INDEX){
			Logger.log("ERROR!! header field out of buffer range "+writeOffset, 0);
			return -1;
		}
		
	    // All pairs are validated before any field is assigned, so a rejected header leaves
	    // earlier results unchanged.
	    videoHeader = new byte[videoHeaderSize];
	    System.arraycopy(headerBuffer, videoHeaderLocation, videoHeader, 0, videoHeaderSize);
	    
	    videoFrameOffset = new byte[videoFrameOffsetSize];
	    System.arraycopy(headerBuffer, videoFrameOffsetLocation, videoFrameOffset, 0, videoFrameOffsetSize);
	    
	    videoSize = new byte[videoSizeSize];
	    System.arraycopy(headerBuffer, videoSizeLocation, videoSize, 0, videoSizeSize);
	   
		audioAdtsHeader = new byte[audioAdtsSize];
		System.arraycopy(headerBuffer, audioADTSLocation, audioAdtsHeader, 0, audioAdtsSize);
		
		// Each of profile, frequency and channel is one byte read as 0..255.
		audioProfileType = parseAdtsField(audioAdtsHeader, PROFILE_INDEX);
		audioFrequencyType = parseAdtsField(audioAdtsHeader, FREQUENCY_INDEX);
		audioChannelType = parseAdtsField(audioAdtsHeader, CHANNEL_INDEX);
		
		Logger.log("audioAdtsProfileType "+audioProfileType, 4);
		Logger.log("audioAdtsFrequencyType "+audioFrequencyType, 4);
		Logger.log("audioAdtsChannelType "+audioChannelType, 4);		
		
	    audioOffset = new byte[audioOffsetSize];
	    System.arraycopy(headerBuffer, audioOffsetLocation, audioOffset, 0, audioOffsetSize);
	    
	    audioSize = new byte[audioSizeSize];
	    System.arraycopy(headerBuffer, audioSizeLocation, audioSize, 0, audioSizeSize);
	    
	    return 0;
	}

	/**
	 * Written as location <= writeOffset - size rather than location + size, so large values
	 * cannot overflow int. A size of 0 at location == writeOffset is accepted.
	 */
	private boolean isInBuffer(int location, int size){
		return location >= 0 && size >= 0 && location <= writeOffset - size;
	}

	private byte[] getVideoHeader(){
		return videoHeader;
	}
	
	private byte[] getVideoFrameOffset(){
		return videoFrameOffset;
	}
	
	private byte[] getVideoSize(){
		return videoSize;
	}
	
	private byte[] getAudioOffset(){
		return audioOffset;
	}
	
	private byte[] getAudioSize(){
		return audioSize;	
	}

	private int getAudioProfileType(){
		return audioProfileType;
	}
	
	private int getAudioChannelType(){
		return audioChannelType;
	}
	
	private int getAudioFrequencyType(){
		return audioFrequencyType;
	}
	
	/**
	 * read little-endian integer data from buffer
	 * @return the integer value, or -1 when not enough data is left
	 */
	public  int readNextInt() {
		
		// With fewer than 4 bytes left, returns -1 without advancing. Callers cannot tell this
		// from stored bytes FF FF FF FF, which also read as -1.
		if (readOffset + 4 > writeOffset){
			Logger.log("WARNING!! read data over array length "+writeOffset+" "+readOffset, 1);
			return -1;
		}
		
		byte[] byteVal = new byte[4];
		System.arraycopy(headerBuffer, readOffset, byteVal, 0, 4);
		// Little-endian: bytes 10 00 00 00 give 16. The cast keeps the low 32 bits.
		int value =(int) bytesToLong(byteVal);
		readOffset+=4;
		
		return value;
	}

	private static int readIntAt(byte[] buffer, int readPosition){
		byte [] b =  new byte[4];
		System.arraycopy(buffer, readPosition, b, 0, 4);
		long value = 0;
		for(int i=0;i<4;i++){
		    value=value+((b[i] & 0xff) <<(i*8));
		}
		
		return (int)value;
	}
	

	private static long  bytesToLong(byte tmpdata[] )
	{
		long kq=0;
		for(int i=0;i<4;i++){
		    kq=kq+((tmpdata[i] & 0xff) <<(i*8));
		}
		return kq;
	}

	
	/**
	 * Returns the byte at offset as 0..255. An offset outside readBuffer makes arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	public static int parseAdtsField(byte[] readBuffer, int offset)
	{
		byte tmpdata[] = new byte [1];
		System.arraycopy(readBuffer, offset, tmpdata, 0, 1);
		
		return (short)(tmpdata[0] & 0x00FF);
	}
	
	private static short toUnsignedShort(byte b){
		return  (short)(b & 0x00FF);
	}
	
}
