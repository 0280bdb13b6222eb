/*
 * Loads the second-level categories under the category id that the view supplies, then either
 * fills the view's adapter or shows its error view. requestCategoryList sends one GET and stores
 * the parsed bean's clone() result in imageBean. It then posts a SecondClassificationEvent, which
 * onEventSecondClassificationThread receives on the main thread and passes to updateCategoryView.
 * The error view appears on a network failure, on an exception while handling the reply, or when
 * the data list is empty.
 */
package com.cydavel.nature.presenter;

import android.util.Log;

import com.cydavel.nature.event.SecondClassificationEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.SecondClassificationImage;
import com.cydavel.nature.modle.item.classification.SecondClassificationListData;
import com.cydavel.nature.modules.iv.SecondClassificationView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//二级分类
public class SecondClassificationPresenter extends BasePresenter {
    private static String logTag =  SecondClassificationPresenter.class.getName();
    private SecondClassificationView categoryView;
    /**
     * Set only by requestCategoryList before it posts its event; updateCategoryView and the
     * handler read it, and both throw NullPointerException if it is still null.
     */
    private SecondClassificationImage imageBean;
    private List<SecondClassificationListData> listData;

    public SecondClassificationPresenter(SecondClassificationView categoryView) {
        this.categoryView = categoryView;
    }

    /**
     * The category id comes from the view's getUrlId() and is sent as-is.
     */
    public void loadSecondClassification(){
        String id = categoryView.getUrlId();
        Log.e("mcp--------------------------",id);
        requestCategoryList(id);
    }

    /**
     * An empty list shows the error view; a list of, say, 3 items goes to setAdapter as it is.
     */
    public void updateCategoryView(){
        if(imageBean.getData().size() == 0){
            categoryView.showErrorView();
        }else{
            categoryView.setAdapter(imageBean.getData());
            Log.e("mcp--------------------------","setadapter");
        }
    }
    /**
     * Delivered on the main thread (ThreadMode.MAIN); only the list-update type triggers a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSecondClassificationThread(SecondClassificationEvent event){
        String type = event.getType();
        Log.i(logTag,"SecondClassificationThread:"+type);
        if ("EVENT_UPDATE_SECONDCLASSIFICATION_LISTVIEW" == type){
            Log.d(logTag, "secondclassificationImage---yyyyyyyyyyyyy---"+imageBean.getData());
            updateCategoryView();
            Log.d(logTag, "secondclassificationImage---gggggggggggggggg---"+imageBean.getData());
        }
    }

    /**
     * Success and failure both end in a view call: the adapter after the event, or showErrorView
     * directly from onFailure or from the catch.
     */
    private void requestCategoryList(String categoryId){
        // The id is concatenated into the query without encoding, so it must already be URL-safe. Only
        // the first page of 10 items is ever requested.
        String url =  ServerAPI.serverBaseUrl +"/agl_community/member/goodscategory/subCategoryLevelList.do?id="+categoryId+"&page=0&pageSize=10";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e(logTag,"failure");
                categoryView.showErrorView();

            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {

                    Log.e(logTag,"response"+responseString);
                    Gson gson = new Gson();
                    SecondClassificationImage bean = gson.fromJson(responseString, SecondClassificationImage.class);
                    // imageBean holds the clone() result, not the parsed bean, and the event
                    // handler reads only that field.
                    imageBean = (SecondClassificationImage) bean.clone();
                    Log.d(logTag, "secondclassificationImage---mmm-----"+imageBean);
                    Log.d(logTag, "secondclassificationImage---111-----"+imageBean.getOther());
                    Log.d(logTag, "secondclassificationImage---eeeee---"+imageBean.getData());
                    listData = imageBean.getData();
                    Log.d(logTag, "secondClassificationListData---mcp-----"+listData);
                    SecondClassificationEvent event = new SecondClassificationEvent(
                            "EVENT_UPDATE_SECONDCLASSIFICATION_LISTVIEW");
                    EventBus.getDefault().post(event);
                    Log.e(logTag,"success----------------------------success");
				}catch (Exception e) {
					e.printStackTrace();
					// Any exception before or during the post lands here, so a reply that cannot
					// be parsed or cloned still ends in the error view.
					categoryView.showErrorView();
				}

            }
        });
    }


}
