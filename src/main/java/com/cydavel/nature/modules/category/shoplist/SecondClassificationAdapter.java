/*
 * Flattens a list of categories, each with its own goods, into one list view with two kinds of
 * row: a title row for each category followed by one row for each of its goods. getCount and
 * getCurrentItemData walk the same nesting, and getCurrentItemData turns a flat position into a
 * TempItem that getView, getItem and getItemViewType all use. Title rows open ShopList2Activity
 * for the category. Goods rows open SeasonalRecommendWebActivity with the item's link.
 */
package com.cydavel.nature.modules.category.shoplist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.TempItem;
import com.cydavel.nature.modle.item.classification.ListData;
import com.cydavel.nature.modle.item.classification.SecondClassificationListData;
import com.cydavel.nature.modules.baseview.ShopList2Activity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SecondClassificationAdapter extends BaseAdapter {

	public Context context;
	public List<SecondClassificationListData> mData;
	
	/**
	 * -1 until getScreenWidth first reads the display width.
	 */
	private int displayWidth = -1;
	private Object currentItemData;
	
	public SecondClassificationAdapter(List<SecondClassificationListData> mData,Context context){
		super();
		this.mData = mData;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Counts one row per category plus one per goods item. For example, categories with 2 and
		// 3 goods give 2 + 5 = 7 rows.
		int result = 0;
		for (int i = 0; i < mData.size(); i++) {
			result += 1;
			for (int j = 0; j < mData.get(i).getLstData().size(); j++) {
				result += 1;
			}
		}
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		// Matches the two types that getCurrentItemData assigns: 0 for titles and 1 for goods.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		TempItem item = getCurrentItemData(position);
		return item.getType();
	}
	
	@Override
	public Object getItem(int position) {
		return getCurrentItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	// Each category takes one row as a title (type 0), followed by one row per goods item (type 1).
	private TempItem getCurrentItemData(int position){
		// Walks the categories in order, with dataIndex as the flat position of the next row. In
		// the 2-and-3 example, position 0 is the first title, 1 and 2 are its goods, 3 is the
		// second title and 4 to 6 are its goods.
		TempItem item;
		int dataIndex = 0;
		int i = 0;
		while (i < mData.size()) {
			if (position == dataIndex) {
				SecondClassificationListData data = mData.get(i);
				item = new TempItem();
				item.setTitle(mData.get(i).getTitle());
				item.setType(0);
				item.setLink(mData.get(i).getLink());
				item.setId(mData.get(i).getId());
				item.setItemData(data);
				return item;
			}
			// Steps past the title row before checking the category's goods.
			dataIndex += 1;
			for (int j = 0; j < mData.get(i).getLstData().size(); j++) {
				if (position == dataIndex) {
					ListData data = mData.get(i).getLstData().get(j);
					item = new TempItem();
					item.setType(1);
					item.setGoodsName(data.getGoodsName());
					item.setIntroduction(data.getIntroduction());
					item.setPrice(data.getPrice());
					item.setGoodsImgCover(data.getGoodsImgCover());
					item.setLink(data.getLink());
					item.setId(data.getGoodsId());
					item.setItemData(data);
					return item;
				}
				dataIndex += 1;
			}
			i++;
		}
		// A position at or beyond getCount gets null.
		return null;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = null;
		// Each call rebuilds the TempItem by walking from the first category, so the lookup takes
		// longer the further down the position is.
		final TempItem currentItem = getCurrentItemData(position);
		// convertView is not reused here; both branches inflate a new row on every call.
		if(currentItem.getType() == 0){
			itemView = LayoutInflater.from(context).inflate(R.layout.item_goodslist, null);
			TextView textView = (TextView) itemView.findViewById(R.id.cla_title);
			textView.setText(currentItem.getTitle());
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			Intent intent = new Intent(context, ShopList2Activity.class);
			// The category id is passed under the key "brandId".
			intent.putExtra("brandId", currentItem.getId());
			Log.e("item.getLink()", currentItem.getId());
			context.startActivity(intent);
				}
			});
		}else if(1 == currentItem.getType()){
			itemView = LayoutInflater.from(context).inflate(
					R.layout.item_secclass_listview, null);
			TextView nameText = (TextView) itemView.findViewById(R.id.goodsName);
			RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
			TextView priceText = (TextView) itemView.findViewById(R.id.second_cla_tvMoney);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.second_cla_iv);
			
			nameText.setText(currentItem.getGoodsName());
			priceText.setText("￥："+currentItem.getPrice());

			String goodsImgCover = currentItem.getGoodsImgCover();
			// On a 1080-pixel screen the cover is resized to 1080 by 432.
			Picasso.with(context).load(goodsImgCover).resize(getScreenWidth(), getScreenWidth()*2/5).into(imageView);
			// The TempItem is stored on the layout so the click handler reads the link of the row
			// it was bound to.
			layout.setTag(currentItem);
			layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TempItem item = (TempItem) v.getTag();
					Intent intent = new Intent(context, SeasonalRecommendWebActivity.class);
					intent.putExtra("SeasonalRecommendWebActivity", item.getLink());
					context.startActivity(intent);
				}
			});
		}
		return itemView;
	}

	
	protected int getScreenWidth() {
		if (displayWidth == -1) {
			displayWidth = ((WindowManager) context
					.getSystemService(context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();
		}
		return displayWidth;
	}
	

}
