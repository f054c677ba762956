/*
 * Collects typed values as Element entries through the add methods. Each add method checks its
 * input and, on bad input, logs it and queues nothing. toBytes then writes the elements
 * little-endian into a scratch buffer after the command and sub-command bytes, and prefixes a
 * 2-byte length that counts itself. The result has the layout LiteFrame and LiteResponse parse:
 * length in bytes 0 and 1, command in byte 2, sub-command in byte 3. No type tags are written, so
 * the receiver must know the order and types of the fields.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble.event;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Builds an outgoing request. Elements are queued in call order, and toBytes serializes them
 * after the length, command and sub-command.
 */
public final class LiteRequest extends LiteReader{
    private static final String LOG_TAG = "[SBLE_LITE_REQUEST]";
    /**
     * Caps the command byte, the sub-command byte and the payload together; the 2-byte length
     * prefix is added outside this limit, so a result can reach 1026 bytes.
     */
    private static final int MAX_DATA_SIZE = 1024;


    public ArrayList<Element> elements = new ArrayList<Element>();

    private static final int UINT8_SIZE = 1;
    private static final int UINT16_SIZE = 2;
    private static final int UINT32_SIZE = 4;
    private static final int DOUBLE_SIZE = 8;
    private static final int LENGTH_FIELD_SIZE = 2;
    private static final int HEADER_SIZE = 4;
	
    public LiteRequest() {
        super(HEADER_SIZE, LOG_TAG);
    }

    public final void setCommand(short value) {
        this.command = value;
    }

    public final void setSubCommand(short value) {
        this.subCommand = value;
    }
	
	/**
	 * The string's encoded length is written into a single byte, so a string over 255 bytes is
	 * logged and dropped.
	 */
	public final void addString(String str){
        // The limit applies to encoded bytes, not characters, and toBytes encodes the same way, so
        // the size checked is the size written. A null string throws before anything is queued.
        if(str.getBytes().length > 255){
            Log.e(LOG_TAG, "ERROR!! input string larger than 255");
            return;
        }
        Element element = new Element();
        element.setString(str);
        elements.add(element);
	}

    /**
     * The bytes are written raw with no length prefix, so the receiver must already know how many
     * to read.
     */
    public final void addBytes(byte[] value) {
        if(null == value){
            Log.e(LOG_TAG, "ERROR!! input should not be null");
            return;
        }
        Element element = new Element();
        element.setBytes(value);
        elements.add(element);
    }
	
    /**
     * Each value goes through addUint8 separately, so an out-of-range entry is dropped while the
     * rest are still queued.
     */
    public final void addShorts(ArrayList<Short> value){
        for(Short s: value){
            this.addUint8(s);
        }
    }

	public final void addUint8(short value){
        // Bits 8 to 15 must be zero: 255 is accepted, while 256 (0x0100) is rejected. A negative
        // short such as -1 sign-extends to 0xFF in those bits and is also rejected.
        if( 0 != ((byte)(value>>8 &0xFF)) ) {
            Log.e(LOG_TAG, "ERROR input " + value + " used for unsigned char");
            return;
        }
        Element element = new Element();
        element.setShort(value);
        elements.add(element);
	}

    private void addUint16(int value){
        // Bits 16 to 23 are tested, so 65535 is accepted and 65536 is rejected.
        if( 0 != ((byte)(value>>16 &0xFF)) ) {
            Log.e(LOG_TAG, "ERROR input " + value + " used for unsigned short");
            return;
        }
        Element element = new Element();
        element.setInt(value);
        elements.add(element);
    }

    public final void addUint32(Long value) {
        // Bits 32 to 39 are tested, so 4294967295 is accepted and 4294967296 is rejected.
        if( 0 != ((byte)(value >> 32 & 0xFF))){
            Log.e(LOG_TAG, "ERROR input " + value + " used for unsigned int");
            return;
        }
        Element element = new Element();
        element.setLong(value);
        elements.add(element);
    }	

