/*
 * Receives EgamePay results and logs the returned toolsAlias with the stored pay point. It reports
 * the outcome to native code through JniHelper.b and posts a what code to EgamePayHelper's
 * handler.
 */
package com.dranorel.common;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

final class EgamePayResultListener implements EgamePayListener {
    final EgamePayHelper owner;

    EgamePayResultListener(EgamePayHelper payHelper) {
        this.owner = payHelper;
    }

    @Override
    public final void payCancel(Map params) {
        String payPoint = params.get("toolsAlias").toString();
        Log.v(EgamePayHelper.TAG, "电信支付取消payCancel-->payCode:" + owner.payIndex
                + "payPoint:" + payPoint);
        // Cancel reports 1 like a failure but posts 2, which EgamePayHandler handles without a
        // toast.
        JniHelper.b(1, owner.payIndex);
        owner.handler.sendEmptyMessage(2);
    }

    @Override
    public final void payFailed(Map params, int errorCode) {
        String payPoint = params.get("toolsAlias").toString();
        String errorInfo = String.valueOf(errorCode);
        Log.v(EgamePayHelper.TAG, "电信支付失败payFailed-->payCode:" + owner.payIndex
                + "payPoint:" + payPoint + "errorInfo:" + errorInfo);
        JniHelper.b(1, owner.payIndex);
        // Failure posts 1, the only code that makes EgamePayHandler show a toast; the error code
        // itself is only logged.
        owner.handler.sendEmptyMessage(1);
    }

    @Override
    public final void paySuccess(Map params) {
        String payPoint = params.get("toolsAlias").toString();
        Log.v(EgamePayHelper.TAG, "电信支付成功paySuccess-->payCode:" + owner.payIndex
                + "payPoint:" + payPoint);
        JniHelper.b(0, owner.payIndex);
        owner.handler.sendEmptyMessage(0);
    }
}
