/*
 * Loads the nearby-shop list for AroundView in three ways: by coordinates, with no parameters when
 * location fails, or by keyword. All three post to the same surrounding-shop endpoint; the HTTP
 * callback stores the parsed list in a field and posts an AroundEvent, and the main-thread
 * subscriber then hands that field to the view, or calls showNon when it is null or empty. Nearby
 * and search results are kept in separate fields and separate event actions, so one never
 * overwrites the other.
 */
package com.cydavel.nature.modules.home.around;

import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.event.AroundEvent;
import com.cydavel.nature.modle.AroundBean;
import com.cydavel.nature.modle.item.AroundData;
import com.cydavel.nature.modle.item.AroundSearchData;
import com.cydavel.nature.modules.iv.AroundView;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周边商家：按坐标、按关键字或不带条件加载店铺列表
 */
public class AroundPresenter extends BasePresenter {
	private AroundView view;
	private List<AroundData> aroundData;
	private List<AroundSearchData> searchData;

	public AroundPresenter(AroundView view) {
		this.view = view;
	}

	public void loadNearby() {
		// Makes no request itself; it only asks the view for a location.
		view.getLocation();
	}

	public void loadNearby(double latitude, double longitude) {
		RequestParams params = new RequestParams();
		params.put("latitude", String.valueOf(latitude));
		params.put("longitude", String.valueOf(longitude));
		fetchShops(params, false);
	}

	public void onLocationFailed() {
		// Falls back to an unfiltered request with empty params.
		fetchShops(new RequestParams(), false);
	}

	public void searchNearby(String keyword) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		fetchShops(params, true);
	}

	/**
	 * ThreadMode.MAIN makes the view calls run on the UI thread; EventBus only delivers here while
	 * this object is registered on the default bus.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventAroundThread(AroundEvent event) {
		String action = event.getAction();
		if ("EVENT_UPDATE_AROUND_LISTVIEW".equals(action)) {
			if (aroundData != null && aroundData.size() != 0) {
				view.showAroundList(aroundData);
			} else {
				view.showNon();
			}
		} else if ("EVENT_UPDATE_AROUND_SEARCHLIST".equals(action)) {
			if (searchData != null && searchData.size() != 0) {
				view.showAroundSearchList(searchData);
			} else {
				view.showNon();
			}
		}
	}

	private void fetchShops(RequestParams params, final boolean search) {
		final String REQUEST_URL = ServerAPI.serverBaseUrl + ServerAPI.surroundingShopListPath;
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(REQUEST_URL, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					if (search) {
						JsonObject json = gson.fromJson(responseString, JsonObject.class);
						// Only the data member of a search response is read, and TypeToken
						// supplies the List element type that a class literal cannot express.
						searchData = gson.fromJson(json.get("data"),
								new TypeToken<List<AroundSearchData>>() {}.getType());
						EventBus.getDefault().post(new AroundEvent("EVENT_UPDATE_AROUND_SEARCHLIST"));
					} else {
						aroundData = gson.fromJson(responseString, AroundBean.class).getData();
						EventBus.getDefault().post(new AroundEvent("EVENT_UPDATE_AROUND_LISTVIEW"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
}
