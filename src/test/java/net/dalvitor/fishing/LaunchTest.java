package net.dalvitor.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The manifest's launcher and the classic home open with their views on screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherStartsTheReleaseHomeWithTheServersBanner() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainReleaseActivity.class.getName(), launch.getComponent().getClassName());
        MainReleaseActivity home = Robolectric.buildActivity(MainReleaseActivity.class, launch).setup().get();
        for (int id : new int[] {R.id.tv_weather, R.id.iv_mine, R.id.iv_vip, R.id.iv_dcyd, R.id.iv_cdjx, R.id.tv_toutiao,
                R.id.tv_wenhua, R.id.tv_saishi, R.id.tv_youdiao, R.id.tv_shangcheng}) {
            assertTrue(home.findViewById(id).isShown());
        }
        XBanner banner = (XBanner) home.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pages.getAdapter().getCount() == 3);
    }

    @Test
    public void classicHomeInjectsItsViews() {
        setNativeLibraryDir();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.btn_main_headlines).isShown());
        RoboMenu menu = new RoboMenu(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }
}
