/*
 * Runnable that DelayedDismisser runs after its delay: it dismisses the dialog, then posts
 * MSG_DISMISS to the owner's handler.
 */
package com.dranorel.common;

import android.os.Message;

final class DismissTask implements Runnable {
    final DelayedDismisser owner;

    DismissTask(DelayedDismisser dismisser) {
        this.owner = dismisser;
    }

    @Override
    public final void run() {
        owner.dialog.dismiss();
        Message message = new Message();
        message.what = DelayedDismisser.MSG_DISMISS;
        owner.handler.sendMessage(message);
    }
}
