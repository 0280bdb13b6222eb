package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.home.search.SeachActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ShopTestBase {

    @Test
    public void homeShowsWhatTheServerServed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.home_news).length() > 0);
        GridView columns = activity.findViewById(R.id.home_columns);
        waitUntil(() -> columns.getAdapter() != null);
        assertTrue(columns.getAdapter().getCount() > 0);
        activity.findViewById(R.id.home_search).performClick();
        Intent intent = next(activity);
        assertEquals(SeachActivity.class.getName(), intent.getComponent().getClassName());
    }
}
