/*
 * Runs a single background thread that, every 3 s, may send a command keep-alive and a data
 * keep-alive to the camera through a pluggable sender. Each request is built by a provider and
 * carries a listener that, when the reply arrives, passes it to the provider and sets the matching
 * status from 2 (awaiting reply) back to 1. init creates the singleton and starts the thread;
 * destroy marks it stopped and blocks on a semaphore until the loop exits. While the event port
 * reports 0 nothing is sent and the timers restart; repeated unanswered command keep-alives
 * trigger a remote stop request.
 */
package com.lormera.cr33900_sdk.AbilityInterface.keepalive;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageIds.RemoteStopRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.MessageDefinitions.MessageRequest;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.remote.RemoteControlServer;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.CommandKeepAliveRequest;
import com.lormera.cr33900_sdk.AbilityInterface.internal.messages.MessageIds.DataKeepAliveRequest;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.util.concurrent.Semaphore;

public class WifiXmlKeepAlive {

    /**
     * Loop sleep period; with SEND_TIMEOUT_MS at 5000 a port is checked every tick but sent to
     * only once more than 5 s have passed, so a send at tick T is skipped at T+3 s and repeated at
     * T+6 s.
     */
    private static final int KEEP_ALIVE_INTERVAL_MS = 3000; 	
    private static final int SEND_TIMEOUT_MS = 5000;
    /**
     * Last send time, or last reset time, per channel; compared against SEND_TIMEOUT_MS.
     */
    private long lastCommandTime = 0;
    private long lastDataTime = 0;
    /**
     * Set by init and cleared by destroy; getInstance returns null outside that window.
     */
    private static WifiXmlKeepAlive instance = null;
    private final int STATE_IDLE = 0;
    private final int STATE_READY = 1;
    private final int STATE_SENDING = 2;
    private final int STATE_STOPPED = 3;
    /**
     * Counts ticks with an inactive event port; when it reaches 21 it logs and wraps to 0, so the
     * note appears once per 21 such ticks.
     */
    private int keepAliveCount = 0;
    /**
     * Consecutive ticks that found a command keep-alive still unanswered; reset to 0 on each new
     * send.
     */
    private int missedCommandCount = 0;

    /**
     * Builds a fresh CommandKeepAliveRequest for each send and ignores replies.
     */
    private KeepAliveProvider defaultCommandProvider = new KeepAliveProvider() {

        @Override
        public final MessageRequest createMessage() {
            return new CommandKeepAliveRequest();
        }

        @Override
        public final void handleResponse(GeneralResponseDef response) {

        }

    };
    /**
     * Data counterpart of the default command provider.
     */
    private KeepAliveProvider defaultDataProvider = new KeepAliveProvider() {

        @Override
        public final MessageRequest createMessage() {
            return new DataKeepAliveRequest();
        }

        @Override
        public final void handleResponse(GeneralResponseDef response) {

        }

    };
    /**
     * Delivers every outgoing Message; while null, keep-alives are logged as errors and not sent.
     */
    public KeepAliveSender sender = null;

    /**
     * The listeners read these fields when a reply arrives, so replacing a provider also redirects
     * replies to requests already in flight.
     */
    public KeepAliveProvider commandProvider = defaultCommandProvider;
    KeepAliveProvider dataProvider = defaultDataProvider;
    /**
     * 1 means the channel may send, 2 means a request awaits its reply; package-private so the
     * listeners can reset it.
     */
    int commandStatus = 1; 
    int dataStatus = 1;
    private int state = STATE_IDLE;
    /**
     * Starts with zero permits; the thread releases one on exit, which is what destroy waits for.
     */
    private Semaphore stopSemaphore = null;

