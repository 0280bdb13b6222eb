/*
 * Shows one of several account web pages in a WebView, picked by intent extras, with an "android"
 * script bridge for navigation, login and payment. onCreate first copies the HTTP client's stored
 * cookies into the WebView's cookie manager, then picks pageUrl: any non-zero type extra opens the
 * order list, and otherwise the first non-empty extra among suyuan, coupons, address and service
 * chooses the page. Links whose host matches the server's base URL load inside the WebView, and
 * all other links go to an outside app. The bridge sends the user to MainActivity with
 * MAIN_FRAM_TAG set, opens login, passes JSON to AliPayHelper, or builds and signs a WeChat PayReq
 * with its own genAppSign. onDestroy tears down the WebView.
 */
package com.cydavel.nature.modules.myself.ordermanagement;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.payutils.AliPayHelper;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.nature.utils.Md5Utils;
import com.cydavel.nature.utils.TokenUtils;
import com.cydavel.shop.R;
import com.loopj.android.http.PersistentCookieStore;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWebActivity extends BaseActivity {
	private WebSettings webSettings;
	private String pageUrl, coupons, address, service;
	private String url;
	private WebView webView;
	private IWXAPI api;
	private SharedPreferences sharedPreferences;
	private String token;
	private String suyuan;
	private String url1;
	/**
	 * type holds the first non-zero of type1, type2 and typeAll, and is only tested against zero
	 * to choose the order list.
	 */
	private int type1,type2,typeAll,type;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderweb);
		// Runs before any load so the pages are requested with the client's cookies already in
		// place.
		setWebViewCookie();
		ActivityUtils.addActivity(this);
		Intent intent = getIntent();
		type1 = intent.getIntExtra("type1", 0);
		type2 = intent.getIntExtra("type2", 0);
		typeAll = intent.getIntExtra("typeAll", 0);
		api = WXAPIFactory.createWXAPI(getApplication(),
				"YOUR_WECHAT_APP_ID");
		// Checks in priority order. For example, type1=0, type2=3 and typeAll=5 give type=3.
		if (type1!=0) {
			type = type1;
		}else if (type2!=0){
			type=type2;
		}else if (typeAll!=0) {
			type = typeAll;
		}
		suyuan = intent.getStringExtra("suyuan");
		coupons = intent.getStringExtra("coupons");
		address = intent.getStringExtra("address");
		service = intent.getStringExtra("service");
		// Unlike the other pages, this order list URL carries no token parameter. Only the cookies
		// set in setWebViewCookie go with it.
		url = ServerAPI.serverBaseUrl + "/agl_community/m/html/newPersonCenter/newOrderList.html?type=2";
		token = TokenUtils.getToken(getApplicationContext());
		webView = (WebView) findViewById(R.id.webView);
		setActionBarTitle("订单中心");
		leftBack(new View.OnClickListener() {

			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}

			}
		});

		// Each branch runs only when every earlier extra is empty. If all are empty and type is 0,
		// pageUrl stays null.
		if (type!=0) {
			pageUrl = url;
		} else {
			if (!TextUtils.isEmpty(suyuan)) {
				pageUrl = ServerAPI.serverBaseUrl + "/agl_community/m/html/orderOriginList.html"
						+ "?token=" + token + "&appType=2";
			} else {
				if (!TextUtils.isEmpty(coupons)) {
					setActionBarTitle("我的优惠卷");
					pageUrl = ServerAPI.serverBaseUrl + "/agl_community/m/html/personCard.html"
							+ "?token=" + token + "&appType=2";
				} else {
					if (!TextUtils.isEmpty(address)) {
						pageUrl = ServerAPI.serverBaseUrl
								+ "/agl_community/m/html/addressee_list.html" + "?token=" + token
								+ "&appType=2";
					} else {
						if (!TextUtils.isEmpty(service)) {
							setActionBarTitle("客服");
							pageUrl = ServerAPI.serverBaseUrl
									+ "/agl_community/m/html/newPersonCenter/customerServiceQuestionList.html"
									+ "?token=" + token + "&appType=2";
						}
					}
				}
			}
		}

		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// app使用h5页面使用此设置
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new WebViewClient() {

			// Always returns true: server-host links are reloaded here through view.loadUrl, and
			// every other link is sent outside.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isServerUrl(url)) {
					view.loadUrl(url);
				} else {
					openInBrowser(url);
				}
				return true;
			}

		});
		// 添加js接口
		webView.addJavascriptInterface(new OrderWebJsBridge(OrderWebActivity.this), "android");

	}

	private boolean isServerUrl(String target) {
		// A target with no host, or a base URL with no host, fails the match and is opened
		// externally.
		String host = Uri.parse(ServerAPI.serverBaseUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	/**
	 * If no app can handle the URI, the exception is only logged.
	 */
	private void openInBrowser(String target) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {

		try {
			// Child views are removed before destroy. The field is then nulled so later code does
			// not touch a destroyed WebView.
			if (webView != null) {
				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back key: history first, then finish. Other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

			webView.goBack();

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setWebViewCookie() {
		// cookie同步
		PersistentCookieStore mCookieStore = new PersistentCookieStore(this);
		// All stored cookies are read from the HTTP client's persistent store.
		List<Cookie> cookies = mCookieStore.getCookies();
		CookieSyncManager.createInstance(OrderWebActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are cleared first, so only the copied cookies, plus any persistent ones
		// already there, stay.
		cookieManager.removeSessionCookie();
		int size = cookies.size();
		// Each cookie is set as plain name=value against the server base URL, so its domain, path
		// and expiry are not copied. An empty store sets nothing.
		for (int i = 0; i < size; i++) {
			// 设置cookie到webview
			cookieManager.setCookie(ServerAPI.serverBaseUrl,
					cookies.get(i).getName() + "="
							+ cookies.get(i).getValue());
		}
		// Flushes the cookie changes so the WebView's requests can use them.
		CookieSyncManager.getInstance().sync();
	}

	/*
	 * 实现接口
	 */
	public class OrderWebJsBridge {
		Context context;

		public OrderWebJsBridge(Context context) {
			super();
			this.context = context;
		}

		@JavascriptInterface
		public void loadHomePage() {
			// Unlike a plain finish, this also starts MainActivity, with the tag set first so it
			// is ready when MainActivity reads it.
			Intent intent = new Intent(OrderWebActivity.this,
					MainActivity.class);
			MainActivity.MAIN_FRAM_TAG = 0;
			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void goToShoppingCart() {
			Intent intent = new Intent(OrderWebActivity.this,
					MainActivity.class);
			MainActivity.MAIN_FRAM_TAG = 3;
			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void appLoginFunc() {
			Intent intent = new Intent(OrderWebActivity.this,
					LoginActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void appAliPay(String json) {
			AliPayHelper pay = new AliPayHelper(OrderWebActivity.this);
			pay.pay(json);
		}

		@JavascriptInterface
		public void appWeixinPay(String json) {
			// Clears the PAY file and then stores the raw JSON, so only the latest payment remains
			// under PAYINFO.
			sharedPreferences = getSharedPreferences("PAY", MODE_PRIVATE);
			sharedPreferences.edit().clear().commit();
			sharedPreferences.edit().putString("PAYINFO", json).commit();
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A missing "data" object or field throws JSONException. The exception is logged,
				// and nothing is sent.
				JSONObject payInfo = jsonObject.getJSONObject("data");
				Log.e("json", jsonObject.toString());
				if (jsonObject != null) {
					PayReq req = new PayReq();// 此处的appId为应用在微信开放平台的id
					req.appId = payInfo.getString("appId");
					Log.e("appId", req.appId);
					req.partnerId = payInfo.getString("partnerid");
					Log.e("partnerId", req.partnerId);
					req.prepayId = payInfo.getString("prepayid");
					Log.e("prepayId", req.prepayId);
					// The value read from "package_" is signed under the name "package".
					req.packageValue = payInfo.getString("package_");
					Log.e("packageValue", req.packageValue);
					req.nonceStr = payInfo.getString("noncestr");
					Log.e("nonceStr", req.nonceStr);
					req.timeStamp = payInfo.getString("timeStamp");
					Log.e("timeStamp", req.timeStamp);
					req.sign = payInfo.getString("sign");
					Log.e("sign", req.sign);

					List<NameValuePair> signParams = new LinkedList<>();
					// Names in ascending order, which genAppSign relies on because it joins them
					// in list order.
					signParams
							.add(new BasicNameValuePair("appid", req.appId));
					signParams.add(new BasicNameValuePair("noncestr",
							req.nonceStr));
					signParams.add(new BasicNameValuePair("package",
							req.packageValue));
					signParams.add(new BasicNameValuePair("partnerid",
							req.partnerId));
					signParams.add(new BasicNameValuePair("prepayid",
							req.prepayId));
					signParams.add(new BasicNameValuePair("timestamp",
							req.timeStamp));
					// Overwrites the sign taken from the JSON with one computed locally.
					req.sign = genAppSign(signParams);
					api.sendReq(req);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/*
		 * 微信支付签名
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
			sb.append("YOUR_WECHAT_PAY_API_KEY");

			return Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
		}

	}
}
