/*
 * Fetches the user's show list with one GET and tells MyShowView whether to build its grid or show
 * a default image. The callback stores the parsed data in showData and posts a ShowGridEvent;
 * onEventMyShowViewThread receives it on the main thread and calls the view. Network failures and
 * non-200 codes both lead to the default image, while a parse exception posts nothing.
 */
package com.cydavel.nature.presenter;

import android.content.Context;
import android.util.Log;

import com.cydavel.nature.event.ShowGridEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.MyShowBean;
import com.cydavel.nature.modle.item.MyShowData;
import com.cydavel.nature.modules.iv.MyShowView;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShowPresenter extends BasePresenter {
    private static String logTag = MyShowPresenter.class.getName();
    /**
     * Whole parsed reply; showData holds its data part, which the view reaches through getShowData
     * and getPictureUrls.
     */
    private MyShowBean showBean;
    private MyShowView showView;
    private MyShowData showData;

    public MyShowPresenter(MyShowView showView, Context ctx) {
        this.showView = showView;
        super.setContext(ctx);
    }

    /**
     * Delivered on the main thread (ThreadMode.MAIN). The success type arrives only after showData
     * has been assigned, so getters called from setAdapter see the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyShowViewThread(ShowGridEvent event) {
        String type = event.getType();
        if ( "EVENT_UPDATE_SUCESS_GRIDVIEW"  == type ) {
            getShowData();
            getPictureUrls();
            showView.setAdapter();
        } else if ( "EVENT_UPDATE_FAILURE_GRIDVIEW" == type ){
            showView.showDefaultImg();
        }

    }

    /**
     * Returns the pictures in the same order as showData's goods, so a picture's index matches its
     * item's index. Needs showData set, and an empty goods list gives an empty result.
     */
    public List<String> getPictureUrls() {
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < showData.getShowGoods().size(); i++) {
            lists.add(showData.getShowGoods().get(i).getPicture());
        }
        return lists;
    }

    public MyShowData getShowData() {
        return showData;
    }

    //获取晒单的图片列表
    public void loadShowList() {
        String URL = ServerAPI.serverBaseUrl + "/agl_community/client/info/personalShowList.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
        client.get(URL, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure gets the same event as a non-200 code, so the view shows its
                // default image either way.
                ShowGridEvent event = new ShowGridEvent( "EVENT_UPDATE_FAILURE_GRIDVIEW" );
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.e("1111", responseString);
                    Gson gson = new Gson();
                    showBean = gson.fromJson(responseString, MyShowBean.class);
                    // showData is replaced before the code is checked, so a non-200 reply that
                    // still parses overwrites the previous data.
                    showData = showBean.getData();
                    // "200" posts the success event, any other number posts the failure event, and
                    // a non-numeric code throws into the catch, so nothing is posted.
                    if(Integer.parseInt(showBean.getOther().getCode()) == 200){
                        ShowGridEvent event = new ShowGridEvent( "EVENT_UPDATE_SUCESS_GRIDVIEW" );
                        EventBus.getDefault().post(event);
                    } else {
                        ShowGridEvent event = new ShowGridEvent( "EVENT_UPDATE_FAILURE_GRIDVIEW" );
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }
}
