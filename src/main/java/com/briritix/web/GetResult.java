/*
 * Builds a GET URL from a base address, a method name and the string fields of a JSON object,
 * sends it with Apache HttpClient and reads the body via retrieveInputStream. getResult returns an
 * empty string when that body parses as JSON and null on any failure.
 */
package com.briritix.web;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class GetResult
{
	static final String REQUEST_URL = "http://appapi.sample-service.example/";
	static final String TAG = "WEBSERVICE";

	/**
	 * 
	 * 传递webservice对应的方法method，和需要传递的请求对象req
	 */
	public static String getResult(JSONObject req, String method, Context context)
	{
			// 拼装需要的请求Url
		String requstMothed = REQUEST_URL + method;
		// A null req gives the URL with no query string.
		if (req != null)
		{
			String params = "?";
			final Iterator<String> iter = req.keys();
			while (iter.hasNext())
			{
				final String key = iter.next();
				try
				{
					final String value = req.getString(key);
					// params starts as "?", so "&" goes only between pairs: {a:"1", b:"x y"} gives
					// "?a=1&b=x+y".
					if (params.length() > 1)
					{
						params += "&";
					}
					params += URLEncoder.encode(key, "UTF-8") + "="
							+ URLEncoder.encode(value, "UTF-8");
				} catch (final Exception e)
				{
				}
			}
			requstMothed += params;
		}
		Log.d(TAG, requstMothed);

		HttpGet request = null;
		// If parsing the URL fails, request stays null and the setHeader call throws, which the
		// last catch turns into null.
		try
		{
			request = new HttpGet(requstMothed);
		} catch (final Exception ex)
		{
			System.out.println(ex.toString());
		}
		try
		{
			// add request header
			request.setHeader("Accept", "application/json");
			request.setHeader("Content-type", "application/json");
			final DefaultHttpClient client = new DefaultHttpClient();
			final HttpResponse resp = client.execute(request);
			final HttpEntity local = resp.getEntity();
			final String ss = retrieveInputStream(local);
			Log.d(TAG, ss);
			try
			{
				// The parsed object is unused; parsing only decides between the empty-string
				// result and falling through to null.
				if (ss != null)
				{
					final JSONObject out = new JSONObject(ss);
					return "";
				}
			} catch (final Exception e)
			{
				e.printStackTrace();
			}
		} catch (final ClientProtocolException e)
		{
			e.printStackTrace();
			return null;
		} catch (final IOException e)
		{
			e.printStackTrace();
			return null;
		} catch (final Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return null;
	}

	protected static String retrieveInputStream(HttpEntity httpEntity)
	{
		String result = null;
		// An unknown length (-1) skips reading and returns null.
		final int length = (int) httpEntity.getContentLength();
		if (length >= 0)
		{
			final StringBuffer stringBuffer = new StringBuffer(length);
			InputStreamReader inputStreamReader;
			try
			{
				inputStreamReader = new InputStreamReader(httpEntity.getContent(),
						"UTF-8");
				final char[] charArray = new char[length];
				int count;
				// Each read takes at most length-1 chars: with Content-Length 10, up to 9 per read
				// until the stream ends.
				while ((count = inputStreamReader.read(charArray, 0, length - 1)) > 0)
				{
					stringBuffer.append(charArray, 0, count);
				}
			} catch (final Exception e)
			{
				e.printStackTrace();
				return null;
			}
			result = stringBuffer.toString();
		}
		return result;
	}
}
