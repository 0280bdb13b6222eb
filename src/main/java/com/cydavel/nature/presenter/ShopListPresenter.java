/*
 * Searches for goods or nearby shops using criteria the view exposes, and renders the result or an
 * empty state. loadList pulls the criteria from the view, and fetchShops picks one query from the
 * first non-null of brand id, nearby keyword and name, in that order. Each query parses its reply
 * into shopListBean and posts EVENT_UPDATE_SHOP_LISTVIEW. The main-thread subscriber then renders
 * shopListBean, and getNextPage reads the next-page value from that same cached bean.
 */
package com.cydavel.nature.presenter;

import android.content.Context;
import android.util.Log;

import com.cydavel.nature.event.ShopListEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.ShopListBean;
import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.iv.ShopListView;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListPresenter extends BasePresenter {
	private ShopListView view;
	private static String TAG = ShopListPresenter.class.getName();
	private int currentPage = 2;
	private List<ShopListData> shopListData;
    private ShopListBean shopListBean;
    /**
     * Only the name query reads this. It starts true and nothing in this class changes it, so name
     * searches send page 1 with 15 results per page.
     */
    private boolean usePaging = true;

	public ShopListPresenter(ShopListView view, Context context) {
		this.view = view;
		super.setContext(context);
	}

	/**
	 * 加载列表
	 * 
	 * @throws Exception
	 */
	public void loadList() throws Exception {
		String categoryId = view.getCategoryId();

		String brandId = view.getBrandId();
		String name = view.getName();
		String categoryTemplateId = view.getCategoryTemplateId();
		String aroundInfo = view.getAroundInfo();
		// Only brandId, aroundInfo and name reach the request, and fetchShops uses the first of
		// them that is non-null.
		fetchShops(brandId, aroundInfo, name);

	}

	/**
	 * 列表渲染
	 */
	private void renderList() {
		// An empty data list, or an error reply without one, shows the empty-state view.
		if(shopListBean.getData() != null && shopListBean.getData().size()!=0){
			view.showList(shopListBean.getData());
		}else{
			view.showNon();
		}
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventShopListThread(ShopListEvent event) {
		String action = event.getAction();
		Log.i(TAG, " ShopListViewEvent:" + action);
		if ("EVENT_UPDATE_SHOP_LISTVIEW" == action) {
			renderList();
			getNextPage();
		}

	}

	/**
	 * Reads the next value from the reply's other block. shopListBean is null until some query has
	 * parsed, so calling this earlier throws a NullPointerException.
	 */
	public String getNextPage() {
		return shopListBean.getOther().getNext();
	}

	/**
	 * 从后台获取列表信息，依次按品牌、周边信息、名称查询
	 * 
	 * @param brandId
	 * @param aroundInfo
	 * @param name
	 * 
	 * @throws Exception
	 */
	private void fetchShops(String brandId, String aroundInfo,
			String name ) throws Exception {
		// The branches are exclusive and checked in order. With brandId null, aroundInfo "park"
		// and name "tea", only the nearby-shop request with keyword=park is sent; with all three
		// null, no request is made and no event is posted.
		if (brandId != null) {
			// The brand id goes in the query string of a POST that has no body parameters.
			final String REQUEST_URL = ServerAPI.serverBaseUrl
					+ "/agl_community/member/search/searchGoodsList.do"
					+ "?brandId=" + brandId;
			Log.e("---------url---", REQUEST_URL);
			// The brand and nearby queries use a fresh client, while the name query uses
			// AsyncHttpUtils.getClient with this presenter's context.
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(REQUEST_URL, new TextHttpResponseHandler() {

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

						// No reply code is checked: any parsed reply is posted for rendering, and
						// renderList falls back to the empty view when the data is missing.
						ShopListEvent shopListEvent = new ShopListEvent(
								"EVENT_UPDATE_SHOP_LISTVIEW");
						EventBus.getDefault().post(shopListEvent);
						Log.e(TAG, "successsuccess");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					// Failure is only logged; the view is neither refreshed nor switched to the
					// empty state.
					Log.e(TAG, "failure");
				}
			});
		} else if (aroundInfo != null) {
			// The nearby search sends the keyword as a form parameter rather than in the URL.
			final String REQUEST_URL = ServerAPI.serverBaseUrl
					+ "/agl_community/member/neighborhoodShop/getSurroundingShopList.do";

			RequestParams params = new RequestParams();
			params.put("keyword", aroundInfo);

			Log.e("---------url---", REQUEST_URL);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(REQUEST_URL, params, new TextHttpResponseHandler() {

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

						ShopListEvent shopListEvent = new ShopListEvent(
								"EVENT_UPDATE_SHOP_LISTVIEW");
						EventBus.getDefault().post(shopListEvent);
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
		} else if (name != null) {
			final String REQUEST_URL = ServerAPI.serverBaseUrl
					+ "/agl_community/member/search/searchGoodsList.do";

			RequestParams params = new RequestParams();
			// The paging values are fixed at the first page with 15 items per page, so later pages
			// are never requested from here.
			if (usePaging) {
				params.put("name", name);
				params.put("pageNum", 1);
				params.put("numPerPage", 15);
		}

		Log.e("---------url---", REQUEST_URL);
		 AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
		client.post(REQUEST_URL, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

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

					ShopListEvent shopListEvent = new ShopListEvent(
							"EVENT_UPDATE_SHOP_LISTVIEW");
					EventBus.getDefault().post(shopListEvent);
					Log.e(TAG, "successsuccess");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e(TAG, "failure");
			}
		});
	  }
	}
}
