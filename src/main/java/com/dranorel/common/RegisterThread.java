/*
 * A background thread that form-encodes the registration fields as UTF-8, posts them over HTTP,
 * turns the reply into a small result code, and hands that code to the registrar's handler. The
 * code stays -1 when encoding or sending fails or the HTTP status is not 200. The handler then
 * leaves registration unrecorded, so the next register() call sends the request again.
 */
package com.dranorel.common;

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

	RegisterThread(DeviceRegistrar registrar, List params)
	{
		super();
		this.registrar = registrar;
		this.params = params;
	}

	@Override
	public final void run()
	{
		int what = -1;
		HttpPost httpPost = new HttpPost("http://reg.registration.example:7079/mtappreg.ashx");
		UrlEncodedFormEntity entity;
		try
		{

			entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);

			String reply;
			HttpResponse response;
			try
			{

				DefaultHttpClient httpClient = new DefaultHttpClient();
				response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200)
				{
					// The body is compared as exact text, so "200" followed by a newline falls
					// through to code 4.
					reply = EntityUtils.toString(response.getEntity());

					// Server reply codes map to handler messages 0..4
					if (reply.equals("200"))
					{
						what = 0;
					}
					else if (reply.equals("201"))
					{
						what = 1;
					}
					else if (reply.equals("202"))
					{
						what = 2;
					}
					else if (reply.equals("204"))
					{
						what = 3;
					}
					else
					{
						Log.d("HttpUtility", "未定义异\ufffd?--------------->" + reply);
						what = 4;
					}
				}
				else
				{
					Log.d("HttpUtility", "Error Response: "
							+ response.getStatusLine().toString());
				}
				httpClient.getConnectionManager().shutdown();
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// This line is reached after any caught exception, so a failed request still delivers -1
		// to the handler.
		registrar.handler.sendEmptyMessage(what);
	}
}
