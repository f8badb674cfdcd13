package net.dalvitor.fishing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.nio.file.Files;

import net.dalvitor.fishing.ui.TotalWebViewActivity;
import net.dalvitor.fishing.utils.ContantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The classic home (MainActivity) and its update check against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClassicHomeTest extends AppTestSupport {

    private MainActivity main;

    @Before
    public void startMain() {
        setNativeLibraryDir();
        // Must follow setNativeLibraryDir: setup initialises Fresco, as the first test asserts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private AlertDialog awaitUpdateDialog() {
        // The update dialog comes after the asynchronous check against the server.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Must match updateMessage in the server's data.json.
        assertEquals("1. 新增钓场预定\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void menuButtonsOpenTheirPages() {
        assertTrue(Fresco.hasBeenInitialized());
        // The headline button's animation is expected only after window focus, so focus is given
        // first.
        main.onWindowFocusChanged(true);
        assertNotNull(main.findViewById(R.id.btn_main_headlines).getAnimation());
        // buttons and pages are matched by index; index 0 is tapped by touch.
        int[] buttons = {R.id.main_weather_layout, R.id.btn_main_more, R.id.btn_main_headlines, R.id.btn_main_event,
                R.id.btn_main_booking, R.id.btn_main_mall, R.id.btn_main_civilization};
        String[] pages = {"weather/index", "center/personalCenter", "news/index", "match/index",
                "product/seaFishingProductList", "category/initPage", "school/index"};
        for (int i = 0; i < buttons.length; i++) {
            if (i == 0) {
                tapCentre(main, main.findViewById(buttons[i])); // the weather area, reached by a finger
            } else {
                main.findViewById(buttons[i]).performClick();
            }
            // getNextStartedActivity removes the intent, so each turn sees only the page its own
            // button started.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(TotalWebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://203.0.113.10:8090/wap/" + pages[i], page.getStringExtra("localUrl"));
            if (i == 0) {
                assertEquals("济南", page.getStringExtra("localCity"));
            }
        }
        RoboMenu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        // The first back only warns; the activity stays.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptingTheUpdateDownloadsAndInstallsIt() throws Exception {
        AlertDialog dialog = awaitUpdateDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The install starts only after the download has been written, which happens off the main
        // thread.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name is the one data.json's appVersion gives the update URL.
        File apk = new File(Environment.getExternalStorageDirectory(), ContantsUtil.downloadDir + "fishing-2.apk");
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // Byte equality with the served file proves the download is complete.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/fishing-2.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void decliningOrNoNewerVersionDoesNothingMore() {
        AlertDialog dialog = awaitUpdateDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's dismissal run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With equal versions checkUpdate must show nothing new, so the latest dialog stays the
        // declined one.
        ContantsUtil.serverVersion = ContantsUtil.localVersion;
        main.checkUpdate();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
