/*
 * Loads a list of goods, either for a recommendation tag or for a category, and hands it to the
 * view. Both loaders send a GET, parse the reply into shopListBean and post
 * EVENT_UPDATE_SHOP2_LISTVIEW; the main-thread subscriber then renders that bean's data. The reply
 * code is not checked, so any response that parses is rendered. Because the two loaders share
 * shopListBean, the list shown is whichever reply was parsed most recently when the event is
 * delivered.
 */
package com.cydavel.nature.presenter;

import android.util.Log;

import com.cydavel.nature.event.ShopList2Event;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.ShopListBean;
import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.iv.ShopList2View;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopList2Presenter extends BasePresenter {
	private ShopList2View view;
	private static String TAG = ShopList2Presenter.class.getName();
	private List<ShopListData> shopListData;
	private ShopListBean shopListBean;

	public ShopList2Presenter(ShopList2View view) {
		this.view = view;
	}

	/**
	 * Re-runs the category search with the id the view reports at call time, so it picks up any
	 * change the view made to that id.
	 */
	public void reloadCategoryGoods() {
		loadGoodsByCategory(view.getId());
	}

	/**
	 * Reads shopListBean when the event is delivered, not when it was posted; the bean is null
	 * until some reply has parsed.
	 */
	private void renderList() {
		view.showList(shopListBean.getData());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventShopList2Thread(ShopList2Event event) {
		String action = event.getAction();
		Log.i(TAG, " ShopList2ViewEvent:" + action);
		if ("EVENT_UPDATE_SHOP2_LISTVIEW" == action) {
			renderList();
		}
	}

	public void loadRecommendGoods(String recommendGoodsTagId) {
         
		// The tag id is appended to the query string as given; a null id becomes the text "null"
		// in the URL.
		final String REQUEST_URL = ServerAPI.serverBaseUrl
				+ "/agl_community/member/home/getRecommendGoodsList.do"
				+ "?recommendGoodsTagId=" + recommendGoodsTagId;
		Log.e("---------url---", REQUEST_URL);

		// A fresh client is built for each call, rather than the context-bound client from
		// AsyncHttpUtils that the other presenters use.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(REQUEST_URL, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {

				try {
					Log.e(TAG, "response" + responseString);

					Gson gson = new Gson();
					shopListBean = gson.fromJson(responseString,
							ShopListBean.class);
					Log.d(TAG, "ShopListView---111-----"
							+ shopListBean.getOther());

					shopListData = shopListBean.getData();
					Log.d(TAG, "ShopListView---mcp-----"
							+ shopListBean.getData());

					ShopList2Event shopList2Event = new ShopList2Event(
							"EVENT_UPDATE_SHOP2_LISTVIEW");
					EventBus.getDefault().post(shopList2Event);
					Log.e(TAG, "successsuccess");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Failures are only logged; no event is posted, so the list keeps its previous
				// content.
				Log.e(TAG, "failure");
			}
		});
	}

	public void loadGoodsByCategory(String categoryId) {
		// Same flow as loadRecommendGoods, differing only in the endpoint and in the categoryId
		// query parameter.
		final String REQUEST_URL = ServerAPI.serverBaseUrl
				+ "/agl_community/member/search/searchGoodsList.do"
				+ "?categoryId=" + categoryId;
		Log.e("---------url---", REQUEST_URL);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(REQUEST_URL, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {

				try {
					Log.e(TAG, "response" + responseString);

					Gson gson = new Gson();
					shopListBean = gson.fromJson(responseString,
							ShopListBean.class);
					Log.d(TAG, "ShopListView---111-----"
							+ shopListBean.getOther());

					shopListData = shopListBean.getData();
					Log.d(TAG, "ShopListView---mcp-----"
							+ shopListBean.getData());

					ShopList2Event shopList2Event = new ShopList2Event(
							"EVENT_UPDATE_SHOP2_LISTVIEW");
					EventBus.getDefault().post(shopList2Event);
					Log.e(TAG, "successsuccess");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.e(TAG, "failure");
			}
		});

	}

}
