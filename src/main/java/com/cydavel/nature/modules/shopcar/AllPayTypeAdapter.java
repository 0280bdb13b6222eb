/*
 * A list adapter that shows each payment type's name in the platform's one-line text item. setData
 * replaces the list and redraws, and a null list counts as empty.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydavel.nature.modle.AllPayTypeBean;

import java.util.List;

public class AllPayTypeAdapter extends BaseAdapter {
    private Context context;
    private List<AllPayTypeBean.DataBean> mData;

    public AllPayTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AllPayTypeBean.DataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cast below holds.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mData.get(position).getName());
        return convertView;
    }
}
