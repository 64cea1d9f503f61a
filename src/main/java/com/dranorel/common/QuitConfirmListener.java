/*
 * Listener for the positive button of BasePayHelper's exit dialog: any click terminates the
 * process through Cocos2dxHelper, whatever button id is passed.
 */
package com.dranorel.common;

import android.content.DialogInterface;

import org.cocos2dx.lib.Cocos2dxHelper;

final class QuitConfirmListener implements
        DialogInterface.OnClickListener {
    final BasePayHelper owner;

    QuitConfirmListener(BasePayHelper payHelper) {
        this.owner = payHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Cocos2dxHelper.terminateProcess();
    }
}
