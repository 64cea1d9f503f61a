/*
 * Classifies the SIM's operator by IMSI prefix into a string flag that JniHelper.d and
 * MyApplication read.
 */
package com.dranorel.common;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 *
 * Title: SimOperatorHelper.java<br>
 * Description: 检测运营商的帮助类<br>
 */
public class SimOperatorHelper {
    private static final String TAG = SimOperatorHelper.class.getSimpleName();
    public static String getSimFlag(Context ctx) {
        // 注意权限 <uses-permission
        // android:name="android.permission.READ_PHONE_STATE" />
        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        // "0" stays for a null IMSI and for any unmatched prefix. For example, "46002..." gives
        // "1", "46001..." gives "2" and "46003..." gives "3".
        String flag = "0";
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                // 中国移动
                flag = "1";
            } else if (imsi.startsWith("46001")) {
                // 中国联通
                flag = "2";
            } else if (imsi.startsWith("46003")) {
                // 中国电信
                flag = "3";
            } else {
                flag = "0";
            }
        }
        Log.v("getSIMFlag", "getSIMFlag=" + flag);
        return flag;
    }
}