    private  Thread keepAliveThread = new Thread() {

        @Override
        public final void run() {
            log("******************************************************", 2);
            log("keepAliveThread start!!", 2);
            log("******************************************************", 2);
            // destroy may have set STATE_STOPPED before the thread started, so the write is
            // skipped in that case.
            synchronized(WifiXmlKeepAlive.this) {
                if(state != STATE_STOPPED)
                    state = STATE_SENDING;
            }

            // Stop is checked both before and after the sleep, so a destroy during the sleep ends
            // the loop without sending.
            while(true) {

                if(state == STATE_STOPPED) {
                    log("******************************************************", 2);
                    log("get keep alive destroy notification, break while loop ", 2);
                    log("******************************************************", 2);
                    break;
                }
                
                try {
                	sleep(KEEP_ALIVE_INTERVAL_MS);

                	if(state != STATE_STOPPED){

                		// An inactive event port skips both sends for this tick.
                		if(!checkLinkAlive()) {
                			continue; 
                		}

                		sendCommandKeepAlive();
                		sendDataKeepAlive();

                	}else{
                    	log("******************************************************", 2);
                    	log("get keep alive destroy notification, break while loop 2", 2);
                    	log("******************************************************", 2);
                    	break;
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep only logs; the loop resumes and rechecks the state.
                    log("WARNING InterruptedException", 4);
                    e.printStackTrace();
                }
            }

            // Releasing wakes destroy, which then clears the singleton.
            stopSemaphore.release();
            state = STATE_IDLE;
        }

    }; 
    
    public static WifiXmlKeepAlive getInstance() {

        if(instance == null) {
            Logger.log("WANRING!!! the wifiXMLKeepAlive is null",
                        1);
        }

        return instance;
    }

    /**
     * Only the caller that still finds instance null inside the class lock builds it and starts
     * its thread; other calls only log.
     */
    public static void init() {
        
        if(instance == null) {

            synchronized(WifiXmlKeepAlive.class) {

                if(instance == null) {
                    instance = new WifiXmlKeepAlive();
                    instance.keepAliveThread.start();
                }

            }

        } else {
            Logger.log("WANRING!!! the wifiXMLKeepAlive is initialized",
                        1);
        }

    }

    private WifiXmlKeepAlive() {

        stopSemaphore = new Semaphore(0);

    }    

    /**
     * Waits until the thread releases stopSemaphore, which can take up to one sleep interval plus
     * any sends in progress; a call while the state is already STOPPED returns at once.
     */
    public final void destroy() {

        synchronized(this) {
        if(state == STATE_STOPPED)
            return;
       
        state = STATE_STOPPED;
        }

        try {
            stopSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        stopSemaphore = null;
        instance = null;

        Logger.log("wifiXMLKeepAlive destroy done ", 2);
       
    }

    private void setSender(KeepAliveSender sender) {
        this.sender = sender;
    }

    private void setCommandProvider(KeepAliveProvider provider) {
        this.commandProvider = provider;
    }

    private void setDataProvider(KeepAliveProvider provider) {
        this.dataProvider = provider;
    }

    private static void log(String message, int level) {
        Logger.log(message, level);
    }

    // Returns false (and resets the keep-alive bookkeeping) while the event port is inactive.
    private boolean checkLinkAlive() {
         
        CameraHttpClient clientProvider = CameraHttpClient.getInstance();
        int eventState = clientProvider.getEventPortState();
        
        if(eventState == 0) {	

        	if(++keepAliveCount > 20) {
        		log("Note: keep alive it works for " + keepAliveCount + " times " + KEEP_ALIVE_INTERVAL_MS + "(s)->reset)", 2);
        		keepAliveCount = 0;
        	}

        	// Marking both channels answered and restarting both timers means that, once the port
        	// returns, the first sends wait more than 5 s.
        	commandStatus = 1;
        	dataStatus = 1;
        	lastDataTime = System.currentTimeMillis();
	        lastCommandTime = System.currentTimeMillis();
            return false;		
        }

        return true;

    }

    /**
     * Per tick: counts a miss if the last request is unanswered; otherwise sends only when the
     * command port state is 1 and more than 5000 ms have passed since lastCommandTime.
     */
    private void sendCommandKeepAlive() { 

        // Example: a request sent at tick T stays unanswered; ticks at T+3, T+6, T+9 and T+12 s
        // each find status 2, so the count reaches 4 at T+12 s and the remote stop below is sent.
        if(commandStatus == 2) {
            missedCommandCount++;						
            log("WARNING command keep alive message has been send but not finishied",
                1);

        } else { 
            CameraHttpClient clientProvider = CameraHttpClient.getInstance();
            int commandState = clientProvider.getCommandPortState();
            if(commandState == 1) {		
                
                long duration = System.currentTimeMillis() - lastCommandTime;

                if(duration > SEND_TIMEOUT_MS) {		
                        
                    // Status is set before sending so a reply arriving during the send cannot be
                    // overwritten back to 2.
                    commandStatus = 2; 
                    sendMessage(commandProvider.createMessage(), new CommandKeepAliveListener(this));
                    lastCommandTime = System.currentTimeMillis();
                    missedCommandCount = 0;
                }

            } else {  
                // A port that is not ready restarts the wait, so sending resumes only more than 5
                // s after it becomes ready.
                lastCommandTime = System.currentTimeMillis();    
            }

        }
        
        // too many unanswered command keep-alives
        if(missedCommandCount == 4) {	
                missedCommandCount = 0;
                // The stop request goes straight to the sender with no listener and leaves
                // commandStatus unchanged.
                RemoteStopRequest remoteStop = new RemoteStopRequest();
                MessageWrapper messageWrapper = new MessageWrapper(remoteStop.getRemoteMsgId());
                messageWrapper.setRequest(remoteStop);
                if(sender != null) {
                    sender.send(messageWrapper.getMessage());
                } else {
                    Logger.log("Error! the keepAliveSendMessage is null please check",
                        0);
                }
        }	

    }

    /**
     * Sends at once, ignoring the interval, the port state and any request still awaiting a reply.
     */
    private void sendCommandKeepAliveNow() {
        
        commandStatus = 2;
        sendMessage(commandProvider.createMessage(), new CommandKeepAliveListener(this));
           
    }

    /**
     * Same scheme as the command channel but without miss counting; lastDataTime also restarts
     * whenever the data port is not in state 1.
     */
    private void sendDataKeepAlive() {

        if(dataStatus == 2) {
            log("WARNING data transfer keep alive message has been send but not finishied",
                1);
        } else {
            CameraHttpClient clientProvider = CameraHttpClient.getInstance();
            int dataState = clientProvider.getDataPortState();
            if(dataState == 1) {
                
                long duration = System.currentTimeMillis() - lastDataTime;

                // Returning here keeps lastDataTime unchanged, so the elapsed time keeps growing
                // until the next tick.
                if(duration <= SEND_TIMEOUT_MS) {
                    return;
                }

                dataStatus = 2;  
                sendMessage(dataProvider.createMessage(), new DataKeepAliveListener(this));                

            }
            lastDataTime = System.currentTimeMillis();
        }
           
    }

    private void sendDataKeepAliveNow() {
    
        dataStatus = 2;  
        sendMessage(dataProvider.createMessage(), new DataKeepAliveListener(this));
        
    }

    /**
     * Wraps the request under its remote message id and attaches the listener as payload; with a
     * null sender nothing is sent and the caller's status of 2 remains.
     */
    private void sendMessage(MessageRequest requestMsg, RemoteControlServer.ResultListener listener) {
        
        MessageWrapper messageWrapper = new MessageWrapper(requestMsg.getRemoteMsgId());
        messageWrapper.setRequest(requestMsg);
        messageWrapper.setPayload(listener);
        
        if(sender == null) {
            Logger.log("Error! the keepAliveSendMessage is null please check",
                0);
            return;
        }
        sender.send(messageWrapper.getMessage());  
       
    }

    /**
     * Restarts the matching wait; the next send then needs more than 5000 ms from this point.
     */
    private void updateCommandTime() {
        lastCommandTime = System.currentTimeMillis();
    }

    private void updateDataTime() {
        lastDataTime = System.currentTimeMillis();
    }

    /**
     * Supplies each keep-alive request and receives its reply; createMessage is called once per
     * send.
     */
    public interface KeepAliveProvider {

        MessageRequest createMessage();

        void handleResponse(GeneralResponseDef response);

    }

    /**
     * Hands a built android.os.Message to the transport.
     */
    public interface KeepAliveSender { 

        void send(Message msg);

    }
    
}
