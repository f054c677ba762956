/*
 * Reacts to capture and file events by looking up a per-code callback in a table built once in the
 * constructor. filterMessage accepts a code when the inherited handleMessage claims it or when the
 * table has an entry for it. processMessage runs that entry, but only after createResultCallback
 * succeeds. Most entries pass a response wrapper to systemStateMachine.listener, two forward the
 * raw message to the capture machine in connectedState, and the finishing download entries first
 * set the shared DownloadState singleton's state to 0.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;
import android.util.SparseArray;

import com.lormera.cr33900_sdk.AbilityInterface.MessageDefinition.GeneralResponseDef;
import com.lormera.cr33900_sdk.AbilityInterface.MessageWrapper;
import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;
import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;
import com.lormera.cr33900_sdk.AbilityInterface.capture.CaptureStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.AbstractState;

public final class CapturingState extends SystemState {
    /**
     * Keyed by msg.what. processMessage ignores each provider's return value, and every provider
     * here returns null.
     */
    private SparseArray<AbstractState.ResponseProvider> handlers;

    public CapturingState(SystemStateMachine systemStateMachine) {
        super(systemStateMachine);
        initHandlers();
    }

    @Override
    public final void enter() {
        log("enter SystemCapturingState ****************************************************",
                2);
    }

    @Override
    public final boolean filterMessage(Message msg) {
        boolean handled = super.handleMessage(msg);
        if (handled) {
            return true;
        }
        // Acceptance only checks that an entry exists, so filterMessage and processMessage agree
        // as long as both read this same table.
        AbstractState.ResponseProvider provider = handlers.get(msg.what);
        handled = provider != null;
        if (handled) {
            return handled;
        } else {
            log("WARNING!! msg 0x" + Integer.toHexString(msg.what)
                    + " not available", 1);
            return false;
        }
    }

    @Override
    public final boolean processMessage(Message msg) {
        // When the inherited createResultCallback fails, the message is refused before any lookup,
        // even for codes filterMessage accepted.
        if (!super.createResultCallback()) {
            return false;
        }
        AbstractState.ResponseProvider provider = handlers.get(msg.what);
        if (provider == null) {
            log("WARNING!! msg 0x" + Integer.toHexString(msg.what)
                    + " not be handled", 1);
            return false;
        }
        provider.getResponse(msg);
        return true;
    }

    private void initHandlers() {
        // A second call keeps the existing table instead of rebuilding it.
        if (this.handlers != null) {
            return;
        }
        // SparseArray maps int keys without boxing; putting the same key twice would keep only the
        // later provider.
        this.handlers = new SparseArray<AbstractState.ResponseProvider>();
        this.handlers.put(8481, new AbstractState.ResponseProvider() {
            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("-----AbilityWiFiMsg.EVENT_PAUSE_PREVIEW_DONE-----------", 4);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });
        this.handlers.put(8496, new AbstractState.ResponseProvider() {
            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("-----AbilityWiFiMsg.EVENT_START_CAPTURING-----------", 4);
                // This event is not reported to the listener here. It is handed to the capture
                // machine's filterMessage, and that call's result is discarded.
                systemStateMachine.connectedState.filterMessage(msg);
                return null;
            }
        });

        this.handlers.put(8470, new AbstractState.ResponseProvider() {
            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("-----AbilityWiFiMsg.EVENT_GENERAL_NOTIFICATION-----------", 2);
                CaptureStateMachine captureStateMachine = systemStateMachine.connectedState;
                Logger.log("capture error", 2);
                // The capture machine is set up again and the ability interface is set to state 3
                // before the listener is told, so the state has already changed when onResult
                // runs.
                captureStateMachine.setup();
                captureStateMachine.abilityInterface.setState(3);
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });

        this.handlers.put(8497, new AbstractState.ResponseProvider() {
            @Override
            public GeneralResponseDef getResponse(Message msg) {
                // Like 8496, this code only goes to the capture machine, with no log line.
                systemStateMachine.connectedState.filterMessage(msg);
                return null;
            }
        });

        // Download stuff
        this.handlers.put(8546, new AbstractState.ResponseProvider() {

            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("-----AbilityWiFiMsg.EVENT_DOWNLOAD_FILE_PROGRESS-----------", 4);
                // Progress events leave DownloadState.state unchanged; only the finishing entries
                // below reset it.
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });
        this.handlers.put(8547, new AbstractState.ResponseProvider() {

            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("-----AbilityWiFiMsg.EVENT_DOWNLOAD_FILE_DONE-----------", 4);
                // The shared download state is cleared before the callback, so it reads 0 by the
                // time the listener runs. The same reset appears for 8551, 8549, 8552 and 8526.
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });
        this.handlers.put(8551, new AbstractState.ResponseProvider() {

            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("get EVENT_DSC_CAN_NOT_GET_FILE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });

        this.handlers.put(8549, new AbstractState.ResponseProvider() {

            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("get EVENT_DOWNLOAD_DATABASE_DONE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });

        this.handlers.put(8552, new AbstractState.ResponseProvider() {

            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("get EVENT_DOWNLOAD_STITCH_FILE_DONE", 4);
                DownloadState.getInstance().state = 0;
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });
        this.handlers.put(8550, new AbstractState.ResponseProvider() {

            @Override
            public GeneralResponseDef getResponse(Message msg) {
                log("AbilityWiFiMsg.EVENT_DELETE_FILE_DONE", 4);
                // Deletion does not touch DownloadState, unlike the download entries around it.
                systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                return null;
            }
        });
        this.handlers.put(8526,
                new AbstractState.ResponseProvider() {

                    @Override
                    public GeneralResponseDef getResponse(Message msg) {
                        log("get EVENT_CANCEL_DOWNLOADING_FILE_DONE", 4);
                        DownloadState.getInstance().state = 0;
                        systemStateMachine.listener.onResult(MessageWrapper.responseFrom(msg));
                        return null;
                    }
                });
    }
}
