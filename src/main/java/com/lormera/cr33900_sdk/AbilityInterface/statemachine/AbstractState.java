/*
 * Forms the common base for states that screen messages. StateHandler.checkState calls a
 * subclass's filterMessage to accept or refuse a message, and the shown states consult
 * handleMessage first inside their filterMessage. It builds outgoing messages that carry a result
 * callback, and invoking that callback passes the result to stateMachine.listener. It also offers
 * level-based logging that can be silenced. stateMachine must be set before any callback fires,
 * since each callback reads it at that moment.
 */
package com.lormera.cr33900_sdk.AbilityInterface.statemachine;

import android.os.Message;
import android.util.SparseArray;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralErrorResponse;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;

/**
 * Abstract states
 */
public abstract class AbstractState implements State {

    /**
     * Set by each state base's constructor. The result callbacks and notifyError read it.
     */
    protected StateHandler stateMachine = null;

    public abstract boolean filterMessage(Message msg);

    /**
     * Starts true and is checked by both log overloads before anything is written.
     */
    private boolean loggingEnabled = true;

    public void enter() {
        // do nothing default
    }

    /**
     * Declared final, so no subclass can attach exit work. Only enter can be overridden.
     */
    public final void exit() {
        // do nothing default
    }

    protected abstract boolean handleMessage(Message msg);

    private static void logCode(int level) {
        Logger.sleep(level);
    }

    public final void log(String msg, int level) {
        if (!loggingEnabled) {
            // turn log to silent
            return;
        }
        Logger.log(msg, level);
    }

    public final void log(String logMessage) {
        if (!loggingEnabled) {
            // turn log to silent
            return;
        }
        Logger.logMessage(logMessage);
    }

    public final Message buildRemoteMessage(Message msg) {
        final MessageWrapper mWrapper = new MessageWrapper(msg);
        // The copy keeps the original's fields. Its what is then replaced by the request's remote
        // ID, and its obj by a fresh result callback, overwriting any obj copied from msg.
        Message notifyMsg = new Message();
        notifyMsg.copyFrom(msg);
        MessageRequest reqData = MessageWrapper.requestFrom(mWrapper.message);
        // A message without a request cannot be mapped to a remote ID. The copy is discarded and
        // the RuntimeException reaches the caller.
        if (reqData == null) {
            notifyMsg.what = 0;
            throw new RuntimeException("reqData is null please check input data! ");
        } else {
            // replace with remote msg ID
            notifyMsg.what = reqData.getRemoteMsgId();
            notifyMsg.obj = createResultCallback();
        }
        return notifyMsg;
    }

    /**
     * The payload is a callback that forwards results to stateMachine's listener.
     */
    public final Message buildMessage(MessageRequest msgData) {
        // The message is keyed by the request's remote ID, and the callback is attached through
        // setPayload alongside the request itself.
        final int remoteMsgID = msgData.getRemoteMsgId();
        MessageWrapper wrapper = new MessageWrapper(remoteMsgID);
        wrapper.setPayload(createResultCallback());
        wrapper.setRequest(msgData);
        return wrapper.getMessage();
    }

    public final Message buildResponseMessage(GeneralResponseDef result) {
        // The response's own message ID is used, and obj is set to the callback after the wrapper
        // has produced the message.
        final int remoteMsgID = result.getMsgId();
        MessageWrapper wrapper = new MessageWrapper(remoteMsgID);
        wrapper.setResponse(result);
        Message msg = wrapper.getMessage();
        msg.obj = createResultCallback();
        return msg;
    }

    // Results are passed on to the UI layer listener
    private RemoteControlServer.ResultListener createResultCallback() {
        // The callback reads stateMachine.listener when onResult runs, not when it is created, so
        // it notifies the listener current at that time.
        return new RemoteControlServer.ResultListener() {
            @Override
            public void onResult(GeneralResponseDef res) {
                stateMachine.listener.onResult(res);
            }
        };
    }

    protected final RemoteControlServer.ResultListener createLogCallback(final String logMsg) {
        return new RemoteControlServer.ResultListener() {
            @Override
            public void onResult(GeneralResponseDef res) {
                // Results are only logged at level 4 with the message ID in hex, for example 0x129
                // for ID 297; the listener is not called.
                String learnMoreMessage = "msg :0x" + Integer.toHexString(res.getMsgId()) + " " + logMsg + "no need to notify UI layer";
                log(learnMoreMessage, 4);
            }
        };
    }

    /**
     * Sends a GeneralErrorResponse built from moreInfo and 255 to the listener, or only logs when
     * no listener is set.
     */
    private void notifyError(int moreInfo) {
        if (stateMachine.listener == null) {
            log("ERROR!! uiOnResultCallback is null");
            return;
        }

        GeneralErrorResponse res = new GeneralErrorResponse(moreInfo, 255);
        stateMachine.listener.onResult(res);
    }

    /**
     * SparseArray.get returns null for an absent key, so this is true only when a provider is
     * registered for msg.what.
     */
    private static boolean hasHandler(SparseArray<ResponseProvider> handlerList, Message msg) {
        // check handler is exist
        return handlerList.get(msg.what) != null;
    }

    private static ResponseProvider getHandler(SparseArray<ResponseProvider> handlerList, Message msg) {
        return handlerList.get(msg.what);

    }

    public String getName() {
        return getClass().getSimpleName();
    }

    private void notifyErrorResponse(int msgId) {
        if (stateMachine.listener == null) {
            log("ERROR!! uiOnResultCallback is null");
            return;
        }
        // Same as notifyError, with the message ID as the first argument of the error response.
        GeneralErrorResponse res = new GeneralErrorResponse(msgId, 255);
        stateMachine.listener.onResult(res);
    }

    /**
     * Maps a message to the response to report for it.
     */
    public interface ResponseProvider {
        GeneralResponseDef getResponse(Message msg);
    }
}
