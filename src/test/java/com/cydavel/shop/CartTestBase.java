/*
 * Helpers shared by the cart tests, built on the inherited login, waiting and text helpers.
 * Screens are built and resumed through Robolectric controllers kept in a list, and rows come from
 * the lv_shop ListView. Queued main-looper work runs through idle, and the latest AlertDialog is
 * read and answered by item index. The order helper takes a logged-in cart through settlement and
 * submission, and returns the intent for the pay screen.
 */
package com.cydavel.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavel.nature.modules.shopcar.SettlementActivity;
import com.cydavel.nature.modules.shopcar.ShopCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the cart tests; screens built here are destroyed after each test (their EventBus subscriptions end). */
public abstract class CartTestBase extends ShopTestBase {
    private final List<ActivityController<?>> built = new ArrayList<>();

    <T extends Activity> ActivityController<T> build(Class<T> c, Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        ActivityController<T> k = Robolectric.buildActivity(c, intent).setup();
        built.add(k);
        return k;
    }

    <T extends Activity> T open(Class<T> c, Intent intent) {
        return build(c, intent).get();
    }

    <T extends Activity> T open(Class<T> c) {
        return open(c, null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> k : built) k.pause().stop().destroy();
        // Clearing the list lets a test call closeScreens early without @After destroying the same
        // screens again.
        built.clear();
    }

    ShopCarActivity openCart(int rows) {
        login();
        ShopCarActivity a = open(ShopCarActivity.class);
        waitUntil(() -> list(a).getChildCount() == rows);
        return a;
    }

    ListView list(Activity a) {
        return a.findViewById(R.id.lv_shop);
    }

    View row(Activity a, int i) {
        return list(a).getChildAt(i);
    }

    void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Running queued main-looper work lets the total and count views update before the next
        // assertion.
        idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    String dialogHead() {
        // Expects the dialog's custom title view to be a TextView.
        return ((TextView) shadowOf(dialog()).getCustomTitleView()).getText().toString();
    }

    void answer(int entry) {
        shadowOf(dialog()).clickOnItem(entry);
    }

    String price(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.tv_price);
    }

    /** Buys the given cart rows through cart and checkout; returns the intent that starts OrderPayActivity. */
    Intent order(boolean both) {
        // With both false only row 0 is bought, for 39.90. With both true row 1 is added, for
        // 109.80.
        ShopCarActivity cart = openCart(3);
        tap(row(cart, 0), R.id.cb_check_goods);
        if (both) tap(row(cart, 1), R.id.cb_check_goods);
        cart.findViewById(R.id.tv_settlement).performClick();
        // A one-slot array is used because a lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = next(cart)) != null);
        SettlementActivity s = open(SettlementActivity.class, next[0]);
        // Waiting for the default address to load avoids the refusal that submit gives without
        // one.
        waitUntil(() -> text(s.getWindow().getDecorView(), R.id.tv_address).length() > 0);
        s.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> (next[0] = next(s)) != null);
        return next[0];
    }

}
