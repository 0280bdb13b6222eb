/*
 * Feeds the recommended-goods grid. Each ShopListData entry shows a picture loaded by Picasso, a
 * name and a price. Tapping a cell opens SeasonalRecommendWebActivity with the entry's link under
 * the extra key "SeasonalRecommendWebActivity". Cells are reused through a RecommendViewHolder
 * kept as the view tag. Every bind replaces the image request and the click listener, so a
 * recycled cell reflects its new position.
 */
package com.cydavel.nature.modules.home.search;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchRecommedAdapter extends BaseAdapter {
    /**
     * Read at bind time and again when a cell is tapped, so the listener uses whatever this list
     * holds at that position at tap time.
     */
    public List<ShopListData> mData;
    public Context context;

    public SearchRecommedAdapter(List<ShopListData> mData,
                                 Context context) {
        this.mData = mData;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        RecommendViewHolder holder;
        // With an empty list, the incoming convertView is returned untouched.
        if (getCount() != 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_search_regridview, null);
                holder = new RecommendViewHolder();

                holder.image = (ImageView) convertView
                        .findViewById(R.id.re_image);
                holder.name = (TextView) convertView
                        .findViewById(R.id.re_name);
                holder.container = (LinearLayout) convertView
                        .findViewById(R.id.linearlayout);
                holder.price = (TextView) convertView
                        .findViewById(R.id.re_nomey);

                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            String pictureURL = mData.get(position).getPictureURL();
            // Loads the image resized to a square half the screen width, for example 540 by 540 on
            // a 1080-pixel display. Calling into() on a reused ImageView replaces that view's
            // earlier pending request.
            Picasso.with(context).load(pictureURL).resize(getScreenWidth() / 2, getScreenWidth() / 2).into(holder.image);

            holder.name.setText(mData.get(position).getName());
            // Shown with a full-width yuan sign and colon in front of the value from getPrice.
            holder.price.setText("￥：" + mData.get(position).getPrice());
            // 每次绑定都重设, 复用的行打开它当前显示的商品
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the activity from the adapter's context; SeachActivity passes itself
                    // as that context.
                    Intent intent = new Intent(context, SeasonalRecommendWebActivity.class);
                    intent.putExtra("SeasonalRecommendWebActivity",
                            mData.get(position).getLink());
                    Log.e("SearchRecommed",
                            mData.get(position).getLink());
                    context.startActivity(intent);
                }
            });

        }

        return convertView;
    }

    class RecommendViewHolder {
        public ImageView image;
        public TextView name;
        public LinearLayout container;
        public TextView price;

    }

    /**
     * Reads the default display's width in pixels; it is called twice per bind.
     */
    protected int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

}
