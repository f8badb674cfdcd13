package net.dalvitor.fishing.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.dalvitor.fishing.R;
import net.dalvitor.fishing.utils.ContantsUtil;
import net.dalvitor.fishing.utils.HongWebViewClient;

/**
 * Shows ContantsUtil.URL_EVENT in the shared WebView layout and gives the page the "red" bridge.
 */
public class EventActivity extends Activity {

	private WebView event_web_view;
	private boolean isCloseTheWindow = false;
	private HongWebViewClient hongWebViewClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		initView();
		initData();
	}

	/**
	 * 初始化View控件
	 */
	private void initView() {
		event_web_view = (WebView) findViewById(R.id.content_web_view);
	}

	/**
	 * Form data and cache are cleared and LOAD_NO_CACHE is set, so every visit fetches fresh
	 * pages.
	 */
	private void initData() {
		event_web_view.clearFormData();
		event_web_view.clearCache(true);
		event_web_view.getSettings().setJavaScriptEnabled(true);
		event_web_view.setWebChromeClient(new WebChromeClient());
		event_web_view.getSettings().setUseWideViewPort(true);
		event_web_view.getSettings().setLoadWithOverviewMode(true);

		hongWebViewClient = new HongWebViewClient(this);
		event_web_view.setWebViewClient(hongWebViewClient);
		event_web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		/**
		 * red:供js调用的 js对象
		 */
		event_web_view.addJavascriptInterface(
				new EventActivity.RedJavascriptInterface(), "red");

		String url = ContantsUtil.URL_EVENT;

		event_web_view.loadUrl(url);
	}

	/**
	 * Back steps through WebView history first and closes the screen only when there is none left.
	 */
	@Override
	public void onBackPressed() {
		if (event_web_view.canGoBack()) {
			event_web_view.goBack();
		} else {
			finish();
		}
	}

	public final class RedJavascriptInterface {

		@JavascriptInterface
		public void isFirstMe(boolean isFirstMe) {
			isCloseTheWindow = isFirstMe;
			if (isCloseTheWindow) {
				finish();
			} else {
				// 页面从JavaBridge线程调用，WebView只能在主线程操作
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						event_web_view.goBack();
					}
				});
			}
			Log.e("TAG", "" + isFirstMe);
		}
	}

}
