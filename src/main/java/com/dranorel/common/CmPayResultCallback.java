/*
 * Receives GameInterface billing results, logs them, reports them to native code through
 * JniHelper.b, and posts the matching what code to CmPayHelper's handler for UI feedback.
 */
package com.dranorel.common;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

final class CmPayResultCallback implements GameInterface.IPayCallback {
    final CmPayHelper owner;

    CmPayResultCallback(CmPayHelper payHelper) {
        this.owner = payHelper;
    }

    public final void onResult(int resultCode, String payCode, Object order) {
        String orderId = order.toString();
        String payPoint = payCode.toString();
        // Code 1 reports native 0 and posts message 0. Codes 2 and 3 both report native 1, but
        // post 1 (toast) or 2 (no toast). Any other code is ignored, so native code gets no
        // result.
        switch (resultCode) {
            case 1: {
                Log.v(CmPayHelper.TAG, "移动支付成功-->resultCode" + resultCode + "orderId:" + orderId
                        + "payPoint:" + payPoint);
                JniHelper.b(0, owner.payIndex);
                owner.handler.sendEmptyMessage(0);
                break;
            }
            case 2: {
                Log.v(CmPayHelper.TAG, "移动支付失败-->resultCode:" + resultCode + "orderId:"
                        + order + "payPoint" + payPoint);
                JniHelper.b(1, owner.payIndex);
                owner.handler.sendEmptyMessage(1);
                break;
            }
            case 3: {
                Log.v(CmPayHelper.TAG, "移动支付取消-->resultCode:" + resultCode + "orderId:"
                        + order + "payPoint" + payPoint);
                JniHelper.b(1, owner.payIndex);
                owner.handler.sendEmptyMessage(2);
                break;
            }
        }
    }
}
