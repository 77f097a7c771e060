package com.selrerio.smc.Utils;

import android.util.Log;

/**
 * The app's log, written to logcat.
 */
public class Ti2Log {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
