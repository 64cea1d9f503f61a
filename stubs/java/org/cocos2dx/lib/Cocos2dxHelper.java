/*
 * Stand-in for the Cocos2d-x engine's helper (the engine and its audio are not rebuilt): it keeps
 * whether the background music plays, stores values in the app's preferences and ends the process.
 */
package org.cocos2dx.lib;

import android.os.Process;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = Cocos2dxHelper.class.getSimpleName();
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Only this flag changes: no music is paused or resumed, unlike the engine, whose helper
     * drives and queries its music player.
     */
    private static boolean backgroundMusicPlaying = false;

    public static boolean isBackgroundMusicPlaying() {
        return backgroundMusicPlaying;
    }

    public static void pauseBackgroundMusic() {
        Log.v(TAG, "pauseBackgroundMusic");
        backgroundMusicPlaying = false;
    }

    public static void resumeBackgroundMusic() {
        Log.v(TAG, "resumeBackgroundMusic");
        backgroundMusicPlaying = true;
    }

    public static void setBoolForKey(String key, boolean value) {
        Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, 0).edit()
                .putBoolean(key, value).commit();
    }

    public static void terminateProcess() {
        Log.v(TAG, "terminateProcess");
        Process.killProcess(Process.myPid());
    }
}
