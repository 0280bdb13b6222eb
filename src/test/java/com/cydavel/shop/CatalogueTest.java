/*
 * Walks the catalogue screens against the test server's data: the category tab with its carousel
 * and grid, second-level category lists, goods lists by category or recommend tag, the search
 * screen with hot words and history, and the shop list by brand or name. Most tests read rows
 * through row(), which waits until the list has created enough child views. The tall-screen
 * qualifier gives lists room to lay out the deeper rows. The started() overload checks a string
 * extra on each launched intent. The expected web links are built from the "server.base.url"
 * system property.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.baseview.ShopList2Activity;
import com.cydavel.nature.modules.category.ClassificationFragment;
import com.cydavel.nature.modules.category.SecondClassificationActivity;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.nature.modules.home.search.SeachActivity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.modules.myself.shoplist.ShopListActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * AbsListView creates children only for rows that fit on screen, so a 1200dp height lets row(list,
 * 3) and similar calls find a child.
 */
@Config(qualifiers = "h1200dp")
public class CatalogueTest extends ShopTestBase {

    /**
     * i counts visible children, not adapter positions, and the two agree only while the list is
     * at its top. The helper waits until child i exists.
     */
    static View row(AbsListView list, int i) {
        waitUntil(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /**
     * setup() drives the activity through create, start and resume with a single string extra.
     */
    static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return Robolectric.buildActivity(cls, new Intent().putExtra(key, value)).setup().get();
    }

    /**
     * Adds a check of one string extra to the base class's started check, and returns the intent
     * so callers can check more extras.
     */
    static Intent started(Activity activity, Class<?> cls, String key, String value) {
        Intent intent = started(activity, cls);
        assertEquals(value, intent.getStringExtra(key));
        return intent;
    }

    @Test
    public void categoryTabShowsCarouselAndGrid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab1).performClick();
        waitUntil(() -> activity.findViewById(R.id.gridview) != null);
        AbsListView grid = activity.findViewById(R.id.gridview);
        // Waits until three cells exist, so the adapter count below is read after the data has
        // arrived.
        row(grid, 2);
        assertEquals(3, grid.getAdapter().getCount());
        View roll = activity.findViewById(R.id.class_rollHeaderView);
        // The carousel's ViewPager is the first child of the header view.
        ViewPager pager = (ViewPager) ((ViewGroup) roll).getChildAt(0);
        waitUntil(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        started(activity, SeasonalRecommendWebActivity.class, "SeasonalRecommendWebActivity",
                System.getProperty("server.base.url") + "/agl_community/m/html/activity.html?id=1");
        row(grid, 1).findViewById(R.id.iv_classification).performClick();
        started(activity, SecondClassificationActivity.class, "mcp", "c2");
        // "1" is the tag of the category fragment in MainActivity's fragment manager.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("1");
        // presenter is private, so reflection reads it before the fragment's view is torn down and
        // rebuilt.
        Field field = ClassificationFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        Object before = field.get(tab);
        // commitNow runs the detach and the attach at once, so the check that follows sees their
        // effect.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // After the view cycle, the old presenter must no longer be registered on the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(before));
    }

    @Test
    public void secondLevelListsTitlesAndGoods() {
        SecondClassificationActivity activity = open(SecondClassificationActivity.class, "mcp", "c1");
        AbsListView list = activity.findViewById(R.id.second_classification_listview);
        // The list mixes title rows and goods rows. For c1, row 0 and row 3 are titles, row 1 is
        // goods, and there are six rows in all.
        assertEquals("时令水果", text(row(list, 0), R.id.cla_title));
        assertEquals("云南冰糖橙 5斤装", text(row(list, 1), R.id.goodsName));
        assertEquals("进口水果", text(row(list, 3), R.id.cla_title));
        assertEquals(6, list.getAdapter().getCount());
        // A title row opens the goods list for its sub-category id. A goods row's inner layout
        // opens the goods photo page instead.
        row(list, 3).performClick();
        started(activity, ShopList2Activity.class, "brandId", "c12");
        row(list, 1).findViewById(R.id.relativelayout).performClick();
        started(activity, SeasonalRecommendWebActivity.class, "SeasonalRecommendWebActivity",
                System.getProperty("server.base.url") + "/agl_community/m/html/photo.html?goodsId=g1&shopId=s1");
    }

    @Test
    public void secondLevelWithNothingShowsErrorView() {
        SecondClassificationActivity activity = open(SecondClassificationActivity.class, "mcp", "c9");
        // c9 has no data, so the error background is shown and the list is hidden.
        waitUntil(() -> activity.findViewById(R.id.error_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.second_classification_listview).getVisibility());
    }

