package com.dranorel.common;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class RegisterThread extends Thread
{

	final DeviceRegistrar registrar;

	private final List params;

	RegisterThread(DeviceRegistrar deviceregistrar, List list)
	{
		super();
		this.registrar = deviceregistrar;
		this.params = list;
	}

	@Override
	public final void run()
	{
		DeviceRegistrar deviceregistrar = this.registrar;
		List paramList = this.params;
		Handler handler = this.registrar.handler;
		int what = -1;
		HttpPost httppost = new HttpPost("http://reg.registration.example:7079/mtappreg.ashx");
		UrlEncodedFormEntity urlencodedformentity;
		try
		{

			urlencodedformentity = new UrlEncodedFormEntity(paramList, "UTF-8");
			httppost.setEntity(urlencodedformentity);

			String s;
			HttpResponse httpresponse;
			try
			{

				DefaultHttpClient defaulthttpclient = new DefaultHttpClient();
				httpresponse = defaulthttpclient.execute(httppost);
				if (httpresponse.getStatusLine().getStatusCode() == 200)
				{
					s = EntityUtils.toString(httpresponse.getEntity());

					// Server reply codes map to handler messages 0..4
					if (s.equals("200"))
					{
						what = 0;
					}
					else if (s.equals("201"))
					{
						what = 1;
					}
					else if (s.equals("202"))
					{
						what = 2;
					}
					else if (s.equals("204"))
					{
						what = 3;
					}
					else
					{
						Log.d("HttpUtility", "未定义异\ufffd?--------------->" + s);
						what = 4;
					}
				}
				else
				{
					Log.d("HttpUtility", "Error Response: "
							+ httpresponse.getStatusLine().toString());
				}
				defaulthttpclient.getConnectionManager().shutdown();
			}
			catch (ClientProtocolException clientprotocolexception)
			{
				clientprotocolexception.printStackTrace();
			}
			catch (IOException ioexception1)
			{
				ioexception1.printStackTrace();
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		handler.sendEmptyMessage(what);
	}
}
