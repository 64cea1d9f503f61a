/*
 * Pauses the background music when a CLOSE_SYSTEM_DIALOGS broadcast carries a non-empty "reason"
 * extra. It ignores other actions and broadcasts without a reason.
 */
package com.dranorel.gdnzz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

final class SystemDialogReceiver extends BroadcastReceiver {
	final GDNZZ activity;
	String reasonExtra = "reason";

	SystemDialogReceiver(GDNZZ gdnzz) {
		activity = gdnzz;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.v(activity.tag, "收到广播" + action);
		if (!action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
			return;
		String reason = intent.getStringExtra(reasonExtra);
		if (reason == null || reason.length() == 0)
			return;
		Cocos2dxHelper.pauseBackgroundMusic();
	}
}
