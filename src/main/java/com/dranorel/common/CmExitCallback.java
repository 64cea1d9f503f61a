/*
 * Callback for the GameInterface SDK's exit prompt: confirming terminates the process through
 * Cocos2dxHelper, and cancelling leaves the game running.
 */
package com.dranorel.common;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxHelper;

final class CmExitCallback implements GameInterface.GameExitCallback {
    final CmPayHelper owner;

    CmExitCallback(CmPayHelper payHelper) {
        this.owner = payHelper;
    }

    public final void onCancelExit() {
    }

    public final void onConfirmExit() {
        Cocos2dxHelper.terminateProcess();
    }
}
