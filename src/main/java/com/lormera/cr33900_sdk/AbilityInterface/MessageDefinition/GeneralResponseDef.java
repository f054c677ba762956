/*
 * Base type for SDK messages: it holds the message id, an integer result that defaults to 255, and
 * a multi-connection flag. Subclasses set the id and the flag through protected setters.
 * updateMsgIdForMultiConnection later rewrites the id through MessageDefinitions, and does so only
 * when the flag is set, logging the id in hex before and after at level 4.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

public abstract class GeneralResponseDef {
    protected int msgId;
    /**
     * Subclasses that never assign a result report 255; GeneralErrorResponse's one-argument
     * constructor sets the same value explicitly.
     */
    protected int result = 255;
    protected boolean isMultiConnectionMsg = false;
    protected static void printf(String s, int logLevel) {
        Logger.log(s, logLevel);
    }
    protected int setMsgId(int id) {
        msgId = id;
        return msgId;
    }
    public int getMsgId() {
        return msgId;
    }
    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    protected boolean tagMultiConnectionMsg(boolean isMultiConnect) {
        isMultiConnectionMsg = isMultiConnect;
        return isMultiConnectionMsg;
    }
    public boolean isMultiConnectionMsg() {
        return isMultiConnectionMsg;
    }
    public void updateMsgIdForMultiConnection() {
        // Only tagged messages are rewritten; untagged ids stay as they are.
        if(isMultiConnectionMsg) {
            printf(" for multi connection Message modify 0x" + Integer.toHexString(msgId), 4);
            // switch the id's protocol type to the multi-connection type
            msgId = MessageDefinitions.updateProtocolType(msgId, MessageDefinitions.GROUP_MULTI_CONNECTION);
            printf(" for multi connection Message set to be 0x" + Integer.toHexString(msgId), 4);
        }
    }
}
