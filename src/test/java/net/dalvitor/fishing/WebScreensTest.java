package net.dalvitor.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;

import me.telnozo.appui.VipListActivity;
import me.telnozo.common.WebViewActivity;
import me.telnozo.model.entity.WebViewEntity;
import me.telnozo.util.conf.HttpConstant;
import net.dalvitor.fishing.tide.TideActivity;
import net.dalvitor.fishing.ui.BookingActivity;
import net.dalvitor.fishing.ui.CivilizationActivity;
import net.dalvitor.fishing.ui.EventActivity;
import net.dalvitor.fishing.ui.HeadlinesActivity;
import net.dalvitor.fishing.ui.LoginActivity;
import net.dalvitor.fishing.ui.TextACtivity;
import net.dalvitor.fishing.ui.TotalWebViewActivity;
import net.dalvitor.fishing.utils.ContantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web screens: what they load, their back key and the page's `red` object. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Pages are checked by URL only: ShadowWebView records loads without fetching them, and this
     * class starts no server.
     */
    private static final String PAGES = "http://203.0.113.10:8090/wap/";

    private static ShadowWebView web(Activity activity, int id) {
        // The id must name a WebView, or the cast throws.
        return shadowOf((WebView) activity.findViewById(id));
    }

    /** Back goes back while the page has history, then finishes. */
    private static void assertBackGoesBackThenFinishes(Activity activity, ShadowWebView web) {
        // setCanGoBack only sets the shadow's answer; goBack is counted, not performed.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void callRed(Activity activity, String method, Object... args) throws Exception {
        // "red" is the name the screen gives its JavaScript interface; without one this throws
        // NullPointerException.
        Object red = web(activity, R.id.content_web_view).getJavascriptInterface("red");
        // Every public method with that name is invoked, inherited ones too, so the name must be
        // unique for the arguments to fit; no match does nothing.
        for (Method m : red.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.invoke(red, args);
            }
        }
    }

    @Test
    public void totalWebViewLoadsLocalUrlWithTheCityAndKeepsLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalWebViewActivity.class)
                .putExtra("localUrl", PAGES + "weather/index").putExtra("localCity", "济南");
        TotalWebViewActivity page = Robolectric.buildActivity(TotalWebViewActivity.class, intent).setup().get();
        ShadowWebView web = web(page, R.id.content_web_view);
        Uri loaded = Uri.parse(web.getLastLoadedUrl());
        // The city comes as a query parameter after the given URL, so clearing the query gives the
        // URL back.
        assertEquals(PAGES + "weather/index", loaded.buildUpon().clearQuery().build().toString());
        assertEquals("济南", loaded.getQueryParameter("localCity"));

        WebView view = (WebView) page.findViewById(R.id.content_web_view);
        // true means the screen loads the link in its own WebView rather than handing it on.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, PAGES + "news/index"));
        assertEquals(PAGES + "news/index", web.getLastLoadedUrl());
        assertBackGoesBackThenFinishes(page, web);

        // Without localCity the URL is loaded with no query added.
        TotalWebViewActivity plain = Robolectric.buildActivity(TotalWebViewActivity.class,
                new Intent().putExtra("localUrl", PAGES + "school/index")).setup().get();
        assertEquals(PAGES + "school/index", web(plain, R.id.content_web_view).getLastLoadedUrl());
    }

    @Test
    public void oldWebScreensLoadTheirPagesAndObeyThePage() throws Exception {
        // screens and pages are matched by index.
        Class<?>[] screens = {BookingActivity.class, CivilizationActivity.class, EventActivity.class, HeadlinesActivity.class, LoginActivity.class};
        String[] pages = {"product/seaFishingProductList", "school/index", "match/index", "news/index", "center/personalCenter"};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(PAGES + pages[i], web(activity, R.id.content_web_view).getLastLoadedUrl());
            assertBackGoesBackThenFinishes(activity, web(activity, R.id.content_web_view));

            // A new activity, since the first one is finishing.
            Activity other = Robolectric.buildActivity(screen).setup().get();
            web(other, R.id.content_web_view).setCanGoBack(true);
            // the page calls `red` on the WebView's bridge thread: the WebView goes back on the main thread
            Thread bridge = new Thread(() -> {
                try {
                    callRed(other, "isFirstMe", false);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            bridge.start();
            // join makes sure the call has returned; the goBack it posted has not run yet, hence
            // 0.
            bridge.join();
            assertEquals(0, web(other, R.id.content_web_view).getGoBackInvocations());
            // Running the main looper performs the posted goBack.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, web(other, R.id.content_web_view).getGoBackInvocations());
            assertFalse(other.isFinishing());
            // Called on the test's own thread; true finishes the screen.
            callRed(other, "isFirstMe", true);
            assertTrue(other.isFinishing());
        }
    }

    @Test
    public void bookingPageDialsAndNavigates() throws Exception {
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class).setup().get();
        // the page asks for the location: the user is asked, and the answer goes back to the page
        boolean[] allowed = new boolean[1];
        // The callback records whether the page was granted the location.
        web(booking, R.id.content_web_view).getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGES,
                (origin, allow, retain) -> allowed[0] = allow);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否允许访问位置信息?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(allowed[0]);

        // ACTION_DIAL only opens the dialler with the number, so the app needs no call permission.
        callRed(booking, "callToBooking", "053112345678");
        Intent dial = shadowOf(booking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:053112345678", dial.getDataString());

        // With no Baidu Map installed the app shows a hint and starts nothing.
        callRed(booking, "navigationForAndroid", "36.65", "117.12", "钓场", "济南");
        assertEquals(ContantsUtil.HINT_HAVE_NO_BAIDUMAP, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(booking).getNextStartedActivity());

        // A package of that name in the shadow package manager is enough for the app to find the
        // map.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(booking.getPackageManager()).installPackage(baiduMap);
        callRed(booking, "navigationForAndroid", "36.65", "117.12", "钓场", "济南");
        Intent map = shadowOf(booking).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        // Latitude comes before longitude, in the order they were passed.
        assertTrue(map.getDataString().contains("location=36.65,117.12"));
    }

    @Test
    public void webViewActivityShowsTitleAndProgress() {
        WebViewEntity entity = new WebViewEntity();
        entity.setTitle("赛事");
        entity.setUrl(PAGES + "match/rule?id=1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra(HttpConstant.INSTANCE.get_entity(), entity)).setup().get();
        assertEquals("赛事", ((TextView) page.findViewById(R.id.toolbarTitle)).getText().toString());
        ShadowWebView web = web(page, R.id.web_view);
        assertEquals(entity.getUrl(), web.getLastLoadedUrl());
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.progressBar);
        WebView view = (WebView) page.findViewById(R.id.web_view);
        web.getWebChromeClient().onProgressChanged(view, 40);
        // Below 100 the bar shows the progress.
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(view, 100);
        // At 100 the bar is hidden.
        assertEquals(View.GONE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(view, 10);
        // A new load's lower progress shows the bar again.
        assertEquals(View.VISIBLE, progress.getVisibility());

        VipListActivity vip = Robolectric.buildActivity(VipListActivity.class).setup().get();
        assertEquals("VIP", ((TextView) vip.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void tideBackImageFinishes() {
        TideActivity tide = Robolectric.buildActivity(TideActivity.class).setup().get();
        // tapCentre idles first so the back image has been laid out.
        AppTestSupport.tapCentre(tide, tide.findViewById(R.id.tide_back_image));
        assertTrue(tide.isFinishing());
    }

    @Test
    public void textActivityDecodesSavesAndShowsTheImage() {
        // Width 4 differs from height 3, so the width check tells the decoded image from a rotated
        // one.
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // DEFAULT can wrap lines, so the screen's decoding must accept line breaks.
        Intent intent = new Intent().putExtra("base64imagepath", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        TextACtivity text = Robolectric.buildActivity(TextACtivity.class, intent).setup().get();
        File saved = new File(Environment.getExternalStorageDirectory(), ContantsUtil.IMAGE_FILE_NAME);
        // The screen writes the decoded image under external storage with ContantsUtil's file
        // name.
        assertTrue(saved.length() > 0);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) text.findViewById(R.id.text_image)).getDrawable();
        assertNotNull(shown);
        assertEquals(4, shown.getBitmap().getWidth());
    }
}
