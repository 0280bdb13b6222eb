/*
 * Fetches the home screen's four data sets from the server and hands them to a MainView. loadAll
 * starts four independent asynchronous requests. Each success handler parses the JSON body with
 * Gson into its own field, then posts an EventMessage with a fixed tag on the default EventBus.
 * onEventMainThread receives those messages on the main thread and, by tag, calls the matching
 * show method, which reads the stored field and passes it to the view. Responses can arrive in any
 * order, so each show or getter method must not run before its own request has succeeded.
 */
package com.cydavel.nature.modules.home;

import android.text.TextUtils;
import android.util.Log;

import com.cydavel.nature.event.EventMessage;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.ColumnsListImage;
import com.cydavel.nature.modle.HeadScrollImage;
import com.cydavel.nature.modle.HomeRecommend;
import com.cydavel.nature.modle.HomeRecommend2;
import com.cydavel.nature.modle.item.ColumnsListData;
import com.cydavel.nature.modle.item.RecommendData;
import com.cydavel.nature.modules.iv.MainView;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home Presenter
 *
 */
public class HomePresenter extends BasePresenter {

	private static String TAG = HomePresenter.class.getName();
	/**
	 * References to the data lists inside the column and recommend responses, assigned in their
	 * success handlers and null until then.
	 */
	private List<ColumnsListData> columnsData;

	private List<RecommendData> recommendData;
	/**
	 * Parsed responses, one per request. Each stays null until its request succeeds with a
	 * parsable body, and a later successful load replaces it.
	 */
	private HeadScrollImage headScrollImage;
	private ColumnsListImage columnsListImage;
	private HomeRecommend homeRecommend;
	private HomeRecommend2 homeRecommend2;
	private MainView view;

	/**
	 * 构造函数
	 */
	public HomePresenter(MainView view) {
		this.view = view;
	}

	/**
	 * 从服务器读取所有数据
	 */
	public void loadAll() {
		// The requests run in parallel and their callbacks are not ordered, so this call order
		// does not decide which data reaches the view first.
		loadHeadScroll();
		loadColumnsTemplate();
		loadRecommendGoods();
		loadRecommend2();
	}

	/**
	 * 处理并加载滑动图片
	 */
	public void showScrollImages() {

		List<String> list = new ArrayList<String>();
		// Needs headScrollImage to be set. For example, three entries in the head response give a
		// three-URL list in the same order.
		for (int i = 0; i < headScrollImage.getData().size(); i++) {
			list.add(headScrollImage.getData().get(i).getPictureUrl());
		}
		view.showScrollImage(list);
	}

	/**
	 * 处理并加载分类栏单数
	 */
	public void showColumnsList() {
		// columnsListImage is assigned before EVENT_UPDATE_COLUMNS_LIST is posted, so a call made
		// from that event finds it filled.
		view.setColumnsList(columnsListImage.getData());

	}

	/**
	 * 处理并加载推荐栏单数
	 */
	public void showRecommendList() {
		view.setRecommendList(homeRecommend.getData());

	}

	/**
	 * 获取推荐位1的图片地址
	 *
	 */
	public String getFirstTypePictureUrl() {

		// Slots 0, 1 and 2 of showTypes map to the first, second and third recommend positions.
		// All the slot getters assume at least three entries; with fewer, the higher slots throw
		// IndexOutOfBoundsException.
		return homeRecommend2.getData().getShowTypes().get(0).getPictureUrl();

	}

	/**
	 * 获取推荐位2的图片地址
	 *
	 */
	public String getSecondTypePictureUrl() {

		return homeRecommend2.getData().getShowTypes().get(1).getPictureUrl();
	}

	/**
	 * 获取推荐位3的图片地址
	 *
	 */
	public String getThirdTypePictureUrl() {

		return homeRecommend2.getData().getShowTypes().get(2).getPictureUrl();
	}

	public String getFirstTypeName() {
		return homeRecommend2.getData().getShowTypes().get(0).getTypeName();
	}

	public String getSecondTypeName() {
		return homeRecommend2.getData().getShowTypes().get(1).getTypeName();
	}

	public String getThirdTypeName() {
		return homeRecommend2.getData().getShowTypes().get(2).getTypeName();
	}

	public String getFirstTypeTitle() {
		String title;
		// TextUtils.isEmpty is true for both a null title and a zero-length one, so either case
		// yields the bracketed placeholder instead of a blank label.
		if (TextUtils.isEmpty(homeRecommend2.getData().getShowTypes().get(0)
				.getTitle())) {
			title = "[暂无详细信息]";
		} else {
			title = homeRecommend2.getData().getShowTypes().get(0).getTitle();
		}
		return title;
	}

	public String getSecondTypeTitle() {
		String title;

		if (TextUtils.isEmpty(homeRecommend2.getData().getShowTypes().get(1)
				.getTitle())) {
			title = "[暂无详细信息]";
		} else {
			title = homeRecommend2.getData().getShowTypes().get(1).getTitle();
		}
		return title;
	}

	public String getThirdTypeTitle() {
		String title;
		if (TextUtils.isEmpty(homeRecommend2.getData().getShowTypes().get(2)
				.getTitle())) {
			title = "[暂无详细信息]";
		} else {
			title = homeRecommend2.getData().getShowTypes().get(2).getTitle();
		}
		return title;
	}

	public void showRecommend2Pic() {
		view.setRecommend2Pic();
	}

	public String getTagUrl() {
		return homeRecommend2.getData().getTagURL();
	}

	public int getFirstShowType() {
		return homeRecommend2.getData().getShowTypes().get(0).getType();
	}

