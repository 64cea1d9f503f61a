/*
 * Fallback payment helper whose lifecycle and payment hooks only show a not-implemented toast,
 * meant to be overridden by SDK-specific subclasses. Its pay2 still reports failure code 1 to the
 * native layer before the toast, and exit asks for confirmation before ending the process.
 */
package com.dranorel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

public class BasePayHelper {
    /**
     * Static flag shared by every helper; pay2 here resets it to false.
     */
    public static boolean paying = false;

    public static void showNotImplemented(Activity activity) {
        Toast.makeText(activity, "PayHelper未被实现", Toast.LENGTH_LONG).show();
    }


    public void onResume2(Activity activity) {
        Toast.makeText(activity, "PayHelper未被实现", Toast.LENGTH_LONG).show();
    }

    public void onPause2(Activity activity) {
        Toast.makeText(activity, "PayHelper未被实现", Toast.LENGTH_LONG).show();
    }

    public void exit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("真的不玩了吗？")
                .setPositiveButton("不玩了",
                        new QuitConfirmListener(this))
                .setNegativeButton("再玩一会",
                        new DismissClickListener(this))
                .show();
    }

    public void init(Activity activity) {
        Toast.makeText(activity, "PayHelper未被实现", Toast.LENGTH_LONG).show();
    }

    public void pay2(Activity activity, int payIndex) {
        JniHelper.b(1, payIndex);
        paying = false;
        Toast.makeText(activity, "PayHelper未被实现", Toast.LENGTH_LONG).show();
    }

}
