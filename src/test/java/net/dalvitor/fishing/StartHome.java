package net.dalvitor.fishing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;

import java.lang.reflect.Field;
import java.util.List;

import me.telnozo.model.response.NewsResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start (not part of the test suite): starts the stand-in server, launches the manifest's
 * launcher in Robolectric and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome extends AppTestSupport {

    @Test
    public void start() throws Exception {
        // The package name is written out here; it must equal the app's id, or no launch intent is
        // found.
        MainReleaseActivity home = Robolectric.buildActivity(MainReleaseActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("net.dalvitor.fishing")).setup().get();
        XBanner banner = (XBanner) home.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Waits only for the first banner page, not for all of them.
        waitUntil(() -> pages.getAdapter().getCount() > 0);

        StringBuilder tiles = new StringBuilder();
        for (int id : new int[] {R.id.tv_weather, R.id.iv_mine, R.id.iv_vip, R.id.iv_dcyd, R.id.iv_cdjx, R.id.tv_toutiao,
                R.id.tv_wenhua, R.id.tv_saishi, R.id.tv_youdiao, R.id.tv_shangcheng}) {
            View tile = home.findViewById(id);
            // Text tiles print their text, image tiles their content description, printed as null
            // when unset.
            tiles.append(tile instanceof TextView ? ((TextView) tile).getText() : tile.getContentDescription()).append(" | ");
        }
        // XBanner's models sit in a private field; the home screen fills them with NewsResp items.
        Field models = XBanner.class.getDeclaredField("mModels");
        models.setAccessible(true);
        StringBuilder news = new StringBuilder();
        for (Object item : (List<?>) models.get(banner)) {
            news.append("\n  ").append(((NewsResp) item).getTitle()).append("  ").append(((NewsResp) item).getPicture());
        }
        // getCurrentItem counts from 0, so item 0 prints as page 1.
        System.out.println("\n== " + home.getClass().getSimpleName() + " (" + home.getTitle() + ") ==\ntiles: " + tiles
                + "\nbanner from the server, page " + (pages.getCurrentItem() + 1) + " of " + pages.getAdapter().getCount() + ":" + news + "\n");
    }
}