    @Test
    public void goodsListByCategoryOpensDetails() {
        ShopList2Activity activity = open(ShopList2Activity.class, "brandId", "c12");
        AbsListView list = activity.findViewById(R.id.second_classification_listview);
        assertEquals("泰国金枕榴莲", text(row(list, 1), R.id.goodsName));
        // The price is shown with a full-width yen sign and colon and two decimals.
        assertEquals("￥：168.00", text(row(list, 1), R.id.second_cla_tvMoney));
        assertEquals(2, list.getAdapter().getCount());
        row(list, 1).findViewById(R.id.relativelayout).performClick();
        assertEquals("s1", started(activity, GoodsDetailsActivity.class, "goodsId", "g4").getStringExtra("shopId"));
    }

    @Test
    public void goodsListByRecommendTagOrEmptyCategory() {
        // homeRE3 carries a recommend-tag id in place of brandId.
        ShopList2Activity activity = open(ShopList2Activity.class, "homeRE3", "t2");
        AbsListView list = activity.findViewById(R.id.second_classification_listview);
        assertEquals("明前西湖龙井 250g", text(row(list, 0), R.id.goodsName));
        assertEquals("云南小粒咖啡豆 500g", text(row(list, 2), R.id.goodsName));
        ShopList2Activity empty = open(ShopList2Activity.class, "brandId", "c32");
        AbsListView none = empty.findViewById(R.id.second_classification_listview);
        // Even an empty category sets an adapter, so the wait ends and the count reads 0.
        waitUntil(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void searchShowsHotWordsAndRecommendedGoods() {
        SeachActivity activity = Robolectric.buildActivity(SeachActivity.class).setup().get();
        AbsListView hot = activity.findViewById(R.id.search_top_gridView);
        assertEquals("冰糖橙", text(row(hot, 0), R.id.item_search_textView));
        assertEquals("咖啡", text(row(hot, 3), R.id.item_search_textView));
        AbsListView goods = activity.findViewById(R.id.search_recommended_gridView);
        assertEquals("明前西湖龙井 250g", text(row(goods, 1), R.id.re_name));
        // The click must open item 1's goods, so the listener follows the latest binding of a view
        // that is being reused.
        goods.getAdapter().getView(1, row(goods, 0), goods).performClick(); // row 0's cell, bound again to item 1
        started(activity, SeasonalRecommendWebActivity.class, "SeasonalRecommendWebActivity",
                System.getProperty("server.base.url") + "/agl_community/m/html/photo.html?goodsId=g5&shopId=s2");
    }

    @Test
    public void searchHistorySavedListedOpenedCleared() {
        ActivityController<SeachActivity> controller = Robolectric.buildActivity(SeachActivity.class).setup();
        SeachActivity activity = controller.get();
        ViewGroup history = activity.findViewById(R.id.record_scroll_linlayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wu1).getVisibility());
        assertEquals(0, history.getChildCount());
        // Twelve searches are made: one Chinese word, then k1 to k11.
        for (String word : "龙井 k1 k2 k3 k4 k5 k6 k7 k8 k9 k10 k11".split(" ")) {
            type(activity, R.id.search_et_input, word);
            activity.findViewById(R.id.search_shop).performClick();
            started(activity, ShopListActivity.class, "SeachActivity", word);
        }
        // Pausing and resuming makes the screen show the history again.
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.wu1).getVisibility());
        // Twelve searches leave 11 entries starting with k1, so the first word searched is the one
        // not shown.
        assertEquals(11, history.getChildCount());
        assertEquals("k1", ((TextView) history.getChildAt(0)).getText().toString());
        // The input is emptied first, so the next check proves that tapping a history entry fills
        // it in.
        type(activity, R.id.search_et_input, "");
        history.getChildAt(1).performClick();
        started(activity, ShopListActivity.class, "SeachActivity", "k2");
        assertEquals("k2", text(activity.getWindow().getDecorView(), R.id.search_et_input));
        // The list empties at once and stays empty after resume, so the stored history was cleared
        // as well.
        activity.findViewById(R.id.clear_history).performClick();
        assertEquals(0, history.getChildCount());
        controller.pause().resume();
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void shopListByBrandOrByName() {
        ShopListActivity activity = open(ShopListActivity.class, "brandId", "b3");
        AbsListView list = activity.findViewById(R.id.shoplist_listview);
        assertEquals("云南小粒咖啡豆 500g", text(row(list, 2), R.id.goodsName));
        assertEquals(3, list.getAdapter().getCount());
        // A name search for "果" matches four goods, and the durian is the fourth row.
        ShopListActivity byName = open(ShopListActivity.class, "SeachActivity", "果");
        AbsListView found = byName.findViewById(R.id.shoplist_listview);
        assertEquals("泰国金枕榴莲", text(row(found, 3), R.id.goodsName));
        assertEquals(4, found.getAdapter().getCount());
    }

    @Test
    public void shopListWithNothingFoundShowsEmptyView() {
        // When nothing matches, the empty view replaces the list.
        ShopListActivity activity = open(ShopListActivity.class, "SeachActivity", "榴莲蛋糕");
        waitUntil(() -> activity.findViewById(R.id.shoplist_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.shoplist_listview).getVisibility());
    }
}
