/*
 * Stands in for Android and JNI in the tests. start puts the IMSI on Robolectric's
 * TelephonyManager shadow, builds and resumes GDNZZ, then drains the main looper. c and s reach
 * JniHelper's private static methods by reflection and drain the looper afterwards, so posted SDK
 * callbacks have run before a test looks. log collects the messages ShadowLog recorded under a
 * tag.
 */
package com.dranorel.gdnzz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dranorel.common.JniHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts GDNZZ as Android does and plays the game's native side, as JNI would. */
public final class Game {
    public static void setImsi(String imsi) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(imsi);
    }

    public static ActivityController<GDNZZ> start(String imsi) {
        setImsi(imsi);
        // setup() runs create, start and resume. idle then runs the work those steps posted.
        ActivityController<GDNZZ> game = Robolectric.buildActivity(GDNZZ.class).setup();
        idle();
        return game;
    }

    /** JniHelper.c(payPoint), which is private: native code calls it through JNI. */
    public static void c(int payPoint) throws Exception {
        call("c", int.class, payPoint);
    }

    /** JniHelper.s(msg), private like c. */
    public static void s(String msg) throws Exception {
        call("s", String.class, msg);
    }

    private static void call(String name, Class<?> type, Object arg) throws Exception {
        Method method = JniHelper.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        // An exception thrown by the target arrives wrapped in InvocationTargetException.
        method.invoke(null, arg);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was logged under the tag, e.g. "game" for what native code received. */
    public static List<String> log(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
