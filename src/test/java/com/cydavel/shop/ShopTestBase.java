/*
 * Shared base for the shop tests: before each test it replaces the running ShopServer with a new
 * one on the same port, and it offers helpers that pump the Robolectric main looper while waiting
 * for server replies, log in through the login screen, and read texts, toasts and started intents.
 * JVM system properties carry the server's stop action and port from one test to the next.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.server.ShopServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts on the home tab and gets the server stand-in afresh (seed state) on the one port that server.base.url names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    @Before
    public void freshServer() throws Exception {
        // A static in MainActivity keeps its value across tests, so it is reset before any
        // activity is built.
        MainActivity.MAIN_FRAM_TAG = 0;
        // The previous test's stop action is kept in the system properties; closing it frees the
        // port before the new server binds.
        Object old = System.getProperties().get("shop.server");
        if (old != null) {
            ((AutoCloseable) old).close();
        }
        // The first start uses port 0; later starts reuse the port recorded below, so the base URL
        // stays the same across tests.
        ShopServer server = ShopServer.start(Integer.getInteger("shop.server.port", 0));
        System.getProperties().put("shop.server", (AutoCloseable) server::stop);
        System.setProperty("shop.server.port", String.valueOf(server.port()));
        System.setProperty("server.base.url", server.baseUrl());
    }

    /** Runs the main looper until the condition holds; the HTTP replies arrive from other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // Each pass idles first and checks after, so a condition made true by a posted reply is
        // seen; failure comes only after 15 s of real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets replies in flight land, for checks that something did not happen. */
    public static void settle() {
        // A fixed 600 ms with no condition, so every call costs that long.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void login() {
        // Logs in through the real screen with the seed account; the activity finishing is taken
        // as success.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_account, "13800000000");
        type(activity, R.id.login_password, "123456");
        activity.findViewById(R.id.login_button).performClick();
        waitUntil(activity::isFinishing);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Null when no toast has been shown.
     */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Removes the intent from the shadow's queue, so a second call returns the next one, or null.
     */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A key other than back leaves the screen open. */
    public static void volumeKeyKeeps(Activity activity) {
        // onKeyDown is called directly, without view dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    /** The next screen the activity started, checked to be cls. */
    public static Intent started(Activity activity, Class<?> cls) {
        Intent intent = next(activity);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
