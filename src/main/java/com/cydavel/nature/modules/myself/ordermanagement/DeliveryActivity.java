/*
 * Collects an express company and tracking number for an order and posts them along with the
 * orderId, appType and token extras that the launching intent carried. A "200" code returns
 * RESULT_OK to the caller and closes the screen; any other code shows the server message, and a
 * network failure shows a generic toast.
 */
package com.cydavel.nature.modules.myself.ordermanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.InterfaceTemplate;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 发货: 填写快递公司和快递单号
 */
public class DeliveryActivity extends BaseActivity {
	private EditText company, expressNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		setActionBarTitle("发货");
		company = (EditText) findViewById(R.id.delivery_company);
		expressNo = (EditText) findViewById(R.id.delivery_no);
		findViewById(R.id.delivery_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendOrder();
			}
		});
	}

	private void sendOrder() {
		String companyText = company.getText().toString().trim();
		String noText = expressNo.getText().toString().trim();
		// Both fields must be non-blank after trimming; otherwise no request is sent.
		if (TextUtils.isEmpty(companyText) || TextUtils.isEmpty(noText)) {
			ToastUtils.showToast(this, "请填写快递信息");
			return;
		}
		Intent intent = getIntent();
		RequestParams params = new RequestParams();
		// These three values pass through unchanged from the intent; a missing extra is read as
		// null.
		params.put("orderId", intent.getStringExtra("orderId"));
		params.put("expressCompany", companyText);
		params.put("expressNo", noText);
		params.put("appType", intent.getStringExtra("appType"));
		params.put("token", intent.getStringExtra("token"));
		AsyncHttpUtils.getClient(this).post(ServerAPI.sendOrderPath, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// Parsing is guarded, so a malformed body is only printed and the screen stays
				// open.
				try {
					InterfaceTemplate template = new Gson().fromJson(responseString, InterfaceTemplate.class);
					if ("200".equals(template.getOther().getCode())) {
						// An empty result Intent; the caller learns only that RESULT_OK was set.
						setResult(RESULT_OK, new Intent());
						finish();
					} else {
						ToastUtils.showToast(DeliveryActivity.this, template.getOther().getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtils.showToast(DeliveryActivity.this, "发货失败");
			}
		});
	}
}
