/*
 * Sends debug-level messages to Android's log under one fixed tag.
 */
package com.vellanor.bitsense.activities.coolbee.secux;

import android.util.Log;

public class LogHandler {

    private static final String TAG = "BitSense";

    public static void Log(String message) {
        Log.d(TAG, message);
    }
}
