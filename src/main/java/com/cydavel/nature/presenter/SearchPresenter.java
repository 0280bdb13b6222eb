/*
 * Loads two lists for the search screen: the most-searched goods and the recommended goods.
 * loadSearchData starts both GETs at once. Each callback parses its reply into its own bean field
 * and posts a SearchViewEvent, and onEventSearchViewThread shows the list that event names. Each
 * event reads only its own bean, so the replies may arrive in either order. The reply code is
 * never checked: any reply that parses triggers its event, and failures are only logged.
 */
package com.cydavel.nature.presenter;

import android.util.Log;

import com.cydavel.nature.event.SearchViewEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.SearchBean;
import com.cydavel.nature.modle.ShopListBean;
import com.cydavel.nature.modle.item.SearchData;
import com.cydavel.nature.modle.item.ShopListData;
import com.cydavel.nature.modules.iv.SearchView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPresenter extends BasePresenter {
    private static String logTag = SearchPresenter.class.getName();

    private SearchView searchView;
    /**
     * Parsed reply for recent searches, filled only by loadRecentSearch.
     */
    private SearchBean recentBean;
    private SearchBean topBean;
    /**
     * Parsed recommended-goods reply, read by showRecommendGoods once
     * EVENT_UPDATE_RECOMMED_GRIDVIEW arrives.
     */
    private ShopListBean recommendBean;
    private List<SearchData> recentList;
    private List<ShopListData> recommendList;

    /**
     * Only the view is stored and no context is set; each request builds its own AsyncHttpClient
     * instead.
     */
    public SearchPresenter(SearchView searchView) {
        this.searchView = searchView;

    }

    /**
     * Both requests run concurrently and neither waits for the other; their results arrive later
     * as separate events.
     */
    public void loadSearchData() {
        loadTopSearch();
        loadRecommendSearch();
    }

    private void showRecentView() {
    }

    //最热搜索
    private void showTopGoods() {
        // Needs topBean from a successful loadTopSearch; the top event is posted only after it is
        // assigned.
        searchView.showTopView(topBean.getData());
    }

    //显示推荐商品
    private void showRecommendGoods() {
        searchView.showRecommendView(recommendBean.getData());
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN) and logs every event type before dispatching;
     * unknown types are logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearchViewThread(SearchViewEvent searchEvent) {
        String type = searchEvent.getType();
        Log.i(logTag, " ShopListViewEvent:" + type);
        if ("EVENT_UPDATE_RECENT_GRIDVIEW" == type) {
            showRecentView();
        } else if ("EVENT_UPDATE_TOP_GRIDVIEW" == type) {
            showTopGoods();
        } else if ("EVENT_UPDATE_RECOMMED_GRIDVIEW" == type) {
            showRecommendGoods();
        }

    }

    /**
     * Same flow as loadTopSearch, but it fills recentBean and recentList and posts the
     * recent-search event.
     */
    private void loadRecentSearch() {
        String url = ServerAPI.serverBaseUrl + "/agl_community/member/search/getRecentSearchGoodsList.do";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Log.e(logTag, "failure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.e(logTag, "response" + responseString);
                    Gson gson = new Gson();
                    recentBean = gson.fromJson(responseString, SearchBean.class);
                    Log.d(logTag, "View---111-----" + recentBean.getOther());
                    recentList = recentBean.getData();
                    Log.d(logTag, "View---mcp-----" + recentBean.getData());
                    SearchViewEvent event = new SearchViewEvent("EVENT_UPDATE_RECENT_GRIDVIEW");
                    EventBus.getDefault().post(event);
                    Log.e(logTag, "successsuccess");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadTopSearch() {
        String url = ServerAPI.serverBaseUrl + "/agl_community/member/search/getHitSearchGoodsList.do";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(logTag, "failure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.e(logTag, "response" + responseString);
                    Gson gson = new Gson();
                    // If parsing or getOther throws, the catch only prints the trace, no event is
                    // posted and the top list on screen stays as it was.
                    topBean = gson.fromJson(responseString, SearchBean.class);
                    Log.d(logTag, "searchTopBean---111-----" + topBean.getOther());
                    recentList = topBean.getData();
                    Log.d(logTag, "searchTopBean--mcp-----" + topBean.getData());
                    SearchViewEvent event = new SearchViewEvent("EVENT_UPDATE_TOP_GRIDVIEW");
                    EventBus.getDefault().post(event);
                    Log.e(logTag, "successsuccess");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The only public loader besides loadSearchData, so the recommended list can be refreshed
     * without fetching the top list again.
     */
    public void loadRecommendSearch() {
        String url = ServerAPI.serverBaseUrl + "/agl_community/member/search/getRecommendSearchGoodsList.do?number=-1";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(logTag, "failure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.e(logTag, "response" + responseString);
                    Gson gson = new Gson();
                    recommendBean = gson.fromJson(responseString, ShopListBean.class);
                    Log.d(logTag, "ShopListBean---111-----" + recommendBean.getOther());
                    recommendList = recommendBean.getData();
                    Log.d(logTag, " shopListBean--mcp-----" + recommendBean.getData());
                    // Posted after recommendBean is assigned, which the handler relies on when it
                    // calls showRecommendGoods.
                    SearchViewEvent event = new SearchViewEvent("EVENT_UPDATE_RECOMMED_GRIDVIEW");
                    EventBus.getDefault().post(event);
                    Log.e(logTag, "successsuccess");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
