/*
 * Stand-in for China Unicom's billing SDK (billing is not rebuilt). pay answers unpaid (failed)
 * unless a test has called setAnswer. Callbacks reach the caller on the main thread.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Utils {
    private static final String TAG = "Unipay";
    public static final int PAID = 1;
    public static final int FAILED = 2;
    public static final int CANCELLED = 3;
    private static final Utils instance = new Utils();
    private static int answer = FAILED;

    public interface UnipayPayResultListener {
        void PayResult(String payCode, int flag, int flag2, String error);
    }

    public static Utils getInstances() {
        return instance;
    }

    /** For tests only: the flag that the next payments answer. */
    public static void setAnswer(int flag) {
        answer = flag;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.v(TAG, "initSDK");
    }

    public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
        Log.v(TAG, "pay " + payCode);
        final int flag = answer;
        final String message = flag == PAID ? "" : "not paid";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.PayResult(payCode, flag, 0, message);
            }
        });
    }

    public void onResume(Context context) {
        Log.v(TAG, "onResume");
    }

    public void onPause(Context context) {
        Log.v(TAG, "onPause");
    }
}
