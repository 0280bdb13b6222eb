/*
 * Covers the nearby-shops screen found by coordinates, by a location fix, by keyword, and by a
 * place picked in the keyword-search screen. It also covers the shop page with its follow button,
 * and the web link page with its URL handling and JavaScript bridge. A Geocoder shadow serves
 * place lookups from a static list, which the place test clears and fills before opening any
 * screen. Rows are built through getView with no convert view, so each call returns a new view.
 * Tests that need a token call login() first.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.baseview.ShopList3Activity;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.nature.modules.home.around.AroundActivity;
import com.cydavel.nature.modules.home.around.AroundSearchAdapter;
import com.cydavel.nature.modules.home.around.PoiKeywordSearchActivity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.modules.login.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NearbyTest extends ShopTestBase {
    /**
     * The shop expected first near the West Lake coordinates, reused by several tests.
     */
    static final String TEA = "狮峰茶叶专营店";

    // Robolectric's ShadowGeocoder answers only the listener form; the app asks synchronously.
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static, so a test can fill it before the activity asks. It also survives across tests,
         * which is why the place test clears it first.
         */
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            for (Address p : PLACES) if (p.getAddressLine(0).contains(name) && found.size() < max) found.add(p);
            return found;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static AroundActivity around(Intent in) {
        return Robolectric.buildActivity(AroundActivity.class, in).setup().get();
    }

    /**
     * Coordinates travel as double extras named "lat" and "lon".
     */
    static AroundActivity around(double lat, double lon) {
        return around(new Intent(app(), AroundActivity.class).putExtra("lat", lat).putExtra("lon", lon));
    }

    static ListView list(Activity a) {
        ListView lv = a.findViewById(R.id.around_listView);
        waitUntil(() -> lv.getAdapter() != null);
        return lv;
    }

    /**
     * Each call builds a new row, so a row kept in a local variable stays the one whose clicks the
     * test checks.
     */
    static View row(Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    static String shop(Activity a, int i) {
        return text(row(a, i), R.id.around_shopName);
    }

    @Test
    public void nearbyByCoordinatesOpensShopAndGoods() {
        // These coordinates put TEA first among the three shops.
        AroundActivity a = around(30.25, 120.16);
        assertEquals(3, list(a).getAdapter().getCount());
        assertEquals(TEA, shop(a, 0));
        assertEquals("云岭生鲜旗舰店", shop(a, 1));
        View r = row(a, 0);
        // "More" opens the shop page with both the shop's id and its name.
        r.findViewById(R.id.around_more).performClick();
        Intent in = started(a, ShopList3Activity.class);
        assertEquals("s2", in.getStringExtra("shopId"));
        assertEquals(TEA, in.getStringExtra("shopName"));
        LinearLayout strip = r.findViewById(R.id.hscrollview);
        // The row's strip holds the shop's three goods, and tapping the first one opens its
        // details.
        assertEquals(3, strip.getChildCount());
        assertEquals("明前西湖龙井 250g", text(strip.getChildAt(0), R.id.around_gridview_goodsName));
        assertEquals("￥ 298.00", text(strip.getChildAt(0), R.id.around_gridview_price));
        strip.getChildAt(0).performClick();
        in = started(a, GoodsDetailsActivity.class);
        assertEquals("g5", in.getStringExtra("goodsId"));
        assertEquals("s2", in.getStringExtra("shopId"));
    }

    @Test
    public void nearbyByLocatedFixElseAllShops() {
        // Location permission is granted. Without a known fix, 云岭生鲜旗舰店 heads the list of all
        // shops.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AroundActivity a = around(new Intent(app(), AroundActivity.class));
        assertEquals(3, list(a).getAdapter().getCount());
        assertEquals("云岭生鲜旗舰店", shop(a, 0));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.7);
        fix.setLongitude(126.6);
        // A new activity reads the GPS fix set here at 45.7, 126.6, and lists 黑土地农家小铺 first.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertEquals("黑土地农家小铺", shop(around(new Intent(app(), AroundActivity.class)), 0));
    }

    @Test
    public void keywordSearchListsShopsElseNone() {
        AroundActivity a = around(39.9, 116.4);
        list(a);
        // The keyword padded with spaces still finds exactly one shop.
        type(a, R.id.around_et_input, " 龙井 ");
        a.findViewById(R.id.around_btn_search).performClick();
        // A successful search swaps in AroundSearchAdapter.
        waitUntil(() -> list(a).getAdapter() instanceof AroundSearchAdapter);
        assertEquals(1, list(a).getAdapter().getCount());
        View r = row(a, 0);
        assertEquals(TEA, text(r, R.id.title));
        ((LinearLayout) r.findViewById(R.id.hscrollview)).getChildAt(0).performClick();
        Intent in = started(a, SeasonalRecommendWebActivity.class);
        assertTrue(in.getStringExtra("SeasonalRecommendWebActivity").endsWith("/agl_community/m/html/photo.html?goodsId=g5&shopId=s2"));
        // The shop button starts an intent carrying the shop id s2.
        r.findViewById(R.id.goShop).performClick();
        assertEquals("s2", next(a).getStringExtra("shopId"));
        type(a, R.id.around_et_input, "无此商家");
        a.findViewById(R.id.around_btn_search).performClick();
        waitUntil(() -> a.findViewById(R.id.ly_searchNone).getVisibility() == View.VISIBLE);
        // A keyword with no match shows the none view and removes the list's adapter.
        assertNull(((ListView) a.findViewById(R.id.around_listView)).getAdapter());
    }

    @Test
    @Config(shadows = Places.class)
    public void placeSearchStartsNearbyThere() {
        Address lake = new Address(Locale.CHINA);
        lake.setAddressLine(0, "杭州西湖");
        lake.setLatitude(30.25);
        lake.setLongitude(120.15);
        Places.PLACES.clear();
        Places.PLACES.add(lake);
        AroundActivity a = around(39.9, 116.4);
        a.findViewById(R.id.around_location).performClick();
        PoiKeywordSearchActivity p = Robolectric.buildActivity(PoiKeywordSearchActivity.class, next(a)).setup().get();
        // "火星" matches no entry. The second search must still list the lake.
        type(p, R.id.poi_et_keyword, "火星");
        p.findViewById(R.id.poi_btn_search).performClick();
        type(p, R.id.poi_et_keyword, "西湖");
        p.findViewById(R.id.poi_btn_search).performClick();
        ListView lv = p.findViewById(R.id.poi_listView);
        assertEquals("杭州西湖", lv.getAdapter().getItem(0));
        // Tapping the result returns its coordinates in an intent and finishes the search screen.
        // A new nearby screen started with that intent lists TEA first.
        lv.performItemClick(null, 0, 0);
        Intent in = next(p);
        assertEquals(30.25, in.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(120.15, in.getDoubleExtra("lon", 0), 1e-9);
        assertTrue(p.isFinishing());
        assertEquals(TEA, shop(around(in), 0));
    }

    @Test
    public void shopPageShowsGoodsAndFollows() {
        Intent in = new Intent(app(), ShopList3Activity.class).putExtra("shopId", "s1").putExtra("shopName", "云岭生鲜旗舰店");
        ShopList3Activity a = Robolectric.buildActivity(ShopList3Activity.class, in).setup().get();
        GridView g = a.findViewById(R.id.mygridview);
        ImageView picture = a.findViewById(R.id.iv_1);
        // Picasso hands results over in batches 200 ms apart on the fake clock
        waitUntil(() -> {
            // Each poll advances the fake clock by 250 ms, so every round lets at least one batch
            // through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return g.getAdapter() != null && picture.getDrawable() != null;
        });
        assertEquals(4, g.getAdapter().getCount());
        assertEquals("云南冰糖橙 5斤装", text(g.getAdapter().getView(0, null, g), R.id.goodsName));
        g.performItemClick(null, 1, 1);
        Intent goods = started(a, GoodsDetailsActivity.class);
        assertEquals("g2", goods.getStringExtra("goodsId"));
        assertEquals("s1", goods.getStringExtra("shopId"));
        // Following fails before login with "关注失败" and succeeds after it with "关注成功".
        a.findViewById(R.id.attention).performClick();
        waitUntil(() -> "关注失败".equals(toast()));
        login();
        a.findViewById(R.id.attention).performClick();
        waitUntil(() -> "关注成功".equals(toast()));
    }

    @Test
    public void linkPageCarriesTokenOpensGoodsAndBridges() {
        login();
        String token = app().getSharedPreferences("Normal_Info", 0).getString("NORMAL_Token", "");
        String link = System.getProperty("server.base.url") + "/agl_community/m/html/photo.html?goodsId=g5&shopId=s2";
        Intent in = new Intent(app(), SeasonalRecommendWebActivity.class).putExtra("SeasonalRecommendWebActivity", link);
        SeasonalRecommendWebActivity a = Robolectric.buildActivity(SeasonalRecommendWebActivity.class, in).setup().get();
        WebView w = a.findViewById(R.id.columnsWebView);
        assertTrue(token.length() > 0);
        // The link already has a query, so the token and appType=2 are added with "&".
        assertEquals(link + "&token=" + token + "&appType=2", shadowOf(w).getLastLoadedUrl());
        String other = link.replace("photo.html", "shop.html");
        // Another page on the same server loads in place and starts nothing.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, other));
        assertEquals(other, shadowOf(w).getLastLoadedUrl());
        assertNull(next(a));
        // An outside URL is not loaded. It leaves as an intent with that URL, and the last loaded
        // URL stays the same.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://www.example.org/x"));
        assertEquals(other, shadowOf(w).getLastLoadedUrl());
        assertEquals("https://www.example.org/x", next(a).getDataString());
        // Going back to the photo link opens the details screen for g5, which is built to confirm
        // the name it shows.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, link));
        GoodsDetailsActivity d = Robolectric.buildActivity(GoodsDetailsActivity.class, next(a)).setup().get();
        waitUntil(() -> "明前西湖龙井 250g".equals(text(d.getWindow().getDecorView(), R.id.tv_goods_name)));
        String photo = link.substring(0, link.indexOf('?'));
        // Without a query, the details screen is started with no extras at all.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, photo);
        assertNull(started(a, GoodsDetailsActivity.class).getExtras());
        // shopId without a value still passes goodsId g5.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, photo + "?goodsId=g5&shopId");
        assertEquals("g5", started(a, GoodsDetailsActivity.class).getStringExtra("goodsId"));
        volumeKeyKeeps(a);
        SeasonalRecommendWebActivity.JsBridge js = (SeasonalRecommendWebActivity.JsBridge) shadowOf(w).getJavascriptInterface("android");
        js.appLoginFunc();
        started(a, LoginActivity.class);
        js.goToShoppingCart();
        assertEquals(3, MainActivity.MAIN_FRAM_TAG);
        started(a, MainActivity.class);
        assertTrue(a.isFinishing());
        // Called after the activity is already finishing, it still resets the tag to 0 and starts
        // the main screen.
        js.loadHomePage();
        assertEquals(0, MainActivity.MAIN_FRAM_TAG);
        started(a, MainActivity.class);
    }
}
