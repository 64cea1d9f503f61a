/*
 * Carrier billing through the GameInterface SDK. init stores the activity and starts the SDK, and
 * pay2 maps a one-based pay point to a billing code and starts billing. CmPayResultCallback later
 * reports the outcome to native code and posts it to CmPayHandler. Both callbacks read this
 * object's payIndex and activity, so init must come first. The lifecycle hooks are left empty,
 * replacing the base toasts.
 */
package com.dranorel.common;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CmPayHelper extends BasePayHelper {
    static final String TAG = CmPayHelper.class.getSimpleName();
    /**
     * 计费信息
     */
    private static String[][] products = {
            {"每日大礼包", "001",
                    "开启正版激活，点击确定将会发送一条4元短信,不含信息费.", "正版激活成功！"},
            {"大礼包", "002", "购买小份金币，点击确定将会发送一条2元短信,不含信息费.", "小份金币购买成功！"},
            {"生命值礼包", "003", "购买中份金币，点击确定将会发送一条6元短信,不含信息费.",
                    "中份金币购买成功！"},
            {"幸运双倍礼包", "004", "购买大份金币，点击确定将会发送一条10元短信,不含信息费.",
                    "大份金币购买成功！"},
            {"道具小贴士", "005", "购买优惠礼包，点击确定将会发送一条5元短信,不含信息费.",
                    "优惠礼包购买成功！"},
            {"失败礼包", "006", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"6元钻石礼包", "007", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"10元钻石礼包", "008", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"一键满级", "009", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"一键50级", "010", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"},
            {"辅助线礼包", "011", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.",
                    "豪华礼包购买成功！"}};

    Activity activity;
    /**
     * Pay point of the most recent pay2 call, read by the result callback; a second call before
     * the result arrives overwrites it.
     */
    int payIndex = 1;
    GameInterface.IPayCallback payCallback = new CmPayResultCallback(this);
    Handler handler = new CmPayHandler(this);

    @Override
    public final void onResume2(Activity activity) {
    }

    @Override
    public final void onPause2(Activity activity) {
    }

    @Override
    public final void exit(Activity activity) {
        GameInterface.exit(activity, new CmExitCallback(this));
    }

    @Override
    public final void init(Activity activity) {
        this.activity = activity;
        GameInterface.initializeApp(activity);
        // The SDK's music setting is copied into both the music and sound keys, so both start with
        // the same value.
        boolean isSoundOpen = GameInterface.isMusicEnabled();
        Cocos2dxHelper.setBoolForKey("isOpenMusic", isSoundOpen);
        Cocos2dxHelper.setBoolForKey("isOpenSound", isSoundOpen);
    }

    @Override
    public final void pay2(Activity activity, int payIndex) {
        // The valid range is 1 to products.length (11). For example, payIndex 3 bills code "003"
        // from products[2][1]; any other value is only logged, and no result reaches native code.
        if (payIndex > 0 && payIndex <= products.length) {
            this.payIndex = payIndex;
            GameInterface.doBilling(activity, true, true, products[payIndex - 1][1],
                    null, payCallback);
        } else {
            Log.v(TAG, "error!!!!!!!!!index=" + payIndex);
        }
    }
}
