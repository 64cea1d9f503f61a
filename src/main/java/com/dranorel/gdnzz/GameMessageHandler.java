/*
 * Handles the requests that native code sends through JniHelper. A TYPE_PAY message starts a
 * payment on the shared sdkAdapter. Without an adapter it shows a toast and reports back at once
 * through JniHelper.b. A TYPE_MESSAGE of "showLogo" shows the logo dialog, and "exit" exits
 * through the adapter or terminates the process. Any other text is ignored.
 */
package com.dranorel.gdnzz;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dranorel.common.BasePayHelper;
import com.dranorel.common.JniHelper;
import com.dranorel.common.JniInfo;

import org.cocos2dx.lib.Cocos2dxHelper;

final class GameMessageHandler extends Handler {
	final GDNZZ activity;

	GameMessageHandler(GDNZZ gdnzz) {
		activity = gdnzz;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == JniHelper.TYPE_PAY) {
			JniInfo info = (JniInfo) message.obj;
			int code = info.payPoint;
			Log.v(activity.tag, "payCode:" + info.payPoint);

			if (activity.sdkAdapter != null) {
				// This static flag is set before pay2 starts the payment.
				BasePayHelper.paying = true;
				activity.sdkAdapter.pay2(activity, code);
			} else
			{
				Toast.makeText(activity, "为获得更好的游戏体验，请插入可用的SIM卡",
						Toast.LENGTH_LONG).show();
				// Answers the same pay point with the value 1, so native code is not left waiting.
				JniHelper.b(1, code);
			}

		} else if (message.what == JniHelper.TYPE_MESSAGE) {
			JniInfo info = (JniInfo) message.obj;
			Log.v(activity.tag, "JniHelper msg=" + info.msg);
			if (info.msg.equals("showLogo")) {
				activity.showLogo();
			} else if (info.msg.equals("exit")) {
				if (activity.sdkAdapter != null)
					activity.sdkAdapter.exit(activity);
				else
					Cocos2dxHelper.terminateProcess();
			}
		}
	}
}
