/*
 * Listener that MyApplication registers with the dcLoader SDK; PayResult ignores its arguments, so
 * these results reach neither native code nor the UI.
 */
package com.dranorel.common;

import com.unicom.dcLoader.Utils;

final class UnipayResultListener implements
        Utils.UnipayPayResultListener {
    final MyApplication app;

    UnipayResultListener(MyApplication application) {
        this.app = application;
    }

    @Override
    public final void PayResult(String code, int status, int type,
                                String message) {
    }
}