	/**
	 * Any double is accepted; it is written as 8 little-endian IEEE 754 bytes.
	 */
	public final void addDouble(double value){
        Element element = new Element();
        element.setDouble(value);
        elements.add(element);
	}

	public final byte[] toBytes(){
        // Scratch buffer; only the used prefix is copied into the result.
        byte[] buffer = new byte[MAX_DATA_SIZE];
        int tBufferIndex = 0;
        // copy tag
        buffer[tBufferIndex++] = (byte)(command&0xFF);
        buffer[tBufferIndex++] = (byte)(subCommand&0xFF);
        int totalSize = tBufferIndex;
        // build payload buffer
        for( Element element : elements){
            int elementSize = element.getSize();
            // The size is checked before each element is written, so the scratch buffer is never
            // overrun. If the limit is crossed, the whole request is discarded and null is
            // returned, not a truncated frame.
            if(totalSize+elementSize > buffer.length){
                Log.e(LOG_TAG, "ERROR!! req data size more than " + MAX_DATA_SIZE);
                return null;
            }
            switch(element.getType()){
                // One byte; addUint8 has already ensured that the high byte is zero.
                case LiteRequest.Element.TYPE_SHORT:
                    short shortValue = element.getShort();
                    buffer[tBufferIndex++] = (byte)(shortValue&0xFF);
                    break;
                // Two bytes, low byte first.
                case LiteRequest.Element.TYPE_INT:{
                    int intValue = element.getInt();
                    for(int i = 0; i<2; i++) {
                        buffer[tBufferIndex++] = (byte) ((intValue >> (i * 8)) & 0xFF);
                    }
                    break;
                }
                // Four bytes, low byte first.
                case LiteRequest.Element.TYPE_LONG: {
                    long longValue = element.getLong();
                    for(int i = 0; i<4; i++) {
                        buffer[tBufferIndex++] = (byte)(longValue>>(i * 8) &0xFF);
                    }
                    break;
                }
                case LiteRequest.Element.TYPE_STRING: {
                    byte[] strBuf = element.getString().getBytes();
                    // A length byte, then the string bytes; addString has limited the length to
                    // 255, so it fits in one byte.
                    buffer[tBufferIndex++] = (byte) (strBuf.length & 0xFF);
                    for(int i = 0; i<strBuf.length; i++) {
                        buffer[tBufferIndex++] = strBuf[i];
                    }
                    break;
                }
                case LiteRequest.Element.TYPE_BYTES: {
                    byte[] lB = element.getBytes();
                    for(int i = 0; i<lB.length; i++) {
                        buffer[tBufferIndex++] = lB[i];
                    }
                    break;
                }
                case LiteRequest.Element.TYPE_DOUBLE: {
                    double doubleValue = element.getDouble();
                    byte[] bytes = doubleToBytes(doubleValue);
                    for(int i = 0; i<bytes.length; i++) {
                        buffer[tBufferIndex++] = bytes[i];
                    }
                    break;
                }
                // An unknown type writes nothing, which matches the 0 that getSize gives it.
                default:
                    Log.e(LOG_TAG, "Input wrong type");
            }
            totalSize = tBufferIndex;
        }
        // build request buffer
        byte[] result = new byte[totalSize+2];
        byte[] lengthByte = uint16ToBytes(totalSize+2);
        System.arraycopy(lengthByte , 0 , result, 0, lengthByte.length);
        System.arraycopy(buffer, 0, result, lengthByte.length, tBufferIndex);
        return result;
	}

