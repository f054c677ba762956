package com.theweflex.react;

import android.content.Intent;

/**
 * Stand-in for WeChatModule of the React Native WeChat library, which no registry here serves as a
 * build artifact (WeChat is a sign-in and sharing service). It has only the member the app calls:
 * WeChat's callback activity (WXEntryActivity) hands it its launch intent, which the library keeps
 * for its WeChat API handler; this stand-in keeps the last intent handed to it.
 */
public class WeChatModule {
    /** The last intent handed on by handleIntent, or null. */
    public static volatile Intent lastIntent;

    public static void handleIntent(Intent intent) {
        lastIntent = intent;
    }
}
