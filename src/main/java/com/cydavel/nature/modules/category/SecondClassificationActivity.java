/*
 * Shows the second-level goods list for one category. onCreate reads the category id passed under
 * "mcp", then creates and registers a SecondClassificationPresenter and starts its load. The
 * presenter reads the id through getUrlId and answers with either setAdapter or showErrorView.
 * onDestroy unregisters the presenter.
 */
package com.cydavel.nature.modules.category;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modle.item.classification.SecondClassificationListData;
import com.cydavel.nature.modules.category.shoplist.SecondClassificationAdapter;
import com.cydavel.nature.modules.iv.SecondClassificationView;
import com.cydavel.nature.presenter.SecondClassificationPresenter;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.shop.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SecondClassificationActivity extends BaseActivity implements
		SecondClassificationView {

	private SecondClassificationPresenter presenter;
	private SecondClassificationAdapter adapter;
	private String urlId;
	
	private LinearLayout error_bg;
	
	@ViewInject(R.id.second_classification_listview)
	 ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_classification);
		ActivityUtils.initWindow(this);
		setActionBarTitle("商品列表");
		useWhiteActionBar();

		// Fills listView, the @ViewInject field, from the content view set above, so this call
		// must come after setContentView.
		ViewUtils.inject(this);
		
		error_bg = (LinearLayout) findViewById(R.id.error_bg);
		
		// ClassificationAdapter sets this id on click. The presenter reads it back through
		// getUrlId, so it must be assigned before loadSecondClassification.
		urlId = getIntent().getStringExtra("mcp");
		Log.e("mcp", urlId);
		
		presenter = new SecondClassificationPresenter(this);
		presenter.register();
		presenter.loadSecondClassification();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with register() in onCreate.
		presenter.unregister();
	}

	@Override
	public String getUrlId() {
		return urlId;
	}

	@Override
	public void setAdapter(List<SecondClassificationListData> listData) {
		// A new adapter is built for each list the presenter delivers.
		adapter = new SecondClassificationAdapter(listData, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void showErrorView() {
		// Swaps the list for the error background; nothing in this class turns the list back on.
		listView.setVisibility(View.GONE);
		error_bg.setVisibility(View.VISIBLE);
	}

}
