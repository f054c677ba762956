/*
 * Wraps an Android Message with a Bundle so that request and response objects can travel as
 * message data. Each object is stored as an ArrayList holding one inner ArrayList that holds the
 * single object, under "reqData", "resData" or a caller's key. It is read back by taking element 0
 * at each level. The static requestFrom and responseFrom read those keys from any Message without
 * needing a wrapper.
 */
package com.lormera.cr33900_sdk.AbilityInterface;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions;

import java.util.ArrayList;

public final class MessageWrapper{
    public int msgId = -1;
    public Message message = null;
    private Bundle data = null;

    public MessageWrapper(int msgId){
        this.msgId = msgId;
        message = new Message();
        message.what = msgId;
        data = new Bundle();
    }

    private MessageWrapper(int msgId, Bundle data){
        this.msgId = msgId;
        message = new Message();
        message.what = msgId;
        this.data = data;
    }

    /**
     * Wraps the given Message itself and takes the Bundle that getData returns from it, so puts
     * through this wrapper change that message's data directly.
     */
    public MessageWrapper(Message message){
        this.msgId = message.what;
        this.message = message;
        this.message.what = message.what;
        this.message.obj = message.obj;
        this.data = message.getData();
    }

    private int getMsgId(){
        return msgId;
    }

    /**
     * setData runs on every call and attaches this wrapper's Bundle, so values put after
     * construction still reach the returned Message.
     */
    public final Message getMessage(){
        message.setData(data);
        return message;
    }

    private Bundle getData(){
        return data;
    }

    /**
     * The payload goes into the Message's obj field, outside the Bundle, so setData leaves it as
     * it is.
     */
    public final void setPayload(Object payload){
        message.obj = payload;
    }

    private Object getPayload(){
        return message.obj;
    }

    private void putBoolean(String key, boolean value){
        data.putBoolean(key, value);
    }

    private boolean getBoolean(String key){
        return data.getBoolean(key);
    }

    private void putShort(String key, short value){
        data.putShort(key, value);
    }

    private short getShort(String key){
        return data.getShort(key);
    }

    private void putInt(String key, int value){
        data.putInt(key, value);
    }

    private int getInt(String key){
        return data.getInt(key);
    }

    private void putLong(String key, long value){
        data.putLong(key, value);
    }

    private long getLong(String key){
        return data.getLong(key);
    }

    private void putString(String key, String value){
        data.putString(key, value);
    }

    private String getString(String key){
        return data.getString(key);
    }

    private void putBytes(String key, byte[] value){
        data.putByteArray(key, value);
    }

    private byte[] getBytes(String key){
        return data.getByteArray(key);
    }

    public final void setRequest(MessageDefinitions.MessageRequest request){
        // Builds the nested one-element shape that requestFrom unpacks by taking element 0 of the
        // outer list and then of the inner one.
        ArrayList requests = new ArrayList<>();
        ArrayList<MessageDefinitions.MessageRequest> inners = new ArrayList<>();
        inners.add(request);
        requests.add(inners);
        data.putParcelableArrayList("reqData", requests);
    }

    private MessageDefinitions.MessageRequest getRequest(){
        return requestFrom(message);
    }

    public static MessageDefinitions.MessageRequest requestFrom(Message message){
        ArrayList requests = message.getData().getParcelableArrayList("reqData");
        // A missing key gives null and a warning. An empty outer or inner list would throw
        // IndexOutOfBoundsException at get(0), but the lists setRequest writes always hold one
        // element.
        if(requests != null && requests.get(0) != null){
            ArrayList<MessageDefinitions.MessageRequest> inners = (ArrayList<MessageDefinitions.MessageRequest>) requests.get(0);
            return inners.get(0);
        }
        Log.w("[MessageEx]", "Warning!!! can't get reqData");
        return null;
    }

    /**
     * Uses the same nested shape as setRequest but under "resData", so one Bundle can hold a
     * request and a response side by side.
     */
    public final void setResponse(GeneralResponseDef response){
        ArrayList responses = new ArrayList<>();
        ArrayList<GeneralResponseDef> inners = new ArrayList<>();
        inners.add(response);
        responses.add(inners);
        data.putParcelableArrayList("resData", responses);
    }

    private GeneralResponseDef getResponse(){
        return responseFrom(message);
    }

    public static GeneralResponseDef responseFrom(Message message){
        ArrayList responses = message.getData().getParcelableArrayList("resData");
        if(responses != null && responses.get(0) != null){
            ArrayList<GeneralResponseDef> inners = (ArrayList<GeneralResponseDef>) responses.get(0);
            return inners.get(0);
        }
        Log.w("[MessageEx]", "Warning!!! can't get resData");
        return null;
    }

    private void putHolder(String key, Holder holder){
        ArrayList holders = new ArrayList<>();
        ArrayList<Holder> inners = new ArrayList<>();
        inners.add(holder);
        holders.add(inners);
        data.putParcelableArrayList(key, holders);
    }

    /**
     * Returns null when the key is absent, without the warning that requestFrom and responseFrom
     * log.
     */
    private Holder getHolder(String key){
        ArrayList holders = data.getParcelableArrayList(key);
        if(holders != null && holders.get(0) != null){
            ArrayList<Holder> inners = (ArrayList<Holder>) holders.get(0);
            return inners.get(0);
        }
        return null;
    }

    /**
     * A mutable box for one value of type T. Its constructor and accessors are private, so only
     * code in MessageWrapper can build or read it.
     */
    public final static class Holder<T>{
        private T value;

        private Holder(T value){
            this.value = value;
        }

        private void setValue(T newValue){
            value = newValue;
        }

        private T getValue(){
            return value;
        }
    }
}
