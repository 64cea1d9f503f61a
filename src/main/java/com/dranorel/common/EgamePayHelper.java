/*
 * Carrier billing through the EgamePay SDK. init stores the activity in a static field and starts
 * EgamePay and CheckTool, and pay2 maps a one-based pay point to a tool alias and calls
 * EgamePay.pay. EgamePayResultListener then reports the outcome to native code and posts it to
 * EgamePayHandler. Resume and pause are forwarded to EgameAgent. EgamePayHandler and showMoreGame
 * both read the static activity, so they depend on init.
 */
package com.dranorel.common;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import java.util.HashMap;
import java.util.Map;

public class EgamePayHelper extends BasePayHelper {
    /**
     * 计费信息
     */
    private static String[][] tools = {
            {
                    "每日大礼包",
                    "TOOL1",
                    "开启正版激活，点击确定将会发送一条4元短信,不含信息费.",
                    "正版激活成功！"},
            {"大礼包", "TOOL2", "购买小份金币，点击确定将会发送一条2元短信,不含信息费.",
                    "小份金币购买成功！"},
            {"生命值礼包", "TOOL3", "购买中份金币，点击确定将会发送一条6元短信,不含信息费.",
                    "中份金币购买成功！"},
            {"幸运双倍礼包", "TOOL4", "购买大份金币，点击确定将会发送一条10元短信,不含信息费.",
                    "大份金币购买成功！"},
            {"道具小贴士", "TOOL5", "购买优惠礼包，点击确定将会发送一条5元短信,不含信息费.",
                    "优惠礼包购买成功！"},
            {"失败礼包", "TOOL6", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"6元钻石礼包", "TOOL7", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"10元钻石礼包", "TOOL8", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"一键满级", "TOOL9", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"一键50级", "TOOL10", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"辅助线礼包", "TOOL11", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"}};

    static final String TAG = EgamePayHelper.class.getSimpleName();

    /**
     * Reached through JniHelper.dx; does nothing until init has stored an activity.
     */
    public static void showMoreGame() {
        Log.v(TAG, "moreGame111");
        if (activity != null) {
            Log.v(TAG, "moreGame2222");
            EgamePay.moreGame(activity);
        }
    }


    /**
     * Static, so it is shared by all instances and by showMoreGame; each init call overwrites it.
     */
    static Activity activity = null;
    /**
     * Pay point of the latest pay2 call, read by the result listener when it reports to native
     * code.
     */
    int payIndex = 1;
    EgamePayListener payListener = new EgamePayResultListener(this);
    Handler handler = new EgamePayHandler(this);

    @Override
    public final void onResume2(Activity activity) {
        EgameAgent.onResume(activity);
    }

    @Override
    public final void onPause2(Activity activity) {
        EgameAgent.onPause(activity);
    }

    @Override
    public final void exit(Activity activity) {
        EgamePay.exit(activity, new EgameExitCallback(this));
    }

    @Override
    public final void init(Activity activity) {
        EgamePayHelper.activity = activity;
        EgamePay.init(activity);
        CheckTool.init(activity);
    }

    @Override
    public final void pay2(Activity activity, int payIndex) {
        // For example, payIndex 10 sends toolsAlias "TOOL10" from tools[9][1]; values outside 1 to
        // 11 are only logged, and no result reaches native code.
        if (payIndex > 0 && payIndex <= tools.length) {
            this.payIndex = payIndex;
            Map<String, String> paras = new HashMap<String, String>();
            paras.put("toolsAlias", tools[payIndex - 1][1]);
            // Here activity is the parameter, which shadows the static field.
            EgamePay.pay(activity, paras, payListener);
        } else {
            Log.v(TAG, "error!!!!!!!!!index=" + payIndex);
        }
    }



}
