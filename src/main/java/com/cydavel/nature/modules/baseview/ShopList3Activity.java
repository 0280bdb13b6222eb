/*
 * Shows one shop's banner image and goods grid and lets the user follow the shop. onCreate
 * registers with EventBus, wires the grid and follow button, reads shopId and shopName from the
 * intent, then posts the shop-list request. Both HTTP success handlers parse the reply with Gson
 * and post a ShopEvent tag instead of touching views. onEventshopThread receives these tags on the
 * main thread and either builds the grid or shows a toast. The EventBus registration is removed in
 * onDestroy.
 */
package com.cydavel.nature.modules.baseview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.ListView.MyGridView;
import com.cydavel.nature.event.ShopEvent;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.GuanZhuBean;
import com.cydavel.nature.modle.ShopList3Bean;
import com.cydavel.nature.modle.item.classification.ListData;
import com.cydavel.nature.modules.category.shoplist.SecClassificationListAdapter;
import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.nature.utils.ActivityUtils;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：商品列表
 * 
 */
// 商品列表
public class ShopList3Activity extends BaseActivity {


	/**
	 * Read from the launching intent; shopId is sent with both requests and passed on to the goods
	 * detail screen.
	 */
	private String shopId,shopName;

	private MyGridView mygridview;
	private SecClassificationListAdapter adapter;
	/**
	 * Filled by the shop-list response handler and read later by showView on the main thread.
	 */
	private ShopList3Bean shopList3Bean;
	private GuanZhuBean guanZhuBean;
	private ImageView iv_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aroundshoplist);
		ActivityUtils.addActivity(ShopList3Activity.this);
		// Registered before any request is posted so the events from the response handlers have a
		// subscriber.
		EventBus.getDefault().register(this);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		mygridview = (MyGridView) findViewById(R.id.mygridview);
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShopList3Activity.this, GoodsDetailsActivity.class);
				intent.putExtra("shopId", shopId);
				// adapter is set only by showView, so grid items exist only after a successful
				// shop-list response; the goods id comes from the clicked ListData.
				intent.putExtra("goodsId", ((ListData) adapter.getItem(position)).getGoodsId());
				startActivity(intent);
			}
		});
		findViewById(R.id.attention).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAttention();
			}
		});
        // The listeners above fire only on later clicks, so reading shopId after wiring them still
        // gives them the value.
        Intent intent = this.getIntent();
        shopId = intent.getStringExtra("shopId");
		shopName = intent.getStringExtra("shopName");
		setActionBarTitle(shopName);
		useWhiteActionBar();
		getShopList();

	}

	//**********************接收eventbus信息*****************************************************//
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventshopThread(ShopEvent event) {
		// Picks the UI action from the tag posted by getShopList or addAttention; any other tag is
		// ignored.
		final String eventTag = event.getTag();
		if ("EVENT_UPDATE_SHOP_VIEW" == eventTag)
		{
			showView();
		} else if ("EVENT_SHOW_SUCCESSTOUST" == eventTag){
			showSuccessToast();
		} else if ("EVENT_SHOW_DEFAULTTOUST" == eventTag){
			showDefaultToast();
		}
	}

	// **********************显示数据更新页面信息*****************************************************//
	private void showView() {
		// The banner is resized to full screen width by half that width, e.g. a 1080 px wide
		// screen gives 1080×540.
		Picasso.with(this).load(shopList3Bean.getData().getPicture()).resize(getScreenWidth(),getScreenWidth()/2).into(iv_1);
		// 没有分类的店铺只显示图片
		if (shopList3Bean.getData().getLstData().isEmpty()) {
			return;
		}
		// Only the first category's goods fill the grid; later entries of lstData are not shown.
		adapter = new SecClassificationListAdapter(shopList3Bean.getData().getLstData().get(0).getLstGoods(), this);
		Log.e("111",shopList3Bean.getData().getLstData() + "");
		mygridview.setAdapter(adapter);
	}

	/**
	 * 方法描述：商品列表(/agl_community/member/neighborhoodShop/getSurroundingShopIndex.do)
	 * [POST]
	 */
	private void getShopList() {

		String shoplistUrl = ServerAPI.serverBaseUrl
				+ "/agl_community/member/neighborhoodShop/getSurroundingShopIndex.do";
		AsyncHttpClient httpClient = AsyncHttpUtils
				.getClient(this);
		RequestParams params = new RequestParams();
		params.add("shopId", shopId);

		httpClient.post(shoplistUrl, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							Log.e("responseString", responseString);
							Gson gson = new Gson();
							shopList3Bean = gson.fromJson(responseString,
									ShopList3Bean.class);
							// Only a code of 200 triggers the view update; a null field, a
							// non-numeric code or bad JSON throws into the catch, so nothing is
							// shown.
							if(Integer.parseInt(shopList3Bean.getOther().getCode())  == 200) {
								ShopEvent event = new ShopEvent("EVENT_UPDATE_SHOP_VIEW");
								EventBus.getDefault().post(event);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// A network failure does nothing, leaving the screen as it was.
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
					}

				});
	}

	/**
	 * 方法描述：添加关注（接口：/agl_community/member/center/updateMyFavoriteBrand.do）
	 * [POST]
	 */
	private void addAttention() {

		String guanZhuUrl = ServerAPI.serverBaseUrl
				+ "/agl_community/member/center/updateMyFavoriteBrand.do";
		AsyncHttpClient httpClient = AsyncHttpUtils
				.getClient(this);
		RequestParams params = new RequestParams();
		// Follows the shop by sending its id as brandId, with bSelect set to true.
		params.put("brandId", shopId);
		params.put("bSelect", "true");
		httpClient.post(guanZhuUrl, params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							Log.e("userInfo6666", responseString);
							Gson gson = new Gson();
							guanZhuBean = gson.fromJson(responseString,
									GuanZhuBean.class);
							// Any other code yields the failure toast, while a parse exception or
							// a network failure (logged only) shows no toast.
							if(Integer.parseInt(guanZhuBean.getOther().getCode())  == 200) {
								ShopEvent event = new ShopEvent("EVENT_SHOW_SUCCESSTOUST");
								EventBus.getDefault().post(event);
							} else {
								ShopEvent event = new ShopEvent("EVENT_SHOW_DEFAULTTOUST");
								EventBus.getDefault().post(event);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						Log.e("onFailure", "onFailure-----" + statusCode);

					}

				});
	}

	public void showSuccessToast() {
		Toast.makeText(this, "关注成功", Toast.LENGTH_SHORT).show();
	}

	public void showDefaultToast() {
		Toast.makeText(this, "关注失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Used for the banner size in showView; returns the default display's width in pixels.
	 */
	protected int getScreenWidth() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);// 获取是window管理器
		return wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽度
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs the register in onCreate so the destroyed activity stops receiving ShopEvents.
		EventBus.getDefault().unregister(this);
	}
}
