/*
 * Maps a 1-based product index to a product code, starts a Utils payment for it, and forwards
 * activity resume and pause to the same SDK. Results come back through PayResultListener, which
 * reads payIndex and payHandler from this object. PayToastHandler shows its toast on activity, so
 * init must run before a failure toast can appear. payHandler binds to the Looper of the thread
 * that builds this object.
 */
package com.dranorel.common;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.unicom.dcLoader.Utils;

public class PayTask extends BasePayHelper {
	static final String TAG = PayTask.class.getSimpleName();
	/**
	 * Each row holds a name, the product code sent to the SDK, and two display strings; only
	 * column 1 is read here.
	 */
	private static String[][] products = { { "每日大礼包", "001", "开启正版激活，点击确定将会发送一条4元短信,不含信息费.", "正版激活成功！" },
			{ "大礼包", "002", "购买小份金币，点击确定将会发送一条2元短信,不含信息费.", "小份金币购买成功！" },
			{ "生命值礼包", "003", "购买中份金币，点击确定将会发送一条6元短信,不含信息费.", "中份金币购买成功！" },
			{ "幸运双倍礼包", "004", "购买大份金币，点击确定将会发送一条10元短信,不含信息费.", "大份金币购买成功！" },
			{ "道具小贴士", "005", "购买优惠礼包，点击确定将会发送一条5元短信,不含信息费.", "优惠礼包购买成功！" },
			{ "失败礼包", "006", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.", "豪华礼包购买成功！" },
			{ "6元钻石礼包", "012", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.", "豪华礼包购买成功！" },
			{ "10元钻石礼包", "013", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.", "豪华礼包购买成功！" },
			{ "一键满级", "009", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.", "豪华礼包购买成功！" },
			{ "一键50级", "010", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.", "豪华礼包购买成功！" },
			{ "辅助线礼包", "011", "购买豪华礼包，点击确定将会发送一条10元短信,不含信息费.", "豪华礼包购买成功！" } };

	Activity activity;
	int payIndex = 1;
	Handler payHandler = new PayToastHandler(this);

	@Override
	public final void init(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void pay2(Activity activity, int indexPay) {
		// Valid indexes run from 1 to products.length; for example, index 3 pays code "003".
		if (indexPay > 0 && indexPay <= products.length) {
			payIndex = indexPay;
			Utils.getInstances().pay(activity, products[indexPay - 1][1], new PayResultListener(this));
		} else {
			Log.v(TAG, "error!!!!!!!!!index="+indexPay);
		}
	}

	@Override
	public final void onResume2(Activity activity) {
		Utils.getInstances().onResume(activity);
	}

	@Override
	public final void onPause2(Activity activity) {
		Utils.getInstances().onPause(activity);
	}

	@Override
	public final void exit(Activity activity) {
		super.exit(activity);
	}

}
