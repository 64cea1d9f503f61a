/*
 * Listener for the EgamePay exit prompt: exit terminates the process through Cocos2dxHelper, and
 * cancel leaves the game running.
 */
package com.dranorel.common;

import cn.egame.terminal.paysdk.EgameExitListener;

import org.cocos2dx.lib.Cocos2dxHelper;

final class EgameExitCallback implements EgameExitListener {
    final EgamePayHelper owner;

    EgameExitCallback(EgamePayHelper payHelper) {
        this.owner = payHelper;
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void exit() {
        Cocos2dxHelper.terminateProcess();
    }
}
