/*
 * Robolectric tests of the address screens, starting from two stored addresses where the first is
 * the default. One test sets the default, deletes, edits and adds addresses through
 * SelectAddressActivity and AddNewAdressActivity. It uses pause and resume on the list to see
 * saved changes. The other test checks that tapping a row returns that row's id only when the
 * isBool extra is not false.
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

import com.cydavel.nature.modules.shopcar.AddNewAdressActivity;
import com.cydavel.nature.modules.shopcar.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CartAddressTest extends CartTestBase {

    /**
     * Rows are read as ListView children, so index i is the i-th visible row.
     */
    View address(ListView lv, int i) {
        return lv.getChildAt(i);
    }

    /**
     * A row is the default when its tv_default label is visible.
     */
    boolean isDefault(ListView lv, int i) {
        return address(lv, i).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addressesSetDefaultDeleteEditAndAdd() {
        login();
        ActivityController<SelectAddressActivity> k = build(SelectAddressActivity.class, null);
        ListView lv = k.get().findViewById(R.id.lv_address);
        waitUntil(() -> lv.getChildCount() == 2);
        assertEquals("张伟", text(address(lv, 0), R.id.tv_name));
        assertEquals("黑龙江省哈尔滨市南岗区西大直街92号", text(address(lv, 1), R.id.tv_address));
        assertTrue(isDefault(lv, 0));
        assertFalse(isDefault(lv, 1));
        address(lv, 1).findViewById(R.id.btn_set_default).performClick();
        // Only one address is the default at a time: marking row 1 clears row 0.
        waitUntil(() -> isDefault(lv, 1) && !isDefault(lv, 0));
        address(lv, 0).findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> lv.getChildCount() == 1);
        // After the delete, row 0 is the former second address, which is now the default.
        assertEquals("王芳", text(address(lv, 0), R.id.tv_name));

        address(lv, 0).findViewById(R.id.btn_edit).performClick();
        Intent edit = next(k.get());
        assertEquals("a2", edit.getStringExtra("id"));
        AddNewAdressActivity e = open(AddNewAdressActivity.class, edit);
        // Typing only after the phone field shows the loaded data ensures the edit starts from the
        // stored address.
        waitUntil(() -> text(e.getWindow().getDecorView(), R.id.et_phone).equals("13900000001"));
        type(e, R.id.et_address, "哈尔滨市道里区中央大街1号");
        e.findViewById(R.id.btn_save).performClick();
        waitUntil(e::isFinishing);
        // The test expects the list to reload on resume; pausing and resuming brings the edited
        // address into view.
        k.pause().resume();
        waitUntil(() -> text(address(lv, 0), R.id.tv_address).equals("哈尔滨市道里区中央大街1号"));

        k.get().findViewById(R.id.btn_new_address).performClick();
        Intent add = next(k.get());
        assertNull(add.getStringExtra("id"));
        AddNewAdressActivity n = open(AddNewAdressActivity.class, add);
        type(n, R.id.et_name, "李雷");
        type(n, R.id.et_phone, "13700000002");
        n.findViewById(R.id.btn_save).performClick();
        // Saving with the address field empty is refused with this toast, and the form stays open.
        assertEquals("请填写完整信息", toast());
        type(n, R.id.et_address, "上海市黄浦区南京东路1号");
        n.findViewById(R.id.btn_save).performClick();
        waitUntil(n::isFinishing);
        k.pause().resume();
        waitUntil(() -> lv.getChildCount() == 2);
        assertEquals("李雷", text(address(lv, 1), R.id.tv_name));
        // The new address is placed after the existing one, which keeps the default.
        assertTrue(isDefault(lv, 0));
    }

    @Test
    public void aTapOnlySelectsWhenAskedTo() {
        login();
        SelectAddressActivity a = open(SelectAddressActivity.class, new Intent().putExtra("isBool", false));
        ListView lv = a.findViewById(R.id.lv_address);
        waitUntil(() -> lv.getChildCount() == 2);
        // With isBool false a tap does nothing. Without the extra, a tap finishes the screen and
        // returns the row's id as addressId.
        address(lv, 1).performClick();
        settle();
        assertFalse(a.isFinishing());
        SelectAddressActivity b = open(SelectAddressActivity.class);
        ListView lb = b.findViewById(R.id.lv_address);
        waitUntil(() -> lb.getChildCount() == 2);
        address(lb, 1).performClick();
        assertTrue(b.isFinishing());
        assertEquals("a2", shadowOf(b).getResultIntent().getStringExtra("addressId"));
    }
}
