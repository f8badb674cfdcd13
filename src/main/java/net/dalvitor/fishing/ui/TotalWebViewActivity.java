/*
 * Full-screen web page used by the home-screen entries. onCreate enables JavaScript and DOM
 * storage, sends link handling through HongWebViewClient, and loads the localUrl extra, adding
 * localCity as a query parameter when it is present. Back first walks the page history and closes
 * the screen only when no history is left.
 */
package net.dalvitor.fishing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalvitor.fishing.R;
import net.dalvitor.fishing.utils.HongWebViewClient;

/**
 * 首页各入口共用的网页：加载localUrl，有localCity时作为参数传给页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class TotalWebViewActivity extends Activity {

	private WebView total_web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		total_web_view = (WebView) findViewById(R.id.content_web_view);
		total_web_view.getSettings().setJavaScriptEnabled(true);
		total_web_view.getSettings().setDomStorageEnabled(true);
		// Without a WebChromeClient, JavaScript dialogs such as alert are not shown.
		total_web_view.setWebChromeClient(new WebChromeClient());
		total_web_view.setWebViewClient(new HongWebViewClient(this));

		String url = getIntent().getStringExtra("localUrl");
		String localCity = getIntent().getStringExtra("localCity");
		if (localCity != null) {
			// appendQueryParameter encodes the value and keeps any existing parameters, so a page
			// ending in ?x=1 with localCity Xi an gets ?x=1&localCity=Xi%20an.
			url = Uri.parse(url).buildUpon().appendQueryParameter("localCity", localCity).build().toString();
		}
		total_web_view.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (total_web_view.canGoBack()) {
			total_web_view.goBack();
		} else {
			finish();
		}
	}
}
