/*
 * Bridge between Java and the native game. b and m are native entry points, while c and s wrap a
 * pay point or a text in a JniInfo and post it, tagged TYPE_PAY or TYPE_MESSAGE, to the handler
 * given to init. d and dx reach SimOperatorHelper and EgamePayHelper. init must run before c, s or
 * d, since they read the stored handler and activity.
 */
package com.dranorel.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 *
 * Title: JniHelper.java<br>
 * Description: Jni帮助类，封装了一些与java交互的一些功能<br>
 */
public class JniHelper {
    /**
     * what codes that c and s set, so the receiving handler can tell pay requests (0) from text
     * messages (1).
     */
    public static int TYPE_PAY = 0;
    private static String TAG = JniHelper.class.getSimpleName();
    public static int TYPE_MESSAGE = 1;

    private static Activity activity;
    private static Handler mHandler;

    public static void init(Handler handler, Activity activity) {
        mHandler = handler;
        JniHelper.activity = activity;
    }

    /**
     * 通知native层支付结果
     *
     * @param result   0表示成功，1表示失败或取消
     * @param payPoint 计费点（1、2、3...）
     */
    public static native void b(int result, int payPoint);

    /**
     * 传递消息给native层
     *
     * @param msg 消息内容
     */
    public static native void m(String msg);

    /**
     * 发送计费点给java层
     *
     * @param payPoint 计费点（1、2、3...）
     */
    private static void c(int payPoint) {
        Message msg = new Message();
        JniInfo jniInfo = new JniInfo();
        jniInfo.payPoint = payPoint;
        msg.obj = jniInfo;
        msg.what = TYPE_PAY;
        mHandler.sendMessage(msg);
    }

    /**
     * 发送消息给java层
     *
     * @param msg 消息内容
     */
    private static void s(String msg) {
        Message message = new Message();
        JniInfo jniInfo = new JniInfo();
        jniInfo.msg = msg;
        message.obj = jniInfo;
        message.what = TYPE_MESSAGE;
        mHandler.sendMessage(message);
    }

    /**
     * 获取SIM卡运营商标识
     */
    public static String d() {
        return SimOperatorHelper.getSimFlag(activity);
    }

    /**
     * 电信打开更多游戏界面
     */
    public static void dx() {
        EgamePayHelper.showMoreGame();
    }
}
