/*
 * Shows the amounts passed in the starting intent, loads the available payment methods into a list
 * and starts a payment with the one the user taps. onCreate reads totalPrice, totalCost, lstOrders
 * and cardCode from the intent. lstOrders and cardCode are then posted, with the chosen method's
 * id, in each payment request. Two GETs run at start: the method list fills the ListView through
 * setListView, and the wallet balance is kept for the confirm dialog. A successful wallet payment,
 * or a PaySuccess event delivered through EventBus, reaches onEventFinish, which opens
 * OrderWebActivity and closes this screen.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.AllPayTypeBean;
import com.cydavel.nature.modle.BGBean;
import com.cydavel.nature.modle.DefultOther;
import com.cydavel.nature.modle.PaySuccess;
import com.cydavel.nature.modle.UnionBean;
import com.cydavel.nature.modules.myself.ordermanagement.OrderWebActivity;
import com.cydavel.nature.payutils.AliPayHelper;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.Md5Utils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {
    /**
     * Taken from the "cardCode" intent extra and sent unchanged as the cardCode parameter of every
     * payment post.
     */
    private String cardCode;
    /**
     * Taken from the "lstOrders" intent extra and sent as-is in every payment post, so the server
     * works out which orders are paid.
     */
    private String lstOrders;
    /**
     * Payment methods from the last successful list fetch; a ListView row position indexes
     * straight into this list.
     */
    private List<AllPayTypeBean.DataBean> mData;
    /**
     * Reassigned from AsyncHttpUtils.getClient before each request rather than created once.
     */
    private AsyncHttpClient mAsyncHttpClient;

    /**
     * Stays null until the balance request returns code "200"; the wallet dialog builds its text
     * from whatever value it holds when the row is tapped.
     */
    private String mMemberMoney = null;

    @ViewInject(R.id.lv_pay_type)
    private ListView lvPayType;

    @ViewInject(R.id.tv_total_price)
    private TextView tvTotalPrice;

    @ViewInject(R.id.tv_total_cost)
    private TextView tvTotalCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        setActionBarTitle("订单支付");
        ViewUtils.inject(this);
        // Registered here and unregistered in onDestroy, so onEventFinish receives PaySuccess
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        String totalPrice = getIntent().getStringExtra("totalPrice");
        String totalCost = getIntent().getStringExtra("totalCost");
        lstOrders = getIntent().getStringExtra("lstOrders");
        cardCode = getIntent().getStringExtra("cardCode");

        // The amounts are shown exactly as passed in the extras, with only a currency sign
        // prepended; nothing is parsed or formatted.
        tvTotalPrice.setText("¥" + totalPrice);
        tvTotalCost.setText("¥" + totalCost);
        // This request and getMemberMoney are independent and asynchronous, so the list can appear
        // before the balance is known.
        getAllPayType();

        setLeftButtonListener();
        getMemberMoney();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @description: 返回按钮
     */
    private void setLeftButtonListener() {
        leftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishThis();
            }
        });
    }

    /**
     * Reads the server status as an integer here, while getMemberMoney and userUnionPay compare
     * theirs with the string "200". On any other code, the server message is shown as a toast.
     */
    private void getAllPayType() {
        mAsyncHttpClient = AsyncHttpUtils.getClient(OrderPayActivity.this);
        mAsyncHttpClient.get(ServerAPI.listAllPaymentsPath, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                AllPayTypeBean mBean = gson.fromJson(responseString, AllPayTypeBean.class);
                if (mBean.getOther().getCode() == 200) {
                    mData = mBean.getData();
                    // The adapter and click listener are only built once data has arrived, so
                    // mData is set before any tap can index it.
                    setListView();
                } else {
                    ToastUtils.showToast(OrderPayActivity.this, mBean.getOther().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


        });
    }

    /**
     * On code "200" only the balance string is stored; other codes and failures leave mMemberMoney
     * unchanged.
     */
    private void getMemberMoney() {
        mAsyncHttpClient = AsyncHttpUtils.getClient(OrderPayActivity.this);
        mAsyncHttpClient.get(ServerAPI.memberMoneyPath, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                BGBean mBean = gson.fromJson(responseString, BGBean.class);
                if (mBean.getOther().getCode().equals("200")) {
                    mMemberMoney = mBean.getData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


        });
    }

    /**
     * Creates a fresh adapter on each call; the click listener looks up the tapped method by
     * position in mData.
     */
    private void setListView() {
        AllPayTypeAdapter adapter = new AllPayTypeAdapter(OrderPayActivity.this);
        adapter.setData(mData);
        lvPayType.setAdapter(adapter);
        lvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Type values 1 to 4 select wallet, WeChat, userUnionPay and userAliPay; any other
                // type falls through the switch and does nothing.
                switch (mData.get(position).getType()) {
                    case 1://钱包
                        // Button index 0 is "确认支付" (confirm) and 1 is cancel; the dialog is
                        // dismissed before the index is checked.
                        new AlertView("温馨提示", "账户余额:" + mMemberMoney + "元", null, new String[]{"确认支付", "取消"}, null, OrderPayActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position2) {
                                ((AlertView) o).dismiss();
                                if (position2 == 0) {
                                    // Uses the outer row position, which is why it is declared
                                    // final in onItemClick.
                                    userWalletMoney(mData.get(position));
                                }
                            }
                        }, false).show();
                        break;
                    case 2://微信
                        userWXPay(mData.get(position));

                        break;
                    case 3://银联
                        userUnionPay(mData.get(position));

                        break;
                    case 4://支付宝
                        userAliPay(mData.get(position));
                        break;
                }
            }
        });

    }

    /**
     * Posts the orders, card code and method id. On code 200 it shows a toast and calls
     * onEventFinish directly, which is the same exit as a PaySuccess event.
     */
    private void userWalletMoney(final AllPayTypeBean.DataBean data) {
        mAsyncHttpClient = AsyncHttpUtils.getClient(OrderPayActivity.this);
        RequestParams params = new RequestParams();
        params.put("lstOrders", lstOrders);
        params.put("cardCode", cardCode);
        params.put("paymentId", data.getId());
        mAsyncHttpClient.post(ServerAPI.userWalletMoneyPath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Gson gson = new Gson();
                DefultOther mBean = gson.fromJson(responseString, DefultOther.class);
                if (mBean.getOther().getCode() == 200) {
                    ToastUtils.showToast(OrderPayActivity.this, "支付成功");
                    // A null argument is fine because onEventFinish never reads its parameter.
                    onEventFinish(null);
                } else {
                    ToastUtils.showToast(OrderPayActivity.this, mBean.getOther().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


        });
    }


    /**
     * The server response must hold a "data" object with appId, partnerid, prepayid, package_,
     * noncestr, timeStamp and sign. The raw response is saved in the "PAY" preferences before it
     * is parsed.
     */
    private void userWXPay(final AllPayTypeBean.DataBean data) {
        mAsyncHttpClient = AsyncHttpUtils.getClient(OrderPayActivity.this);
        RequestParams params = new RequestParams();
        params.put("lstOrders", lstOrders);
        params.put("cardCode", cardCode);
        params.put("paymentId", data.getId());
        mAsyncHttpClient.post(ServerAPI.createAppPayParamsPath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                SharedPreferences shared = getSharedPreferences("PAY", MODE_PRIVATE);
                // Two separate commits: the first empties the file, so "PAYINFO" only ever holds
                // the latest response.
                shared.edit().clear().commit();
                shared.edit().putString("PAYINFO", responseString).commit();
                JSONObject json = null;
                try {
                    JSONObject result = new JSONObject(responseString);
                    // A missing "data" or field key throws JSONException, which is caught below,
                    // so no pay request is sent.
                    json = result.getJSONObject("data");
                    if (json != null) {
                        PayReq req = new PayReq();
                        req.appId = json.getString("appId");
                        Log.e("appId", req.appId);

                        req.partnerId = json.getString("partnerid");
                        Log.e("partnerId", req.partnerId);

                        req.prepayId = json.getString("prepayid");
                        Log.e("prepayId", req.prepayId);

                        req.packageValue = json.getString("package_");
                        Log.e("packageValue", req.packageValue);

                        req.nonceStr = json.getString("noncestr");
                        Log.e("nonceStr", req.nonceStr);

                        req.timeStamp = json.getString("timeStamp");
                        Log.e("timeStamp", req.timeStamp);

                        // The server-supplied sign is read but replaced by the locally computed
                        // one after the pairs are built.
                        req.sign = json.getString("sign");

                        // The pairs are added in ascending key order because genAppSign joins them
                        // in list order without sorting. The key names are the lowercase names
                        // WeChat signs over, not the server's JSON names.
                        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                        signParams.add(new BasicNameValuePair("appid", req.appId));
                        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                        signParams.add(new BasicNameValuePair("package", req.packageValue));
                        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

                        req.sign = genAppSign(signParams);

                        // The API object is created with a fixed app id constant, not with
                        // req.appId taken from the server.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(OrderPayActivity.this.getApplication(), "YOUR_WECHAT_APP_ID");
                        msgApi.sendReq(req);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


        });
    }

    /**
     * Joins the pairs as name=value& in list order, appends key= and the pay key, then MD5-hashes
     * the result and upper-cases it. For example, the pairs appid=a and noncestr=n give
     * "appid=a&noncestr=n&key=" followed by the key.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_PAY_KEY");

        return Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * On code "200" the returned data is passed as the "html" extra to UnionPayActivity; this
     * screen stays open. Other codes are ignored without a message.
     */
    private void userUnionPay(final AllPayTypeBean.DataBean data) {
        mAsyncHttpClient = AsyncHttpUtils.getClient(OrderPayActivity.this);
        RequestParams params = new RequestParams();
        params.put("lstOrders", lstOrders);
        params.put("cardCode", cardCode);
        params.put("paymentId", data.getId());
        mAsyncHttpClient.post(ServerAPI.showUnionPayOrderViewPath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Intent intent = new Intent(OrderPayActivity.this, UnionPayActivity.class);
                Gson gson = new Gson();
                UnionBean mBean = gson.fromJson(responseString, UnionBean.class);
                if (mBean.getOther().getCode().equals("200")) {
                    intent.putExtra("html", mBean.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


        });
    }

    /**
     * The response body is passed unparsed to AliPayHelper.pay, with no status check here.
     */
    private void userAliPay(AllPayTypeBean.DataBean data) {
        mAsyncHttpClient = AsyncHttpUtils.getClient(OrderPayActivity.this);
        RequestParams params = new RequestParams();
        params.put("lstOrders", lstOrders);
        params.put("cardCode", cardCode);
        params.put("paymentId", data.getId());
        mAsyncHttpClient.post(ServerAPI.generateAliPayOrderParamsPath, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The outcome is handled outside this method; this screen closes only through
                // onEventFinish.
                new AliPayHelper(OrderPayActivity.this).pay(responseString);
            }
        });
    }

    @Override
    public void leftBack(View.OnClickListener onClickListener) {
        // Only delegates to the base class, which attaches the listener given by
        // setLeftButtonListener.
        super.leftBack(onClickListener);

    }

    /**
     * Asks before leaving. Index 0 opens ShopCarActivity and finishes this screen; cancel only
     * dismisses the dialog.
     */
    private void finishThis() {
        new AlertView("温馨提示", "是否退出支付？", null, new String[]{"确认", "取消"}, null, OrderPayActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position2) {
                ((AlertView) o).dismiss();
                if (position2 == 0) {
                    Intent intent = new Intent(OrderPayActivity.this, ShopCarActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, false).show();
    }

    /**
     * The parameter is never read, so userWalletMoney can call this with null. Calling finish
     * keeps Back from returning to the payment screen.
     */
    @Subscribe
    public void onEventFinish(PaySuccess bean) {
        Intent intent = new Intent(OrderPayActivity.this, OrderWebActivity.class);
        // OrderWebActivity receives the extra "type1" with value 1.
        intent.putExtra("type1", 1);
        startActivity(intent);
        finish();
    }


}
