/*
 * Serves as the launcher screen: it sets up a full-screen home view, flies five menu tiles along
 * arcs into place and keeps them jiggling, and opens one web-view screen with a different URL for
 * each tapped tile. onCreate fixes the order: window flags, Fresco, layout, view injection, then
 * geometry, listeners and an asynchronous version check. The version check runs as a chain. The
 * HTTP callback stores the server's version data in static ContantsUtil fields, initGlobal reads
 * the installed versionCode, and checkUpdate hands over to UpdateManager when the server's number
 * is higher. A static flag and a two-second timer make the back key exit only when pressed twice.
 */
package net.dalvitor.fishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nineoldandroids.view.ViewHelper;

import cz.msebera.android.httpclient.Header;

import io.codetail.animation.arcanimator.ArcAnimator;
import io.codetail.animation.arcanimator.Side;

import java.util.Timer;
import java.util.TimerTask;

import net.dalvitor.fishing.net.HttpUtil;
import net.dalvitor.fishing.ui.TotalWebViewActivity;
import net.dalvitor.fishing.utils.ContantsUtil;
import net.dalvitor.fishing.utils.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用程序启动Activity
 */
public class MainActivity extends Activity {

	/**
	 * Null until the weather tile is first tapped; the click handler then stores a fixed default
	 * city here and reuses it.
	 */
	private String localCity=null;

	@ViewInject(R.id.main_ship_view)
	private SimpleDraweeView main_ship_view;
	@ViewInject(R.id.main_weather_layout)
	private RelativeLayout main_weather_layout;

	@ViewInject(R.id.btn_main_menu)
	private Button btn_main_menu;
	@ViewInject(R.id.btn_main_headlines)
	private Button btn_main_headlines;
	@ViewInject(R.id.btn_main_event)
	private Button btn_main_event;
	@ViewInject(R.id.btn_main_booking)
	private Button btn_main_booking;
	@ViewInject(R.id.btn_main_mall)
	private Button btn_main_mall;
	@ViewInject(R.id.btn_main_civilization)
	private Button btn_main_civilization;
	@ViewInject(R.id.btn_main_more)
	private ImageButton btn_main_more;

	private UpdateManager mUpdateManager;

	private int screen_width;
	private int screen_height;

	/**
	 * Set from the screen width in initView; only h2 is read afterwards, as the vertical scale for
	 * the menu arc targets.
	 */
	private int h1;
	private int h2;

	// Start position for the menu fly-in animation
	private float startX;
	private float startY;

	/**
	 * Static, so every instance of this activity shares it; a timer clears it two seconds after
	 * the first press.
	 */
	private static boolean mBackKeyPressed = false;// 记录是否有首次按键
	
	/**
	 * Created at the end of onCreate, before any click can arrive, and reused for every tile. Each
	 * click replaces localUrl, while localCity, once put, stays on it.
	 */
	private Intent myIntent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, otherwise Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		// ORs the translucent-status bit into the existing flags so that flags already set are
		// kept.
		localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
				| localLayoutParams.flags;
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 初始化Fresco
		Fresco.initialize(this);

		// Fresco has to be initialized before this layout is inflated, because it holds a
		// SimpleDraweeView (main_ship_view).
		setContentView(R.layout.activity_main);
		

		// Fills the @ViewInject fields from the inflated layout; it must follow setContentView,
		// and every later step in onCreate reads those fields.
		ViewUtils.inject(this);

		// Built before getUpdateData because the HTTP callback reaches checkUpdate, which calls
		// into this manager.
		mUpdateManager = new UpdateManager(this);
		initView();// 初始化界面的View坐标
		initData();// 初始化各个页面跳转数据或者拉取数据
		getUpdateData();// 得到更新数据并更新

