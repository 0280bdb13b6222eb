/*
 * Binds a flat list of goods to rows that show a cover image, a name and a price, each row sized
 * as a square as wide as the screen. getView reuses recycled rows through the ViewHolder tag. It
 * reads the screen width from the window manager every time it needs it.
 */
package com.cydavel.nature.modules.category.shoplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.item.classification.ListData;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecClassificationListAdapter extends BaseAdapter {

	public Context context;
	public List<ListData> mData;

	
	public SecClassificationListAdapter(List<ListData> mData, Context context) {
		super();
		this.mData = mData;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		// mData must not be null, because it is read without a check.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list the convert view is returned unbound.
		if(getCount()!=0){
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_secclass_listview, null);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
				holder.imageView = (ImageView) convertView.findViewById(R.id.second_cla_iv);
				holder.nameText = (TextView) convertView.findViewById(R.id.goodsName);
				holder.priceText = (TextView) convertView.findViewById(R.id.second_cla_tvMoney);
				
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String goodsImgCover = mData.get(position).getGoodsImgCover();
			// On a 1080-pixel screen the cover is resized to 1080 by 432, which is two fifths of
			// the width in height.
			Picasso.with(context).load(goodsImgCover).resize(getScreenWidth(), getScreenWidth()*2/5).into(holder.imageView);
			
			holder.nameText.setText(mData.get(position).getGoodsName());
			// The price is shown without the prefix that the other goods adapters add.
			holder.priceText.setText(mData.get(position).getPrice());
			

			int x = getScreenWidth();
			// Forces the row to a square of screen width, for example 1080 by 1080, instead of the
			// size the inflated layout would take.
			convertView.setLayoutParams(new AbsListView.LayoutParams(x, x));
			
		}
		return convertView;
	}

	
	protected int getScreenWidth() {
		// Queries the display on every call rather than caching the width, so each bound row reads
		// it three times.
		return ((WindowManager) context
				.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}
	
	class ViewHolder {
		public RelativeLayout layout;
		public TextView nameText,priceText;
		public ImageView imageView;
	}



}
