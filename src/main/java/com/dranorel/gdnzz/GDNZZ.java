/*
 * The main Cocos2d-x activity. On creation it sets up DCAgent, routes native requests to
 * GameMessageHandler through JniHelper, picks one payment helper from the SIM flag, registers the
 * device and a receiver for system-dialog closing, and copies config.bin from assets into the
 * files directory. The chosen sdkAdapter is shared with GameMessageHandler, which uses it for pay
 * and exit requests, and the pause and resume callbacks are passed on to it when it exists. A
 * native "showLogo" request leads to showLogo, whose dismisser hands MSG_DISMISS to
 * EnterGameHandler, which then calls enterGame.
 */
package com.dranorel.gdnzz;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.dranorel.common.BasePayHelper;
import com.dranorel.common.CmPayHelper;
import com.dranorel.common.DelayedDismisser;
import com.dranorel.common.DeviceRegistrar;
import com.dranorel.common.EgamePayHelper;
import com.dranorel.common.JniHelper;
import com.dranorel.common.PayTask;
import com.dranorel.common.SimOperatorHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class GDNZZ extends Cocos2dxActivity{
	
	String tag = GDNZZ.class.getSimpleName();
	/**
	 * This stays null when the flag is not "1", "2" or "3". Every reader checks for null and falls
	 * back to a toast or to terminating the process.
	 */
	BasePayHelper sdkAdapter = null;
	/**
	 * These handlers are created with no looper argument, so they bind to the looper of the thread
	 * that builds the activity, and their handleMessage runs on that thread.
	 */
	private Handler jniHandler = new GameMessageHandler(this);
	private BroadcastReceiver dialogReceiver = new SystemDialogReceiver(this);	
	private Handler enterGameHandler = new EnterGameHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(tag, "onCreate");
		super.onCreate(savedInstanceState);

		// 1*60+30 evaluates to 90.
		DCAgent.setUploadInterval(1*60+30);
		DCAgent.setReportMode(1);
		DCAgent.setDebugMode(true);

		// Route messages coming from native code to the handler
		JniHelper.init(jniHandler, this);

		// Pick the payment SDK matching the SIM operator flag
		String flag = SimOperatorHelper.getSimFlag(this);
		Log.v(tag, "flag=" + flag);
		if (flag.equals("1"))
			sdkAdapter = new CmPayHelper();
		else if (flag.equals("2"))
			sdkAdapter = new PayTask();
		else if (flag.equals("3"))
			sdkAdapter = new EgamePayHelper();

		// With no adapter only a toast is shown here. Later pay requests are then answered
		// straight away by GameMessageHandler.
		if (sdkAdapter != null)
		{
			sdkAdapter.init(this);
		}
		else
		{
			Toast.makeText(this, "为获得更好的游戏体验，请插入可用的SIM卡", Toast.LENGTH_LONG).show();
		}
		
		DeviceRegistrar reg = new DeviceRegistrar(this);
		reg.register();

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(dialogReceiver, new IntentFilter(
				"android.intent.action.CLOSE_SYSTEM_DIALOGS"));

		// Copy config.bin from the assets into the files directory when missing or changed in size
		File file = new File(Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath()); 
		if(!file.exists())
		{
			file.mkdir();
		}
		
		try {
			InputStream assetFile = Cocos2dxActivity.getContext().getResources().getAssets().open("config.bin");
			String resdir = file.getAbsolutePath() + "/config.bin";
			File destFile = new File(resdir);
			boolean do_save = false;
			// The stored copy is replaced only when its size differs from available() on the asset
			// stream. For example, a 4000-byte file against 4096 available bytes gets deleted and
			// rewritten, while a file of equal size is kept even if its content differs.
			if(destFile.exists())
			{
				if(destFile.length() != assetFile.available())
				{
					destFile.delete();
					do_save = true;
				}
			}
			else
			{
				do_save = true;
			}
				
				if(do_save)
				{
				Log.v(tag, "prepare resource");
				FileOutputStream stream = new FileOutputStream(resdir);
				// Copies in 7168-byte chunks. The loop ends when read returns 0 or -1.
				byte[] buffer = new byte[7168];
				int count = 0;
				while ((count = assetFile.read(buffer)) > 0) {
					stream.write(buffer, 0, count);
				}
				stream.close();
				}
			assetFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showLogo() {
		// Reached from GameMessageHandler when native code sends "showLogo".
		Dialog dialog = new Dialog(GDNZZ.this, R.style.Dialog_Fullscreen);
		dialog.setTitle("全屏显示");
		dialog.setContentView(R.layout.process_dialog);
		dialog.show();
		// The dismisser is given enterGameHandler, so its MSG_DISMISS message leads to enterGame.
		DelayedDismisser dismisser = new DelayedDismisser(dialog, enterGameHandler);
		dismisser.showForDelay();
	}

	/**
	 * This method is static, so EnterGameHandler can call it without keeping a reference to the
	 * activity.
	 */
	public static void enterGame() {
		JniHelper.m("enterGame");		
	}
	
	@Override
	protected void onDestroy() {
		Log.v(tag, "onPause");
		sdkAdapter = null;
		DCAgent.onKillProcessOrExit();
		unregisterReceiver(dialogReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.v(tag, "onPause");
		super.onPause();
		if(sdkAdapter != null) sdkAdapter.onPause2(this);
		DCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Log.v(tag, "onResume");
		super.onResume();
		if(sdkAdapter != null) sdkAdapter.onResume2(this);
		DCAgent.onResume(this);
		// Restarts the music only when it is not already playing. This undoes the pause made in
		// onStop or by SystemDialogReceiver.
		if (Cocos2dxHelper.isBackgroundMusicPlaying() == false) {
			Cocos2dxHelper.resumeBackgroundMusic();
		}
	}

	@Override
	protected void onStop() {
		Cocos2dxHelper.pauseBackgroundMusic();
		super.onStop();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
		// The arguments are red, green, blue, alpha, depth and stencil bits: RGB565 with no alpha,
		// a 16-bit depth buffer and an 8-bit stencil buffer.
		view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return view;
	}

	static {
		// Loads the native library once, when the class is initialized, before any native call can
		// run.
		System.loadLibrary("game");
	}
}