		openGPSSettings();
		myIntent =  new Intent(this,TotalWebViewActivity.class);
	}

	/**
	 * 初始化各个页面UI显示，获取手机屏幕宽和高
	 * 计算坐标
	 */
	private void initView() {
		// 拿到手机的屏幕宽度。
		DisplayMetrics dm = getResources().getDisplayMetrics();

		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;

		// Example with a 1080-pixel-wide screen: h1 = (1080 + 60) / 4 + 60 = 345 and h2 = 1080 -
		// 345 + 50 = 785, all integer pixels.
		h1 = (screen_width + 60) / 4 + 60;
		h2 = screen_width - h1 + 50;

		// Records the menu button's translation, not its layout position; addAnimationToMenu moves
		// the five tiles back to this offset before each fly-in.
		startX = ViewHelper.getTranslationX(btn_main_menu);
		startY = ViewHelper.getTranslationY(btn_main_menu);
	}

	/**
	 * 添加各个按钮对应的Animation
	 * 飞入动画
	 */
	private void addAnimationToMenu() {

		// Resetting every tile to the menu button's translation makes each fly-in start from the
		// same point, even when focus returns after an earlier run left the tiles at their
		// targets.
		ViewHelper.setTranslationX(btn_main_headlines, startX);
		ViewHelper.setTranslationY(btn_main_headlines, startY);

		ViewHelper.setTranslationX(btn_main_event, startX);
		ViewHelper.setTranslationY(btn_main_event, startY);

		ViewHelper.setTranslationX(btn_main_booking, startX);
		ViewHelper.setTranslationY(btn_main_booking, startY);

		ViewHelper.setTranslationX(btn_main_mall, startX);
		ViewHelper.setTranslationY(btn_main_mall, startY);

		ViewHelper.setTranslationX(btn_main_civilization, startX);
		ViewHelper.setTranslationY(btn_main_civilization, startY);

		// Targets are pixels: x is a share of the screen width, and y is a share of h2 plus a
		// fixed offset, so the tiles bulge to the right as they go down. With width 1080 and h2
		// 785, integer division gives x values 432, 702, 810, 702, 432 and y values 138, 324, 591,
		// 877, 1095.
		int x = screen_width * 40 / 100;
		int y = h2 * 10 / 100 + 60;

		int x1 = screen_width * 65 / 100;
		int y1 = h2 * 35 / 100 + 50;

		int x2 = screen_width * 75 / 100;
		int y2 = h2 * 60 / 100 + 120;

		int x3 = screen_width * 65 / 100;
		int y3 = h2 * 85 / 100 + 210;

		int x4 = screen_width * 40 / 100;
		int y4 = h2 * 95 / 100 + 350;

		// Animation 1
		ArcAnimator arcAnimator_btn_main_headlines = ArcAnimator
				.createArcAnimator(btn_main_headlines, x, y, 180, Side.RIGHT)
				.setDuration(1000);
		// Each animator takes 1000 ms, with 180 as the arc degree and Side.RIGHT; all five start
		// together.
		arcAnimator_btn_main_headlines.start();

		// Animation 2
		ArcAnimator arcAnimator_btn_main_event = ArcAnimator.createArcAnimator(
				btn_main_event, x1, y1, 180, Side.RIGHT).setDuration(1000);
		arcAnimator_btn_main_event.start();

		// Animation 3
		ArcAnimator arcAnimator_btn_main_booking = ArcAnimator
				.createArcAnimator(btn_main_booking, x2, y2, 180, Side.RIGHT)
				.setDuration(1000);
		arcAnimator_btn_main_booking.start();

		// Animation 4
		ArcAnimator arcAnimator_btn_main_mall = ArcAnimator.createArcAnimator(
				btn_main_mall, x3, y3, 180, Side.RIGHT).setDuration(1000);
		arcAnimator_btn_main_mall.start();

		// Animation 5
		ArcAnimator arcAnimator_btn_main_civilization = ArcAnimator
				.createArcAnimator(btn_main_civilization, x4, y4, 180,
						Side.RIGHT).setDuration(1000);
		arcAnimator_btn_main_civilization.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs each time the window regains focus, such as on return from the web-view screen, so
		// the fly-in and the shaking restart every time.
		if (hasFocus) {
			//添加动画
			addAnimationToMenu();
			//添加抖动动画
			setBtnShake1();
			setBtnShake2();
			setBtnShake3();
			setBtnShake4();
			setBtnShake5();
		}
	}

	/**
	 * 此处初始化每个页面中(除了Menu点点)的点击事件中的跳转页面或者拉去数据
	 */
	private void initData() {
		main_weather_layout.setOnClickListener(clickListener);

		btn_main_more.setOnClickListener(clickListener);
		btn_main_headlines.setOnClickListener(clickListener);
		btn_main_event.setOnClickListener(clickListener);
		btn_main_booking.setOnClickListener(clickListener);
		btn_main_mall.setOnClickListener(clickListener);
		btn_main_civilization.setOnClickListener(clickListener);
	}
	
	
	
	
	/**
	 * Moves the headlines tile from offset (0, 5) to (-5, 0) in pixels and back, as REVERSE
	 * alternates direction. A repeat count of 100 gives 101 passes of 1.1 s, about 111 s in total.
	 */
	private void setBtnShake1(){
        TranslateAnimation ta = new TranslateAnimation(0, -5, 5, 0);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(1100);
        ta.setRepeatCount(100);
        ta.setRepeatMode(Animation.REVERSE);
        btn_main_headlines.startAnimation(ta);
    }
	
	/**
	 * Same pattern for the event tile. Durations step up by 100 ms per tile, from 1100 to 1500, so
	 * the five tiles drift out of step.
	 */
	private void setBtnShake2(){
        TranslateAnimation ta = new TranslateAnimation(5, 0, 5, 0);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(1200);
        ta.setRepeatCount(100);
        ta.setRepeatMode(Animation.REVERSE);
        btn_main_event.startAnimation(ta);
    }
	
	private void setBtnShake3(){
        TranslateAnimation ta = new TranslateAnimation(0, 5, -5, 0);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(1300);
        ta.setRepeatCount(100);
        ta.setRepeatMode(Animation.REVERSE);
        btn_main_booking.startAnimation(ta);
    }
	
	private void setBtnShake4(){
        TranslateAnimation ta = new TranslateAnimation(0, 5, 0, -5);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(1400);
        ta.setRepeatCount(100);
        ta.setRepeatMode(Animation.REVERSE);
        btn_main_mall.startAnimation(ta);
    }
	
	private void setBtnShake5(){
        TranslateAnimation ta = new TranslateAnimation(5, -2, 0, 0);
        ta.setInterpolator(new OvershootInterpolator());
        ta.setDuration(1500);
        ta.setRepeatCount(100);
        ta.setRepeatMode(Animation.REVERSE);
        btn_main_civilization.startAnimation(ta);
    }

	/**
	 * 实例化每个按钮的点击事件
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every tile opens the same TotalWebViewActivity; only the localUrl extra differs,
			// taken from a ContantsUtil constant.
			switch (v.getId()) {
			case R.id.main_weather_layout:
				// Falls back to a fixed default city when none is known, and keeps it in the field
				// for later clicks.
				localCity = localCity == null ? "济南" : localCity;
				myIntent.putExtra("localCity", localCity);
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_WEATHER);
				startActivity(myIntent);

				break;

			case R.id.btn_main_more:
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_LOGIN);
				startActivity(myIntent);
				break;

			case R.id.btn_main_headlines:
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_HEADLINES);
				startActivity(myIntent);
				break;

			case R.id.btn_main_event:
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_EVENT);
				startActivity(myIntent);
				break;

			case R.id.btn_main_booking:
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_BOOKING);
				startActivity(myIntent);
				break;

			case R.id.btn_main_mall:
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_MALL);
				startActivity(myIntent);
				break;

			case R.id.btn_main_civilization:
				myIntent.putExtra("localUrl",
						ContantsUtil.URL_CIVILIZATION);
				startActivity(myIntent);
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The first press shows a toast and sets the flag. A second press within 2000 ms finishes
		// the activity and ends the process with System.exit(0).
		if (!mBackKeyPressed) {
			Toast.makeText(MainActivity.this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mBackKeyPressed = true;
			// The task runs on the Timer's own background thread; it clears the flag, then cancels
			// the timer so that thread can end.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					mBackKeyPressed = false;
					timer.cancel();
				}
			}, 2000);// 两秒内如果没有再次按back键，则取消本次按键事件
		} else {// 两秒内发生第二次按back键的动作
			finish();
			System.exit(0);
		}
	}

	/**
	 * Called from the update callback after the server data is stored. It reads the installed
	 * package's versionCode and then compares in checkUpdate. Any exception is printed and skips
	 * the check.
	 */
	public void initGlobal() {
		try {
			ContantsUtil.localVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			Log.e("TAG", "ContantsUtil.localVersion:"
					+ ContantsUtil.localVersion);
			Log.e("TAG", "ContantsUtil.serverVersion:"
					+ ContantsUtil.serverVersion);
			checkUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getUpdateData() {
		String base_path = "http://updates.example/appversion";
		// Callbacks arrive asynchronously after onCreate has returned. On failure the handler only
		// logs, so no update prompt appears.
		HttpUtil.get(base_path, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Log.e("TAG", "onFailure------statusCode" + statusCode);
				Log.e("TAG", "onFailure------headers" + headers);
				Log.e("TAG", "onFailure------responseString" + responseString);
				Log.e("TAG", "onFailure------throwable" + throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.e("TAG", "onSuccess------" + response);
				try {
					// Keys are read in order versionCode, updateMessage, url. A missing key throws
					// at that point, leaving it and any later fields with their earlier values,
					// and initGlobal still runs. For example, a missing "url" sets the version and
					// message but keeps the old updateUrl.
					ContantsUtil.serverVersion = response.getInt("versionCode");
					ContantsUtil.updateMessage = response
							.getString("updateMessage");
					ContantsUtil.updateUrl = response.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initGlobal();
			}

		});
	}

	public void checkUpdate() {
		// Only a strictly higher server version triggers the prompt; an equal or lower one does
		// nothing.
		if (ContantsUtil.localVersion < ContantsUtil.serverVersion) {
			mUpdateManager.checkUpdateInfo();
		}
	}

	private void openGPSSettings() {
		// 得到程序的locationManager服务
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// GPS模块没有打开则直接返回
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return;
		}

		// Reached only when the GPS provider is already enabled.
		doWork();
	}

	private void doWork() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu_main items appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no further action; any other item goes to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
