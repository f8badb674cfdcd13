package net.dalvitor.fishing.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

import net.dalvitor.fishing.R;
import net.dalvitor.fishing.utils.ContantsUtil;
import net.dalvitor.fishing.utils.HongWebViewClient;

public class HeadlinesActivity extends Activity {

	private WebView headlines_web_view;
	private boolean isCloseTheWindow = false;
	private HongWebViewClient hongWebViewClient;

	// 开启沉浸式状态栏
	public static void setTranslucent(Activity activity) {
		// Works only on KitKat and later. It reads the first child of the content view, so it has
		// to run after setContentView; before that the child is null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = activity.getWindow();
			// 添加Flag把状态栏设为透明
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// 获取根布局，即contentView。
			ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
					.getChildAt(0);
			// Fitting system windows pads the layout so content stays below the translucent status
			// bar.
			rootView.setFitsSystemWindows(true);
			rootView.setClipToPadding(true);
		}
	}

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
		headlines_web_view = (WebView) findViewById(R.id.content_web_view);
	}

	private void initData() {
		headlines_web_view.clearFormData();
		headlines_web_view.clearCache(true);
		WebSettings webSettings = headlines_web_view.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		/*
		 * 用于设置webview加载的优先级
		 */
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// 支持缩放
		webSettings.setSupportZoom(true);

		/* 缩放，设置为使用屏幕上的缩放控件 */
		webSettings.setBuiltInZoomControls(true);

		// Unlike the other web screens, this one keeps the normal cache mode, so pages may come
		// from cache.
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(this.getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(false);
		// 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB limit for the app cache.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setDatabaseEnabled(true);

		String dir = this.getCacheDir().getAbsolutePath() + "/databasecache";
		File filedir = new File(dir);
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		// The database path is used only below KitKat; newer WebView chooses its own.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			webSettings.setDatabasePath(dir);
		}

		headlines_web_view.requestFocusFromTouch();

		headlines_web_view.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		headlines_web_view.setWebChromeClient(new WebChromeClient());

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		hongWebViewClient = new HongWebViewClient(this);
		headlines_web_view.setWebViewClient(hongWebViewClient);
		/**
		 * red:供js调用的 js对象
		 */
		headlines_web_view.addJavascriptInterface(
				new HeadlinesActivity.RedJavascriptInterface(), "red");

		String url = ContantsUtil.URL_HEADLINES;

		// Loaded after all settings, the client and the bridge are in place.
		headlines_web_view.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (headlines_web_view.canGoBack()) {
			headlines_web_view.goBack();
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
						headlines_web_view.goBack();
					}
				});
			}
			Log.e("TAG", "" + isFirstMe);
		}
	}

}
