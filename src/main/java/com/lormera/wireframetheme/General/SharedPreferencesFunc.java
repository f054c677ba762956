/*
 * Wraps two private SharedPreferences files: one holds a boolean tutorial flag, the other a set of
 * paired device names. Every call goes through the Activity's Application, so the stored values
 * are shared app-wide rather than kept per activity.
 */
package com.lormera.wireframetheme.General;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesFunc {

    private static final String KEY_TUTORIAL = "KEY_TUTORIAL";
    private static final String KEY = "com.ability.actioncam";
    private static final String KEY_PAIRED = "KEY_PAIRED";
    private static final String KEY_REMINDER = "KEY_REMINDER";

    public static void setKeyTutorial(Activity activity, boolean value)
    {
        // Writes to the file named by KEY_REMINDER; getKeyTutorial reads the same file and returns
        // false until a value is set.
        activity.getApplication().getSharedPreferences(KEY_REMINDER, Context.MODE_PRIVATE).edit().putBoolean(KEY_TUTORIAL, value).apply();
    }

    public static boolean getKeyTutorial(Activity activity)
    {
        return activity.getApplication().getSharedPreferences(KEY_REMINDER, Context.MODE_PRIVATE).getBoolean(KEY_TUTORIAL, false);

    }

    public static void setPairedDevice(Activity activity, Set<String> input)
    {
        SharedPreferences.Editor editor = activity.getApplication().getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        // Both edits share one editor, and each apply commits what is queued at that point, so the
        // removal lands first and the stored set ends up as input.
        editor.remove(KEY_PAIRED).apply();
        editor.putStringSet(KEY_PAIRED, input).apply();
    }

    public static Set<String> getPairedDevices(Activity activity)
    {
        // Returns null when no set has been saved.
        return activity.getApplication().getSharedPreferences(KEY, Context.MODE_PRIVATE).getStringSet(KEY_PAIRED, null);
    }
}
