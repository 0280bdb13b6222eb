/*
 * Hosts the shopping-cart web page in a WebView and links it to native navigation and payment.
 * onCreate picks a session token from stored preferences, builds the cart URL with it and loads
 * that URL, while a WebViewClient records each page URL as it starts loading. Page script calls
 * the JsBridge methods exposed as "android": the navigation calls set MainActivity.MAIN_FRAM_TAG
 * and finish, and the Alipay and WeChat pay calls first require that the recorded page is on the
 * server's scheme, host and port. finish always relaunches MainActivity, and the back key walks
 * WebView history before finishing.
 */
package com.cydavel.nature.modules.baseview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.CodeBean;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.payutils.AliPayHelper;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.nature.utils.Md5Utils;
import com.cydavel.shop.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：购物车基准页
 * 
 */
// 购物车基准页
public class ShopActivity extends BaseActivity {

	/**
	 * Sent as the appType query parameter of the cart URL.
	 */
	private int appType = 2;
	private WebView shopcartWebView;
	private CodeBean codeBean;
	private String wx_token;
	private String nor_token;
	private SharedPreferences sharedPreferences;
	private String token;
	private String url;
	private IWXAPI api;
	/**
	 * Written on the UI thread by onPageStarted and read by JsBridge methods, which the WebView
	 * invokes on a background thread; volatile makes the latest write visible there. It stays null
	 * until the first page starts, so isServerPage refuses payments until then.
	 */
	private volatile String currentPageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shopactivity);
		ActivityUtils.addActivity(ShopActivity.this);
		setActionBarTitle("购物车");
		setLeftBG(R.drawable.leftw);
		// WeChat SDK handle; appWeixinPay sends the built PayReq through it.
		api = WXAPIFactory.createWXAPI(getApplication(),
				"YOUR_WEIXIN_APP_ID");
		shopcartWebView = (WebView) findViewById(R.id.shopWeb);

		sharedPreferences = getSharedPreferences("WX_INFO", MODE_PRIVATE);
		wx_token = sharedPreferences.getString("token", "");

		sharedPreferences = getSharedPreferences("Normal_Info", MODE_PRIVATE);
		nor_token = sharedPreferences.getString("NORMAL_Token", "");
		
		// The WeChat-login token wins whenever it is non-empty; otherwise the normal-login token
		// is used, so a user stored under both is identified by the WeChat one.
		if (!"".equals(wx_token)) {
			token = wx_token;

		} else {
			token = nor_token;
		}
		url = ServerAPI.serverBaseUrl + "/agl_community/m/html/shoppingcar.html?token=" + token
				+ "&appType=" + appType;
		// the session token is masked before logging
		Log.d("url", url.replace("token=" + token, "token=***"));
		WebSettings webSettings = shopcartWebView.getSettings();
		// JavaScript must be on for the page to reach the JsBridge registered below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		shopcartWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				super.onPageStarted(view, pageUrl, favicon);
				currentPageUrl = pageUrl;
			}
		});
		shopcartWebView.setWebChromeClient(new WebChromeClient());
		// Registered before loadUrl so the bridge is available to the first page's scripts.
		shopcartWebView.addJavascriptInterface(new JsBridge(this), "android");

		shopcartWebView.loadUrl(url);
		Log.e("url", url.replace("token=" + token, "token=***"));

		MainActivity.MAIN_FRAM_TAG = 0;
	}

	@Override
	public void finish() {
		// Every exit path, including the back key and the bridge calls, comes through here, so
		// MainActivity is started before this activity is removed.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		super.finish();
	}

	public class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void loadHomePage() {
			MainActivity.MAIN_FRAM_TAG = 0;
			finish();
		}

		@JavascriptInterface
		public void appLoginFunc() {
			Intent intent = new Intent(ShopActivity.this, LoginActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void goToShoppingCart() {
			MainActivity.MAIN_FRAM_TAG = 3;
			finish();
		}

		@JavascriptInterface
		public void appAliPay(String params) {
			// Payment calls are ignored unless the page that last started loading belongs to the
			// configured server.
			if (!isServerPage()) {
				return;
			}
			AliPayHelper aliPayHelper = new AliPayHelper(ShopActivity.this);
			aliPayHelper.pay(params);
		}

		@JavascriptInterface
		public void appWeixinPay(String info) {
			if (!isServerPage()) {
				return;
			}
			Log.e("支付信息", info);
			// Reassigns the shared field to the PAY store; clearing it first leaves only the
			// latest payload under PAYINFO.
			sharedPreferences = getSharedPreferences("PAY", MODE_PRIVATE);

			sharedPreferences.edit().clear().commit();
			sharedPreferences
					.edit()
					.putString("PAYINFO", info)
					.commit();
			try {
				JSONObject json = new JSONObject(info);
				// The pay fields live under the "data" object; a missing key or malformed JSON
				// throws JSONException, which is only printed, so no request is sent.
				JSONObject payInfo = json.getJSONObject("data");
				Log.e("json", json + "");

				if (null != json) {
					PayReq request = new PayReq();
					request.appId = payInfo.getString("appId");
					Log.e("appId", request.appId);
					request.partnerId = payInfo.getString("partnerid");
					Log.e("partnerId", request.partnerId);
					request.prepayId = payInfo.getString("prepayid");
					Log.e("prepayId", request.prepayId);
					request.packageValue = payInfo.getString("package_");
					Log.e("packageValue", request.packageValue);
					request.nonceStr = payInfo.getString("noncestr");
					Log.e("nonceStr", request.nonceStr);
					request.timeStamp = payInfo.getString("timeStamp");
					Log.e("timeStamp", request.timeStamp);
					request.sign = payInfo.getString("sign");
					Log.e("sign", request.sign);

					// The six fields are added in alphabetical key order because genAppSign joins
					// them in list order.
					List<NameValuePair> signParams = new LinkedList<NameValuePair>();
					signParams.add(new BasicNameValuePair("appid",
							request.appId));
					signParams.add(new BasicNameValuePair("noncestr",
							request.nonceStr));
					signParams.add(new BasicNameValuePair("package",
							request.packageValue));
					signParams.add(new BasicNameValuePair("partnerid",
							request.partnerId));
					signParams.add(new BasicNameValuePair("prepayid",
							request.prepayId));
					signParams.add(new BasicNameValuePair("timestamp",
							request.timeStamp));
					// Replaces the sign copied from the payload with one computed locally from
					// these six fields.
					request.sign = genAppSign(signParams);

					api.sendReq(request);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private boolean isServerPage() {
		String pageUrl = currentPageUrl;
		if (pageUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri server = Uri.parse(ServerAPI.serverBaseUrl);
		return page.getScheme() != null
				&& page.getScheme().equalsIgnoreCase(server.getScheme())
				&& page.getHost() != null
				&& page.getHost().equalsIgnoreCase(server.getHost())
				&& page.getPort() == server.getPort();
	}

	/**
	 * Builds "name=value&" for each pair in list order, appends "key=" and the API key, then MD5s
	 * the bytes and upper-cases the result. For pairs appid=a and noncestr=n the input is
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

		sb.append("YOUR_WEIXIN_API_KEY");

		return Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history; only when there is none does it finish, which
		// returns to MainActivity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && shopcartWebView.canGoBack()) {
			shopcartWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
