/*
 * Reacts to a DelayedDismisser.MSG_DISMISS message by calling GDNZZ.enterGame, which sends
 * "enterGame" through JniHelper; it ignores any other message code.
 */
package com.dranorel.gdnzz;

import android.os.Handler;
import android.os.Message;

import com.dranorel.common.DelayedDismisser;

final class EnterGameHandler extends Handler {
	final GDNZZ activity;
    EnterGameHandler(GDNZZ gdnzz) {
        super();
        activity = gdnzz;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == DelayedDismisser.MSG_DISMISS){
        	GDNZZ.enterGame();
        }
    }
}
