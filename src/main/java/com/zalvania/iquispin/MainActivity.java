/*
 * On creation, stores the application context in a static field for code that has no Context of
 * its own, and loads the saved paired devices into AppModel.
 */
package com.zalvania.iquispin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lormera.wireframetheme.General.SharedPreferencesFunc;
import com.lormera.wireframetheme.Model.AppModel;

public class MainActivity extends Activity {
    private static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // The paired cameras, which a BLE scan compares its results with.
        AppModel.getInstance().setPairedDevice(SharedPreferencesFunc.getPairedDevices(this));
    }

    public static Context getAppContext() {
        // Returns null until the first onCreate has run.
        return appContext;
    }
}