	public int getSecondShowType() {
		return homeRecommend2.getData().getShowTypes().get(1).getType();
	}

	public int getThirdShowType() {
		return homeRecommend2.getData().getShowTypes().get(2).getType();
	}

	/**
	 * 回调函数
	 *
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMessage event) {

		// ThreadMode.MAIN delivers this on the main thread, so the view calls below may touch
		// widgets. Each block answers the tag posted by one of the four load methods.
		String msgTag = event.getEventName();

		if ("EVENT_UPDATE_SCROLL_IMAGE" == msgTag) {
			showScrollImages();
			getBrandIds();
		}

		if ("EVENT_UPDATE_COLUMNS_LIST" == msgTag) {

			showColumnsList();
		}

		if ("EVENT_UPDATE_HOMERECOMMEND_LIST" == msgTag) {
			showRecommendList();

		}

		if ("EVENT_UPDATE_HOMERECOMMEND2_LIST" == msgTag) {
			getFirstTypePictureUrl();
			getSecondTypePictureUrl();
			getThirdTypePictureUrl();
			getNewsTips();
			getTagUrl();
			getFirstShowType();
			getSecondShowType();
			getThirdShowType();
			showRecommend2Pic();


		}
	}

	public ArrayList<String> getNewsTips() {

		ArrayList<String> newsTips = new ArrayList<String>();
		// Collects the tips of each showNews entry in order; an empty news list gives an empty
		// result.
		for (int i = 0; i < homeRecommend2.getData().getShowNews().size(); i++) {
			newsTips.add(homeRecommend2.getData().getShowNews().get(i)
					.getTips());
		}
		return newsTips;
	}

	/**
	 * 下载滑动图片的图片地址
	 */

	public void loadHeadScroll() {
		// Each load creates its own client, so the four requests share no client settings.
		AsyncHttpClient client = new AsyncHttpClient();
		/************* 配置查询界面url begin *************/
		String url = ServerAPI.serverBaseUrl + "/agl_community/member"
				+ "/home/head.do";
		/**************** 配置查询界面url end ****************/

		client.post(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String res) {
				try {
					// 解析收到的数据
					Gson gson = new Gson();
					// A body Gson cannot parse throws inside this try, so no event is posted and
					// the view keeps its previous content.
					headScrollImage = gson.fromJson(res, HeadScrollImage.class);
					EventMessage msg = new EventMessage(
							"EVENT_UPDATE_SCROLL_IMAGE");
					// Display is triggered through the event rather than a direct view call, so it
					// always runs in onEventMainThread on the main thread.
					EventBus.getDefault().post(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String res,
					Throwable e) {
				// Only this request logs failures. The other three ignore them, so a failed load
				// posts no event and its part of the screen is not updated.
				Log.e("statusCode", statusCode + "----" + res);
			}
		});
	}

	/**
	 * 下载分类列表的数据，图片
	 */

	private void loadColumnsTemplate() {

		AsyncHttpClient client = new AsyncHttpClient();

		String url = ServerAPI.serverBaseUrl + "/agl_community/member/"
				+ "home/getCategoryTemplate.do";

		client.post(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String res) {

				try {
					// 解析收到的数据
					Gson gson = new Gson();

					columnsListImage = gson
							.fromJson(res, ColumnsListImage.class);

					columnsData = columnsListImage.getData();

					EventMessage msg = new EventMessage(
							"EVENT_UPDATE_COLUMNS_LIST");
					EventBus.getDefault().post(msg);
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String res,
					Throwable e) {
			}
		});
	}

	/**
	 * Index i here and index i in showScrollImages' URL list come from the same head entry, so the
	 * two lists line up one to one.
	 */
	public List<String> getBrandIds() {

		List<String> brandIds = new ArrayList<String>();
		for (int i = 0; i < headScrollImage.getData().size(); i++) {
			brandIds.add(headScrollImage.getData().get(i).getBrandId());
		}
		return brandIds;
	}

	/**
	 * 下载推荐产品相关数据
	 */

	private void loadRecommendGoods() {
		AsyncHttpClient client = new AsyncHttpClient();
		/************* 配置查询界面url begin *************/
		String url = ServerAPI.serverBaseUrl + "/agl_community/member/"
				+ "home/getRecommendGoodsTagList.do";
		/**************** 配置查询界面url end ****************/
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String res) {

				try {
					// 解析收到的数据
					Gson gson = new Gson();

					homeRecommend = gson.fromJson(res, HomeRecommend.class);

					recommendData = homeRecommend.getData();

					EventMessage msg = new EventMessage(
							"EVENT_UPDATE_HOMERECOMMEND_LIST");
					EventBus.getDefault().post(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String res,
					Throwable e) {
			}
		});
	}

	/**
	 * 下载推荐位及资讯相关数据
	 */

	public void loadRecommend2() {
		AsyncHttpClient client = new AsyncHttpClient();
		/************* 配置查询界面url begin *************/
		String url = ServerAPI.serverBaseUrl + "/agl_community/client"
				+ "/info/natureShowRecomments2.do";
		/**************** 配置查询界面url end ****************/
		client.post(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String res) {

				try {
					Log.e("responseString", res);
					// 解析收到的数据
					Gson gson = new Gson();

					// Replaces any earlier result, so the getters always read the latest
					// successful response.
					homeRecommend2 = gson.fromJson(res, HomeRecommend2.class);

					EventMessage msg = new EventMessage(
							"EVENT_UPDATE_HOMERECOMMEND2_LIST");
					EventBus.getDefault().post(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String res,
					Throwable e) {

			}
		});
	}
}
