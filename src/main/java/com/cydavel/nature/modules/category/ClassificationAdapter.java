/*
 * Shows each category as an image tile in a grid and opens SecondClassificationActivity for the
 * tapped one. getView reuses a recycled row through its ViewHolder tag and loads the category
 * image with Picasso at a size taken from the cached screen width. It stores the row position on
 * the image so the click handler can look up the category id.
 */
package com.cydavel.nature.modules.category;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydavel.nature.modle.item.classification.ClassificationData;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {
	public Context context;
	public List<ClassificationData> mData;
	
	private int mScreenWidth = -1;
	
	public ClassificationAdapter(List<ClassificationData> list,Context context){
		this.mData=list;
		this.context = context;
		
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid can hold this adapter before data arrives;
		// getItem and getView have no such check.
		return mData == null ? 0 : mData.size();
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
		ViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classification, null);
				holder = new ViewHolder();
				holder.imageView=(ImageView) convertView.findViewById(R.id.iv_classification);
				convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String classificationFigure = mData.get(position).getImage();
		// On a 1080-pixel screen the image is resized to 540 by 405, which is half the width by
		// three eighths of it.
		Picasso.with(context).load(classificationFigure).resize(getScreenWidth()/2, getScreenWidth()*3/8).into(holder.imageView);

		
		// The position is set again on every bind because a recycled image view would otherwise
		// carry the position of the row it last showed.
		holder.imageView.setTag(position);
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int img_click = (Integer) v.getTag();
				Intent intent = new Intent(context, SecondClassificationActivity.class);
				intent.putExtra("mcp", mData.get(img_click).getId());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	


	
	protected int getScreenWidth() {
		// -1 marks the width as not yet read. The first call queries the window manager and later
		// calls reuse that value.
		if (mScreenWidth == -1) {
			mScreenWidth = ((WindowManager) context
					.getSystemService(context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();
		}
		return mScreenWidth;
	}
	
	class ViewHolder{
		public ImageView imageView;
	}

}
