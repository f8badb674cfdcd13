package net.dalvitor.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher and the classic home open with their views on screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherStartsTheReleaseHome() {
        // Resolved from the app's manifest by Robolectric's package manager; null if no activity
        // is marked as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainReleaseActivity.class.getName(), launch.getComponent().getClassName());
        // Built with the launch intent, as the launcher would start it.
        MainReleaseActivity home = Robolectric.buildActivity(MainReleaseActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.tv_weather, R.id.iv_mine, R.id.iv_vip, R.id.iv_dcyd, R.id.iv_cdjx, R.id.tv_toutiao,
                R.id.tv_wenhua, R.id.tv_saishi, R.id.tv_youdiao, R.id.tv_shangcheng}) {
            // isShown needs the view and every ancestor visible.
            assertTrue(home.findViewById(id).isShown());
        }
        assertTrue(home.findViewById(R.id.banner).isShown());
    }

    @Test
    public void classicHomeStarts() {
        // Must precede building MainActivity, whose setup initialises Fresco.
        setNativeLibraryDir();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.btn_main_headlines).isShown());
        for (int id : new int[] {R.id.main_ship_view, R.id.main_weather_layout, R.id.btn_main_menu, R.id.btn_main_event,
                R.id.btn_main_booking, R.id.btn_main_mall, R.id.btn_main_civilization, R.id.btn_main_more}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }
}
