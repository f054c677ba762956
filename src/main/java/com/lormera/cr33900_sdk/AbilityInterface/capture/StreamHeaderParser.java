package com.lormera.cr33900_sdk.AbilityInterface.capture;

import com.lormera.cr33900_sdk.AbilityInterface.util.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.wfd.WfdSession;

/**
 *  The Class used to parse ability header data
 *
 */
public final class StreamHeaderParser{

	/**
	 * Values for mHeaderState; its initial value 0 equals STATE_IDLE.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_RECEIVING = 1;
	public static final int STATE_RECEIVED = 2;
	public static final int STATE_PARSED = 3;
	public static final int STATE_ERROR = 4;
	
	public String mStreamName = null;
	public String mStreamPath = null;
	/**
	 * appendData copies into this array, so it must be allocated by createBuffer before the first
	 * append. Only the first mBufferLength bytes hold data. clearBuffers sets it back to null.
	 */
	public byte []  mBuffer = null;

	public byte [] mVideoHeader = null;
	public byte [] mVideoFrameOffset = null;
	public byte [] mVideoSize = null;
	
	public byte [] mAudioAdtsHeader = null;
	public byte [] mAudioOffset = null;
	public byte [] mAudioSize = null;


	public int mBufferLength = 0;
    public int mReadPosition = 0;
    public int mHeaderState = 0;

    //audio header
    public int mAudioProfileType = 0;
    public int mAudioChannelType = 0;
    public int mAudioFrequencyType = 0;
    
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

    private WfdSession session = null;
	
    /**
     * Constructor for ability header data parser
     * @param session owning session
     */
	public StreamHeaderParser(WfdSession session){
		this.session = session;

	}

	private static void log(String message, int level){
		Logger.log(message, level);
	}

	private static void log(String message){
		Logger.log(message);
	}
	
	private void setHeaderState(int state){
		mHeaderState = state;
	}
	
	private void setStreamPath(String path){
		mStreamPath = path;
	}
	
	private void setStreamName(String name){
		mStreamName = name;
	}

	private String getStreamName(){
		return mStreamName;
	}
	
	private String getStreamPath(){
		return mStreamPath;
	}
	
	private int getHeaderState(){
		return mHeaderState;
	}
	
	/**
	 * this function will clear the stream name, path and internal buffer
	 */
	public void clearBuffers(){
	
		mStreamName = null;
		mStreamPath = null;
		mBuffer = null;
	}

	/**
	 * Resets both counters so the new buffer starts empty; any earlier data is dropped.
	 */
	private void createBuffer(){
		Logger.log("!!!! Temply create buffer to store header data with "+MAX_BUFFER_SIZE, 4);
		mBuffer = new byte[MAX_BUFFER_SIZE];
		mBufferLength = 0;
		mReadPosition = 0;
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
		
		//append header data into buffer with max size 500 kb
		if( (len + mBufferLength) >= MAX_BUFFER_SIZE){
			Logger.log("ERROR!! the input bffuer over max size "+MAX_BUFFER_SIZE +" "+mBufferLength, 0);
			return -1;
		}
		
		// Both checks passed, so mBufferLength + len < MAX_BUFFER_SIZE. Example: with 511000 bytes
		// stored, a 1000-byte append is rejected because 512000 is not below the limit.
		System.arraycopy(bytes, 0, mBuffer, mBufferLength, len);
		mBufferLength +=len;

		return 0;
	}
	
