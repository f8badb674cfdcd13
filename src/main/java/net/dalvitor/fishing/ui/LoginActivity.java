package net.dalvitor.fishing.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalvitor.fishing.R;
import net.dalvitor.fishing.utils.ContantsUtil;
import net.dalvitor.fishing.utils.HongWebViewClient;

/**
 * 登录(个人中心)网页
 */
public class LoginActivity extends Activity {

	private WebView login_web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		login_web_view = (WebView) findViewById(R.id.content_web_view);
		login_web_view.getSettings().setJavaScriptEnabled(true);
		login_web_view.setWebChromeClient(new WebChromeClient());
		login_web_view.setWebViewClient(new HongWebViewClient(this));
		/**
		 * red:供js调用的 js对象
		 */
		login_web_view.addJavascriptInterface(new RedJavascriptInterface(), "red");
		login_web_view.loadUrl(ContantsUtil.URL_LOGIN);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first and leaves the screen only when none is left.
		if (login_web_view.canGoBack()) {
			login_web_view.goBack();
		} else {
			finish();
		}
	}

	public final class RedJavascriptInterface {

		@JavascriptInterface
		public void isFirstMe(boolean isFirstMe) {
			if (isFirstMe) {
				// The page reports true to close the screen and false to step back one page.
				finish();
			} else {
				// 页面从JavaBridge线程调用，WebView只能在主线程操作
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						login_web_view.goBack();
					}
				});
			}
		}
	}
}
