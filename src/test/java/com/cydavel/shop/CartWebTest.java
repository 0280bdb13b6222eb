/*
 * Runs the order web screen and the shop-cart web screen under Robolectric after a login, and
 * checks which page each one loads. The session token read from preferences appears both in the
 * page query and as a JSESSIONID cookie. A link to another host leaves as a VIEW intent, while
 * server pages load in the same WebView. The JavaScript bridge registered as "android" starts
 * login or the main screen, or ends a payment in the "支付失败" toast. Before asserting, the bridge
 * calls that lead to the main screen set the static MainActivity.MAIN_FRAM_TAG.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.baseview.ShopActivity;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.modules.myself.ordermanagement.OrderWebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CartWebTest extends CartTestBase {
    /**
     * Set at the start of each test to the server's html root, which is the prefix of every
     * expected page URL.
     */
    String pages;

    /**
     * Returns an empty string until a token is stored, so each test asserts a non-empty value only
     * after login() has run.
     */
    String token() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Normal_Info", 0).getString("NORMAL_Token", "");
    }

    WebView web(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * An Integer value goes to the int overload of putExtra and anything else is cast to String,
     * so a value of another type throws ClassCastException. Each call opens a new OrderWebActivity
     * and returns the last URL its WebView loaded.
     */
    String page(String extra, Object value) {
        Intent i = value instanceof Integer ? new Intent().putExtra(extra, (Integer) value) : new Intent().putExtra(extra, (String) value);
        return shadowOf(web(open(OrderWebActivity.class, i), R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void orderPagesLoadWithTheSessionAndKeepOffServerLinksOut() {
        login();
        pages = ServerAPI.serverBaseUrl + "/agl_community/m/html/";
        String t = token();
        assertTrue(t.length() > 0);
        // Integer extras such as type1 and typeAll give the order list without a token. String
        // extras such as suyuan give a page whose query is the token followed by appType=2.
        assertEquals(pages + "newPersonCenter/newOrderList.html?type=2", page("type1", 1));
        assertEquals(pages + "newPersonCenter/newOrderList.html?type=2", page("typeAll", 1));
        assertEquals(pages + "orderOriginList.html?token=" + t + "&appType=2", page("suyuan", "suyuan"));
        assertEquals(pages + "personCard.html?token=" + t + "&appType=2", page("coupons", "coupons"));
        assertEquals(pages + "addressee_list.html?token=" + t + "&appType=2", page("address", "address"));
        assertEquals(pages + "newPersonCenter/customerServiceQuestionList.html?token=" + t + "&appType=2", page("service", "service"));
        // Checked only after the pages above were opened, since the cookie is expected to be set
        // by then.
        assertTrue(CookieManager.getInstance().getCookie(ServerAPI.serverBaseUrl).contains("JSESSIONID=" + t));

        OrderWebActivity a = open(OrderWebActivity.class, new Intent().putExtra("type1", 1));
        WebView w = web(a, R.id.webView);
        WebViewClient client = shadowOf(w).getWebViewClient();
        // A true return means the client took the URL itself. For this outside host it starts a
        // VIEW intent carrying the same URL instead of loading it.
        assertTrue(client.shouldOverrideUrlLoading(w, "https://www.example.org/help"));
        Intent out = next(a);
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.example.org/help", out.getDataString());
        volumeKeyKeeps(a);
        // A URL under the server's html root also returns true, but it is loaded in place, and no
        // intent follows.
        assertTrue(client.shouldOverrideUrlLoading(w, pages + "orderDetail.html?id=101"));
        assertEquals(pages + "orderDetail.html?id=101", shadowOf(w).getLastLoadedUrl());
        assertNull(next(a));

        OrderWebActivity.OrderWebJsBridge bridge = (OrderWebActivity.OrderWebJsBridge) shadowOf(w).getJavascriptInterface("android");
        bridge.appLoginFunc();
        started(a, LoginActivity.class);
        // The test server turns this payment request into a failure. The toast is polled for
        // rather than read at once.
        bridge.appAliPay("out_trade_no=101&total_amount=39.90");
        waitUntil(() -> "支付失败".equals(toast()));
        bridge.goToShoppingCart();
        // goToShoppingCart stores 3 before starting the main screen, and HomeTest shows the main
        // screen opening the cart for that value.
        assertEquals(3, MainActivity.MAIN_FRAM_TAG);
        started(a, MainActivity.class);
        OrderWebActivity b = open(OrderWebActivity.class, new Intent().putExtra("coupons", "coupons"));
        ((OrderWebActivity.OrderWebJsBridge) shadowOf(web(b, R.id.webView)).getJavascriptInterface("android")).loadHomePage();
        // loadHomePage from a second activity writes 0. Both activities finish, and a finishes
        // because its bridge started the main screen.
        assertEquals(0, MainActivity.MAIN_FRAM_TAG);
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void webCartPaysOnlyFromAServerPage() {
        login();
        // an empty WeChat token as read back from the preferences file, a string of its own
        RuntimeEnvironment.getApplication().getSharedPreferences("WX_INFO", 0).edit().putString("token", new String("")).commit();
        pages = ServerAPI.serverBaseUrl + "/agl_community/m/html/";
        ShopActivity a = open(ShopActivity.class);
        WebView w = web(a, R.id.shopWeb);
        String url = pages + "shoppingcar.html?token=" + token() + "&appType=2";
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        ShopActivity.JsBridge bridge = (ShopActivity.JsBridge) shadowOf(w).getJavascriptInterface("android");
        // No page has started yet, so the payment call must not get as far as a toast.
        bridge.appAliPay("out_trade_no=101");
        settle();
        assertNull(toast());
        // A page started on an outside host still leaves the payment call silent.
        shadowOf(w).getWebViewClient().onPageStarted(w, "https://www.example.org/pay.html", null);
        bridge.appAliPay("out_trade_no=101");
        settle();
        assertNull(toast());
        // Only after a page from the cart URL has started does the same call reach the server and
        // fail there.
        shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
        bridge.appAliPay("out_trade_no=101");
        waitUntil(() -> "支付失败".equals(toast()));
        bridge.appLoginFunc();
        started(a, LoginActivity.class);
        bridge.goToShoppingCart();
        assertEquals(3, MainActivity.MAIN_FRAM_TAG);
        started(a, MainActivity.class);
        assertTrue(a.isFinishing());
        ShopActivity b = open(ShopActivity.class);
        // Written to 2 first, so the check for 0 proves that loadHomePage wrote the value.
        MainActivity.MAIN_FRAM_TAG = 2;
        ((ShopActivity.JsBridge) shadowOf(web(b, R.id.shopWeb)).getJavascriptInterface("android")).loadHomePage();
        assertEquals(0, MainActivity.MAIN_FRAM_TAG);
        started(b, MainActivity.class);
        assertTrue(b.isFinishing());
        ShopActivity c = open(ShopActivity.class);
        volumeKeyKeeps(c);
        // A full back-key press, both down and up, leaves for the main screen. It starts nothing
        // else, and the cart finishes.
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        started(c, MainActivity.class);
        assertNull(next(c));
        assertTrue(c.isFinishing());
    }
}
