/*
 * Compares the home screen with the seed data in stubs/server/seed.json: banners, columns, tags,
 * the three show-type slots and the news text. It then checks which screen each tap opens, that
 * the cart tag opens the cart once, and that the tabs swap the fragments. It also checks that
 * login stores a token the server accepts. start() waits for all home content before any test
 * reads it. opens() also sets up the launched screen with the same intent, so a crash in its
 * creation fails the test.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.baseview.ShopList2Activity;
import com.cydavel.nature.modules.category.ClassificationFragment;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.modules.home.around.AroundActivity;
import com.cydavel.nature.modules.home.search.SeachActivity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.modules.myself.MyselfFragment;
import com.cydavel.nature.modules.myself.shoplist.ShopListActivity;
import com.cydavel.nature.modules.shopcar.ShopCarActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends ShopTestBase {

    /**
     * Parsed again before every test from a path relative to the working directory.
     */
    private JsonObject seed;

    @Before
    public void readSeed() throws Exception {
        seed = JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject();
    }

    /**
     * The wait ends only when the news text, at least two carousel pages and both grid adapters
     * are all present.
     */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.home_news).length() > 0
                && pager(a).getChildCount() > 1
                && grid(a, R.id.home_columns).getAdapter() != null && grid(a, R.id.home_recommend).getAdapter() != null);
        return c;
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.home_rollHeaderView)).getChildAt(0);
    }

    private static AdapterView<?> grid(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * A textId of 0 means the cell view itself is the TextView. Any other id is looked up inside
     * the cell.
     */
    private static String cell(AdapterView<?> grid, int i, int textId) {
        View v = grid.getAdapter().getView(i, null, grid);
        return ((TextView) (textId == 0 ? v : v.findViewById(textId))).getText().toString();
    }

    private static Fragment tab(MainActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private JsonArray seed(String key) {
        return seed.getAsJsonArray(key);
    }

    private static String s(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    /**
     * Builds the started screen from the captured intent, so a crash in that screen's creation
     * fails the test.
     */
    private Intent opens(Activity a, Class<?> screen) {
        Intent intent = started(a, screen);
        Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
        return intent;
    }

    @Test
    public void homeShowsWhatTheServerServed() {
        MainActivity a = start().get();
        assertEquals(seed("banners").size(), pager(a).getAdapter().getCount());
        AdapterView<?> columns = grid(a, R.id.home_columns), tags = grid(a, R.id.home_recommend);
        assertEquals(seed("columns").size(), columns.getAdapter().getCount());
        for (int i = 0; i < seed("columns").size(); i++) {
            assertEquals(s(seed("columns").get(i), "name"), cell(columns, i, R.id.column_name));
        }
        assertEquals(seed("tags").size(), tags.getAdapter().getCount());
        for (int i = 0; i < seed("tags").size(); i++) {
            assertEquals(s(seed("tags").get(i), "name"), cell(tags, i, 0));
        }
        int[] slots = { R.id.home_type1, R.id.home_type2, R.id.home_type3 };
        for (int i = 0; i < 3; i++) {
            View slot = a.findViewById(slots[i]);
            String title = s(seed("showTypes").get(i), "title");
            assertEquals(s(seed("showTypes").get(i), "typeName"), text(slot, R.id.type_name));
            // An empty title in the seed is shown as the placeholder "[暂无详细信息]".
            assertEquals(title.isEmpty() ? "[暂无详细信息]" : title, text(slot, R.id.type_title));
        }
        StringBuilder news = new StringBuilder();
        for (int i = 0; i < seed("news").size(); i++) {
            // News items are joined by single newlines, with no newline at the end, to match the
            // text view.
            news.append(i > 0 ? "\n" : "").append(seed("news").get(i).getAsString());
        }
        assertEquals(news.toString(), text(a.getWindow().getDecorView(), R.id.home_news));
    }

    @Test
    public void homeTapsOpenTheirScreens() {
        MainActivity a = start().get();
        // The carousel's child 1 is expected to open banner 1's brand.
        pager(a).getChildAt(1).performClick();
        assertEquals(s(seed("banners").get(1), "brandId"), opens(a, ShopListActivity.class).getStringExtra("brandId"));

        // Position 1 and id 1 select the second column, whose category id ends the opened link.
        grid(a, R.id.home_columns).performItemClick(null, 1, 1);
        String link = opens(a, SeasonalRecommendWebActivity.class).getStringExtra("SeasonalRecommendWebActivity");
        assertTrue(link, link.startsWith(System.getProperty("server.base.url") + "/agl_community/m/html/")
                && link.endsWith("id=" + s(seed("columns").get(1), "categoryId")));

        a.findViewById(R.id.home_type2).performClick();
        link = opens(a, SeasonalRecommendWebActivity.class).getStringExtra("SeasonalRecommendWebActivity");
        // The show-type's int type is used in the query of the showTag page.
        assertTrue(link, link.endsWith("/showTag.html?type=" + seed("showTypes").get(1).getAsJsonObject().get("type").getAsInt()));

        grid(a, R.id.home_recommend).performItemClick(null, 2, 2);
        assertEquals(s(seed("tags").get(2), "id"), opens(a, ShopList2Activity.class).getStringExtra("homeRE3"));

        a.findViewById(R.id.home_search).performClick();
        opens(a, SeachActivity.class);
        a.findViewById(R.id.home_around).performClick();
        opens(a, AroundActivity.class);
    }

    @Test
    public void cartTagOpensTheCartOnce() {
        // Set before the activity starts, so the first resume opens the cart.
        MainActivity.MAIN_FRAM_TAG = 3;
        ActivityController<MainActivity> c = start();
        started(c.get(), ShopCarActivity.class);
        c.pause().resume();
        // After another resume, no second cart is opened and the tag is back to 0.
        assertNull(next(c.get()));
        assertEquals(0, MainActivity.MAIN_FRAM_TAG);

        c.get().findViewById(R.id.main_tab2).performClick();
        // Tab 3 opens the cart from the "Me" tab, and on return the fragment tagged "2" is still
        // the one shown.
        c.get().findViewById(R.id.main_tab3).performClick();
        started(c.get(), ShopCarActivity.class);
        c.pause().resume();
        assertNull(next(c.get()));
        assertTrue(tab(c.get(), "2").isVisible());
    }

    @Test
    public void categoryAndMeTabsShowTheirFragments() {
        MainActivity a = start().get();
        a.findViewById(R.id.main_tab1).performClick();
        waitUntil(() -> tab(a, "1") != null && tab(a, "1").isVisible());
        assertTrue(tab(a, "1") instanceof ClassificationFragment);
        // Showing a tab fragment hides the home layout.
        assertEquals(View.GONE, a.findViewById(R.id.main_home).getVisibility());

        a.findViewById(R.id.main_tab2).performClick();
        waitUntil(() -> tab(a, "2") != null && tab(a, "2").isVisible());
        assertTrue(tab(a, "2") instanceof MyselfFragment);
        assertFalse(tab(a, "1").isVisible());

        a.findViewById(R.id.main_tab0).performClick();
        waitUntil(() -> !tab(a, "2").isVisible());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_home).getVisibility());
        // Returning to tab 0 shows the home layout again and hides the fragment container.
        assertEquals(View.GONE, a.findViewById(R.id.main_container).getVisibility());
    }

    @Test
    public void loginStoresTheTokenOrSaysWhy() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the account prompt comes first. The password prompt appears only
        // once an account is typed.
        a.findViewById(R.id.login_button).performClick();
        assertEquals("请输入账号", toast());
        type(a, R.id.login_account, "13800000000");
        a.findViewById(R.id.login_button).performClick();
        assertEquals("请输入密码", toast());
        type(a, R.id.login_password, "654321");
        a.findViewById(R.id.login_button).performClick();
        // A wrong password shows a toast, keeps the screen open and stores no token.
        waitUntil(() -> "账号或密码错误".equals(toast()));
        SharedPreferences prefs = a.getSharedPreferences("Normal_Info", 0);
        assertFalse(a.isFinishing());
        assertNull(prefs.getString("NORMAL_Token", null));

        type(a, R.id.login_password, "123456");
        a.findViewById(R.id.login_button).performClick();
        // The right password finishes the screen. The stored token must then be accepted by the
        // member-money endpoint, whose reply is decoded as UTF-8.
        waitUntil(a::isFinishing);
        String token = prefs.getString("NORMAL_Token", "");
        URL url = new URL(System.getProperty("server.base.url") + "/agl_community/member/center/getMemberMoney.do?token=" + token);
        try (InputStream in = url.openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"data\":\"88.00\""));
        }
    }
}
