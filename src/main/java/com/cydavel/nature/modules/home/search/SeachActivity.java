/*
 * Drives the search screen. On creation it binds the annotated views and click handlers through
 * xUtils, opens a DbUtils database and asks a SearchPresenter for data, which comes back through
 * showTopView and showRecommendView. A search term, typed or tapped in the history strip, is sent
 * to ShopListActivity under the extra key "SeachActivity". Typed searches are also saved as
 * SearchHistory rows, and onResume rebuilds the horizontal history strip from those rows. The
 * stored rows are what searching, clearing and redisplay all share. The presenter is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.cydavel.nature.modules.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavel.nature.ListView.MyGridView;
import com.cydavel.nature.modle.item.SearchData;
import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.iv.SearchView;
import com.cydavel.nature.modules.myself.shoplist.ShopListActivity;
import com.cydavel.nature.presenter.SearchPresenter;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.nature.utils.SearchHistory;
import com.cydavel.shop.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

//  搜索页面
public class SeachActivity extends Activity implements SearchView {

    /**
     * Created in onCreate, which runs before any click handler or onResume. Every history read,
     * write and delete goes through it.
     */
    DbUtils db;
    @ViewInject(R.id.clear_history)
    TextView clear_history;
    /**
     * Label shown when there is no history. onResume hides it once an entry is added, and
     * clearHistory shows it again.
     */
    @ViewInject(R.id.wu1)
    TextView wu1;

    @ViewInject(R.id.search_et_input)
    EditText search_et_input;
    /**
     * Holds one TextView per stored SearchHistory row, inside record_scroll.
     */
    @ViewInject(R.id.record_scroll_linlayout)
    LinearLayout record_scroll_linlayout;
    @ViewInject(R.id.record_scroll)
    HorizontalScrollView record_scroll;
    @ViewInject(R.id.search_shop)
    TextView search_shop;

//顶部gridview
    @ViewInject(R.id.search_top_gridView)
    GridView search_top_gridView;
    private SearchAdapter adapter;
    @ViewInject(R.id.search_recommended_gridView)
    MyGridView search_recommended_gridView;
    private SearchRecommedAdapter reAdapter;
    private ArrayList<String> alist;
    private String[] list;
    private SearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        ActivityUtils.initWindow(this);

        db = DbUtils.create(this);
        // Must come after setContentView, because injection looks up the @ViewInject ids in the
        // inflated layout. It also wires the @OnClick methods below.
        ViewUtils.inject(this);

        presenter = new SearchPresenter(this);
        // Paired with unregister in onDestroy, and called before loadSearchData.
        presenter.register();
        presenter.loadSearchData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }

    /**
     * 返回键事件
     *
     * @param view
     */
    @OnClick(R.id.header_back)
    public void back(View view) {
        this.finish();
    }

    /**
     * 点击搜索商店的事件
     *
     * @param view
     */
    @OnClick(R.id.search_shop)
    public void searchShop(View view) {
        Intent intent = new Intent(this, ShopListActivity.class);
        // ShopListActivity receives the trimmed text, but the history row below stores the
        // untrimmed text.
        intent.putExtra("SeachActivity", search_et_input.getText().toString().trim());
        //把搜索的内容保存到sqlite数据库中
        SearchHistory history = new SearchHistory();
        history.setText(search_et_input.getText().toString());
        try {
            List<SearchHistory> data = db.findAll(SearchHistory.class);
            // The count is checked before saving. With 11 stored rows, the first row returned is
            // deleted and the new one saved, so 11 rows remain. With 10 or fewer rows, nothing is
            // deleted.
            if (data != null && data.size() > 10) {
                db.delete(data.get(0));
            }
            db.save(history);
        } catch (DbException e) {
            // A database failure is only logged; the search still opens ShopListActivity.
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * 清空历史记录
     *
     * @param view
     */
    @OnClick(R.id.clear_history)
    public void clearHistory(View view) {
        try {
            // The strip and the empty label change only if the delete succeeds, since both steps
            // sit inside the try.
            db.deleteAll(SearchHistory.class);
            //清空滚动控件上面的内容
            record_scroll_linlayout.removeAllViews();
            wu1.setVisibility(View.VISIBLE);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTopView(List<SearchData> content) {
        // A new adapter is built on each callback, replacing any earlier list.
        adapter = new SearchAdapter(content, SeachActivity.this);
        search_top_gridView.setAdapter(adapter);
    }


    @Override
    public void showRecommendView(List<ShopListData> content) {
        reAdapter = new SearchRecommedAdapter(content, SeachActivity.this);
        search_recommended_gridView.setAdapter(reAdapter);
    }
    /**
     * Runs on first display and on every return, for example back from ShopListActivity, so a
     * search saved in searchShop shows up here.
     */
    @Override
    protected void onResume() {
        /**
         * 显示搜索的历史数据
         */
        record_scroll_linlayout.removeAllViews();
        // The strip was emptied just above, so repeated resumes do not duplicate entries. If the
        // read fails, the strip stays empty.
        try {
            final List<SearchHistory> data = db.findAll(SearchHistory.class);
            if (data != null && data.size() > 0) {
                // Each row becomes a tappable label in the order findAll returns. The loop
                // variable is final so the listener can capture it.
                for (final SearchHistory history : data) {
                    TextView tv = new TextView(this);
                    tv.setText(history.getText());
                    tv.setTextColor(getResources().getColor(R.color.head_bg));
                    tv.setPadding(2, 2, 100, 2);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an entry searches again with its stored text and does not
                            // save a new history row.
                            search_et_input.setText(history.getText());
                            Intent intent = new Intent(SeachActivity.this, ShopListActivity.class);
                            intent.putExtra("SeachActivity", history.getText());
                            startActivity(intent);
                        }
                    });
                    record_scroll_linlayout.addView(tv);
                    // Hidden inside the loop, so one stored entry is enough to hide it.
                    wu1.setVisibility(View.GONE);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
