/*
 * Robolectric tests of OrderPayActivity, using orders made through the cart and checkout helpers.
 * The pay list holds four types, with the wallet first and Alipay last. The tests cover wallet
 * payment and its refusal when the balance is short, and the other three channels. They also cover
 * the back confirmation and the response to a PaySuccess event.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavel.nature.modle.PaySuccess;
import com.cydavel.nature.modules.myself.ordermanagement.OrderWebActivity;
import com.cydavel.nature.modules.shopcar.OrderPayActivity;
import com.cydavel.nature.modules.shopcar.ShopCarActivity;
import com.cydavel.nature.modules.shopcar.UnionPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

public class CartPayTest extends CartTestBase {

    OrderPayActivity pay(Intent intent) {
        OrderPayActivity a = open(OrderPayActivity.class, intent);
        // The screen is ready once all four pay types are listed and the mMemberMoney field, read
        // by reflection, holds the loaded balance.
        waitUntil(() -> types(a).getChildCount() == 4 && ReflectionHelpers.getField(a, "mMemberMoney") != null);
        return a;
    }

    ListView types(OrderPayActivity a) {
        return a.findViewById(R.id.lv_pay_type);
    }

    void choose(OrderPayActivity a, int i) {
        types(a).performItemClick(types(a).getChildAt(i), i, i);
    }

    @Test
    public void walletPaysWhenItHoldsEnough() {
        Intent order = order(false);
        OrderPayActivity a = pay(order);
        assertEquals("¥39.90", text(a.getWindow().getDecorView(), R.id.tv_total_cost));
        assertEquals("钱包", ((TextView) types(a).getChildAt(0)).getText().toString());
        assertEquals("支付宝", ((TextView) types(a).getChildAt(3)).getText().toString());
        choose(a, 0);
        // The wallet asks for confirmation and shows the balance; entry 0 confirms.
        assertTrue(dialogHead().contains("账户余额:88.00元"));
        answer(0);
        waitUntil(() -> "支付成功".equals(toast()));
        Intent web = started(a, OrderWebActivity.class);
        assertEquals(1, web.getIntExtra("type1", 0));
        assertTrue(a.isFinishing());
        OrderPayActivity again = pay(order);
        choose(again, 0);
        // The same order is reused: the balance fell by its price, 88.00 - 39.90 = 48.10, and
        // paying again is refused because order 101 is already paid.
        assertTrue(dialogHead().contains("账户余额:48.10元"));
        answer(0);
        waitUntil(() -> "订单101已支付".equals(toast()));
    }

    @Test
    public void walletRefusesWhenItHoldsTooLittle() {
        // The two rows total 39.90 + 69.90 = 109.80, above the 88.00 balance. The first dialog is
        // cancelled with entry 1; a confirmed attempt is then refused and no new screen opens.
        OrderPayActivity a = pay(order(true));
        choose(a, 0);
        answer(1);
        settle();
        choose(a, 0);
        answer(0);
        waitUntil(() -> "余额不足".equals(toast()));
        settle();
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void otherPaymentsGoToTheirStandInsAndStayUnpaid() {
        OrderPayActivity a = pay(order(false));
        choose(a, 1);
        // Entry 1 stores a request containing a prepayid under PAYINFO in the PAY preferences.
        waitUntil(() -> a.getSharedPreferences("PAY", Context.MODE_PRIVATE).getString("PAYINFO", "").contains("\"prepayid\""));
        choose(a, 3);
        // Entry 3 ends in the failure toast that AliPayHelper shows for any resultStatus other
        // than 9000, and starts no screen.
        waitUntil(() -> "支付失败".equals(toast()));
        assertNull(next(a));
        choose(a, 2);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next(a)) != null);
        // Entry 2 starts UnionPayActivity with the HTML for 39.90, and that screen loads exactly
        // this HTML.
        assertEquals(UnionPayActivity.class.getName(), next[0].getComponent().getClassName());
        String html = next[0].getStringExtra("html");
        assertTrue(html.contains("应付金额：¥39.90"));
        UnionPayActivity u = open(UnionPayActivity.class, next[0]);
        assertEquals(html, shadowOf((WebView) u.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backAsksBeforeLeavingAndAPaidOrderOpensTheOrderCentre() {
        Intent order = order(false);
        OrderPayActivity a = pay(order);
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // The home button asks before leaving. Entry 1 stays on the screen; entry 0 returns to
        // ShopCarActivity and finishes.
        assertTrue(dialogHead().contains("是否退出支付？"));
        answer(1);
        assertFalse(a.isFinishing());
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        answer(0);
        started(a, ShopCarActivity.class);
        assertTrue(a.isFinishing());
        OrderPayActivity b = pay(order);
        // The PaySuccess event alone, which AliPayHelper posts on status 9000, opens the order
        // centre and closes the pay screen.
        EventBus.getDefault().post(new PaySuccess());
        Intent web = started(b, OrderWebActivity.class);
        assertTrue(b.isFinishing());
    }
}
