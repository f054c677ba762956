/*
 * Drives camera connection steps as blocking sequences: each step sends a request through the
 * shared AbilityInterface, then waits until a reply with an expected id arrives or a timeout
 * passes. The waiting code and the listener meet in pendingMsgIds. A waiter adds an id and polls
 * it every 100 ms, and the listener removes the id when a response with that id arrives. The add,
 * check and remove methods are synchronized on the presenter, so only one thread touches the list
 * at a time. startWifiConnectAsync runs the Wi-Fi steps on a separate thread and returns at once.
 */
package com.lormera.cr33900_sdk.AbilityInterface;

import android.content.Context;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessageCodes;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.CameraMessages;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.util.ArrayList;

public final class MessagePresenter
{
    private PresenterCallback callback;
     /**
      * Every response is logged here, and ends a pending wait for its own id; 292 and 8546, which
      * no step waits for, are only logged.
      */
     AbilityInterfaceListener listener = new AbilityInterfaceListener() {
        @Override
        public final void onResult(GeneralResponseDef event) {

            Logger.logMessage("Presenter get response for message 0x:" + Integer.toHexString(event.getMsgId()) + " Result:" + event.getResult());
            // Ids 368, 370, 8208 and 8209 get their own log labels, but they clear the pending
            // wait just as the default branch would.
            switch (event.getMsgId())
            {
                case 292:
                {
                    Logger.logMessage("*********[Callback] get EVENT_BLE_UPDATE_SCAN_LIST");
                    break;
                }
                case 368:
                {
                    Logger.logMessage("*********[Callback] get EVENT_WIFI_INIT_DONE res result:");
                    removePendingMsg(368);
                    break;
                }
                case 370:
                {
                    Logger.logMessage("*********[Callback] get EVENT_WIFI_CONNECT_CAMERA_DONE res result:");
                    removePendingMsg(370);
                    break;
                }
                case 8546:
                {
                    Logger.logMessage("*********[Callback] get EVENT_DOWNLOAD_FILE_PROGRESS");
                    // The cast assumes every 8546 response is a DownloadFileProgressEvent; any
                    // other type with that id would throw ClassCastException here.
                    final CameraMessages.DownloadFileProgressEvent response = (CameraMessages.DownloadFileProgressEvent) event;
                    Logger.logMessage("download progress :resData " + response.currentReceivedSize + "/" + response.getReceivedTotalSize());
                    break;
                }
                case 8208:
                {
                    Logger.logMessage("*********[Callback] get COMMAND_SWITCH_IDLE_MODE ");
                    removePendingMsg(8208);
                    break;
                }
                case 8209:
                {
                    Logger.logMessage("*********[Callback] get COMMAND_SWITCH_GENERAL_PREVIEW_MODE");
                    removePendingMsg(8209);
                    break;
                }
                default:{
                    Logger.logMessage("*********[Callback] get " + Integer.toHexString(event.getMsgId()) + " res result:" + event.getResult());
                    removePendingMsg(event.getMsgId());
                    break;
                }
            }

            MessageWrapper msg = new MessageWrapper(event.getMsgId());
            msg.setResponse(event);
        }
    };

    AbilityInterface abilityInterface = null;
    /**
     * Holds the ids that a waiter is blocked on, as boxed Integers. There is at most one entry per
     * id, because addPendingMsg skips duplicates.
     */
    private ArrayList pendingMsgIds = new ArrayList<Integer>();

    public interface PresenterCallback
    {
        void onComplete();
    }

    private PresenterCallback getCallback()
    {
        return callback;
    }

    /**
     * Set only by startWifiConnectAsync and never cleared, so only the first call starts a thread.
     */
    private Thread initThread = null;

    /**
     * Adding an id that is already present does nothing, so two waits on one id share a single
     * entry and one response ends both. Returns true in every case.
     */
    private synchronized boolean addPendingMsg(int id)
    {
        if(pendingMsgIds.contains(id) == false)
        {
            pendingMsgIds.add(id);
        }
        return true;
    }

    private void startWfdDirect(Context ctx)
    {
        // Assigns abilityInterface from setupInstance unconditionally, unlike startWifiConnect,
        // which only does so when it is null.
        abilityInterface = AbilityInterface.setupInstance(ctx, listener);

        Logger.logMessage("@@ presenter requestPermissions!!");
        CameraMessageCodes.ControlCameraWifiRequest req0 = new CameraMessageCodes.ControlCameraWifiRequest();
        Logger.logMessage("@@ presenter send ReqCommandExecuteDscWifiDirectMode!!");
        abilityInterface.sendMessage(req0);
        // Blocks the calling thread for up to 30 s for reply 4577. A timeout is only logged, and
        // the sequence goes on to the next request regardless.
        waitForMsg(4577, 30000);

        MessageIds.WfdInitRequest req = new MessageIds.WfdInitRequest();
        Logger.logMessage("@@ presenter send ReqCommandWfdInit!!");
        abilityInterface.sendMessage(req);
        waitForMsg(352, 30000);

        CameraMessageCodes.WfdInfoRequest req1_1 = new CameraMessageCodes.WfdInfoRequest("02:00:00:00:00:01");
        Logger.logMessage("@@ presenter send ReqCommandExchangeWfdInformation!!");
        abilityInterface.sendMessage(req1_1);
        waitForMsg(4578, 40000);

        MessageIds.WfdScanStartRequest req2 = new MessageIds.WfdScanStartRequest();
        Logger.logMessage("@@ presenter send ReqCommandWfdScanStart!!");
        abilityInterface.sendMessage(req2);
        // Scan start is followed by two waits, for 354 and then 355, each with its own 40 s limit,
        // so this step can block for up to 80 s.
        waitForMsg(354, 40000);
        waitForMsg(355, 40000);

        MessageIds.WfdScanStopRequest req3 = new MessageIds.WfdScanStopRequest();
        Logger.logMessage("@@ presenter send ReqCommandWfdScanStop!!");
        abilityInterface.sendMessage(req3);
        waitForMsg(356, 40000);

        MessageIds.NamedRemoteRequest req4 = new MessageIds.NamedRemoteRequest("02:00:00:00:00:02");
        Logger.logMessage("@@ presenter send ReqCommandWfdConnect!!");
        abilityInterface.sendMessage(req4);
        // If every step times out, the whole sequence blocks for about 225 s
        // (30+30+40+40+40+40+5).
        waitForMsg(357, 5000);


    }

