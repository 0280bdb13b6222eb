/*
 * Shows a seller order web page in a WebView and lets the page's script call native code through
 * an OrderJsBridge registered as "android". onCreate loads the page with the stored token, wires
 * the message and back icons, and keeps links to the page's own host inside the WebView while
 * handing other hosts to an outside app. The bridge's sendOrder starts DeliveryActivity with
 * request code 100, and onActivityResult answers that code by stepping the WebView back and
 * showing a success message. The pay calls either pass JSON to AliPayHelper or build a WeChat
 * PayReq that is signed by genAppSign before sending, while the navigation calls set
 * MainActivity.MAIN_FRAM_TAG and close this screen.
 */
package com.cydavel.nature.modules.myself.ordermanagement;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modules.MainActivity;
import com.cydavel.nature.modules.login.LoginActivity;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.payutils.AliPayHelper;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.nature.utils.Md5Utils;
import com.cydavel.nature.utils.TokenUtils;
import com.cydavel.shop.R;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManaget2Activity extends Activity {

	private WebView webView;
	private String url;
	/**
	 * Created in onCreate and used only by appWXPay to hand the signed PayReq to WeChat.
	 */
	private IWXAPI api;
	/**
	 * Assigned only inside appWXPay, when a WeChat payment starts.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Read once in onCreate, then put into the page URL and forwarded to DeliveryActivity by
	 * sendOrder.
	 */
	private String token;
	private ImageView back, message;
	private SVProgressHUD mSVProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordermanaget2);
		ActivityUtils.addActivity(this);

		// Must exist before the page can call appWXPay, which calls sendReq on it without a null
		// check.
		api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
		url = ServerAPI.sellOrderPagePath;
		token = TokenUtils.getToken(OrderManaget2Activity.this);
		webView = (WebView) findViewById(R.id.webView);
		message = (ImageView) findViewById(R.id.message);
		back = (ImageView) findViewById(R.id.back);
		mSVProgressHUD = new SVProgressHUD(OrderManaget2Activity.this);
		Log.e("url", url);

		/**
		 * 点击消息
		 */
		message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderManaget2Activity.this,
						SeasonalRecommendWebActivity.class);
				// The message page opens in SeasonalRecommendWebActivity, which reads its URL from
				// an extra named after that class.
				intent.putExtra("SeasonalRecommendWebActivity", ServerAPI.showMessagePagePath + "?appType=2");
				startActivity(intent);

			}
		});

		/**
		 * 图标回退
		 */
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as onKeyDown: step back through page history first, and close the
				// screen only when there is none.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// app使用h5页面使用此设置
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// 添加js接口,让h5页面和apps可以交互
		webView.addJavascriptInterface(new OrderJsBridge(OrderManaget2Activity.this), "android");
		// The request carries the token and appType=2 as query parameters on the seller order page
		// path.
		webView.loadUrl(url + "?token=" + token + "&appType=2");
		Log.e("url", url + "?appType=2");

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String target) {
				// Returning false lets the WebView load a same-host link itself, and returning
				// true marks the link as handled here.
				if (isPageHost(target)) {
					return false;
				}
				openInBrowser(target);
				return true;
			}

		});
	}

	/**
	 * Hosts are compared without regard to case. A target with no host, such as a mailto: link,
	 * gives null and fails the match, so it goes to openInBrowser.
	 */
	private boolean isPageHost(String target) {
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	/**
	 * If no installed app can view the URI, the exception is only logged and the click does
	 * nothing.
	 */
	private void openInBrowser(String target) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key only: history first, then finish. Every other key goes to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null data Intent are checked. The result code is
		// ignored.
		if (data != null) {
			// Request code 100 is the one sendOrder uses, so this runs after DeliveryActivity
			// returns with data. goBack drops the WebView back to its previous page.
			if (requestCode == 100) {
				webView.goBack();
				mSVProgressHUD.showSuccessWithStatus("发货成功");

			}

		}
	}

	/*
	 * 实现接口
	 */
	public class OrderJsBridge {
		Context context;

		public OrderJsBridge(Context context) {
			super();
			this.context = context;
		}

		/**
		 * Called by the page with an order id. The token and appType "2" go along so
		 * DeliveryActivity can reach the server for this account.
		 */
		@JavascriptInterface
		public void sendOrder(String orderId) {
			Intent intent = new Intent(OrderManaget2Activity.this,
					DeliveryActivity.class);
			intent.putExtra("orderId", orderId);
			intent.putExtra("appType", "2");
			intent.putExtra("token", token);
			startActivityForResult(intent, 100);
		}
		@JavascriptInterface
		public void loadHomePage() {
			// Only sets the shared tag and closes this screen. No Intent is started, so the
			// activity below resumes and can read the tag.
			MainActivity.MAIN_FRAM_TAG = 0;
			finish();
		}

		@JavascriptInterface
		public void appLoginFunc() {
			Intent intent = new Intent(OrderManaget2Activity.this,
					LoginActivity.class);
			startActivity(intent);
		}

		@JavascriptInterface
		public void appAliPay(String json) {
			AliPayHelper pay = new AliPayHelper(OrderManaget2Activity.this);
			pay.pay(json);
		}

		@JavascriptInterface
		public void goToShoppingCart() {
			MainActivity.MAIN_FRAM_TAG = 3;
			finish();
		}

		/**
		 * The raw JSON is saved under PAY/PAYINFO, after clearing that file, so any later reader
		 * sees only the latest payment.
		 */
		@JavascriptInterface
		public void appWXPay(String json) {
			Log.e("支付信息", json);
			sharedPreferences = getSharedPreferences("PAY", MODE_PRIVATE);
			sharedPreferences.edit().clear().commit();
			sharedPreferences.edit().putString("PAYINFO", json).commit();

			try {
				JSONObject jsonObject = new JSONObject(json);
				// A missing "data" object or any missing field throws JSONException. The exception
				// is only logged, and no request is sent.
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
					// The JSON key is "package_", but the value is signed below under the name
					// "package".
					req.packageValue = payInfo.getString("package_");
					Log.e("packageValue", req.packageValue);
					req.nonceStr = payInfo.getString("noncestr");
					Log.e("nonceStr", req.nonceStr);
					req.timeStamp = payInfo.getString("timeStamp");
					Log.e("timeStamp", req.timeStamp);
					req.sign = payInfo.getString("sign");
					Log.e("sign", req.sign);

					// The names are added in ascending order, which genAppSign needs because it
					// joins them in list order.
					List<NameValuePair> signParams = new LinkedList<>();
					signParams.add(new BasicNameValuePair("appid", req.appId));
					signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
					signParams.add(new BasicNameValuePair("package", req.packageValue));
					signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
					signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
					signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

					// Replaces the sign read from the JSON with the one computed locally from
					// these six fields.
					req.sign = genAppSign(signParams);
					api.sendReq(req);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
