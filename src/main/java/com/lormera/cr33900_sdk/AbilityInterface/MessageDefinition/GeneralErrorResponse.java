/*
 * A concrete response that carries only a message id and a result code, with the result defaulting
 * to 255.
 */
package com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition;

public class GeneralErrorResponse extends GeneralResponseDef{
    public GeneralErrorResponse(int msgId) {
        setMsgId(msgId);
        result = 255;
    }

    public GeneralErrorResponse(int msgId, int result) {
        setMsgId(msgId);
        this.result = result;
    }
}
