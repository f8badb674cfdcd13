package net.dalvitor.fishing.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * All methods are static, do not need a instance
 * The client has been instanced in static block
 * */
public class HttpUtil {

	/**
	 * One client is shared by every call here, so the timeout below and any change made through
	 * getClient apply to all requests.
	 */
	private  static AsyncHttpClient httpclient = new AsyncHttpClient();

	static {
		/**Set the link timeout time*/
		httpclient.setTimeout(5000);
	}

	public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url获取一个string对象
	{
		httpclient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) // url里面带参数
	{
		httpclient.get(urlString, params, res);
	}

	public static void get(String urlString, JsonHttpResponseHandler res)   //不带参数，获取json对象或者数组
	{
		httpclient.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, JsonHttpResponseHandler res)   //带参数，获取json对象或者数组
	{
		httpclient.get(urlString, params, res);
	}

	public static void get(String uString, BinaryHttpResponseHandler bHandler)   //下载数据使用，会返回byte数据
	{
		httpclient.get(uString, bHandler);
	}

	public static void post(String uString, RequestParams params, JsonHttpResponseHandler bHandler)   //带参数，post获取json对象或者数组
	{
		httpclient.post(uString, params, bHandler);
	}

	/**
	 * The entity is sent as the body with the given content type; the Context lets loopj cancel
	 * the request together with that Context.
	 */
	public static void post(Context context, String uString, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler){
		httpclient.post(context,uString,entity,contentType,responseHandler);
	}

	public static void post(String uString, RequestParams params, AsyncHttpResponseHandler res)   //带参数的post请求
	{
		httpclient.post(uString, params, res);
	}

	/**
	 * This returns the shared instance itself, not a copy.
	 */
	public static AsyncHttpClient getClient(){
		return httpclient;
	}

}
