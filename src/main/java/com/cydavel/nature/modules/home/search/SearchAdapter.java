/*
 * Feeds the top search grid. Each SearchData entry is shown by name in a square cell one third of
 * the screen width wide, so three cells fill a row. Cell views are recycled through the
 * ItemViewHolder kept as each view's tag.
 */
package com.cydavel.nature.modules.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydavel.nature.modle.item.SearchData;
import com.cydavel.shop.R;

import java.util.List;

//顶部搜索前面的适配器
public class SearchAdapter extends BaseAdapter {
    public List<SearchData> mData;
    public Context context;

    public SearchAdapter(List<SearchData> mData,
                         Context context) {
        this.mData = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        // mData must not be null; its size is the number of cells.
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
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ItemViewHolder holder;
        // With an empty list, the incoming convertView is returned unchanged.
        if (getCount() != 0) {
            if (convertView == null) {
                // Inflated without a parent, which is why layout params are set explicitly below.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_search, null);
                holder = new ItemViewHolder();

                holder.itemText = (TextView) convertView
                        .findViewById(R.id.item_search_textView);
                convertView.setTag(holder);


            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            holder.itemText.setText(mData.get(position).getName());
            int w = getScreenWidth();
            // Makes each cell square. On a 1080-pixel-wide screen, w / 3 gives 360 by 360.
            convertView.setLayoutParams(new AbsListView.LayoutParams(w / 3, w / 3));
        }

        return convertView;
    }


    class ItemViewHolder {
        public TextView itemText;
    }

    protected int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's width in pixels on every call.
        return wm.getDefaultDisplay().getWidth();
    }

}
