/*
 * Wraps one shared AsyncHttpClient in static get and post methods, so every request made through
 * them uses the same client and its 5-second timeout. Each overload passes its arguments straight
 * to the matching client call and returns nothing, so callers get results only through the handler
 * they supply. getClient returns that same instance, so any setting changed on it affects all
 * later calls.
 */
package net.dalvitor.fishing.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;

public class HttpUtil {

	private static AsyncHttpClient httpclient = new AsyncHttpClient();
	static {
		// Runs once when the class loads, before any wrapper can be called.
		httpclient.setTimeout(5000);
	}

	public static void get(String urlString, AsyncHttpResponseHandler res)
	{
		httpclient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res)
	{
		httpclient.get(urlString, params, res);
	}

	public static void get(String urlString, JsonHttpResponseHandler res)
	{
		httpclient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, JsonHttpResponseHandler res)
	{
		httpclient.get(urlString, params, res);
	}

	/**
	 * A binary handler receives the response body as raw bytes.
	 */
	public static void get(String uString, BinaryHttpResponseHandler bHandler)
	{
		httpclient.get(uString, bHandler);
	}

	public static void post(String uString, RequestParams params, JsonHttpResponseHandler bHandler)
	{
		httpclient.post(uString, params, bHandler);
	}

	/**
	 * Takes a Context and a prepared entity with an explicit content type, for sending a body
	 * built by the caller instead of form parameters.
	 */
	public static void post(Context context, String uString, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler)
	{
		httpclient.post(context, uString, entity, contentType, responseHandler);
	}

	public static void post(String uString, RequestParams params, AsyncHttpResponseHandler res)
	{
		httpclient.post(uString, params, res);
	}

	public static AsyncHttpClient getClient() {
		return httpclient;
	}
}
