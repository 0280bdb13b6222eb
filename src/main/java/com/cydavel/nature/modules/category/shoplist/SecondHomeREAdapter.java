/*
 * Binds shop goods to rows with a cover image, a name and a price, and opens GoodsDetailsActivity
 * for a tapped row. getView reuses recycled rows through a ViewHolder that also keeps the bound
 * ShopListData. The holder is set as the tag of the row's layout, so the click handler reads the
 * goods and shop ids of the item the row currently shows.
 */
package com.cydavel.nature.modules.category.shoplist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecondHomeREAdapter extends BaseAdapter {
	public Context context;
	public List<ShopListData> mData;
	


	public SecondHomeREAdapter(List<ShopListData> mData, Context context) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// With an empty list the convert view is returned unbound.
		if(getCount()!=0){
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_secclass_listview, null);
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);

				holder.nameText = (TextView) convertView.findViewById(R.id.goodsName);
				holder.priceText = (TextView) convertView.findViewById(R.id.second_cla_tvMoney);
				holder.imageView = (ImageView) convertView.findViewById(R.id.second_cla_iv);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			String goodsImgCover = mData.get(position).getGoodsImgCover();
			// The drawable shoplist_bg shows until the cover loads. On a 1080-pixel screen the
			// image is resized to 1080 by 432.
			Picasso.with(context).load(goodsImgCover).resize(getScreenWidth(), getScreenWidth()*2/5).placeholder(R.drawable.shoplist_bg).into(holder.imageView);
			holder.nameText.setText(mData.get(position).getName());
			holder.priceText.setText("￥："+mData.get(position).getPrice());
			
			// Rebinding this on every call keeps clicks in step with recycling, because the
			// listener below reads the holder rather than a position captured at bind time.
			holder.shopListData = mData.get(position);
			holder.layout.setTag(holder);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ViewHolder holderData = (ViewHolder) v.getTag();
					Intent intent = new Intent(context, GoodsDetailsActivity.class);
					// Both ids go to the detail screen under the keys "goodsId" and "shopId".
					intent.putExtra("goodsId", holderData.shopListData.getGoodsId());
					intent.putExtra("shopId", holderData.shopListData.getShopId());
					context.startActivity(intent);
				}
			});
			
		}
		
		return convertView;
	}
	
	protected int getScreenWidth() {
		// Reads the display width on every call rather than caching it.
		return ((WindowManager) context
				.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	
	class ViewHolder{
		public RelativeLayout layout;
		public TextView nameText,priceText;
		public ImageView imageView;
		
		public ShopListData shopListData;

	}
	
}
