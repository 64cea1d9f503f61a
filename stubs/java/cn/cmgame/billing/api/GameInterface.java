/*
 * Stand-in for China Mobile's billing SDK (billing is not rebuilt). doBilling answers unpaid
 * (failed) unless a test has called setAnswer; exit shows a plain prompt. Callbacks reach the
 * caller on the main thread.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {
    private static final String TAG = "GameInterface";
    public static final int PAID = 1;
    public static final int FAILED = 2;
    public static final int CANCELLED = 3;
    private static int answer = FAILED;
    private static int orders = 0;

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingCode, Object order);
    }

    /** For tests only: the result code that the next billings answer. */
    public static void setAnswer(int resultCode) {
        answer = resultCode;
    }

    public static void initializeApp(Activity activity) {
        Log.v(TAG, "initializeApp");
    }

    /** The SDK's music setting; the stand-in has no settings screen, so it stays on. */
    public static boolean isMusicEnabled() {
        return true;
    }

    public static void doBilling(Activity activity, boolean useSms, boolean repeated,
            final String billingCode, String cpParam, final IPayCallback callback) {
        Log.v(TAG, "doBilling " + billingCode);
        final int resultCode = answer;
        final String order = "CM" + (++orders);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(resultCode, billingCode, order);
            }
        });
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("确认退出游戏吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }
}
