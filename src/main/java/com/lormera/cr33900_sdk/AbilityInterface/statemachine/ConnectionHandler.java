package com.lormera.cr33900_sdk.AbilityInterface.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.lormera.cr33900_sdk.AbilityInterface.log.Logger;

import java.util.HashMap;

/**
 * Base of the state machines: states registered under a number, each with an optional parent.
 * Messages are handled on the given looper by the current state; one the state does not handle
 * goes to its parent. transitionTo changes the current state at once.
 */
public abstract class ConnectionHandler {
    public final MessageHandler handler;
    private final String name;
    private final SparseArray<State> states = new SparseArray<State>();
    private final HashMap<State, State> parents = new HashMap<State, State>();
    private final HashMap<State, Integer> ids = new HashMap<State, Integer>();
    private State initialState = null;
    private volatile State currentState = null;

    protected ConnectionHandler(String name, Looper looper) {
        this.name = name;
        this.handler = new MessageHandler(looper);
    }

    /** A state with no number: a parent, reached only through its children. */
    public final void addState(State state) {
        parents.put(state, null);
    }

    public final void addState(int id, State state, State parent) {
        states.put(id, state);
        ids.put(state, id);
        parents.put(state, parent);
    }

    public final void setInitialState(State state) {
        initialState = state;
    }

    public final void start() {
        currentState = initialState;
        enterAll(initialState);
    }

    private void enterAll(State state) {
        if (state == null) {
            return;
        }
        enterAll(parents.get(state));
        state.enter();
    }

    public final boolean dispatch(Message msg) {
        return dispatchMessage(msg);
    }

    /** Queues a copy of msg for the current state on the looper. */
    public boolean dispatchMessage(Message msg) {
        Message copy = handler.obtainMessage();
        copy.copyFrom(msg);
        return handler.sendMessage(copy);
    }

    public final synchronized void transitionTo(int id) {
        State next = states.get(id);
        if (next == null) {
            Logger.log(name + " has no state " + id, 0);
            return;
        }
        State prev = currentState;
        if (prev == next) {
            return;
        }
        if (prev != null) {
            prev.exit();
        }
        currentState = next;
        next.enter();
    }

    public final void setState(int id) {
        transitionTo(id);
    }

    /** The number the current state was registered with. */
    public final int getState() {
        Integer id = ids.get(currentState);
        return id == null ? 0 : id;
    }

    public final State getCurrentState() {
        return currentState;
    }

    public final String getStateName() {
        return currentState == null ? "" : currentState.getName();
    }

    public final String getCurrentStateName() {
        return getStateName();
    }

    public final Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    private void process(Message msg) {
        for (State state = currentState; state != null; state = parents.get(state)) {
            if (state.processMessage(msg)) {
                return;
            }
        }
        Logger.log(name + " message 0x" + Integer.toHexString(msg.what) + " not handled in " + getStateName(), 1);
    }

    public final class MessageHandler extends Handler {
        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            process(msg);
        }
    }
}
