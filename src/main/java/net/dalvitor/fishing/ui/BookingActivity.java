package net.dalvitor.fishing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.net.URISyntaxException;

import net.dalvitor.fishing.R;
import net.dalvitor.fishing.utils.ContantsUtil;
import net.dalvitor.fishing.utils.HongWebViewClient;

@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
public class BookingActivity extends Activity {

	private WebView booking_web_view;
	private boolean isCloseTheWindow = false;
	private HongWebViewClient hongWebViewClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws when the window feature is
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		initView();
		initData();
	}

	private void initView() {
		booking_web_view = (WebView) findViewById(R.id.content_web_view);
	}

	// All settings, the clients and the "red" bridge are set up before loadUrl, so the first page
	// already loads with them.
	private void initData() {
		booking_web_view.clearCache(true);
		booking_web_view.clearFormData();
		WebSettings webSettings = booking_web_view.getSettings();

		/*
		 * 用于设置webview加载的优先级
		 */
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		/*
		 * 用于设置webview允许不允许支持多窗口
		 */
		webSettings.setSupportMultipleWindows(false);

		webSettings.setJavaScriptEnabled(true);

		webSettings.setDomStorageEnabled(true);

		webSettings.setBuiltInZoomControls(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(this.getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(false);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB limit for the app cache.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setDatabaseEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// 控制webview垂直滚动
		booking_web_view.setVerticalScrollbarOverlay(true);

		webSettings.setUseWideViewPort(true);
		/*
		 * 自适应大小
		 * */
		webSettings.setLoadWithOverviewMode(true);

		// The folder is created on every version, but its path is handed to WebView only below
		// KitKat.
		String dir = this.getCacheDir().getAbsolutePath() + "/databasecache";
		File filedir = new File(dir);
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webSettings.setDatabasePath(dir);
		}

		booking_web_view.requestFocusFromTouch();

		booking_web_view.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(this.getFilesDir().getPath());
		booking_web_view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsHidePrompt() {
				super.onGeolocationPermissionsHidePrompt();
				Log.i("LAG", "onGeolocationPermissionsHidePrompt");
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin,
							   final GeolocationPermissions.Callback callback) {
				// The answer goes back through callback.invoke(origin, allow, retain): allowing is
				// remembered for this origin, refusing is not, so the page can ask again.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						BookingActivity.this);
				builder.setMessage("是否允许访问位置信息?");
				DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int clickedButton) {
						if (DialogInterface.BUTTON_POSITIVE == clickedButton) {
							callback.invoke(origin, true, true);
						} else if (DialogInterface.BUTTON_NEGATIVE == clickedButton) {
							callback.invoke(origin, false, false);
						}
					}
				};
				builder.setPositiveButton("允许", dialogButtonOnClickListener);
				builder.setNegativeButton("拒绝", dialogButtonOnClickListener);
				builder.show();
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				Log.i("LAG", "onGeolocationPermissionsShowPrompt");
			}
		});

		// This replaces the LOAD_DEFAULT set above, so pages load without the cache.
		booking_web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		/**
		 * red:供js调用的 js对象
		 */
		booking_web_view.addJavascriptInterface(
				new RedJavascriptInterface(), "red");

		hongWebViewClient = new HongWebViewClient(this);

		booking_web_view.setWebViewClient(hongWebViewClient);

		// Loaded last, after every setting, client and bridge above is in place.
		booking_web_view
				.loadUrl(ContantsUtil.URL_BOOKING);
	}

	@Override
	@SuppressLint("ShowToast")
	public void onBackPressed() {

		String returnString = null;
		String urlString = booking_web_view.getUrl();
		if (urlString != null && urlString.indexOf("//") > 0) {
			String[] arrays = urlString.split("\\//");
			arrays = arrays[1].split("\\/");
			int num = arrays.length - 1;
			returnString = arrays[num].split("\\?")[0];
			Log.e("LAG", "returnString--------" + returnString);
		}

		// 在 returnurl 页面上不处理返回键
		if (returnString == null || !returnString.equals("returnurl")) {
			if (booking_web_view.canGoBack()) {
				booking_web_view.goBack();
			} else {
				finish();
			}
		}

	}

	// Closes this screen first, then opens LoginActivity in its place.
	private void initNewView() {
		finish();
		Intent intent = new Intent(BookingActivity.this,
				LoginActivity.class);
		startActivity(intent);

	}

	// Returns true only when the package is installed; NameNotFoundException means it is not.
	private boolean isHaveBaiduMap(String packageName) {
		PackageInfo packageInfo = null;
		Boolean isHaveBaiduMap = false;

		try {
			packageInfo = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}

		if (packageInfo == null) {
			System.out.println("没有安装");
		} else {
			System.out.println("已经安装");
			isHaveBaiduMap = true;
		}

		return isHaveBaiduMap;
	}

	private void navigationMapForAndroid(String currentLat, String currentLon,
			String title, String content) {
		Log.e("TAG", "currentLat::::" + currentLat);
		Log.e("TAG", "currentLon::::" + currentLon);
		Log.e("TAG", "title::::" + title);
		Log.e("TAG", "content::::" + content);
		// The values are put into the URI as given; the intent: URI targets the bdapp scheme in
		// the com.baidu.BaiduMap package, and a URISyntaxException is only logged.
		try {
			Intent intent = Intent.getIntent("intent://map/marker?" + "location="
					+ currentLat + "," + currentLon + "&title=" + title
					+ "&content=" + content
					+ "&&src=net.dalvitor.fishing#Intent;"
					+ "scheme=bdapp;package=com.baidu.BaiduMap;end");
			startActivity(intent);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	// Page script calls these as red.*; they run on the JavaBridge thread, not the main thread.
	public final class RedJavascriptInterface {

		@JavascriptInterface
		public void isFirstMe(boolean isFirstMe) {
			// true closes this screen; false steps the WebView back one page.
			isCloseTheWindow = isFirstMe;
			if (isCloseTheWindow) {
				finish();
			} else {
				// 页面从JavaBridge线程调用，WebView只能在主线程操作
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						booking_web_view.goBack();
					}
				});
			}
			Log.e("TAG", "" + isFirstMe);
		}

		@JavascriptInterface
		public void callToBooking(String bookingNum) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Uri uri = Uri.parse("tel:" + bookingNum);
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(dialIntent);

		}

		@JavascriptInterface
		public void navigationForAndroid(String lat, String lon,
				String title, String content) {
			Log.e("TAG", "daohang 导航");
			Log.e("TAG", "daohang 导航" + isHaveBaiduMap("com.baidu.BaiduMap"));
			// Without Baidu Map installed, the user gets a hint dialog instead of navigation.
			if (isHaveBaiduMap("com.baidu.BaiduMap")) {
				navigationMapForAndroid(lat, lon, title, content);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(BookingActivity.this);
				builder.setMessage(ContantsUtil.HINT_HAVE_NO_BAIDUMAP);
				builder.setTitle("提示");
				builder.setNegativeButton("知道了",new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (booking_web_view != null) {
			// Child views are removed before destroy; the field is then nulled so later callbacks
			// see no WebView.
			booking_web_view.removeAllViews();
			try {
				booking_web_view.destroy();
			} catch (Throwable ex) {
			}
			booking_web_view = null;
		}
	}

}
