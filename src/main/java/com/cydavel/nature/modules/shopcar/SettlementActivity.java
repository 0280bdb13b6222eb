/*
 * The checkout screen posts generatePayViewPath with no parameters on create. It fills the goods
 * rows, the total and the address from the reply. The address row opens SelectAddressActivity, and
 * a result carrying "addressId" triggers a lookup that replaces the shown address. Submitting
 * posts the current addressId to createOrderPath. On success it posts a FinishEvent, opens
 * OrderPayActivity with the order's totals, order list and card code, and closes itself. addressId
 * is the state shared between showAddress and onClickSave's counterpart onClickSubmit.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.event.FinishEvent;
import com.cydavel.nature.modle.AddressFindBean;
import com.cydavel.nature.modle.AddressListBean;
import com.cydavel.nature.modle.CreateOrderBean;
import com.cydavel.nature.modle.PayViewBean;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

/**
 * Checkout: shows what the last stock check kept, its total and an address, and turns them into
 * orders. The address row picks another address through SelectAddressActivity.
 */
public class SettlementActivity extends BaseActivity {
    @ViewInject(R.id.ll_goods)
    private LinearLayout llGoods;
    @ViewInject(R.id.tv_total)
    private TextView tvTotal;
    @ViewInject(R.id.tv_address_name)
    private TextView tvAddressName;
    @ViewInject(R.id.tv_address)
    private TextView tvAddress;
    /**
     * Id of the address on screen, set only by showAddress, and null when no address is shown.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        ViewUtils.inject(this);
        setActionBarTitle("确认订单");
        getPayView();
    }

    private void getPayView() {
        AsyncHttpUtils.getClient(this).post(ServerAPI.generatePayViewPath, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(SettlementActivity.this, "请检查您网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                PayViewBean bean = new Gson().fromJson(responseString, PayViewBean.class);
                // A non-200 code shows the message and leaves the goods area, total and address
                // unfilled.
                if (bean.getOther().getCode() != 200) {
                    ToastUtils.showToast(SettlementActivity.this, bean.getOther().getMessage());
                    return;
                }
                // The rows are cleared before adding, so a repeated reply does not duplicate them.
                llGoods.removeAllViews();
                for (PayViewBean.Data.ProductsBean product : bean.getData().getLstProducts()) {
                    View row = LayoutInflater.from(SettlementActivity.this).inflate(R.layout.item_settlement_goods, llGoods, false);
                    Picasso.with(SettlementActivity.this).load(product.getPicture()).into((ImageView) row.findViewById(R.id.iv_picture));
                    ((TextView) row.findViewById(R.id.tv_goods_name)).setText(product.getGoodsName());
                    ((TextView) row.findViewById(R.id.tv_goods_price)).setText("¥" + product.getPrice() + " x" + product.getNumber());
                    llGoods.addView(row);
                }
                tvTotal.setText("合计:¥" + bean.getData().getTotalPrice());
                showAddress(bean.getData().getAddress());
            }
        });
    }

    private void showAddress(AddressListBean.DataBean address) {
        // A reply without an address clears addressId and shows a prompt in place of a name.
        if (address == null) {
            addressId = null;
            tvAddressName.setText("请选择收货地址");
            tvAddress.setText("");
            return;
        }
        addressId = address.getId();
        tvAddressName.setText(address.getName() + "  " + address.getPhone());
        tvAddress.setText(address.getAddress());
    }

    @OnClick(R.id.view_address)
    private void onClickAddress(View view) {
        // Request code 1, matched in onActivityResult.
        startActivityForResult(new Intent(this, SelectAddressActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is accepted, not RESULT_OK. Any other result keeps the current
        // address.
        if (requestCode == 1 && resultCode == 1) {
            RequestParams params = new RequestParams();
            params.put("id", data.getStringExtra("addressId"));
            AsyncHttpUtils.getClient(this).post(ServerAPI.addresseeFindPath, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    AddressFindBean bean = new Gson().fromJson(responseString, AddressFindBean.class);
                    if (bean.getOther().getCode() == 200) {
                        showAddress(bean.getData());
                    } else {
                        ToastUtils.showToast(SettlementActivity.this, bean.getOther().getMessage());
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_submit)
    private void onClickSubmit(View view) {
        RequestParams params = new RequestParams();
        // Sends whatever address is on screen when the button is tapped.
        params.put("addressId", addressId);
        AsyncHttpUtils.getClient(this).post(ServerAPI.createOrderPath, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(SettlementActivity.this, "请检查您网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CreateOrderBean bean = new Gson().fromJson(responseString, CreateOrderBean.class);
                if (bean.getOther().getCode() != 200) {
                    ToastUtils.showToast(SettlementActivity.this, bean.getOther().getMessage());
                    return;
                }
                // The bought rows have left the cart: the cart screen closes.
                EventBus.getDefault().post(new FinishEvent());
                CreateOrderBean.Data order = bean.getData();
                Intent intent = new Intent(SettlementActivity.this, OrderPayActivity.class);
                intent.putExtra("totalPrice", order.getTotalPrice());
                intent.putExtra("totalCost", order.getTotalCost());
                intent.putExtra("lstOrders", order.getLstOrders());
                intent.putExtra("cardCode", order.getCardCode());
                startActivity(intent);
                // Closing here means going back from the payment screen skips checkout.
                finish();
            }
        });
    }
}
