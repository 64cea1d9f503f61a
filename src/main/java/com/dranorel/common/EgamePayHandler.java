/*
 * Shows feedback for payment results that EgamePayResultListener posts: what 1 toasts a retry
 * message, while 0 and 2 do nothing.
 */
package com.dranorel.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class EgamePayHandler extends Handler {
    final EgamePayHelper owner;

    EgamePayHandler(EgamePayHelper payHelper) {
        this.owner = payHelper;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0)
            ; // 支付成功
        else if (msg.what == 1) {// 支付失败,请稍后重试
            // Reads the static activity set by EgamePayHelper.init, so init must run before a
            // failure result arrives.
            Toast.makeText(EgamePayHelper.activity, "支付失败,请稍后重试", Toast.LENGTH_LONG)
                    .show();
        } else if (msg.what == 2) {// 支付场景：支付取消通知
        }
    }
}
