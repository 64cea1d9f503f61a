/*
 * Stand-in for China Telecom's CheckTool (the service is not rebuilt): it writes what it is told
 * to the Android log.
 */
package cn.play.dserv;

import android.content.Context;
import android.util.Log;

public class CheckTool {
    public static void init(Context context) {
        Log.v("CheckTool", "init");
    }
}
