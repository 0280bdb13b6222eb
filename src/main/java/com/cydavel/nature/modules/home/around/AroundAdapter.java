/*
 * Binds nearby shops to ListView rows, one shop per row showing its name, a horizontal strip of
 * its goods and a more button. getView reuses a recycled row through the AroundViewHolder stored
 * in its tag, then rebinds everything for the current position. The more button opens
 * ShopList3Activity for that shop. Each goods cell is inflated fresh on every bind and opens
 * GoodsDetailsActivity for its item.
 */
package com.cydavel.nature.modules.home.around;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.item.AroundData;
import com.cydavel.nature.modle.item.classification.ListData;
import com.cydavel.nature.modules.baseview.ShopList3Activity;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AroundAdapter extends BaseAdapter {

	/**
	 * The list passed in is kept as given. getCount, getItem and getView all read it, so it must
	 * not be null.
	 */
	public List<AroundData> mData;
	public Context context;
	private LayoutInflater layoutInflater;

	public AroundAdapter(List<AroundData> data, Context context) {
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
		AroundViewHolder aroundViewHolder;
		// With an empty list, no row is bound and convertView is returned as passed in.
		if (getCount() != 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_around_listview, null);
				aroundViewHolder = new AroundViewHolder();
				aroundViewHolder.shopImage = (ImageView) convertView
						.findViewById(R.id.around_shopImage);
				aroundViewHolder.shopName = (TextView) convertView
						.findViewById(R.id.around_shopName);
				aroundViewHolder.gridContainer = (LinearLayout) convertView
						.findViewById(R.id.hscrollview);
				aroundViewHolder.moreButton = (TextView) convertView
						.findViewById(R.id.around_more);
				convertView.setTag(aroundViewHolder);
			} else
				aroundViewHolder = (AroundViewHolder) convertView.getTag();
			// 每次绑定时重设，使回收的行打开当前位置的店铺
			aroundViewHolder.moreButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									ShopList3Activity.class);
							intent.putExtra("shopId",mData.get(position).getId());
							intent.putExtra("shopName",mData.get(position).getShopName());
							context.startActivity(intent);
						}
					});
			aroundViewHolder.shopName.setText(mData.get(position).getShopName());
			// 清除回收行中上一次添加的商品
			aroundViewHolder.gridContainer.removeAllViews();
			List<ListData> datas = mData.get(position).getLstData();
			for (int i = 0; i < datas.size(); i++) {
				// Declared final so the click listener below captures this iteration's item.
				final ListData listData = datas.get(i);
				View hlayout = layoutInflater.inflate(
						R.layout.item_around_gridview, null);
				// Horizontal padding is 5 pixels and the text size of 12 is in scaled pixels,
				// applied to every cell on each bind.
				hlayout.setPadding(5, 0, 5, 0);
				ImageView imageView = (ImageView) hlayout
						.findViewById(R.id.around_gridview_imageview);
				TextView title = (TextView) hlayout
						.findViewById(R.id.around_gridview_goodsName);
				TextView desc = (TextView) hlayout
						.findViewById(R.id.around_gridview_price);
				title.setTextSize(12);
				desc.setTextSize(12);
				// Images are resized to a square one third of the screen width in pixels. For
				// example, a 1080-pixel-wide screen loads each image at 360 by 360.
				Picasso.with(context).load(listData.getPicture())
						.resize(getScreenWidth() / 3, getScreenWidth() / 3)
						.into(imageView);
				title.setText(listData.getGoodsName());
				desc.setText("￥ " + listData.getPrice());
				hlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								GoodsDetailsActivity.class);
						intent.putExtra("shopId", listData.getShopId());
						intent.putExtra("goodsId", listData.getGoodsId());
						context.startActivity(intent);
					}
				});
				aroundViewHolder.gridContainer.addView(hlayout);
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
	class AroundViewHolder {
		public ImageView shopImage;
		public TextView shopName;
		public LinearLayout gridContainer;
		public TextView moreButton;
	}

}