	/**
	 * The header starts with twelve little-endian ints (48 bytes): six (location, size) pairs for
	 * video header, video frame offset, video size, audio ADTS, audio offset and audio size.
	 * Returns 0 after copying every section, or -1 if any pair falls outside the buffer.
	 */
	private int parseHeader(){
		
		// reset the read pointer
		mReadPosition = 0;

		
		// Reading restarts at 0 on each call. If the buffer holds fewer than 48 bytes, the missing
		// ints come back as -1, which the range check then rejects.
		int videoHeaderLocation = readInt();
		Logger.log("the videoHeaderLocation "+videoHeaderLocation, 4);
		int videoHeaderSize = readInt();
		Logger.log("the videoHeaderSize "+videoHeaderSize, 4);
		int videoFrameOffsetLocation = readInt();
		Logger.log("the videoFrameOffsetLocation "+videoFrameOffsetLocation, 4);
		int videoFrameOffsetSize = readInt();
		Logger.log("the videoFrameOffsetSize "+videoFrameOffsetSize, 4);
		
		int videoSizeLocation = readInt();
		Logger.log("the videoSizeLocation "+videoSizeLocation, 4);
		int videoSizeSize = readInt();
		Logger.log("the videoSizeSize "+videoSizeSize, 4);
		
		int audioADTSLocation = readInt();
		Logger.log("the audioADTSLocation "+audioADTSLocation, 4);
		int audioAdtsSize = readInt();
		Logger.log("the audioAdtsSize "+audioAdtsSize, 4);
		
		int audioOffsetLocation = readInt();
		Logger.log("the audioOffsetLocation "+audioOffsetLocation, 4);
		int audioOffsetSize = readInt();
		Logger.log("the audioOffsetSize "+audioOffsetSize, 4);
		
		int audioSizeLocation = readInt();
		Logger.log("the audioSizeLocation "+audioSizeLocation, 4);
		int audioSizeSize = readInt();
		Logger.log("the audioSizeSize "+audioSizeSize, 4);
		
		if( !isInBuffer(videoHeaderLocation, videoHeaderSize)
				|| !isInBuffer(videoFrameOffsetLocation, videoFrameOffsetSize)
				|| !isInBuffer(videoSizeLocation, videoSizeSize)
				|| !isInBuffer(audioADTSLocation, audioAdtsSize)
				|| !isInBuffer(audioOffsetLocation, audioOffsetSize)
				|| !isInBuffer(audioSizeLocation, audioSizeSize)
				|| audioAdtsSize <= CHANNEL_INDEX){
			Logger.log("ERROR!! header field out of buffer range "+mBufferLength, 0);
			return -1;
		}
		
	    // All pairs are validated before any field is assigned, so a rejected header leaves
	    // earlier results unchanged.
	    mVideoHeader = new byte[videoHeaderSize];
	    System.arraycopy(mBuffer, videoHeaderLocation, mVideoHeader, 0, videoHeaderSize);
	    
	    mVideoFrameOffset = new byte[videoFrameOffsetSize];
	    System.arraycopy(mBuffer, videoFrameOffsetLocation, mVideoFrameOffset, 0, videoFrameOffsetSize);
	    
	    mVideoSize = new byte[videoSizeSize];
	    System.arraycopy(mBuffer, videoSizeLocation, mVideoSize, 0, videoSizeSize);
	   
		mAudioAdtsHeader = new byte[audioAdtsSize];
		System.arraycopy(mBuffer, audioADTSLocation, mAudioAdtsHeader, 0, audioAdtsSize);
		
		// Each of profile, frequency and channel is one byte read as 0..255.
		mAudioProfileType = readUnsignedByte(mAudioAdtsHeader, PROFILE_INDEX);
		mAudioFrequencyType = readUnsignedByte(mAudioAdtsHeader, FREQUENCY_INDEX);
		mAudioChannelType = readUnsignedByte(mAudioAdtsHeader, CHANNEL_INDEX);
		
		Logger.log("audioAdtsProfileType "+mAudioProfileType, 4);
		Logger.log("audioAdtsFrequencyType "+mAudioFrequencyType, 4);
		Logger.log("audioAdtsChannelType "+mAudioChannelType, 4);		
		
	    mAudioOffset = new byte[audioOffsetSize];
	    System.arraycopy(mBuffer, audioOffsetLocation, mAudioOffset, 0, audioOffsetSize);
	    
	    mAudioSize = new byte[audioSizeSize];
	    System.arraycopy(mBuffer, audioSizeLocation, mAudioSize, 0, audioSizeSize);
	    
	    return 0;
	}

	/**
	 * Written as location <= mBufferLength - size rather than location + size, so large values
	 * cannot overflow int. A size of 0 at location == mBufferLength is accepted.
	 */
	private boolean isInBuffer(int location, int size){
		return location >= 0 && size >= 0 && location <= mBufferLength - size;
	}

	private byte[] getVideoHeader(){
		return mVideoHeader;
	}
	
	private byte[] getVideoFrameOffset(){
		return mVideoFrameOffset;
	}
	
	private byte[] getVideoSize(){
		return mVideoSize;
	}
	
	private byte[] getAudioOffset(){
		return mAudioOffset;
	}
	
	private byte[] getAudioSize(){
		return mAudioSize;	
	}

	private int getAudioProfileType(){
		return mAudioProfileType;
	}
	
	private int getAudioChannelType(){
		return mAudioChannelType;
	}
	
	private int getAudioFrequencyType(){
		return mAudioFrequencyType;
	}
	
	/**
	 * read little-endian integer data from buffer
	 * @return the integer value, or -1 when not enough data is left
	 */
	public  int readInt() {
		
		// With fewer than 4 bytes left, returns -1 without advancing. Callers cannot tell this
		// from stored bytes FF FF FF FF, which also read as -1.
		if (mReadPosition + 4 > mBufferLength){
			Logger.log("WARNING!! read data over array length "+mBufferLength+" "+mReadPosition, 1);
			return -1;
		}
		
		byte[] byteVal = new byte[4];
		System.arraycopy(mBuffer, mReadPosition, byteVal, 0, 4);
		// Little-endian: bytes 10 00 00 00 give 16. The cast keeps the low 32 bits.
		int value =(int) bytesToLong(byteVal);
		mReadPosition+=4;
		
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
	public static int readUnsignedByte(byte[] readBuffer, int offset)
	{
		byte tmpdata[] = new byte [1];
		System.arraycopy(readBuffer, offset, tmpdata, 0, 1);
		
		return (short)(tmpdata[0] & 0x00FF);
	}
	
	private static short toUnsignedShort(byte b){
		return  (short)(b & 0x00FF);
	}
	
}
