/*
 * Stand-in for the DataEye analytics SDK (the service is not rebuilt): it writes what it is told
 * to the Android log.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
    private static final String TAG = "DCAgent";

    public static void setUploadInterval(int seconds) {
        Log.v(TAG, "setUploadInterval " + seconds);
    }

    public static void setReportMode(int mode) {
        Log.v(TAG, "setReportMode " + mode);
    }

    public static void setDebugMode(boolean debug) {
        Log.v(TAG, "setDebugMode " + debug);
    }

    public static void onResume(Context context) {
        Log.v(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.v(TAG, "onPause");
    }

    public static void onKillProcessOrExit() {
        Log.v(TAG, "onKillProcessOrExit");
    }
}
