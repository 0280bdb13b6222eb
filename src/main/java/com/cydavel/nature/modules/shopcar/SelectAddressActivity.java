/*
 * Lists the user's delivery addresses, reloading them from the server each time the screen
 * resumes, and reacts to address events delivered through EventBus. A select event returns the
 * chosen addressId to the caller only when isBool is true. Set-default and delete events post to
 * the server and reload the list on success, and an edit event opens AddNewAdressActivity with the
 * address id.
 */
package com.cydavel.nature.modules.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.event.AddressSelectEvent;
import com.cydavel.nature.event.DeleteAddressEvent;
import com.cydavel.nature.event.EditAddressEvent;
import com.cydavel.nature.event.SetDefaultAddressEvent;
import com.cydavel.nature.modle.AddressListBean;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectAddressActivity extends BaseActivity {
    @ViewInject(R.id.lv_address)
    private ListView lvAddress;

    /**
     * Attached to the ListView empty in onCreate and given data by updateListView after each
     * successful load.
     */
    private AddressListAdapter mAdapter;
    private AsyncHttpClient mHttpClient;
    /**
     * Overwritten by every response, including the set-default and delete replies, which are also
     * parsed as AddressListBean.
     */
    private AddressListBean mBean;
    /**
     * Read from the "isBool" extra (default true); when false, selecting an address does not close
     * the screen.
     */
    private boolean isBool=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setActionBarTitle("收货地址");
        EventBus.getDefault().register(this);
        isBool=getIntent().getBooleanExtra("isBool",true);

        // One client is created here and reused for every request from this screen.
        mHttpClient = AsyncHttpUtils.getClient(this);
        ViewUtils.inject(this);
        setListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the add or edit
        // screen.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getData() {
        mHttpClient.post(ServerAPI.addresseeListAltPath, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                mBean = gson.fromJson(responseString, AddressListBean.class);
                // On any code other than 200, the server message is shown and the list keeps its
                // previous contents.
                if (mBean.getOther().getCode() == 200) {
                    updateListView();
                } else {
                    ToastUtils.showToast(SelectAddressActivity.this, mBean.getOther().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(SelectAddressActivity.this, "请检查您网络");
            }

        });
    }

    private void setListView() {
        mAdapter = new AddressListAdapter(this);
        lvAddress.setAdapter(mAdapter);
    }

    private void updateListView() {
        mAdapter.setData(mBean.getData());
    }

    /**
     * Only starts the add screen; the new address appears through the reload in onResume.
     */
    @OnClick(R.id.btn_new_address)
    private void onClickAddNewAddress(View view) {
        startActivity(new Intent(this, AddNewAdressActivity.class));
    }

    @Subscribe
    public void onEventSelectAddress(AddressSelectEvent event) {
        if(isBool){
            Intent intent = new Intent();
            intent.putExtra("addressId", event.getAddressId());
            // Result code 1 with an "addressId" extra; the caller must read it in
            // onActivityResult.
            setResult(1, intent);
            finish();
        }

    }

    @Subscribe
    public void onEventSetDefult(SetDefaultAddressEvent event) {

        RequestParams params = new RequestParams();
        params.put("addressId", event.getAddressId());
        mHttpClient.post(ServerAPI.setDefaultAddressPath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                mBean = gson.fromJson(responseString, AddressListBean.class);
                if (mBean.getOther().getCode() == 200) {
                    // A successful change triggers a full reload instead of updating the row
                    // locally.
                    getData();
                } else {
                    ToastUtils.showToast(SelectAddressActivity.this, mBean.getOther().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(SelectAddressActivity.this, "请检查您网络");
            }

        });
    }

    @Subscribe
    public void onEventDeleteAddress(DeleteAddressEvent event) {

        RequestParams params = new RequestParams();
        // The delete request sends the event's id under the parameter name "id", not "addressId".
        params.put("id", event.getId());
        mHttpClient.post(ServerAPI.deleteAddresseePath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                mBean = gson.fromJson(responseString, AddressListBean.class);
                if (mBean.getOther().getCode() == 200) {
                    // The deleted row disappears only after this reload completes.
                    getData();
                } else {
                    ToastUtils.showToast(SelectAddressActivity.this, mBean.getOther().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(SelectAddressActivity.this, "请检查您网络");
            }

        });
    }

    @Subscribe
    public void onEventEditAddress(EditAddressEvent event) {

        // Reuses the add screen; the "id" extra passes in the id of the address being edited.
        Intent intent = new Intent(this, AddNewAdressActivity.class);
        intent.putExtra("id", event.getId());
        startActivity(intent);
    }
}
