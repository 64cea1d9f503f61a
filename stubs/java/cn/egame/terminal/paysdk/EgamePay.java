/*
 * Stand-in for China Telecom's billing SDK (billing and the operator's store are not rebuilt).
 * pay answers unpaid (failed) unless a test has called setAnswer; exit shows a plain prompt and
 * moreGame a plain dialog standing for the more-games page. Callbacks reach the caller on the
 * main thread.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static final String TAG = "EgamePay";
    public static final int PAID = 1;
    public static final int FAILED = 2;
    public static final int CANCELLED = 3;
    public static final int ERROR_NOT_PAID = -1;
    private static int answer = FAILED;

    /** For tests only: what the next payments answer (PAID, FAILED or CANCELLED). */
    public static void setAnswer(int result) {
        answer = result;
    }

    public static void init(Activity activity) {
        Log.v(TAG, "init");
    }

    public static void pay(Activity activity, final Map<String, String> params,
            final EgamePayListener listener) {
        Log.v(TAG, "pay " + params);
        final int result = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (result == PAID) {
                    listener.paySuccess(params);
                } else if (result == CANCELLED) {
                    listener.payCancel(params);
                } else {
                    listener.payFailed(params, ERROR_NOT_PAID);
                }
            }
        });
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.exit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }

    public static void moreGame(Activity activity) {
        Log.v(TAG, "moreGame");
        new AlertDialog.Builder(activity)
                .setTitle("更多游戏")
                .setMessage("（电信更多游戏页面的替身）")
                .setNegativeButton("返回", null)
                .show();
    }
}
