/*
 * Shows the web page named by the intent extra "SeasonalRecommendWebActivity" in a WebView, adding
 * the stored user token and appType=2 to its query. shouldOverrideUrlLoading routes links three
 * ways. The photo page opens GoodsDetailsActivity with its query pairs as extras. Other pages
 * under ServerAPI.serverBaseUrl stay in this WebView. Anything else goes to an external viewer.
 * Page scripts call back through the JsBridge object named "android", which can open the main
 * screen, the cart or login, or start payment through AliPayHelper or an IWXAPI PayReq. The page
 * reloads on each resume, and back presses walk the web history before finishing.
 */
package com.cydavel.nature.modules.home.seasonalrecommend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.payutils.AliPayHelper;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.nature.utils.Md5Utils;
import com.cydavel.shop.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonalRecommendWebActivity extends BaseActivity {
	/**
	 * Reused for three preference files: the two token stores in onCreate and the PAY store in
	 * appWeixinPay.
	 */
	private SharedPreferences sharedPreferences;

	private WebView columnsWebView;
	private String url;

	private String token;

	private String wx_token;
	private String nor_token;
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.columnslistweb);
		ActivityUtils.initWindow(this);

		// Created once here; appWeixinPay uses it to send the payment request.
		api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
		columnsWebView = (WebView) findViewById(R.id.columnsWebView);
		sharedPreferences = getSharedPreferences("WX_INFO",
				MODE_PRIVATE);
		wx_token = sharedPreferences.getString("token", "");

		sharedPreferences = getSharedPreferences("Normal_Info",
				MODE_PRIVATE);
		nor_token = sharedPreferences.getString("NORMAL_Token", "");

		// The WX_INFO token is used when it is not empty; otherwise the Normal_Info token is used,
		// whatever it holds.
		if (!"".equals(wx_token)) {
			token =wx_token;
		}else{
			token =nor_token;
		}
		url = getIntent().getStringExtra("SeasonalRecommendWebActivity");
		Log.e("url",url);


		// The title and white action bar are applied only when a URL was passed.
		if(!TextUtils.isEmpty(url)){
			setActionBarTitle("商品列表");
			useWhiteActionBar();
		}

		// The header back button does what the hardware back key does in onKeyDown: it steps back
		// in web history, or finishes when there is none.
		this.leftBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					if (columnsWebView.canGoBack()) {
						columnsWebView.goBack();
					} else {
						finish();
					}
			}
		});

		WebSettings settings = columnsWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 设置可以访问文件
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		//缩放至屏幕的大小
		settings.setLoadWithOverviewMode(true);

		// Parameters are appended after a leading &, so they join an existing query. For example,
		// base?id=5 becomes base?id=5&token=T&appType=2.
		columnsWebView.loadUrl(url + "&token=" + token + "&appType=2");
		// The logged form leaves out the token.
		Log.e("url---",url + "&appType=2");
		//加载进来的页面仍在本WebView中显示
		columnsWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Photo-page links leave the WebView. Each name=value pair in the query becomes a
				// string extra, so ?id=7&type=2 gives extras id and type. A pair without = gets an
				// empty value.
				if(url.contains(ServerAPI.serverBaseUrl +"/agl_community/m/html/photo.html")){
					URL photoUrl = null;
					try {
						photoUrl = new URL(url);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}
					String query = photoUrl.getQuery();
					String [] querys = query == null ? new String[0] : query.split("&");
					Intent intent = new Intent(SeasonalRecommendWebActivity.this, GoodsDetailsActivity.class);
					for(int i =0;i<querys.length;i++){
						String[] keyandvalue = querys[i].split("=");
						intent.putExtra(keyandvalue[0], keyandvalue.length > 1 ? keyandvalue[1] : "");
					}
					startActivity(intent);
				}else if (url.startsWith(ServerAPI.serverBaseUrl + "/")) {
					view.loadUrl(url);
				}else {
					// 站外链接交给浏览器, 不在带 js 接口的 WebView 中打开
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Every branch returns true, so the WebView never navigates by itself; each branch
				// above decides where the URL goes.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				super.onPageFinished(view, url);
			}
		});
		// Page scripts reach the JsBridge methods through the global object named "android".
		columnsWebView.addJavascriptInterface(new JsBridge(this), "android");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one right after onCreate and any return
		// from the login or payment screens started by the bridge.
		columnsWebView.reload();
	}

	/**
	 * The back key steps through web history first and finishes only when there is none; either
	 * way, true marks the key as handled. Other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 表示是返回键
		 */
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& columnsWebView.canGoBack()) {
			columnsWebView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	public class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void loadHomePage() {
			Intent intent = new Intent(SeasonalRecommendWebActivity.this, MainActivity.class);
			// Writes 0 to the static MAIN_FRAM_TAG before starting MainActivity; goToShoppingCart
			// writes 3 instead. Both then finish this screen.
			MainActivity.MAIN_FRAM_TAG = 0;
			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void goToShoppingCart() {
			Intent intent = new Intent(SeasonalRecommendWebActivity.this, MainActivity.class);
			MainActivity.MAIN_FRAM_TAG = 3;
			startActivity(intent);
			finish();

		}

		@JavascriptInterface
		public void appLoginFunc() {
			Intent intent = new Intent(SeasonalRecommendWebActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		@JavascriptInterface
		public void appAliPay(String orderId){
			// The orderId from the page script is passed unchanged to AliPayHelper.pay.
			AliPayHelper payHelper = new AliPayHelper(SeasonalRecommendWebActivity.this);
			payHelper.pay(orderId);

		}

		@JavascriptInterface
		public void appWeixinPay(String info){
			// The PAY file is cleared, then the raw JSON string is stored under PAYINFO before
			// parsing, so the saved copy exists even if parsing fails.
			sharedPreferences = getSharedPreferences("PAY",
					MODE_PRIVATE);
			sharedPreferences.edit().clear().commit();
			sharedPreferences.edit().putString("PAYINFO", info).commit();

			JSONObject json;
			try {
				json = new JSONObject(info);
				// Payment fields come from the nested "data" object. Any missing key throws
				// JSONException, which is logged, and no request is sent.
				JSONObject payinfo = json.getJSONObject("data");

				Log.e("json",json.toString());
				if(null != json){
					PayReq req = new PayReq();

					req.appId = payinfo.getString("appId");

					Log.e("appId",req.appId);

					req.partnerId = payinfo.getString("partnerid");

					Log.e("partnerId",req.partnerId);

					req.prepayId = payinfo.getString("prepayid");

					Log.e("prepayId",req.prepayId);

					req.packageValue = payinfo.getString("package_");

					Log.e("packageValue",req.packageValue);

					req.nonceStr = payinfo.getString("noncestr");

					Log.e("nonceStr",req.nonceStr);

					req.timeStamp = payinfo.getString("timeStamp");

					Log.e("timeStamp",req.timeStamp);

					req.sign = payinfo.getString("sign");

					Log.e("sign",req.sign);

					// The sign read from the page is replaced by one computed over these six
					// pairs, whose names are in alphabetical order.
					List<NameValuePair> params = new LinkedList<NameValuePair>();
					params.add(new BasicNameValuePair("appid", req.appId));
					params.add(new BasicNameValuePair("noncestr", req.nonceStr));
					params.add(new BasicNameValuePair("package", req.packageValue));
					params.add(new BasicNameValuePair("partnerid", req.partnerId));
					params.add(new BasicNameValuePair("prepayid", req.prepayId));
					params.add(new BasicNameValuePair("timestamp", req.timeStamp));
					req.sign = signParams(params);
					// Sends the request through the IWXAPI created in onCreate.
					api.sendReq(req);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// MD5 over "name=value&...&key=<api key>", upper-cased
		private String signParams(List<NameValuePair> params) {
			StringBuilder sb = new StringBuilder();

			// Each pair adds name=value&, so the trailing & also separates the key, giving
			// appid=A&noncestr=N&...&timestamp=T&key=K.
			for (int i = 0; i < params.size(); i++) {
				sb.append(params.get(i).getName());
				sb.append('=');
				sb.append(params.get(i).getValue());
				sb.append('&');
			}
			sb.append("key=");
			sb.append("YOUR_WECHAT_API_KEY");

			// getBytes() uses the platform default charset, which is UTF-8 on Android.
			return Md5Utils.md5(sb.toString().getBytes()).toUpperCase();
		}

	}
}
