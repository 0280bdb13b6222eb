/*
 * Holds the image, title and radio button of one goods row, which xUtils injects from the row
 * view, and fills them from a GoodsList.Data item.
 */
package com.cydavel.nature.modules.baseview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydavel.nature.modle.GoodsList;
import com.cydavel.shop.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;

public class GoodsItemHolder {
	
	@ViewInject(R.id.iv_head)
	private ImageView headImage;
	
	@ViewInject(R.id.tv_title)
	private TextView titleText;




    @ViewInject(R.id.radiobutton)
    private RadioButton radioButton;
	private Context context;

	public GoodsItemHolder(View view, Context context) {
		ViewUtils.inject(this, view);
		this.context = context;
	}

	public void bindData(GoodsList.Data data, boolean isChecked) {
		// Picasso loads the item's first goods image asynchronously into headImage, using the
		// context stored by the constructor.
		Picasso.with(context).load(data.getFirstGoodsImages()).into(headImage);
		titleText.setText(data.getName());
		setRadioChecked(isChecked);
	}
	
	/**
	 * Lets the checked state change without reloading the image and title.
	 */
	public void setRadioChecked(boolean isChecked){
		radioButton.setChecked(isChecked);
	}
}
