/*
 * An adapter for goods rows drawn with item_shopcar. A ShopCarItemHolder is made on inflate and
 * kept in the view's tag, so recycled rows reuse it instead of building a new one. Each bind
 * passes the item and the context to holder.bind. setData replaces the list and redraws, and a
 * null list counts as empty.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydavel.nature.modle.GoodsBean;
import com.cydavel.shop.R;

import java.util.List;

public class BuyGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean.Data.GoodsItem> mData;

    public BuyGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsBean.Data.GoodsItem> data) {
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
        ShopCarItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false);
            holder = new ShopCarItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every recycled view came through the inflate branch, so its tag is a holder.
            holder = (ShopCarItemHolder) convertView.getTag();
        }
        holder.bind(mData.get(position), context);
        return convertView;
    }
}