    private synchronized boolean isPendingMsg(int id)
    {
        return pendingMsgIds.contains(id);
    }

    private void unregisterMsg(int id)
    {
        removePendingMsg(id);
    }

    /**
     * contains and indexOf find the position, and remove(int) deletes by that position; passing
     * msgid itself would be read as an index. An absent id is a no-op, and the method returns true
     * either way.
     */
    final synchronized boolean removePendingMsg(int msgid)
    {
        if(pendingMsgIds.contains(msgid))
        {
            int indexNeedToRemove = pendingMsgIds.indexOf(msgid);
            if (indexNeedToRemove == -1) {
                Logger.logMessage("Can't find msg id in list");
            } else {
                Logger.logMessage("@@ remove item in index " + indexNeedToRemove);
                pendingMsgIds.remove(indexNeedToRemove);
            }
        }

        Logger.logMessage("remove done");
        return true;
    }

    /**
     * Registers the id only now, after the caller has sent its request, then blocks until the id
     * is cleared or timeoutms passes. Returns true in both cases.
     */
    final boolean waitForMsg(int cmd_id, int timeoutms)
    {
        addPendingMsg(cmd_id);
        return waitForPendingMsg(cmd_id, timeoutms);
    }

    /**
     * Waits for an id that was already registered with addPendingMsg.
     */
    private boolean waitForPendingMsg(int cmd_id, int timeoutms)
    {

        long startMs = System.currentTimeMillis();
        long endMs = startMs;

        // Polls every 100 ms until the listener removes the id or the timeout passes
        while(isPendingMsg(cmd_id))
        {
            endMs = System.currentTimeMillis();
            long diffMs = endMs - startMs;
            // The loop ends at the first poll after the elapsed time exceeds timeoutms. It removes
            // the id itself, so a later reply or a later wait for the same id starts from an empty
            // entry.
            if(diffMs > timeoutms)
            {
                Logger.log("timeout " + timeoutms + " and can't wait msgId 0x:" + Integer.toHexString(cmd_id), 0);
                removePendingMsg(cmd_id);
                break;
            }
            // An interrupt only cuts one sleep short; it is logged and polling continues until
            // removal or timeout.
            try {
                Logger.logMessage("~~Wait msg 0x:" + Integer.toHexString(cmd_id));
                Thread.sleep(100);
            } catch (InterruptedException e)
            {
                Logger.log("Error get interruptedException", 0);
            }
        }
        return true;

    }

    private void startWifiConnect(Context ctx, String ssid, String password)
    {

        if(abilityInterface == null)
        {
            Logger.log("setup abilityInterface", 2);
            abilityInterface = AbilityInterface.setupInstance(ctx, listener);
        }

        Logger.logMessage("Send message ReqCommandWifiInit");

        MessageIds.WifiInitRequest req_wifi_init = new MessageIds.WifiInitRequest();
        // The id is registered before the request goes out, so a reply that arrives before polling
        // starts still finds its entry and clears it, and the wait then ends at the first check.
        addPendingMsg(368);
        abilityInterface.sendMessage(req_wifi_init);
        // (5000*20)+1000 gives a 101000 ms limit, about 101 s.
        waitForPendingMsg(368, (5000*20) + 1000);

        MessageIds.WifiConnectRequest req_wifiConnect = new MessageIds.WifiConnectRequest(ssid, password, 10000);
        Logger.logMessage("Send message ReqCommandWifiConnect");
        addPendingMsg(370);
        abilityInterface.sendMessage(req_wifiConnect);
        // 12000 ms is the 10000 passed to WifiConnectRequest plus 2000 ms more.
        waitForPendingMsg(370, (10000) + 2000);

    }

    private void startWifiConnectAsync(Context ctx, String ssid, String password)
    {
        // Later calls do nothing, even after the first thread has finished, because initThread
        // stays set.
        if(initThread == null)
        {
            initThread = new Thread()
            {
                public final void run()
                {
                    Logger.logMessage("HaHa---------------------------------------------");
                    Logger.logMessage("HaHa---------------------------------------------");
                    Logger.logMessage("HaHa---------------------------------------------");
                    startWifiConnect(ctx, ssid, password);
                }
            };
            initThread.start();
        }

    }


    private void setCallback(PresenterCallback cb) {
        callback = cb;
    }
}
