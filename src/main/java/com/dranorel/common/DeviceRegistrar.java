/*
 * Collects device and app identifiers, sends them to a registration server on a background thread,
 * and records success in private preferences so later calls skip the request. register() builds
 * the form fields and starts RegisterThread. The thread posts a result code to this object's
 * handler, and RegisterHandler writes the isRegister flag, so the request is repeated on each call
 * until a 0 or 1 code arrives.
 */
package com.dranorel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class DeviceRegistrar {
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs DeviceRegistrar; that thread needs a Looper, and RegisterHandler runs on it.
	 */
	Handler handler = new RegisterHandler(this);
	
	Context context;
	PackageManager packageManager;
	private TelephonyManager telephonyManager;
	
	public DeviceRegistrar(Context ctx) {
		this.context = ctx;
		this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		this.packageManager = ctx.getPackageManager();
	}
	
	
	/**
	 * Returns the installed package's versionCode as decimal text, or "0" when the package lookup
	 * fails.
	 */
	private String getVersionCode(){
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return Integer.toString(versionCode);
	}
	
	
	
	// Sends the device details to the registration server once; the flag is stored when the server accepts them.
	public final void register() {
		SharedPreferences sharedPreferences = this.context.getSharedPreferences("user_register_info", Context.MODE_PRIVATE);
		// A missing key reads as -1, so only a stored 1 counts as registered.
		boolean isRegister = sharedPreferences.getInt("isRegister", -1) == 1;
		
		if (!isRegister) {
			ApplicationInfo appInfo;
			
			try {
				appInfo = this.packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				return;
			}
			
			// pdid and csid are read from the application's manifest meta-data.
			String pdid = appInfo.metaData.getString("pdid");
			String csid = appInfo.metaData.getString("csid");
			
			
			List nameValuePairs = new ArrayList();
			
			nameValuePairs.add(new BasicNameValuePair("mei", telephonyManager.getDeviceId()));
			// Colons are stripped, so 00:11:22:33:44:55 is sent as 001122334455; a null MAC is
			// passed on unchanged.
			String mac = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			String macCode;
			if (mac != null)
				macCode = mac.replace(":", "");
			else {
				macCode = mac;
			}
			nameValuePairs.add(new BasicNameValuePair("mac", macCode));
			// Spaces are removed from the model name, so "Nexus 5" is sent as "Nexus5".
			nameValuePairs.add(new BasicNameValuePair("ptid", Build.MODEL.replace(" ", "")));
			nameValuePairs.add(new BasicNameValuePair("pdid", pdid));
			nameValuePairs.add(new BasicNameValuePair("csid", csid));
			nameValuePairs.add(new BasicNameValuePair("vcd", getVersionCode()));
			// The network call runs off the calling thread, so register() returns before any
			// reply.
			new RegisterThread(this,nameValuePairs).start();
		}
	}
}
