/*
 * Robolectric tests of ShopCarActivity on a cart of three rows priced 39.90, 69.90 and 68.0, each
 * starting unchecked at count 1. They cover totals of the checked rows as counts change, and
 * deletion by decrementing below 1 or by long press. They also cover the stock check and the
 * checkout that hands the order to OrderPayActivity. Finally, they cover the refusals when logged
 * out, when nothing is chosen, when stock is short and when no address is set.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.shopcar.OrderPayActivity;
import com.cydavel.nature.modules.shopcar.SelectAddressActivity;
import com.cydavel.nature.modules.shopcar.SettlementActivity;
import com.cydavel.nature.modules.shopcar.ShopCarActivity;

import org.junit.Test;

public class CartTest extends CartTestBase {

    @Test
    public void cartCountsChecksAndTotalsTheCheckedRows() {
        ShopCarActivity a = openCart(3);
        assertEquals("云南冰糖橙 5斤装", text(row(a, 0), R.id.tv_goods_title));
        assertEquals("¥68.0", text(row(a, 2), R.id.tv_goods_price));
        assertEquals("总价:¥0.00", price(a));
        tap(row(a, 0), R.id.cb_check_goods);
        // Checking row 0 alone gives its price, 39.90.
        assertEquals("总价:¥39.90", price(a));
        tap(row(a, 0), R.id.tv_add);
        assertEquals("2", text(row(a, 0), R.id.tv_count));
        // Count 2 doubles it: 2 x 39.90 = 79.80.
        assertEquals("总价:¥79.80", price(a));
        // Checking all adds rows 1 and 2: 79.80 + 69.90 + 68.00 = 217.70.
        a.findViewById(R.id.cb_all_check).performClick();
        idle();
        // shown to the fen: the float sum is 217.70001
        assertEquals("总价:¥217.70", price(a));
        tap(row(a, 0), R.id.tv_sub);
        assertEquals("1", text(row(a, 0), R.id.tv_count));
        // Taking row 0 back to count 1 removes 39.90, leaving 177.80.
        assertEquals("总价:¥177.80", price(a));
        a.findViewById(R.id.cb_all_check).performClick();
        idle();
        assertEquals("总价:¥0.00", price(a));
        tap(row(a, 0), R.id.tv_sub);
        // Decrementing at count 1 asks whether to delete the row instead of going to 0. Entry 1
        // cancels, and all three rows remain.
        assertTrue(dialogHead().contains("是否要删除本商品？"));
        answer(1);
        settle();
        assertEquals(3, list(a).getChildCount());
        MainActivity.MAIN_FRAM_TAG = 2;
        a.findViewById(R.id.go_home_ps).performClick();
        // MAIN_FRAM_TAG is static, so it is preset to 2 to show that go_home_ps sets it to 0
        // before finishing.
        assertEquals(0, MainActivity.MAIN_FRAM_TAG);
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteAsksThenReloadsTheCartUntilEmpty() {
        ShopCarActivity a = openCart(3);
        tap(row(a, 0), R.id.cb_check_goods);
        tap(row(a, 0), R.id.tv_add);
        // A long press on row 2 offers a menu whose first item is delete, then asks for
        // confirmation. After confirming, the cart reloads with two rows.
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), row(a, 2), 2, 2);
        assertEquals("删除", shadowOf(dialog()).getItems()[0].toString());
        answer(0);
        assertTrue(dialogHead().contains("是否要删除本商品？"));
        answer(0);
        waitUntil(() -> list(a).getChildCount() == 2);
        // the two rows left are two specs of one goods; each keeps its own count and check
        assertEquals("云南冰糖橙 5斤装", text(row(a, 0), R.id.tv_goods_title));
        assertEquals("2", text(row(a, 0), R.id.tv_count));
        assertEquals("1", text(row(a, 1), R.id.tv_count));
        // Only row 0 is checked, so the total stays at 2 x 39.90.
        assertEquals("总价:¥79.80", price(a));
        tap(row(a, 0), R.id.tv_sub);
        // The first decrement takes row 0 to count 1; the second asks to delete it.
        tap(row(a, 0), R.id.tv_sub);
        answer(0);
        waitUntil(() -> list(a).getChildCount() == 1);
        tap(row(a, 0), R.id.tv_sub);
        answer(0);
        waitUntil(() -> a.findViewById(R.id.no_goods).getVisibility() == View.VISIBLE);
        // With the last row gone, the empty view shows and view_bottom is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.view_bottom).getVisibility());
        ShopCarActivity again = open(ShopCarActivity.class);
        // A freshly opened cart is also empty, so the deletions were stored and not only shown.
        waitUntil(() -> again.findViewById(R.id.no_goods).getVisibility() == View.VISIBLE);
        MainActivity.MAIN_FRAM_TAG = 2;
        // The empty view's button goes home the same way as go_home_ps.
        again.findViewById(R.id.btn_go).performClick();
        assertEquals(0, MainActivity.MAIN_FRAM_TAG);
        assertTrue(again.isFinishing());
    }

    @Test
    public void settleChecksStockThenCheckoutMakesTheOrderAndClosesTheCart() {
        ShopCarActivity cart = openCart(3);
        tap(row(cart, 0), R.id.cb_check_goods);
        tap(row(cart, 0), R.id.tv_add);
        // Settling row 0 at count 2 opens SettlementActivity once the stock check passes.
        cart.findViewById(R.id.tv_settlement).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next(cart)) != null);
        assertEquals(SettlementActivity.class.getName(), next[0].getComponent().getClassName());
        SettlementActivity s = open(SettlementActivity.class, next[0]);
        View v = s.getWindow().getDecorView();
        waitUntil(() -> text(v, R.id.tv_address).length() > 0);
        assertEquals("合计:¥79.80", text(v, R.id.tv_total));
        assertEquals("张伟  13800000000", text(v, R.id.tv_address_name));
        // The checkout shows the unit price times the count, and a total of 2 x 39.90.
        assertEquals("¥39.90 x2", text(v, R.id.tv_goods_price));
        s.findViewById(R.id.view_address).performClick();
        Intent pick = started(s, SelectAddressActivity.class);
        SelectAddressActivity select = open(SelectAddressActivity.class, pick);
        ListView lv = select.findViewById(R.id.lv_address);
        waitUntil(() -> lv.getChildCount() == 2);
        lv.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(1, shadowOf(select).getResultCode());
        // The picker's result code 1 and its intent are delivered to the checkout by hand through
        // receiveResult.
        shadowOf(s).receiveResult(pick, 1, shadowOf(select).getResultIntent());
        waitUntil(() -> text(v, R.id.tv_address_name).startsWith("王芳"));
        s.findViewById(R.id.btn_submit).performClick();
        waitUntil(cart::isFinishing);
        Intent pay = started(s, OrderPayActivity.class);
        assertEquals("79.80", pay.getStringExtra("totalPrice"));
        assertEquals("79.80", pay.getStringExtra("totalCost"));
        // The pay screen receives totals formatted to two decimal places, order id 101 and an
        // empty card code; the cart also closes.
        assertEquals("101", pay.getStringExtra("lstOrders"));
        assertEquals("", pay.getStringExtra("cardCode"));
        assertTrue(s.isFinishing());
        ShopCarActivity left = open(ShopCarActivity.class);
        waitUntil(() -> list(left).getChildCount() == 2);
        // Reopening shows two rows, because the ordered row has left the cart.
        assertEquals("云南小粒咖啡豆 500g", text(row(left, 0), R.id.tv_goods_title));
    }

    @Test
    public void settleRefusals() {
        ShopCarActivity nobody = open(ShopCarActivity.class);
        // Without login the cart shows a login toast, and settling with nothing selected is
        // refused.
        waitUntil(() -> "请先登录".equals(toast()));
        nobody.findViewById(R.id.tv_settlement).performClick();
        assertEquals("请选择商品", toast());
        // Closes the logged-out screen before logging in. The list is cleared, so the later @After
        // call does not destroy it twice.
        closeScreens();
        ShopCarActivity a = openCart(3);
        a.findViewById(R.id.tv_settlement).performClick();
        assertEquals("请选择商品", toast());
        tap(row(a, 0), R.id.cb_check_goods);
        // Fifty more adds bring the count to 51, beyond the stock. Settling then names the goods
        // in a stock toast and opens nothing.
        for (int i = 0; i < 50; i++) row(a, 0).findViewById(R.id.tv_add).performClick();
        a.findViewById(R.id.tv_settlement).performClick();
        waitUntil(() -> "云南冰糖橙 5斤装 库存不足".equals(toast()));
        settle();
        assertNull(next(a));
        SettlementActivity s = open(SettlementActivity.class);
        // A checkout opened without an intent has no goods. Submitting without an address is
        // refused, and the screen stays open.
        waitUntil(() -> "请先选择要结算的商品".equals(toast()));
        s.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "请选择收货地址".equals(toast()));
        assertFalse(s.isFinishing());
    }
}