    /**
     * Little-endian, the same byte order as the integer fields.
     */
    private static byte[] doubleToBytes( double data ) {
        byte[] bytes = new byte[8];
        ByteBuffer.wrap( bytes ).order( ByteOrder.LITTLE_ENDIAN ).putDouble( data );
        return bytes;
    }
    /**
     * Keeps the low 16 bits, low byte first; at most 1026 is passed here, so nothing is lost.
     */
    private static byte[] uint16ToBytes(int index){
        byte[] result = new byte[2];
        for(int i = 0; i<2; i++) {
            result[i] = (byte)((index >> (i * 8)) & 0xFF);
        }
        return  result;
    }
    /**
     * Tagged value: type records which setter stored value, and only the matching getter returns
     * it. A mismatched getter logs and returns -1, -1.0 or null.
     */
    final class Element {
        public final static int TYPE_SHORT  = 1;
        public final static int TYPE_INT    = 2;
        public final static int TYPE_LONG   = 3;
        public final static int TYPE_STRING = 4;
        public final static int TYPE_BYTES  = 5;
        public final static int TYPE_DOUBLE  = 6;

        public final static String LOG_TAG  = "[SBLE_LITE_ELEMENT]";
        /**
         * The value is boxed (Short, Integer, Long, String, byte[] or Double), and each getter
         * casts back to the type its tag names.
         */
        Object value = 0;
        int type = 0;

        Element(){}

        private void setShort(short value){
            this.value = value;
            this.type = TYPE_SHORT;
        }
        private void setInt(int value){
            this.value = value;
            this.type = TYPE_INT;
        }
        private void setLong(long value){
            this.value = value;
            this.type = TYPE_LONG;
        }
        private void setString(String value){
            this.value = value;
            this.type = TYPE_STRING;
        }
        private void setBytes(byte[] value){
            this.value = value;
            this.type = TYPE_BYTES;
        }
		
		private void setDouble(double value){
            this.value = value;
            this.type = TYPE_DOUBLE;
        }
        /**
         * Must equal the number of bytes toBytes writes for each type, because the overflow check
         * relies on it. A string adds 1 for its length byte.
         */
        private int getSize(){
            int tSize = 0;
            switch(this.type){
                case TYPE_SHORT:
                    tSize += 1;
                    break;
                case TYPE_INT:
                    tSize += 2;
                    break;
                case TYPE_STRING:
                    tSize += ((String)this.value).getBytes().length + 1;
                    break;
                case TYPE_LONG:
                    tSize += 4;
                    break;
                case TYPE_BYTES:
                    tSize += ((byte[])this.value).length;
                    break;
				case TYPE_DOUBLE:
                    tSize += 8;
                    break;
                default:
                    Log.e(LOG_TAG, "ERROR! getElementSize wrong type " + this.type);
                    tSize = 0;
                    break;
            }
            return tSize;
        }
        private short getShort(){
            if(TYPE_SHORT != this.type){
                Log.e(LOG_TAG, "ERROR! element type not short " + this.type);
                return -1;
            }
            return (short)this.value;
        }
        private int getInt(){
            if(TYPE_INT != this.type){
                Log.e(LOG_TAG, "ERROR! element type not int " + this.type);
                return -1;
            }
            return (int)this.value;
        }
        private long getLong(){
            if(TYPE_LONG != this.type){
                Log.e(LOG_TAG, "ERROR! element type not long " + this.type);
                return -1;
            }
            return (long)this.value;
        }
        private String getString(){
            if(TYPE_STRING != this.type){
                Log.e(LOG_TAG, "ERROR! element type not string " + this.type);
                return null;
            }
            return (String)this.value;
        }
        private byte[] getBytes(){
            if(TYPE_BYTES != this.type){
                Log.e(LOG_TAG, "ERROR! element type not string " + this.type);
                return null;
            }
            return (byte[])this.value;
        }
		/**
		 * Returns the boxed Double, and toBytes unboxes it.
		 */
		private Double getDouble(){
            if(TYPE_DOUBLE != this.type){
                Log.e(LOG_TAG, "ERROR! element type not double " + this.type);
                return -1.0;
            }
            return (Double)this.value;
        }
        private int getType(){
            return this.type;
        }
    }

}
