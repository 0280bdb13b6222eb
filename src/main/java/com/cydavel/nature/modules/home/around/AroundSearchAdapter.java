/*
 * Binds shop search results to ListView rows, one shop per row showing its name, a horizontal
 * strip of goods and a go-to-shop label. getView reuses a recycled row through the
 * AroundSearchViewHolder in its tag, then rebinds it for the current position. The label opens
 * ShopList3Activity with that shop's id and name. Each goods cell is inflated fresh on every bind
 * and opens SeasonalRecommendWebActivity with the item's link.
 */
package com.cydavel.nature.modules.home.around;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.item.AroundSearchData;
import com.cydavel.nature.modle.item.classification.ListData;
import com.cydavel.nature.modules.baseview.ShopList3Activity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AroundSearchAdapter extends BaseAdapter {

	/**
	 * The list passed in is kept as given and read by every adapter method, so it must not be
	 * null.
	 */
	public List<AroundSearchData> mData;
	public Context context;
	private LayoutInflater layoutInflater;

	public AroundSearchAdapter(List<AroundSearchData> data, Context context) {
		super();
		this.mData = data;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to an item only while the list is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AroundSearchViewHolder aroundsearchViewHolder;
		// With an empty list, no row is bound and convertView is returned as passed in.
		if (getCount() != 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.aroundsearchlist, null);
				aroundsearchViewHolder = new AroundSearchViewHolder();
				aroundsearchViewHolder.goShopView = (TextView)convertView.findViewById(R.id.goShop);
				aroundsearchViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				aroundsearchViewHolder.gridContainer = (LinearLayout) convertView
						.findViewById(R.id.hscrollview);
				convertView.setTag(aroundsearchViewHolder);
			} else
				aroundsearchViewHolder = (AroundSearchViewHolder) convertView.getTag();
			// 每次绑定时重设，使回收的行打开当前位置的店铺
			aroundsearchViewHolder.goShopView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopList3Activity.class);
					intent.putExtra("shopId", mData.get(position).getId());
					intent.putExtra("shopName", mData.get(position).getShopName());
					context.startActivity(intent);
				}
			});
			aroundsearchViewHolder.titleView.setText(mData.get(position).getShopName());
			Log.e("mData", mData + "");
			// 清除回收行中上一次添加的商品
			aroundsearchViewHolder.gridContainer.removeAllViews();
			List<ListData> datas = mData.get(position).getLstData();
			for (int i = 0; i < datas.size(); i++) {
				// Declared final so the click listener below captures this iteration's item.
				final ListData listData = datas.get(i);
				View hlayout = layoutInflater.inflate(
						R.layout.item_around_gridview, null);
				ImageView imageView = (ImageView) hlayout
						.findViewById(R.id.around_gridview_imageview);
				TextView title = (TextView) hlayout
						.findViewById(R.id.around_gridview_goodsName);
				TextView desc = (TextView) hlayout
						.findViewById(R.id.around_gridview_price);
				// Images are resized to a square one third of the screen width in pixels, for
				// example 360 by 360 on a 1080-pixel-wide screen.
				Picasso.with(context).load(listData.getPicture())
						.resize(getScreenWidth() / 3, getScreenWidth() / 3)
						.into(imageView);
				title.setText(listData.getGoodsName());
				desc.setText("￥ " + listData.getPrice());
				hlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								SeasonalRecommendWebActivity.class);
						// The link is stored under an extra key equal to the target activity's
						// class name, so that activity must read it with the same key.
						intent.putExtra("SeasonalRecommendWebActivity", listData.getLink());
						context.startActivity(intent);
					}
				});
				aroundsearchViewHolder.gridContainer.addView(hlayout);
			}
		}
		return convertView;

	}

	/**
	 * Reads the default display's width in pixels on each call, which is twice per goods cell
	 * here.
	 */
	protected int getScreenWidth() {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	/**
	 * Caches a row's views so a recycled row skips findViewById.
	 */
	class AroundSearchViewHolder {
		public TextView titleView;
		public LinearLayout gridContainer;
		public TextView goShopView;
	}

}
