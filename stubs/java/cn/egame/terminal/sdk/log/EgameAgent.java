/*
 * Stand-in for China Telecom's EgameAgent statistics (the service is not rebuilt): it writes what
 * it is told to the Android log.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    private static final String TAG = "EgameAgent";

    public static void onResume(Context context) {
        Log.v(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.v(TAG, "onPause");
    }
}
