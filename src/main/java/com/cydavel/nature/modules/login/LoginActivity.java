/*
 * Validates the typed account and password, posts them to the login endpoint, and on a "200"
 * response code saves the returned token in shared preferences and closes; other codes and network
 * failures are reported as toasts.
 */
package com.cydavel.nature.modules.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.LoginBean;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

	private EditText accountEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setActionBarTitle("登录");
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// Only the account is trimmed; the password is sent exactly as typed, spaces included.
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		// Account is checked before password, so with both empty only the account prompt shows.
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(this, "请输入账号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(this, "请输入密码");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("account", account);
		params.put("password", password);
		AsyncHttpUtils.getClient(this).post(ServerAPI.serverBaseUrl + ServerAPI.loginPath, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String res) {
						LoginBean bean = new Gson().fromJson(res, LoginBean.class);
						if ("200".equals(bean.getOther().getCode())) {
							// The token is stored under NORMAL_Token in the private Normal_Info
							// file; commit writes synchronously before finish closes the screen.
							getSharedPreferences("Normal_Info", MODE_PRIVATE).edit()
									.putString("NORMAL_Token", bean.getData().getToken()).commit();
							finish();
						} else {
							ToastUtils.showToast(LoginActivity.this, bean.getOther().getMessage());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String res, Throwable e) {
						// Covers HTTP and network errors; no server message is read here.
						ToastUtils.showToast(LoginActivity.this, "登录失败");
					}
				});
	}
}
