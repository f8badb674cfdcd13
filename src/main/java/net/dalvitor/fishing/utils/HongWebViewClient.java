/*
 * Keeps http and https links inside the WebView and hands any other scheme, such as tel: or
 * mailto:, to the system as an ACTION_VIEW intent. If no app can handle that scheme, the error is
 * only printed.
 */
package net.dalvitor.fishing.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页里的链接留在WebView中打开；tel:等其它协议交给系统
 */
public class HongWebViewClient extends WebViewClient {

	private final Activity activity;

	public HongWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
		} else {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Returning true tells the WebView the URL is handled here, either by view.loadUrl or by
		// the intent.
		return true;
	}
}
