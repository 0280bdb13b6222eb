/*
 * A goods list screen whose filters come from the launching intent. The presenter reads them
 * through the getters and answers with showList or showNon. Each getter returns one string extra,
 * or null when the intent lacks it. getName reads the extra stored under the key SeachActivity.
 */
package com.cydavel.nature.modules.myself.shoplist;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.category.shoplist.SecondHomeREAdapter;
import com.cydavel.nature.modules.iv.ShopListView;
import com.cydavel.nature.presenter.ShopListPresenter;
import com.cydavel.shop.R;

import java.util.List;

// 商品列表: 按品牌、周边关键字或搜索名称
public class ShopListActivity extends BaseActivity implements ShopListView {

	private ShopListPresenter presenter;
	private ListView listView;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoplist_layout);
		setActionBarTitle("商品列表");
		useWhiteActionBar();
		listView = (ListView) findViewById(R.id.shoplist_listview);
		emptyView = (TextView) findViewById(R.id.shoplist_empty);

		presenter = new ShopListPresenter(this, this);
		presenter.register();
		// An exception from loadList is only printed, and the screen stays as laid out with no
		// list shown.
		try {
			presenter.loadList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.unregister();
	}

	@Override
	public String getCategoryId() {
		return getIntent().getStringExtra("categoryId");
	}

	@Override
	public String getBrandId() {
		return getIntent().getStringExtra("brandId");
	}

	@Override
	public String getName() {
		return getIntent().getStringExtra("SeachActivity");
	}

	@Override
	public String getCategoryTemplateId() {
		return getIntent().getStringExtra("categoryTemplateId");
	}

	@Override
	public String getAroundInfo() {
		return getIntent().getStringExtra("aroundInfo");
	}

	@Override
	public void showList(List<ShopListData> list) {
		// Each result gets a fresh adapter rather than an update to the old one.
		listView.setAdapter(new SecondHomeREAdapter(list, this));
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Swaps the list for the empty-state text.
	 */
	@Override
	public void showNon() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
}
