package me.telnozo.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telnozo.appui.civilization.CivilizationListActivity;
import me.telnozo.appui.civilization.fragment.CivilizationFragment;
import me.telnozo.appui.event.EventListActivity;
import me.telnozo.appui.event.adapter.EventAdapter;
import me.telnozo.appui.fishteach.FishTeachListActivity;
import me.telnozo.appui.headlines.HeadLinesActivity;
import me.telnozo.appui.headlines.fragment.HeadLinesFragment;
import me.telnozo.appui.headlines.fragment.ImportNewsFragment;
import me.telnozo.appui.youdiao.YouDiaoListActivity;
import me.telnozo.common.WebViewActivity;
import me.telnozo.model.entity.WebViewEntity;
import me.telnozo.model.response.MatchInfoResp;
import me.telnozo.model.response.NewsResp;
import me.telnozo.util.conf.HttpConstant;
import net.dalvitor.fishing.AppTestSupport;
import net.dalvitor.fishing.stub.StubServer;
import xyz.bratatra.adapter.BaseRecyclerViewAdapter;
import xyz.bratatra.loadmore.LoadMoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The list screens that the home opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends AppTestSupport {

    /** Clicks the item and checks the WebViewActivity that it opens. */
    static void assertItemOpensWebView(Activity screen, RecyclerView list, int position, String title, String url) {
        // A view holder exists only after a layout pass, so the test waits before clicking to
        // avoid a null holder.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewEntity entity = (WebViewEntity) intent.getSerializableExtra(HttpConstant.INSTANCE.get_entity());
        assertEquals(title, entity.getTitle());
        assertEquals(url, entity.getUrl());
    }

    @Test
    public void headlinesPageOnScrollAndReplaceOnRefresh() {
        HeadLinesActivity screen = Robolectric.buildActivity(HeadLinesActivity.class).setup().get();
        HeadLinesFragment headlines = (HeadLinesFragment) screen.getFts().get(0);
        BaseRecyclerViewAdapter<NewsResp> adapter = headlines.getAdapter();
        // A full first page has 20 items.
        waitUntil(() -> adapter.getItemCount() == 20);
        assertTrue(headlines.getLoadMoreHelper().isLoadMoreEnable());

        // a full page: scrolling to its end fetches page 2 and shows the loading row until page 2 is appended
        RecyclerView list = headlines.getRecycler_view_common();
        // The first scroll reaches item 20 and fires the request for page 2.
        list.scrollBy(0, 100000);
        // Main-looper tasks run one at a time until the posted row insert is pending. This makes
        // the row go in before page 2 can arrive and call loadMoreComplete().
        while (!list.hasPendingAdapterUpdates()) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // the loading row goes in before page 2 can come back
        }
        // The second scroll lays out the loading row at position 20, just after the 20 real items.
        list.scrollBy(0, 100000);
        assertNotNull(list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.progressBar));
        // 25 = 20 + 5 from page 2. Both counts must match, which means the loading row is gone
        // from the wrapper.
        waitUntil(() -> adapter.getItemCount() == 25 && list.getAdapter().getItemCount() == 25);
        assertEquals("头条新闻21", adapter.getData().get(20).getTitle());
        // Page 2 returned fewer than 20 items, so paging stops.
        assertFalse(headlines.getLoadMoreHelper().isLoadMoreEnable());

        // back at the top, refresh reloads page 1 and replaces the list
        list.scrollToPosition(0);
        pullToRefresh(headlines.getSwipe_refresh_layout_common());
        waitUntil(() -> adapter.getItemCount() == 20 && !headlines.getSwipe_refresh_layout_common().isRefreshing());
        assertEquals("头条新闻1", adapter.getData().get(0).getTitle());
        assertItemOpensWebView(screen, headlines.getRecycler_view_common(), 0, "热点详情", adapter.getData().get(0).getContent());

        ((RadioButton) screen.findViewById(R.id.rb_import_news)).setChecked(true);
        ImportNewsFragment important = (ImportNewsFragment) screen.getFts().get(1);
        waitUntil(() -> important.getAdapter().getItemCount() == 3);
        assertEquals("要闻1", important.getAdapter().getData().get(0).getTitle());
    }

    @Test
    public void cultureAndLessonTabsListTheirClasses() {
        CivilizationListActivity culture = Robolectric.buildActivity(CivilizationListActivity.class).setup().get();
        int[] tabs = {R.id.rb_chuidiaogushi, R.id.rb_yuwenhua, R.id.rb_yuta, R.id.rb_fangsheng, R.id.rb_sheying};
        String[] names = {"垂钓故事", "渔文化", "渔拓", "放生", "摄影"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) culture.findViewById(tabs[i])).setChecked(true);
            // Only the first tab's class has a full page of 20 items; the others have 2.
            assertTabLists((CivilizationFragment) culture.getFts().get(i), names[i], i == 0 ? 20 : 2);
        }
        CivilizationFragment story = (CivilizationFragment) culture.getFts().get(4);
        assertItemOpensWebView(culture, story.getRecycler_view_common(), 1, "文化", story.getAdapter().getData().get(1).getContent());
        // the first tab's view was destroyed two pages away: made again, it shows its first page
        ((RadioButton) culture.findViewById(tabs[0])).setChecked(true);
        assertTabLists((CivilizationFragment) culture.getFts().get(0), names[0], 20);

        ActivityController<FishTeachListActivity> lessonsScreen = Robolectric.buildActivity(FishTeachListActivity.class).setup();
        FishTeachListActivity lessons = lessonsScreen.get();
        int[] lessonTabs = {R.id.rb_rumenzhishi, R.id.rb_diaofabaike, R.id.rb_diaoyujiqiao};
        String[] lessonNames = {"入门知识", "钓法百科", "钓鱼技巧"};
        for (int i = 0; i < lessonTabs.length; i++) {
            ((RadioButton) lessons.findViewById(lessonTabs[i])).setChecked(true);
            assertTabLists((CivilizationFragment) lessons.getFts().get(i), lessonNames[i], 2);
        }
        CivilizationFragment lesson = (CivilizationFragment) lessons.getFts().get(2);
        assertItemOpensWebView(lessons, lesson.getRecycler_view_common(), 0, "垂钓教学", lesson.getAdapter().getData().get(0).getContent());

        // made again by the system (the screen turned), the shown tab still lists its own class
        lessonsScreen.recreate();
        ViewPager pager = (ViewPager) lessonsScreen.get().findViewById(R.id.view_pager);
        // instantiateItem returns the fragment that is now attached for the current page, not a
        // reference held by the old activity.
        assertTabLists((CivilizationFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()), lessonNames[2], 2);
    }

    private static void assertTabLists(CivilizationFragment tab, String name, int count) {
        waitUntil(() -> tab.isAdded() && tab.getAdapter().getItemCount() == count);
        assertEquals(name + "1", tab.getAdapter().getData().get(0).getTitle());
        // only a full page of 20 offers the next one
        assertEquals(count == 20, tab.getLoadMoreHelper().isLoadMoreEnable());
    }

    @Test
    public void eventsAndRoamingFishingOpenTheirRules() {
        EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
        waitUntil(() -> events.getAdapter().getItemCount() == 3);
        MatchInfoResp match = events.getAdapter().getData().get(2);
        assertEquals("春季钓鱼大赛3", match.getName());
        assertItemOpensWebView(events, (RecyclerView) events.findViewById(R.id.recycler_view_common), 2, "赛事", match.getRuleContent());

        YouDiaoListActivity roaming = Robolectric.buildActivity(YouDiaoListActivity.class).setup().get();
        waitUntil(() -> roaming.getAdapter().getItemCount() == 2);
        MatchInfoResp trip = roaming.getAdapter().getData().get(0);
        assertEquals("游钓活动1", trip.getName());
        assertItemOpensWebView(roaming, (RecyclerView) roaming.findViewById(R.id.recycler_view_common), 0, "游钓", trip.getRuleContent());
    }

    @Test
    public void loadMoreRowKeepsTheListInStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        EventAdapter adapter = new EventAdapter(list);
        list.setAdapter(adapter);
        // The adapter is set before applyTo, which reads it and puts the wrapper in its place.
        LoadMoreHelper helper = LoadMoreHelper.applyTo(list);
        // an answer that comes at once: the loading row never went in, so none is taken out
        List<Integer> pages = new ArrayList<>();
        helper.setLoadMoreListener(page -> {
            pages.add(page);
            helper.loadMoreComplete();
        });
        List<String> told = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told.add("removed " + positionStart);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                told.add("changed " + positionStart);
            }
        });
        activity.setContentView(list);
        adapter.setData(Arrays.asList(new MatchInfoResp(), new MatchInfoResp(), new MatchInfoResp()));
        // Three rows fill the view with the last one visible, which fires page 2 on the first
        // layout.
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList(2), pages);
        // There are still 3 rows because the answer came at once and the loading row was never
        // added.
        assertEquals(3, list.getAdapter().getItemCount());

        // a row taken out or changed in the list's own adapter reaches the RecyclerView
        adapter.getData().remove(0);
        adapter.notifyItemRemoved(0);
        adapter.notifyItemChanged(0);
        // The inner adapter's notifications are forwarded through the wrapper in the same order.
        assertEquals(Arrays.asList("removed 0", "changed 0"), told);
        waitUntil(() -> list.getChildCount() == 2);
    }

    @Test
    public void failedRequestToastsItsMessage() throws Exception {
        // The server is restarted in finally so later tests still reach it.
        StubServer.stop();
        try {
            EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
            waitUntil(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, events.getAdapter().getItemCount());
        } finally {
            StubServer.start();
        }
    }
}
