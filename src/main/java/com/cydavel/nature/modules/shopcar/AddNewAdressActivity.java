/*
 * A form that creates a new address or, when started with an "id" extra, loads that address and
 * saves edits to it. xUtils injects the three fields and binds btn_save to onClickSave, so
 * ViewUtils.inject has to follow setContentView. Saving posts name, phone and address to
 * addresseePath, plus the id when editing. The screen closes when the reply carries code 200 and
 * shows the server message otherwise.
 */
package com.cydavel.nature.modules.shopcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.AddressFindBean;
import com.cydavel.nature.modle.AddressListBean;
import com.cydavel.nature.modle.DefultOther;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * New address, or with "id" the edit of that address.
 */
public class AddNewAdressActivity extends BaseActivity {
    @ViewInject(R.id.et_name)
    private EditText etName;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_address)
    private EditText etAddress;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ViewUtils.inject(this);
        // A null id means a new address: it sets the title and decides whether to load and whether
        // to send an id.
        id = getIntent().getStringExtra("id");
        setActionBarTitle(id == null ? "新增地址" : "编辑地址");
        if (id != null) {
            loadAddress();
        }
    }

    /**
     * Failures are ignored, so the fields simply stay empty.
     */
    private void loadAddress() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        AsyncHttpUtils.getClient(this).post(ServerAPI.addresseeFindPath, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Success is judged by the code inside the reply body, not the HTTP status. Any
                // code other than 200 shows the server's message.
                AddressFindBean bean = new Gson().fromJson(responseString, AddressFindBean.class);
                if (bean.getOther().getCode() == 200) {
                    AddressListBean.DataBean address = bean.getData();
                    etName.setText(address.getName());
                    etPhone.setText(address.getPhone());
                    etAddress.setText(address.getAddress());
                } else {
                    ToastUtils.showToast(AddNewAdressActivity.this, bean.getOther().getMessage());
                }
            }
        });
    }

    @OnClick(R.id.btn_save)
    private void onClickSave(View view) {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Values are trimmed first, so whitespace-only input counts as empty and nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "请填写完整信息");
            return;
        }
        RequestParams params = new RequestParams();
        // Only edits send an id, and new addresses post without one.
        if (id != null) {
            params.put("id", id);
        }
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        AsyncHttpUtils.getClient(this).post(ServerAPI.addresseePath, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(AddNewAdressActivity.this, "请检查您网络");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                DefultOther bean = new Gson().fromJson(responseString, DefultOther.class);
                if (bean.getOther().getCode() == 200) {
                    // Closes without setting a result, so the caller sees the default result code.
                    finish();
                } else {
                    ToastUtils.showToast(AddNewAdressActivity.this, bean.getOther().getMessage());
                }
            }
        });
    }
}
