/*
 * Shows a long toast on the PayTask's activity only for message 1, the failure result; messages 0
 * (success) and 2 (cancel) show nothing.
 */
package com.dranorel.common;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PayToastHandler extends Handler {

	final PayTask pay;

	PayToastHandler(PayTask payTask) {
		super();
		this.pay = payTask;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what != 0) {
			if (message.what == 1) {
				Toast.makeText(pay.activity, "支付失败,请稍后重试", Toast.LENGTH_LONG).show();
			}
		}
	}
}
