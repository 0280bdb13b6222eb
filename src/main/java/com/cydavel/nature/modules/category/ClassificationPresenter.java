/*
 * Fetches the banner pictures and the first-level category list from the server and hands them to
 * a ClassificationView. loadData sends two independent GET requests. The category response is
 * parsed and pushed to the view directly. The banner response is parsed and then announced by
 * posting a MessageEvent on EventBus, which this presenter receives in onEventClassificationThread
 * while it is registered. Both parsed responses are kept in fields, so getScrollLinks and the
 * update methods work only after the matching request has succeeded.
 */
package com.cydavel.nature.modules.category;

import android.util.Log;

import com.cydavel.nature.event.MessageEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.ClassScrollViewImage;
import com.cydavel.nature.modle.ClassificationImage;
import com.cydavel.nature.modle.item.classification.ClassificationData;
import com.cydavel.nature.modules.iv.ClassificationView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassificationPresenter extends BasePresenter {
	private static String TAG = ClassificationPresenter.class.getName();

    /**
     * The fragment or activity that receives the results; it is set once in the constructor.
     */
    private ClassificationView view;
    
    private List<ClassificationData> classificationList;
	private ClassScrollViewImage scrollViewImage;
	private ClassificationImage classificationImage;
	

	public ClassificationPresenter(ClassificationView view) {
		this.view = view;
	}
	
	public void loadData() {
		requestScrollImages();
		requestCategoryList();
	}
	
	public void updateGridView() {
		// An empty list is not passed on, so the grid keeps whatever adapter it had before.
		if (classificationImage.getData().size() != 0) {
			view.setList(classificationImage.getData());
		}
		
	}
	
	public void updateScrollView() {
		List<String> scrollImages = new ArrayList<String>();
		// When there are no banners, the header view is hidden instead of being given an empty
		// list.
		if (scrollViewImage.getData().size() != 0) {
			for (int i = 0; i < scrollViewImage.getData().size(); i++) {
				scrollImages.add(scrollViewImage.getData().get(i).getPicture());
			}
			view.showScrollImage(scrollImages);
		} else {
			view.dismissScrollImage();
		}
	}
	
	public List<String> getScrollLinks(){
		List<String> scrollLinks = new ArrayList<String>();
		// Reads scrollViewImage, which is set only after requestScrollImages has succeeded.
		for (int i = 0; i < scrollViewImage.getData().size(); i++) {
			scrollLinks.add(scrollViewImage.getData().get(i).getLink());
		}
		return scrollLinks;
	}
	
	/**
	 * ThreadMode.MAIN delivers the event on the main thread, so the view calls made by the update
	 * methods run on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventClassificationThread(
			MessageEvent event) {
		String what = event.getMessage();
		Log.i(TAG, "EventClassificationThread:" + what);
		if ("EVENT_UPDATE_GRIDVIEW_IMAGE" == what) {
			updateGridView();
		} else if("EVENT_UPDATE_SCROLLVIEW_IMAGE" == what){
			updateScrollView();
		}
	}
	
	
	private void requestScrollImages(){
		String url = ServerAPI.serverBaseUrl+"/agl_community/member/goodscategory/getLstCategoryCarouselFigure.do";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Log.e(TAG, "response"+responseString);
					Gson gson = new Gson();
					// Parsing errors are caught below and only printed. A bad response therefore
					// leaves scrollViewImage as it was and posts no event.
					scrollViewImage = gson.fromJson(responseString, ClassScrollViewImage.class);
					MessageEvent event = new MessageEvent("EVENT_UPDATE_SCROLLVIEW_IMAGE");
					// EventBus delivers this to onEventClassificationThread, which picks the
					// update by the event's message.
					EventBus.getDefault().post(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
	
	private void requestCategoryList(){
		String url = ServerAPI.serverBaseUrl+"/agl_community/member/goodscategory/firstLevelList.do";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Gson gson = new Gson();
					classificationImage = gson.fromJson(responseString, ClassificationImage.class);
					classificationList = classificationImage.getData();
					// Unlike the banners, the grid update is called straight from the response
					// callback and does not go through EventBus.
					updateGridView();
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
	private void clearState() {
	}
}
