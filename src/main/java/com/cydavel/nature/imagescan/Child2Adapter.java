/*
 * Adapter for a grid of image files. Each cell shows a Picasso thumbnail and a check box. The imgs
 * list holds the selected paths: tapping a cell removes its path if the path is present, and
 * otherwise adds it unless MAX paths are already chosen. After each change the passed button's
 * text is rewritten with the new count. imgs is the caller's list, stored without copying, so the
 * caller sees every selection directly, and getImgsList returns that same object.
 */
package com.cydavel.nature.imagescan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片格子, 点击选中或取消, 最多 6 张
 */
public class Child2Adapter extends BaseAdapter {
	private static final int MAX = 6;
	private Context context;
	private List<String> list;
	private ArrayList<String> imgs;
	private Button button;

	public Child2Adapter(Context context, List<String> list, ArrayList<String> imgs, Button button) {
		this.context = context;
		this.list = list;
		this.imgs = imgs;
		this.button = button;
	}

	public ArrayList<String> getImgsList() {
		return imgs;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_child2, parent, false);
		}
		final String path = list.get(position);
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
		// Recycled cells keep their old check state, so the state is reset from imgs every time a
		// cell is bound.
		checkBox.setChecked(imgs.contains(path));
		// Loads the file scaled and center-cropped to 200x200 pixels, so full-size photos are
		// never decoded into the cell.
		Picasso.with(context).load(new File(path)).resize(200, 200).centerCrop()
				.into((ImageView) convertView.findViewById(R.id.child_image));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns true only when the path was selected, so one call both tests the
				// path and deselects it.
				if (imgs.remove(path)) {
					checkBox.setChecked(false);
				} else if (imgs.size() >= MAX) {
					return;
				} else {
					imgs.add(path);
					checkBox.setChecked(true);
				}
				// The label shows the count over the limit, for example 3/6 after a third pick.
				button.setText("完成\t" + imgs.size() + "/" + MAX);
			}
		});
		return convertView;
	}
}
