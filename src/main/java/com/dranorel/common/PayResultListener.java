/*
 * Receives the Utils payment callback and passes each result both to native code through
 * JniHelper.b and to the PayTask's handler.
 */
package com.dranorel.common;

import android.util.Log;

import com.unicom.dcLoader.Utils;

final class PayResultListener implements Utils.UnipayPayResultListener {

	final PayTask pay;

	PayResultListener(PayTask payTask) {
		this.pay = payTask;
	}

	@Override
	public final void PayResult(String payPoint, int flag, int flag2, String error) {
		// flag 1 is success (JniHelper 0, message 0); 2 is failure and 3 is cancel (both JniHelper
		// 1, with messages 1 and 2); any other flag is ignored.
		switch (flag) {
		case 1: {
			Log.v(PayTask.TAG, "联通支付成功-->payPoint" + payPoint + "flag:" + flag + "flag2:" + flag2 + "error:" + error);
			JniHelper.b(0, pay.payIndex);
			pay.payHandler.sendEmptyMessage(0);
			break;
		}
		case 2: {
			Log.v(PayTask.TAG, "联通支付失败-->payPoint" + payPoint + "flag:" + flag + "flag2:" + flag2 + "error:" + error);
			JniHelper.b(1, pay.payIndex);
			pay.payHandler.sendEmptyMessage(1);
			break;
		}
		case 3: {
			Log.v(PayTask.TAG, "联通支付取消-->payPoint" + payPoint + "flag:" + flag + "flag2:" + flag2 + "error:" + error);
			JniHelper.b(1, pay.payIndex);
			pay.payHandler.sendEmptyMessage(2);
			break;
		}
		default:
			break;
		}
	}
}
