/*
 * Fetches the user's favourite categories and shows them in a grid. fetchInterests posts to the
 * server, keeps the parsed reply in interestsBean and, on code 200, posts
 * EVENT_UPDATE_INTEREST_GRIDVIEW. The main-thread subscriber then passes that reply's data to the
 * view. Any other code, a parse error or a failed request leaves the grid unchanged.
 */
package com.cydavel.nature.presenter;

import android.content.Context;
import android.util.Log;

import com.cydavel.nature.event.UpInterestEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.InterestsBean;
import com.cydavel.nature.modules.iv.UpUserInterestsView;
import com.cydavel.nature.modules.myself.MyselfFragment;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpInterestsPresenter extends BasePresenter {

    private UpUserInterestsView view;
    /**
     * Written by the HTTP callback and read by the event handler, which is reached only after a
     * successful reply has been stored here.
     */
    private InterestsBean interestsBean;
    private static String TAG = MyselfFragment.class.getName();
    
    public UpInterestsPresenter(UpUserInterestsView view, Context context){
        this.view = view;
        super.setContext(context);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpInterestThread(UpInterestEvent event) {
     String action = event.getAction();
     // The grid is filled on the main thread from the reply that was stored before the event was
     // posted.
     if("EVENT_UPDATE_INTEREST_GRIDVIEW" == action){
    	view.showGridView(interestsBean.getData());
    	// Logs the data through toString, so a reply with null data throws here.
    	Log.e("interestsBean.getData()", (interestsBean.getData().toString()));
     }
     
    }
    
    /**
    * 获取用户兴趣
    */
    public void fetchInterests() {
        final String REQUEST_URL = ServerAPI.serverBaseUrl + "/agl_community/member/center/getMyFavoriteCategoryList.do";

        AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
          
            client.post(REQUEST_URL, new TextHttpResponseHandler() { 

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        Log.e("responseString", "-----interests" + responseString);
                        Gson gson = new Gson();
                        interestsBean = gson.fromJson(responseString, InterestsBean.class);
                       
                        // Only a code of 200 posts an event; this presenter has no failure event.
                        if(Integer.parseInt(interestsBean.getOther().getCode()) == 200){
                           
                            UpInterestEvent upInterestEvent = new UpInterestEvent("EVENT_UPDATE_INTEREST_GRIDVIEW");
                            EventBus.getDefault().post(upInterestEvent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                        String responseString, Throwable throwable) {
                    // The status code is logged and nothing is posted.
                    Log.e("onFailure", "onFailure-----interests" + statusCode);
                    
                }
            });
        }
}
