/*
 * Holds the views of one cart row and turns taps on them into changes of the bound `GoodsItem`,
 * followed by a `CartDeleteEvent` on EventBus that `ShopCarActivity` handles. The listeners are
 * attached once in the constructor and act on whatever item the last `bind` call set, so a reused
 * row view always works on its current item.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavel.nature.modle.GoodsBean;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

public class ShopCarItemHolder {
    private Context context;
    /**
     * Set only by `bind`; every listener reads it, so a tap before `bind` has no item to act on.
     */
    private GoodsBean.Data.GoodsItem goodsItem;

    private ImageView logoView;
    private TextView priceView;
    private TextView titleView;
    private CheckBox checkView;
    private TextView countView;
    private ImageView subView;
    private ImageView addView;

    public ShopCarItemHolder(View convertView) {
        logoView = (ImageView) convertView.findViewById(R.id.iv_goods_logo);
        subView = (ImageView) convertView.findViewById(R.id.tv_sub);
        addView = (ImageView) convertView.findViewById(R.id.tv_add);
        titleView = (TextView) convertView.findViewById(R.id.tv_goods_title);
        priceView = (TextView) convertView.findViewById(R.id.tv_goods_price);
        countView = (TextView) convertView.findViewById(R.id.tv_count);
        checkView = (CheckBox) convertView.findViewById(R.id.cb_check_goods);

        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartDeleteEvent cartDeleteEvent = new CartDeleteEvent();
                // A count never drops below 1 here; at 1 the event carries the cart id and the
                // delete flag, and the activity asks whether to delete the row.
                if (goodsItem.getUserGoodsCount() > 1) {
                    goodsItem.setUserGoodsCount(goodsItem.getUserGoodsCount() - 1);
                } else {
                    cartDeleteEvent.setCartId(goodsItem.getCartId());
                    cartDeleteEvent.setDelete(true);
                }
                EventBus.getDefault().post(cartDeleteEvent);
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts rise only while below `goodsCount`, yet the event is posted either way,
                // so the total and rows are redrawn even when nothing changed.
                if (goodsItem.getUserGoodsCount() < goodsItem.getGoodsCount()) {
                    goodsItem.setUserGoodsCount(goodsItem.getUserGoodsCount() + 1);
                }
                EventBus.getDefault().post(new CartDeleteEvent());
            }
        });
        checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                goodsItem.setCheck(isChecked);
                // An event with no cart id makes the activity recompute the total and refresh the
                // list.
                EventBus.getDefault().post(new CartDeleteEvent());
            }
        });
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsDetails();
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsDetails();
            }
        });
    }

    public void bind(GoodsBean.Data.GoodsItem goodsItem, Context context) {
        // The context is kept for `openGoodsDetails`, which starts the detail screen from it.
        this.context = context;
        // The item is stored before `setChecked`, because a state change fires the check listener,
        // which then writes the new item's own value back and posts a refresh event.
        this.goodsItem = goodsItem;
        checkView.setChecked(goodsItem.isCheck());
        countView.setText("" + goodsItem.getUserGoodsCount());
        priceView.setText("¥" + goodsItem.getGoodsPrice());
        titleView.setText(goodsItem.getGoodsTitle());
        Picasso.with(context).load(goodsItem.getGoodsLogo()).into(logoView);
    }

    private void openGoodsDetails() {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // The detail screen receives the shop id and goods id under the keys "shopId" and
        // "goodsId".
        intent.putExtra("shopId", goodsItem.getShopId());
        intent.putExtra("goodsId", goodsItem.getGoodsId());
        context.startActivity(intent);
    }

}
