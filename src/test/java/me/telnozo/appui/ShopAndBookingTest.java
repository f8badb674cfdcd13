package me.telnozo.appui;

import static me.telnozo.appui.ListScreensTest.assertItemOpensWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import me.telnozo.appui.bookingfish.BookingFishPlaceActivity;
import me.telnozo.appui.bookingfish.fragment.LandFishFragment;
import me.telnozo.appui.bookingfish.fragment.SeaFishFragment;
import me.telnozo.appui.mall.MallListActivity;
import me.telnozo.common.SelCityActivity;
import me.telnozo.model.response.CityEntity;
import me.telnozo.model.response.ProductClass;
import me.telnozo.util.conf.Code4Result;
import me.telnozo.util.conf.HttpConstant;
import net.dalvitor.fishing.AppTestSupport;
import net.dalvitor.fishing.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The mall, the booking tabs and the city choice, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopAndBookingTest extends AppTestSupport {

    @Test
    public void mallChecksTheFirstClassPagesItAndSwitchesClass() {
        MallListActivity mall = Robolectric.buildActivity(MallListActivity.class).setup().get();
        waitUntil(() -> mall.getProductAdapter().getItemCount() == 20);
        ProductClass first = mall.getProductClassList().get(0).getChildClasses().get(0);
        assertTrue(first.isChecked());
        assertEquals("手竿1", mall.getProductAdapter().getData().get(0).getName());

        // load-more appends page 2; a refresh replaces the list with page 1 again
        RecyclerView grid = (RecyclerView) mall.findViewById(R.id.recycler_view);
        // Position 19 is the last row of page 1. Page 2 holds 2 products, so the count becomes 22.
        grid.scrollToPosition(19);
        waitUntil(() -> mall.getProductAdapter().getItemCount() == 22);
        pullToRefresh((SwipeRefreshLayout) mall.findViewById(R.id.swipe_refresh_layout));
        // The page counter returning to 2 marks that page 1 has come back after the refresh.
        waitUntil(() -> mall.getStartIndex() == 2);
        assertEquals(20, mall.getProductAdapter().getItemCount());
        assertItemOpensWebView(mall, grid, 3, "商品详情", mall.getProductAdapter().getData().get(3).getDescn());

        // tapping another class checks it and shows its products
        ExpandableListView classes = (ExpandableListView) mall.findViewById(R.id.expandable_list_view);
        // The group must be expanded first; a child of a collapsed group has no flat list
        // position.
        classes.expandGroup(0);
        classes.performItemClick(null, classes.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        waitUntil(() -> mall.getProductAdapter().getItemCount() == 2);
        assertEquals("海竿1", mall.getProductAdapter().getData().get(0).getName());
        assertTrue(mall.getProductClassList().get(0).getChildClasses().get(1).isChecked());
        // first is the same object as before, so this shows the earlier check was cleared.
        assertFalse(first.isChecked());
    }

    @Test
    public void mallWhoseFirstClassHasNoSubclassesStillShowsTheClasses() throws Exception {
        // The test reaches into the server's shared JSON by reflection.
        Field field = StubServer.class.getDeclaredField("data");
        field.setAccessible(true);
        JsonObject data = (JsonObject) field.get(null);
        JsonArray classes = data.getAsJsonArray("productClasses");
        // The array is replaced with a copy before it is changed, so the original restored in
        // finally stays untouched.
        data.add("productClasses", classes.deepCopy());
        data.getAsJsonArray("productClasses").get(0).getAsJsonObject().add("childClasses", new JsonArray());
        try {
            MallListActivity mall = Robolectric.buildActivity(MallListActivity.class).setup().get();
            // The first class has no subclasses but is still listed, and the second keeps its
            // parent.
            waitUntil(() -> mall.getProductClassList().size() == 2);
            assertEquals("鱼饵", mall.getProductClassList().get(1).getParentClass().getName());
            // The refresh indicator must not stay on when the first class has nothing to select.
            assertFalse(((SwipeRefreshLayout) mall.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        } finally {
            data.add("productClasses", classes);
        }
    }

    @Test
    public void bookingTabsReloadForTheChosenCity() {
        BookingFishPlaceActivity booking = Robolectric.buildActivity(BookingFishPlaceActivity.class).setup().get();
        LandFishFragment land = booking.getLandFishFragment();
        waitUntil(() -> land.getAdapter().getItemCount() == 4);
        assertEquals("济南岸钓场1", land.getAdapter().getData().get(0).getName());
        // star ratings come as text ("三星") or as a number ("4")
        waitUntil(() -> land.getRecycler_view_common().getChildCount() >= 2);
        // An exact match is expected: 3 from the text "三星" and 4 from the number.
        assertEquals(3.0f, ((RatingBar) land.getRecycler_view_common().getChildAt(0).findViewById(R.id.rating_bar_score)).getRating(), 0);
        assertEquals(4.0f, ((RatingBar) land.getRecycler_view_common().getChildAt(1).findViewById(R.id.rating_bar_score)).getRating(), 0);
        // For a fishing place, the web page opened is its productId.
        assertItemOpensWebView(booking, land.getRecycler_view_common(), 1, "钓场预定", land.getAdapter().getData().get(1).getProductId());
        ((RadioButton) booking.findViewById(R.id.rb_right)).setChecked(true);
        SeaFishFragment sea = booking.getSeaFishFragment();
        waitUntil(() -> sea.getAdapter().getItemCount() == 4);
        assertEquals("济南海钓场1", sea.getAdapter().getData().get(0).getName());

        booking.findViewById(R.id.tv_location).performClick();
        // The city screen is started for a result, so the booking screen can receive the choice
        // back.
        ShadowActivity.IntentForResult pick = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(SelCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(Code4Result.SEL_CITY.getRequestCode(), pick.requestCode);

        // the city list: letter headers are shaded and cannot be chosen; a city is returned
        SelCityActivity cities = Robolectric.buildActivity(SelCityActivity.class, pick.intent).setup().get();
        RecyclerView list = (RecyclerView) cities.findViewById(R.id.recycler_view);
        // The list holds letter headers and cities together, 6 rows in all.
        waitUntil(() -> list.getChildCount() == 6);
        TextView header = (TextView) list.getChildAt(0).findViewById(R.id.text_view);
        assertEquals("J", header.getText().toString());
        assertEquals(cities.getResources().getColor(R.color.color_background_dfdfdf), ((ColorDrawable) header.getBackground()).getColor());
        list.getChildAt(0).performClick();
        // A header click is ignored and the screen stays open.
        assertFalse(cities.isFinishing());
        // Row 3 is a city, 青岛; clicking it returns it and closes the screen.
        list.getChildAt(3).performClick();
        assertTrue(cities.isFinishing());
        assertEquals(Code4Result.SEL_CITY.getResultCode(), shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("青岛", ((CityEntity) chosen.getSerializableExtra(HttpConstant.INSTANCE.get_entity())).getCityName());

        // The result is delivered with the original request intent, as the system would do.
        shadowOf(booking).receiveResult(pick.intent, Code4Result.SEL_CITY.getResultCode(), chosen);
        assertEquals("青岛", ((TextView) booking.findViewById(R.id.tv_location)).getText().toString());
        waitUntil(() -> sea.getAdapter().getItemCount() == 2);
        assertEquals("青岛海钓场1", sea.getAdapter().getData().get(0).getName());
        // the other tab lists the chosen city too
        waitUntil(() -> land.getAdapter().getItemCount() == 2);
        assertEquals("青岛岸钓场1", land.getAdapter().getData().get(0).getName());
    }

    @Test
    public void bookingMadeAgainReloadsTheTabsItShows() {
        ActivityController<BookingFishPlaceActivity> screen = Robolectric.buildActivity(BookingFishPlaceActivity.class).setup();
        waitUntil(() -> screen.get().getLandFishFragment().getAdapter().getItemCount() == 4);
        screen.recreate();
        BookingFishPlaceActivity booking = screen.get();
        waitUntil(() -> booking.getLandFishFragment().getAdapter().getItemCount() == 4);
        booking.findViewById(R.id.tv_location).performClick();
        // The result is built by hand here instead of going through SelCityActivity.
        CityEntity qingdao = new CityEntity();
        qingdao.setCityId("370200");
        qingdao.setCityName("青岛");
        shadowOf(booking).receiveResult(shadowOf(booking).getNextStartedActivityForResult().intent, Code4Result.SEL_CITY.getResultCode(),
                new Intent().putExtra(HttpConstant.INSTANCE.get_entity(), qingdao));
        // The recreated screen handles the result and reloads the land tab for the new city.
        waitUntil(() -> booking.getLandFishFragment().getAdapter().getItemCount() == 2);
        assertEquals("青岛岸钓场1", booking.getLandFishFragment().getAdapter().getData().get(0).getName());
    }

    @Test
    public void anEmptyFirstPageClearsTheListAndToasts() {
        BookingFishPlaceActivity booking = Robolectric.buildActivity(BookingFishPlaceActivity.class).setup().get();
        LandFishFragment land = booking.getLandFishFragment();
        waitUntil(() -> land.getAdapter().getItemCount() == 4);
        // This city has no places on page 1, so the list that was filled must be emptied, not
        // kept.
        land.requestData("371000", 1);
        waitUntil(() -> land.getAdapter().getItemCount() == 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
