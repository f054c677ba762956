/*
 * Carries an int event ID fixed by the constructor, plus an optional payload object that stays
 * null until setCustomObject attaches one.
 */
package com.lormera.wireframetheme.General.CustomEventBus;

public class BasicEvent {

    private int eventID = 0;
    private Object customObject;

    public BasicEvent(int eventID) {
        this.eventID = eventID;
    }

    public int getEventID() {
        return eventID;
    }

    public Object getCustomObject() {
        return customObject;
    }

    public void setCustomObject(Object customObject) {
        this.customObject = customObject;
    }
}
