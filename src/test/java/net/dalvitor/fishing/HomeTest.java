package net.dalvitor.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.stx.xhb.xbanner.XBanner;

import java.time.Duration;

import me.telnozo.appui.bookingfish.BookingFishPlaceActivity;
import me.telnozo.appui.civilization.CivilizationListActivity;
import me.telnozo.appui.event.EventListActivity;
import me.telnozo.appui.fishteach.FishTeachListActivity;
import me.telnozo.appui.headlines.HeadLinesActivity;
import me.telnozo.appui.mall.MallListActivity;
import me.telnozo.appui.youdiao.YouDiaoListActivity;
import net.dalvitor.fishing.ui.TotalWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The release home (MainReleaseActivity): its tiles, the server's banner and the double back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private Intent click(MainReleaseActivity home, int id) {
        // Returns null when the click started no activity; callers then fail on getComponent.
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainReleaseActivity home = Robolectric.buildActivity(MainReleaseActivity.class).setup().get();
        Intent weather = click(home, R.id.tv_weather);
        assertEquals(TotalWebViewActivity.class.getName(), weather.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8090/wap/weather/index", weather.getStringExtra("localUrl"));
        assertEquals("济南", weather.getStringExtra("localCity"));
        assertEquals("http://203.0.113.10:8090/wap/center/personalCenter", click(home, R.id.iv_mine).getStringExtra("localUrl"));
        assertEquals("http://203.0.113.10:8090/wap/customization/add", click(home, R.id.iv_vip).getStringExtra("localUrl"));

        // tiles and screens are matched by index.
        int[] tiles = {R.id.iv_dcyd, R.id.iv_cdjx, R.id.tv_toutiao, R.id.tv_wenhua, R.id.tv_saishi, R.id.tv_youdiao, R.id.tv_shangcheng};
        Class<?>[] screens = {BookingFishPlaceActivity.class, FishTeachListActivity.class, HeadLinesActivity.class,
                CivilizationListActivity.class, EventListActivity.class, YouDiaoListActivity.class, MallListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), click(home, tiles[i]).getComponent().getClassName());
        }
    }

    @Test
    public void bannerShowsTheFocusNewsPlaysAndOpensTheClassicHome() {
        MainReleaseActivity home = Robolectric.buildActivity(MainReleaseActivity.class).setup().get();
        ViewPager pages = (ViewPager) ((XBanner) home.findViewById(R.id.banner)).getChildAt(0);
        // data.json holds three focus news; a child page means the pager has laid out.
        waitUntil(() -> pages.getAdapter().getCount() == 3 && pages.getChildCount() > 0);
        // Glide fetches the news picture from the server into the page
        waitUntil(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        assertEquals(0, pages.getCurrentItem());
        // The autoplay must move exactly one page within five seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pages.getCurrentItem());

        // Back to the first page without animation; idling lets the jump settle before the click.
        pages.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The banner's click handler also toasts the clicked position, here 0.
        assertEquals("clicked on 0 !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceFinishes() {
        MainReleaseActivity home = Robolectric.buildActivity(MainReleaseActivity.class).setup().get();
        // Both presses come with no time passing, so the second falls inside any exit window.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
