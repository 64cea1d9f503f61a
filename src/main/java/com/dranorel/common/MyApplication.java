/*
 * Loads the native library at startup, then initializes the dcLoader Utils SDK only when
 * SimOperatorHelper returns flag "2".
 */
package com.dranorel.common;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
        if (SimOperatorHelper.getSimFlag(getApplicationContext())
                .equals("2")) {
            Utils.getInstances().initSDK(this,
                    new UnipayResultListener(this));
        }
    }
}
