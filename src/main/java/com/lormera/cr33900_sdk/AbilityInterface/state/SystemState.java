/*
 * Base class for the system states. It holds the owning SystemStateMachine and provides a shared
 * handleMessage that the states' filterMessage methods call first. handleMessage reads and updates
 * the DownloadState singleton. In download state 0 (with the machine not in state 9), some ids
 * switch the download state to 1 and are consumed; in download state 1, a set of ids is consumed.
 * A fixed list of ids is then consumed in any download state.
 */
package com.lormera.cr33900_sdk.AbilityInterface.state;

import android.os.Message;

import com.lormera.cr33900_sdk.AbilityInterface.machine.SystemStateMachine;
import com.lormera.cr33900_sdk.AbilityInterface.statemachine.AbstractState;
import com.lormera.cr33900_sdk.AbilityInterface.cameracontrol.DownloadState;

public abstract class SystemState extends AbstractState {
    /**
     * Kept next to the inherited stateMachine field, which the constructor also sets, so
     * subclasses can reach deviceConfig, listener and sendResponse without a cast.
     */
    protected SystemStateMachine systemStateMachine = null;
    protected SystemState(SystemStateMachine systemStateMachine) {
        this.systemStateMachine = systemStateMachine;
        stateMachine = systemStateMachine;
    }
    /**
     * Returns true when systemStateMachine is set. With null it logs an error and returns false,
     * and it has no other effect.
     */
    public final boolean createResultCallback(){
        boolean bRet = true;

        if (null == this.systemStateMachine) {
            log(getClass().getSimpleName() + " " + "ERROR systemStateMachine is null");
            bRet = false;
        }
        return bRet;
    }

    /* Returns true for messages that are consumed here without further handling */
    @Override
    protected final boolean handleMessage(final Message msg) {
        // Example: in download state 0 with the machine outside state 9, id 8290 sets the download
        // state to 1 and returns true. A later 8526 then matches the second branch and returns
        // true. If the machine is in state 9, the first branch is skipped, and 8290, which is not
        // in the common list, returns false.
        if (DownloadState.getInstance().state == 0 && systemStateMachine.getState() != 9) {
            switch (msg.what) {
                case 8290:
                case 8291:
                case 8293:
                case 8297:
                    // This method never sets the download state back to 0, so once it is 1, the
                    // else branch applies to every later call.
                    DownloadState.getInstance().state = 1;
                    return true;
                case 8292:
                case 8294:
                case 8295:
                case 8296:
                    return true;
                default:
                    break;
            }
        } else if (DownloadState.getInstance().state == 1) {
            /* these messages are dropped while a download is running */
            switch (msg.what) {
                case 8526:
                case 8549:
                case 8546:
                case 8547:
                case 8551:
                case 8552:
                    return true;
            }
        }
        // These ids are consumed in every download state. 8526 appears both here and in the
        // download list, so it returns true either way.
        switch (msg.what) {
            case 4354:
            case 4374:
            case 4376:
            case 4377:
            case 4378:
            case 4379:
            case 4579:
            case 4580:
            case 4581:
            case 8448:
            case 8450:
            case 8470:
            case 8472:
            case 8473:
            case 8474:
            case 8475:
            case 8480:
            case 8481:
            case 8526:
            case 8550:
            case 8585:
            case 8612:
            case 8614:
            case 8615:
            case 8673:
            case 8674:
            case 8677:
            case 8679:
                return true;
            default:
                break;
        }

        return false;
    }

}
