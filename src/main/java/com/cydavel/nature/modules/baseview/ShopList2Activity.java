/*
 * Shows a list of goods delivered by ShopList2Presenter, with this activity acting as its
 * ShopList2View. The launching intent chooses the source: a non-empty "homeRE3" tag id loads
 * recommended goods for that tag, otherwise the presenter reloads category goods, and the
 * "brandId" extra is exposed through getId. The presenter is registered in onCreate and
 * unregistered in onDestroy, and results come back through showList.
 */
package com.cydavel.nature.modules.baseview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.category.shoplist.SecondHomeREAdapter;
import com.cydavel.nature.modules.iv.ShopList2View;
import com.cydavel.nature.presenter.ShopList2Presenter;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.shop.R;

import java.util.List;

/**
 * 类描述：二级分类页
 */
// 二级分类页
public class ShopList2Activity extends BaseActivity implements ShopList2View{


	private String id;
	private String recommendGoodsTagId;//点击首页推荐的具体tagid
	private ShopList2Presenter presenter;
	private SecondHomeREAdapter adapter;
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_classification);
		ActivityUtils.addActivity(ShopList2Activity.this);
		setActionBarTitle("商品列表");
		useWhiteActionBar();
		listview = (ListView) findViewById(R.id.second_classification_listview);
		Intent intent = getIntent();
		id = intent.getStringExtra("brandId");
		recommendGoodsTagId = intent.getStringExtra("homeRE3");

		presenter = new ShopList2Presenter(this);
		presenter.register();
		// TextUtils.isEmpty treats a missing extra (null) the same as an empty one, so both fall
		// back to category goods.
		if (!TextUtils.isEmpty(recommendGoodsTagId)){
			presenter.loadRecommendGoods(recommendGoodsTagId);
		} else {
			presenter.reloadCategoryGoods();
		}
	}


	@Override
	public String getId() {
		return id;
	}

	@Override
	public void showList(List<ShopListData> mlyxCategoryVos) {
		// Each call builds a fresh adapter, replacing whatever list was shown before.
		adapter = new SecondHomeREAdapter(mlyxCategoryVos,this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.unregister();
	}
}
