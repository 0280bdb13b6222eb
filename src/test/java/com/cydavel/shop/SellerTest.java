/*
 * Drives the seller screens under Robolectric against a freshly seeded ShopServer. Each test logs
 * in through ShopTestBase.login, builds an activity and acts on its views or web client, then uses
 * waitUntil while replies from other threads are posted to the main looper. Grid checks go through
 * names, pick and picked, which build each cell anew from the adapter, so they read the adapter's
 * data rather than the views on screen. watchImages installs a Picasso instance that logs every
 * requested URI into shown, and tests match those URIs by suffix to see that a server image was
 * requested.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Switch;

import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.imagescan.ShowImageCutActivity;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.modules.myself.ordermanagement.DeliveryActivity;
import com.cydavel.nature.modules.myself.ordermanagement.OrderManaget2Activity;
import com.cydavel.nature.modules.myself.shop.MyShopActivity;
import com.cydavel.nature.modules.myself.shop.MyShowActivity;
import com.cydavel.nature.modules.myself.shop.SetShopActivity;
import com.cydavel.nature.modules.myself.shopmanager.EditScrollViewActivity;
import com.cydavel.nature.utils.TokenUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class SellerTest extends ShopTestBase {
    /**
     * Shop name and notice the seed data is expected to show; G8, G9 and G10 are the shop's goods
     * in the grid order the tests assert.
     */
    static final String SHOP = "黑土地农家小铺", DES = "东北农家自产粮油山货";
    static final String G8 = "五常稻花香大米 10kg", G9 = "东北有机小米 2.5kg", G10 = "长白山野生榛蘑 250g";
    /**
     * Bytes used as image content: written to the files the carousel picker lists, and served by
     * the content resolver for the chosen logo.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
    /**
     * URIs logged by the Picasso transformer; a copy-on-write list lets shown(String) iterate
     * while new URIs are appended.
     */
    final List<String> shown = new CopyOnWriteArrayList<>();

    /**
     * Creates, starts and resumes the activity through setup, with no launch intent.
     */
    static <T extends Activity> T build(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Reads a TextView's text from anywhere in the activity's window.
     */
    static String t(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Records every image URL the app hands to Picasso. */
    void watchImages() throws Exception {
        // Picasso refuses setSingletonInstance once a singleton exists, so the private static
        // field is cleared by reflection first.
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
        // The transformer sees each request before Picasso loads it; it logs the URI and returns
        // the request unchanged. A request without a URI logs as the string null.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(r -> { shown.add(String.valueOf(r.uri)); return r; }).build());
    }

    /**
     * Matching by suffix makes the check independent of the server's host and port.
     */
    boolean shown(String end) {
        return shown.stream().anyMatch(u -> u.endsWith(end));
    }

    static List<String> names(GridView g) {
        List<String> out = new ArrayList<>();
        // Each cell is built with a null convertView, so the titles come from the adapter's
        // current data, in adapter order.
        for (int i = 0; i < g.getAdapter().getCount(); i++) out.add(text(g.getAdapter().getView(i, null, g), R.id.tv_title));
        return out;
    }

    static void pick(GridView g, int i) {
        // Clicks a freshly built cell, passing position i as both the position and the row id.
        g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
    }

    static boolean picked(GridView g, int i) {
        // The check mark is read from a new cell view, so it reflects selection kept in the
        // adapter's data.
        return ((RadioButton) g.getAdapter().getView(i, null, g).findViewById(R.id.radiobutton)).isChecked();
    }

    @Test
    public void meTabShowsInterestsAndOpensEachScreen() {
        login();
        MainActivity main = build(MainActivity.class);
        // The second tab's fragment is looked up under tag 2; waitUntil covers it being attached
        // only after a looper pass.
        main.findViewById(R.id.main_tab2).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        View me = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        GridView grid = me.findViewById(R.id.myself_interests);
        // The interests come from the server, so the count is awaited before the names are read.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("生鲜水果", text(grid.getAdapter().getView(0, null, grid), R.id.interest_name));
        assertEquals("粮油副食", text(grid.getAdapter().getView(1, null, grid), R.id.interest_name));
        ViewGroup rows = me.findViewById(R.id.myself_rows);
        List<String> got = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // one its own click started; a row that starts nothing gives null and fails the loop.
            Intent in = next(main);
            String c = in.getComponent().getClassName();
            StringBuilder b = new StringBuilder(c.substring(c.lastIndexOf('.') + 1));
            // Extras follow the simple class name as key=value; each expected entry has at most
            // one extra, so bundle key order cannot change the string.
            if (in.getExtras() != null) for (String k : in.getExtras().keySet()) b.append(' ').append(k).append('=').append(in.getExtras().get(k));
            got.add(b.toString());
        }
        // The list must match the rows one to one, in layout order, thirteen in all.
        assertEquals(Arrays.asList("LoginActivity", "OrderWebActivity typeAll=1", "OrderWebActivity coupons=coupons",
                "OrderWebActivity suyuan=suyuan", "OrderWebActivity address=address", "OrderWebActivity service=service",
                "SelectAddressActivity isBool=false", "ShopActivity", "MyShopActivity", "SetShopActivity",
                "EditScrollViewActivity", "MyShowActivity", "OrderManaget2Activity"), got);
    }

    @Test
    public void myShopTakesDownAndPutsOnGoods() throws Exception {
        login();
        watchImages();
        MyShopActivity a = build(MyShopActivity.class);
        GridView g = a.findViewById(R.id.my_shop_grid);
        // The shop name arrives with the server reply, so it marks the screen as loaded.
        waitUntil(() -> t(a, R.id.my_shop_name).equals(SHOP));
        assertEquals("店铺公告：" + DES, t(a, R.id.my_shop_intro));
        assertTrue(shown("/img/shop3_logo.png"));
        assertEquals(Arrays.asList(G8, G9, G10), names(g));
        // The on-shelf tab leaves G8 and G9, so G10 starts off the shelf.
        a.findViewById(R.id.my_shop_on).performClick();
        waitUntil(() -> names(g).equals(Arrays.asList(G8, G9)));
        pick(g, 0);
        assertTrue(picked(g, 0));
        assertFalse(picked(g, 1));
        // Taking down G8 leaves only G9, and its mark is clear, so a selection does not carry over
        // to the row that moves into position 0.
        a.findViewById(R.id.my_shop_down).performClick();
        waitUntil(() -> names(g).equals(Arrays.asList(G9)));
        assertEquals("下架成功", toast());
        assertFalse(picked(g, 0));
        // The off-shelf tab now holds G8, just taken down, and G10; both are picked and put up,
        // which empties the list.
        a.findViewById(R.id.my_shop_off).performClick();
        waitUntil(() -> names(g).equals(Arrays.asList(G8, G10)));
        pick(g, 0);
        pick(g, 1);
        a.findViewById(R.id.my_shop_up).performClick();
        waitUntil(() -> names(g).isEmpty());
        assertEquals("上架成功", toast());
        a.findViewById(R.id.my_shop_on).performClick();
        waitUntil(() -> names(g).size() == 3);
        // A long press on position 2 of the three on-shelf goods drops G10 from the grid at once,
        // so the names are asserted without waiting while the toast is awaited.
        g.getOnItemLongClickListener().onItemLongClick(g, null, 2, 2);
        assertEquals(Arrays.asList(G8, G9), names(g));
        waitUntil(() -> "下架成功".equals(toast()));
        a.findViewById(R.id.my_shop_off).performClick();
        // G10 back under the off-shelf tab shows the long press reached the server.
        waitUntil(() -> names(g).equals(Arrays.asList(G10)));
    }

    @Test
    public void myShopToastsRefusedBatchesAndSingles() throws Exception {
        login();
        MyShopActivity a = build(MyShopActivity.class);
        GridView g = a.findViewById(R.id.my_shop_grid);
        waitUntil(() -> t(a, R.id.my_shop_name).equals(SHOP));
        // With nothing picked, both batch buttons are expected to end in a failure toast.
        a.findViewById(R.id.my_shop_down).performClick();
        waitUntil(() -> "下架失败".equals(toast()));
        a.findViewById(R.id.my_shop_off).performClick();
        a.findViewById(R.id.my_shop_up).performClick();
        waitUntil(() -> "上架失败".equals(toast()));
        a.findViewById(R.id.my_shop_on).performClick();
        waitUntil(() -> names(g).equals(Arrays.asList(G8, G9)));
        freshServer(); // the session is gone: the server refuses the long presses below
        // Position 0 of the on-shelf list is G8; only the failure toast is expected.
        g.getOnItemLongClickListener().onItemLongClick(g, null, 0, 0);
        waitUntil(() -> "下架失败".equals(toast()));
        a.findViewById(R.id.my_shop_off).performClick();
        // Under the off-shelf tab the long press puts a good up and is refused the same way.
        g.getOnItemLongClickListener().onItemLongClick(g, null, 0, 0);
        waitUntil(() -> "上架失败".equals(toast()));
        // settle lets late replies land; showedToast checks every toast of the test, not only the
        // latest.
        settle();
        assertFalse(ShadowToast.showedToast("下架成功") || ShadowToast.showedToast("上架成功"));
    }

    @Test
    public void setShopShowsInfoTogglesOpenStateAndUploadsLogo() throws Exception {
        login();
        watchImages();
        SetShopActivity a = build(SetShopActivity.class);
        waitUntil(() -> t(a, R.id.set_shop_name).equals(SHOP));
        // Both card numbers are expected masked, with only their outer digits visible.
        assertEquals("230102********1234", t(a, R.id.set_shop_id_card));
        assertEquals("138****0000", t(a, R.id.set_shop_bank_card));
        assertEquals(DES, t(a, R.id.set_shop_announcement));
        assertTrue(shown("/img/shop3_logo.png"));
        Switch open = a.findViewById(R.id.set_shop_open);
        assertTrue(open.isChecked());
        open.performClick();
        waitUntil(() -> !open.isChecked());
        // A second screen reads the state again, so an unchecked switch there shows the change was
        // stored, not only drawn.
        SetShopActivity again = build(SetShopActivity.class);
        waitUntil(() -> t(again, R.id.set_shop_name).equals(SHOP));
        assertFalse(((Switch) again.findViewById(R.id.set_shop_open)).isChecked());

        a.findViewById(R.id.set_shop_logo).performClick();
        // The logo click opens a content picker for result; its request intent is reused below to
        // deliver the answer.
        IntentForResult get = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // The shadow content resolver serves the PNG bytes for this URI, so the app can read the
        // picked image.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(PNG));
        shadowOf(a).receiveResult(get.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The upload counts as done once Picasso is asked for a URI under the upload path with the
        // logo_ prefix.
        waitUntil(() -> shown.stream().anyMatch(u -> u.contains("/agl_community/upload/logo_")));
    }

    @Test
    public void carouselTakesUpToSixChosenImages() throws Exception {
        login();
        watchImages();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Seven pictures, one more than the picker's limit of six, so the cap can be reached and
        // tested.
        for (int i = 0; i < 7; i++) Files.write(new File(dir, "p" + i + ".png").toPath(), PNG);
        EditScrollViewActivity a = build(EditScrollViewActivity.class);
        waitUntil(() -> t(a, R.id.edit_scroll_name).equals(SHOP));
        assertEquals(DES, t(a, R.id.edit_scroll_intro));
        assertTrue(shown("/img/shop3_logo.png"));
        assertEquals(2, carousel(a));
        a.findViewById(R.id.edit_scroll_add).performClick();
        // The intent started by the add button builds the picker, as a real launch would.
        ShowImageCutActivity cut = Robolectric.buildActivity(ShowImageCutActivity.class, next(a)).setup().get();
        GridView g = cut.findViewById(R.id.child_grid);
        Button ok = cut.findViewById(R.id.show_picture_ok);
        assertEquals(7, g.getAdapter().getCount());
        assertEquals("完成\t0/6", ok.getText().toString());
        // Clicking all seven stops at 6/6; the seventh click is expected to be ignored at the
        // limit.
        for (int i = 0; i < 7; i++) g.getAdapter().getView(i, null, g).performClick();
        assertEquals("完成\t6/6", ok.getText().toString());
        // Clicking the first again clears it: 6 picked minus 1 gives 5/6.
        g.getAdapter().getView(0, null, g).performClick();
        assertEquals("完成\t5/6", ok.getText().toString());
        ok.performClick();
        Intent back = next(cut);
        assertEquals(5, back.getStringArrayListExtra("imgs").size());
        EditScrollViewActivity b = Robolectric.buildActivity(EditScrollViewActivity.class, back).setup().get();
        // A new edit screen built from the result shows 2 seed images plus 5 picked, 7 in all.
        waitUntil(() -> carousel(b) == 7);
    }

    static int carousel(Activity a) {
        // The header's first child is the ViewPager; its adapter count is the number of carousel
        // images.
        return ((ViewPager) ((ViewGroup) a.findViewById(R.id.edit_scroll_header)).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void myShowGridShowsMyPictures() {
        login();
        MyShowActivity a = build(MyShowActivity.class);
        GridView g = a.findViewById(R.id.my_show_grid);
        // The adapter is set only after the reply, so its presence marks the data as loaded.
        waitUntil(() -> g.getAdapter() != null);
        assertEquals(3, g.getAdapter().getCount());
        assertTrue(((String) g.getAdapter().getItem(0)).endsWith("/img/show1.png"));
        assertEquals(View.GONE, a.findViewById(R.id.my_show_default).getVisibility());
    }

    @Test
    public void myShowWithoutLoginShowsPlaceholder() {
        // No login here, so the screen is expected to show only the placeholder.
        MyShowActivity a = build(MyShowActivity.class);
        waitUntil(() -> a.findViewById(R.id.my_show_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.my_show_grid).getVisibility());
    }

    @Test
    public void salesOrdersSendAnOrderThroughDelivery() {
        login();
        OrderManaget2Activity a = build(OrderManaget2Activity.class);
        WebView web = a.findViewById(R.id.webView);
        String token = TokenUtils.getToken(a);
        assertFalse(token.isEmpty());
        // The sales order page is loaded with the stored token and appType 2 in its query.
        assertEquals(ServerAPI.sellOrderPagePath + "?token=" + token + "&appType=2", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.message).performClick();
        Intent msg = started(a, SeasonalRecommendWebActivity.class);
        // The message page URL is passed in an extra keyed by the web activity's simple class
        // name.
        assertEquals(ServerAPI.showMessagePagePath + "?appType=2", msg.getStringExtra("SeasonalRecommendWebActivity"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL on the sales order page stays in the WebView, while a foreign URL is handed to an
        // ACTION_VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(web, ServerAPI.sellOrderPagePath + "?state=1"));
        // next below must still find the ACTION_VIEW intent, so the key press is expected to start
        // nothing.
        volumeKeyKeeps(a);
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/a"));
        Intent out = next(a);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://other.example/a", out.getDataString());

        ((OrderManaget2Activity.OrderJsBridge) shadowOf(web).getJavascriptInterface("android")).sendOrder("10001");
        // The JavaScript bridge named android opens the delivery screen for result with request
        // code 100, passing order id, appType 2 and the token.
        IntentForResult send = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, send.requestCode);
        assertEquals(DeliveryActivity.class.getName(), send.intent.getComponent().getClassName());
        assertEquals("10001 2 " + token, send.intent.getStringExtra("orderId") + " " + send.intent.getStringExtra("appType")
                + " " + send.intent.getStringExtra("token"));
        DeliveryActivity d = Robolectric.buildActivity(DeliveryActivity.class, send.intent).setup().get();
        type(d, R.id.delivery_company, "顺丰速运");
        type(d, R.id.delivery_no, "SF1001");
        d.findViewById(R.id.delivery_submit).performClick();
        // The screen is expected to finish with RESULT_OK only after the server accepts the
        // waybill.
        waitUntil(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // The result goes back matched by the request intent; that is what raises the success
        // toast.
        shadowOf(a).receiveResult(send.intent, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertEquals("发货成功", toast());
    }

    @Test
    public void deliveryRefusesEmptyFieldsAndUnknownOrders() {
        login();
        // Order 99999 is unknown to the seed data, and the token extra is empty.
        Intent in = new Intent().putExtra("orderId", "99999").putExtra("appType", "2").putExtra("token", "");
        DeliveryActivity d = Robolectric.buildActivity(DeliveryActivity.class, in).setup().get();
        type(d, R.id.delivery_company, "顺丰速运");
        d.findViewById(R.id.delivery_submit).performClick();
        // The missing waybill number is caught before any request, so the toast is read without
        // waiting.
        assertEquals("请填写快递信息", toast());
        type(d, R.id.delivery_no, "SF1001");
        d.findViewById(R.id.delivery_submit).performClick();
        // With both fields filled the request goes out; the reply reports the order missing and
        // the screen stays open.
        waitUntil(() -> "订单不存在".equals(toast()));
        assertFalse(d.isFinishing());
    }
}
