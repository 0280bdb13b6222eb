/*
 * Shows the user's posted pictures as a grid of fixed-height cells, or a placeholder image in its
 * place. onCreate registers the presenter and asks it to load. The presenter answers with either
 * setAdapter, which reads the URL list back from the presenter, or showDefaultImg. Each callback
 * makes one of the grid and the placeholder visible and hides the other.
 */
package com.cydavel.nature.modules.myself.shop;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modules.iv.MyShowView;
import com.cydavel.nature.presenter.MyShowPresenter;
import com.cydavel.nature.utils.DensityUtils;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的晒单
 */
public class MyShowActivity extends BaseActivity implements MyShowView {
	private MyShowPresenter presenter;
	private GridView grid;
	private ImageView defaultImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_show);
		setActionBarTitle("我的晒单");
		grid = (GridView) findViewById(R.id.my_show_grid);
		defaultImg = (ImageView) findViewById(R.id.my_show_default);
		presenter = new MyShowPresenter(this, this);
		presenter.register();
		presenter.loadShowList();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops presenter callbacks reaching a screen that is
		// being torn down.
		presenter.unregister();
		super.onDestroy();
	}

	@Override
	public void setAdapter() {
		// Read once and captured as final so the anonymous adapter below can use it for its count
		// and its cells.
		final List<String> urls = presenter.getPictureUrls();
		// 110dp is converted to pixels once per adapter. Each cell spans its column width at this
		// height, and CENTER_CROP fills it without distortion.
		final int size = DensityUtils.dp2px(this, 110);
		grid.setVisibility(View.VISIBLE);
		defaultImg.setVisibility(View.GONE);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public Object getItem(int position) {
				return urls.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are always ImageViews made in the branch below, so the cast
				// holds.
				ImageView image = (ImageView) convertView;
				if (image == null) {
					image = new ImageView(MyShowActivity.this);
					image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// Loading into a reused view is fine here because Picasso drops an earlier pending
				// request for the same target.
				Picasso.with(MyShowActivity.this).load(urls.get(position)).into(image);
				return image;
			}
		});
	}

	@Override
	public void showDefaultImg() {
		grid.setVisibility(View.GONE);
		defaultImg.setVisibility(View.VISIBLE);
	}
}
