/*
 * Shows the user's shopping cart: it fetches the cart from the server, flattens every shop's
 * products into one list of `GoodsBean` rows and shows them in a swipe-to-delete list with a
 * running total for the checked rows. Row controls in `ShopCarItemHolder` change a row's state and
 * post a `CartDeleteEvent`, which reaches `setUpdataView` through EventBus; that method either
 * recomputes the total or opens the delete dialog. Each successful fetch or delete rebuilds
 * `mGoodsBean` and the adapter, keeping earlier check marks and counts by cart id. Settlement
 * first posts the checked rows for a stock check and opens `SettlementActivity` only if the server
 * answers 200.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.event.FinishEvent;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.BGBean;
import com.cydavel.nature.modle.DefultOther;
import com.cydavel.nature.modle.GoodsBean;
import com.cydavel.nature.modle.ShopCarBean;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.DensityUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopCarActivity extends BaseActivity {
    @ViewInject(R.id.tv_price)
    private TextView tvPrice;
    /**
     * Replaced by a new instance on every successful fetch, so no list state lives in the adapter
     * between fetches.
     */
    private BuyGoodsAdapter adapter;
    /**
     * Null until the first successful fetch; the check-all listener and settlement test for that,
     * but `setUpdataView` reads it without a check.
     */
    private GoodsBean mGoodsBean;
    /**
     * The list from before the last fetch, kept only so the new rows can inherit its check and
     * count state.
     */
    private GoodsBean mOldGoodsBean;
    /**
     * Cart id that the delete dialog sends; it must be set by the swipe menu or by a delete event
     * before `showDeleteShopDialog` runs.
     */
    private String mDelId;
    @ViewInject(R.id.view_bottom)
    private View viewBottom;
    @ViewInject(R.id.no_goods)
    private View noGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        ViewUtils.inject(this);
        setActionBarTitle("购物车");
        // Registration must come before any row exists, because row taps reach this activity only
        // through EventBus.
        EventBus.getDefault().register(this);
        getShopCarData();
        setCheckView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setCheckView() {
        CheckBox checkAll = (CheckBox) findViewById(R.id.cb_all_check);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mGoodsBean == null)
                    return;
                for (GoodsBean.Data.GoodsItem goodsItem : mGoodsBean.getData().getGoodsList()) {
                    goodsItem.setCheck(isChecked);
                }
                // Passing null takes the recompute branch of `setUpdataView`, which also refreshes
                // the rows so their boxes match the new check state.
                setUpdataView(null);
            }
        });

    }

    private void getShopCarData() {
        AsyncHttpClient client = AsyncHttpUtils.getClient(this);
        client.post(ServerAPI.showCartPath, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The failure text is only printed; the user sees a fixed network message.
                System.out.println(responseString);
                ToastUtils.showToast(ShopCarActivity.this, "请检查您网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ShopCarBean shopCarBean = gson.fromJson(responseString, ShopCarBean.class);
                if (shopCarBean.getOther().getCode().equals("200")) {
                    // The current list is kept before being replaced, so the matching loop below
                    // can copy state from it.
                    mOldGoodsBean = mGoodsBean;
                    mGoodsBean = new GoodsBean();
                    GoodsBean.Data data = new GoodsBean.Data();
                    mGoodsBean.setData(data);
                    ArrayList<GoodsBean.Data.GoodsItem> goodsList = new ArrayList<GoodsBean.Data.GoodsItem>();
                    data.setGoodsList(goodsList);
                    for (ShopCarBean.DataBean dataBean : shopCarBean.getData()) {
                        String shopId = dataBean.getShopId();
                        for (ShopCarBean.DataBean.ProductsBean product : dataBean.getProducts()) {
                            GoodsBean.Data.GoodsItem goodsItem = new GoodsBean.Data.GoodsItem();
                            goodsItem.setProductId(product.getProductId());
                            goodsItem.setGoodsLogo(product.getPicture());
                            // The plus button in `ShopCarItemHolder` stops at this value, so it is
                            // the only upper bound on a row's count.
                            goodsItem.setGoodsCount(99999999);
                            goodsItem.setGoodsTitle(product.getGoodsName());
                            goodsItem.setGoodsId(product.getGoodsId());
                            goodsItem.setCartId(product.getCartId());
                            goodsItem.setShopId(shopId);
                            // The server count, which is overwritten below by the local count when
                            // the cart row was already listed.
                            goodsItem.setUserGoodsCount(product.getNumber());
                            goodsItem.setMemberSeller(product.isMemberSeller());
                            // The price comes from the spec entry named "price"; when a product
                            // has no such entry its price is never set here.
                            for (ShopCarBean.DataBean.ProductsBean.LstSpecBean lstSpecBean : product.getLstSpec()) {
                                if (lstSpecBean.getName().equals("price")) {
                                    goodsItem.setGoodsPrice(Float.valueOf(lstSpecBean.getValue()));
                                }
                            }
                            goodsList.add(goodsItem);
                        }
                    }
                    //记录选中
                    if (mOldGoodsBean != null) {
                        for (GoodsBean.Data.GoodsItem goodsItem : mGoodsBean.getData().getGoodsList()) {
                            for (GoodsBean.Data.GoodsItem old : mOldGoodsBean.getData().getGoodsList()) {
                                // Matched by cartId: each row is one cart row, and one goods may have several.
                                if (goodsItem.getCartId().equals(old.getCartId())) {
                                    goodsItem.setCheck(old.isCheck());
                                    goodsItem.setUserGoodsCount(old.getUserGoodsCount());
                                }
                            }
                        }
                    }
                    setListView();
                } else {
                    ToastUtils.showToast(ShopCarActivity.this, shopCarBean.getOther().getMessage());
                }
            }
        });
    }

    private void setListView() {
        // The new adapter is built before the visibility checks, and the data is set on it
        // afterwards.
        adapter = new BuyGoodsAdapter(this);
        ArrayList<GoodsBean.Data.GoodsItem> goods = mGoodsBean.getData().getGoodsList();
        if (goods != null) {
            if (goods.size() != 0) {
                viewBottom.setVisibility(View.VISIBLE);
                noGoods.setVisibility(View.GONE);
            } else {
                noGoods.setVisibility(View.VISIBLE);
            }
        }
        adapter.setData(goods);
        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.lv_shop);
        listView.setAdapter(adapter);
        listView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建菜单项
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                openItem.setWidth(DensityUtils.dp2px(ShopCarActivity.this, 70.0F));

                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes the same list the adapter was given, so it maps straight to
                // that row's cart id.
                mDelId = mGoodsBean.getData().getGoodsList().get(position).getCartId();
                switch (index) {
                    // The menu created above has a single item, so index 0 is the delete action.
                    case 0:
                        showDeleteShopDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Sets the first total and the empty-cart view for the new list.
        setUpdataView(null);
        OverScrollDecoratorHelper.setUpOverScroll(listView);
    }

    private void showDeleteShopDialog() {
        // The final `false` is passed through to the `AlertView` constructor; a confirm only sends
        // the request, and the list changes only after the server answers.
        AlertView alertView = new AlertView("温馨提示", "是否要删除本商品？", null, new String[]{"确认", "取消"}, null, ShopCarActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                ((AlertView) o).dismiss();
                if (position == 0) {
                    AsyncHttpClient client = AsyncHttpUtils.getClient(ShopCarActivity.this);
                    RequestParams params = new RequestParams();
                    params.put("cartId", mDelId);
                    client.post(ServerAPI.deleteCartPath, params, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            Gson gson = new Gson();
                            BGBean bgBean = gson.fromJson(responseString, BGBean.class);
                            if (bgBean.getOther().getCode().equals("200")) {
                                // On success the whole cart is fetched again rather than the row
                                // being removed locally, so counts and checks are rebuilt from the
                                // server data plus the old local state.
                                getShopCarData();
                            } else {
                                ToastUtils.showToast(ShopCarActivity.this, bgBean.getOther().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            ToastUtils.showToast(ShopCarActivity.this, "请检查您网络");
                        }
                    });
                }
            }
        }, false);
        alertView.show();
    }

    /**
     * Called directly with null and also by EventBus for `CartDeleteEvent`; `mGoodsBean` and
     * `adapter` must already be set.
     */
    @Subscribe
    public void setUpdataView(CartDeleteEvent event) {
        // An empty list hides the bottom bar but still falls through, so the total is written as
        // 0.00.
        if (mGoodsBean.getData().getGoodsList().size() == 0) {
            noGoods();
        }
        // Plus, check and ordinary minus taps post an event with no cart id, so they land in the
        // recompute branch; only a minus tap on a row at count 1 sets a cart id and the delete
        // flag.
        if (event == null || event.getCartId() == null || !event.isDelete()) {
            adapter.notifyDataSetChanged();
            float totalPrice = 0;
            // The total sums price × count over checked rows only. For example, rows at 12.5 × 2
            // and 3.0 × 1, both checked, give 28.0, shown as "总价:¥28.00".
            for (GoodsBean.Data.GoodsItem goodsItem : mGoodsBean.getData().getGoodsList()) {
                if (goodsItem.isCheck()) {
                    float goodsPrice = goodsItem.getGoodsPrice();
                    totalPrice += (goodsPrice * goodsItem.getUserGoodsCount());
                }
            }
            // 按分显示, 不带浮点累加的尾差
            tvPrice.setText("总价:¥" + String.format("%.2f", totalPrice));
        } else {
            // The row's count stays at 1; it leaves the list only if the user confirms and the
            // server deletes it.
            mDelId = event.getCartId();
            showDeleteShopDialog();
        }
    }

    @OnClick({R.id.tv_settlement})
    private void onClickSettlement(View view) {
        if (mGoodsBean == null) {
            ToastUtils.showToast(this, "请选择商品");
            return;
        }
        Gson gson = new Gson();
        Map<String, Object> param = new HashMap<>();
        // Each checked row becomes one map; `number` is sent as a string, while `memberSeller`
        // stays a boolean.
        List list = new ArrayList<Map<String, Object>>();
        for (GoodsBean.Data.GoodsItem goodsItem : mGoodsBean.getData().getGoodsList()) {
            if (goodsItem.isCheck()) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("productId", goodsItem.getProductId());
                item.put("shopId", goodsItem.getShopId());
                item.put("cartId", goodsItem.getCartId());
                item.put("number", "" + goodsItem.getUserGoodsCount());
                item.put("memberSeller", goodsItem.isMemberSeller());
                list.add(item);
            }
        }
        // Covers both an empty cart and a cart where no row is checked.
        if (list.size() == 0) {
            ToastUtils.showToast(this, "请选择商品");
            return;
        }
        param.put("lstProductToBuy", list);
        // The list is wrapped as {"lstProductToBuy": [...]} and that JSON is sent as a form field
        // with the same name.
        String json = gson.toJson(param);
        AsyncHttpClient client = AsyncHttpUtils.getClient(this);
        RequestParams params = new RequestParams();
        params.put("lstProductToBuy", json);
        client.post(ServerAPI.checkProductStoragePath, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(ShopCarActivity.this, "请检查您网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson responseGson = new Gson();
                DefultOther other = responseGson.fromJson(responseString, DefultOther.class);
                // This response type is compared with the int 200, while the cart and delete
                // responses compare the string "200".
                if (other.getOther().getCode() == 200) {
                    // No selection is put on the intent; `SettlementActivity` gets only the fact
                    // that the stock check passed.
                    Intent intent = new Intent(ShopCarActivity.this, SettlementActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(ShopCarActivity.this, other.getOther().getMessage());
                }
            }
        });
    }

    /**
     * Both the "go home" control and the button on the empty-cart view lead here.
     */
    @OnClick({R.id.go_home_ps, R.id.btn_go})
    private void onClickGoHomePage(View view) {
        // The static field on `MainActivity` is set to 0 before this screen closes.
        MainActivity.MAIN_FRAM_TAG = 0;
        finish();
    }

    private void noGoods() {
        viewBottom.setVisibility(View.GONE);
        noGoods.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEventFinish(FinishEvent finishEvent) {
        finish();
    }
}
