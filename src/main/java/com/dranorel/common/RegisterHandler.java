/*
 * Receives RegisterThread's result code on the registrar's Looper. For codes 0 and 1, which come
 * from server replies "200" and "201", it stores isRegister=1 in the same preference file that
 * register() reads.
 */
package com.dranorel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class RegisterHandler extends Handler
{

	final DeviceRegistrar registrar;

	RegisterHandler(DeviceRegistrar registrar)
	{
		super();
		this.registrar = registrar;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 0 || message.what == 1)
		{
			SharedPreferences sharedPreferences = registrar.context.getSharedPreferences(
					"user_register_info", Context.MODE_PRIVATE);
			sharedPreferences.edit().putInt("isRegister", 1).commit();
		}
	}
}
