package com.lormera.wireframetheme.General.CustomEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: posts a BasicEvent to greenrobot's default EventBus, on the caller's
 * thread. A post with no subscriber is dropped.
 */
public class CustomEventBus {

    public static void post(BasicEvent event) {
        EventBus.getDefault().post(event);
    }
}
