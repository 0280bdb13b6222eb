/*
 * Drives the shop settings screen. fetchSellerInfo loads the seller's shop, identity and card
 * details, and a successful reply is posted as a SetShopEvent so the main-thread subscriber fills
 * the view and caches the shop's open state. uploadShopLogo and toggleOpenState both need
 * sellerInfo to be loaded already, since they read the shop id from it. A successful logo upload
 * posts EVENT_UPDATE_LOGO, which re-fetches the seller info and so redraws the screen. A
 * successful open-state change flips the cached flag and redraws only the switch, and replies
 * whose code is not 200 are posted as failure actions that this class does not handle.
 */
package com.cydavel.nature.presenter;

import android.content.Context;

import com.cydavel.nature.event.SetShopEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.AllSellerInfo;
import com.cydavel.nature.modle.InterfaceTemplate;
import com.cydavel.nature.modules.iv.SetShopView;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetShopPresenter extends BasePresenter {

    private SetShopView view;
    /**
     * Holds the last generic reply from the logo upload or the open-state call; only its code is
     * read.
     */
    private InterfaceTemplate template;
    /**
     * Last parsed seller reply. It is null until fetchSellerInfo first succeeds, so bindView,
     * uploadShopLogo and toggleOpenState throw a NullPointerException if called earlier.
     */
    private AllSellerInfo sellerInfo;
    /**
     * Cached open state. It is copied from sellerInfo on each EVENT_UPDATE_VIEW and flipped after
     * a confirmed toggle, and it is the value that toggleOpenState negates and refreshOpenState
     * shows.
     */
    private boolean openState;

    public SetShopPresenter(SetShopView view, Context context){
        this.view = view;
        super.setContext(context);
    }
    
    /**
     * ThreadMode.MAIN makes EventBus deliver this on the Android main thread, so the view calls
     * below run there even though the events are posted from HTTP callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetShopViewThread(SetShopEvent event) {
    	String action = event.getAction();
    	if("EVENT_UPDATE_VIEW" == action) {
    		getSellerInfo();
    		bindView();
    		// The cache is refreshed from the same reply after binding, so a later toggleOpenState
    		// sends the negation of what the server last reported.
    		openState = sellerInfo.getData().getShopInfo().isOpenState();
    	} else if("EVENT_CHANGEOPENSTATE_VIEW" == action){
    		refreshOpenState();
    	} else if("EVENT_UPDATE_LOGO" == action) {
    		// A new logo was accepted, so the whole seller record is reloaded; that fetch's
    		// success posts EVENT_UPDATE_VIEW and the screen is rebound with the new logo URL.
    		fetchSellerInfo();
    	}
    }
    
    
    /**
     * Pushes the cached flag to the view without a network call; toggleOpenState calls it after
     * the server confirms a change.
     */
    public void refreshOpenState(){
        view.changeOperatingState(openState);
    }
    
    public AllSellerInfo getSellerInfo(){
        return sellerInfo;
    }
    
    /**
     * 显示卖家基本信息
     */
    public void bindView(){
        // Each getter chain assumes the reply carries data, shop info, real-name info and the card
        // object; a reply missing any of them throws a NullPointerException here on the main
        // thread.
        view.setShopImage(sellerInfo.getData().getShopInfo().getShopLogo());
        view.setIdCard(sellerInfo.getData().getRealAuthInfo().getIdNO());
        view.setBankCard(sellerInfo.getData().getDataMSAlipayCard().getAccount());
        view.setOperatingState(sellerInfo.getData().getShopInfo().isOpenState());
        view.setShopName(sellerInfo.getData().getShopInfo().getShopName());
        view.setAnnouncement(sellerInfo.getData().getShopInfo().getDes());
    }

    /**
     * 卖家信息Fetch
     * Url: /agl_community/memberSeller/shop/getAllRelativeInfo.do
     */
    public void fetchSellerInfo(){ 
    	
        // Posts with an empty parameter set, so no seller or shop is named in the request body.
        final String REQUEST_URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/shop/getAllRelativeInfo.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
        RequestParams params = new RequestParams();
        // onFailure is empty: a network or HTTP error posts no event and leaves the screen as it
        // was.
        client.post(REQUEST_URL, params, new TextHttpResponseHandler() {   
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    sellerInfo = gson.fromJson(responseString, AllSellerInfo.class);

                    // The code arrives as a string and is parsed. A non-numeric code throws
                    // NumberFormatException, which the catch below swallows, so neither the update
                    // nor the failure event is posted.
                    if(Integer.parseInt(sellerInfo.getOther().getCode()) == 200){
                    	SetShopEvent shopEvent = new SetShopEvent("EVENT_UPDATE_VIEW");
                    	EventBus.getDefault().post(shopEvent);
                    }else {
                    	SetShopEvent shopEvent = new SetShopEvent("EVENT_UPDATE_FAILURE");
                    	EventBus.getDefault().post(shopEvent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * 上传店铺图像
     */
    public void uploadShopLogo(String filePath) throws Exception {
    	
    	// RequestParams.put throws FileNotFoundException when filePath names no file, and that
    	// reaches the caller.
    	File file = new File(filePath);
    	
    	
    	String REQUEST_URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/shop/updateShopLogo.do";
    	AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
        RequestParams params = new RequestParams();
        params.put("file", file);
        // The shop id comes from the cached seller record, so a logo can only be uploaded after
        // fetchSellerInfo has succeeded.
        params.put("shopId", sellerInfo.getData().getShopInfo().getShopId());
        client.post(REQUEST_URL, params, new TextHttpResponseHandler() {   

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    template = gson.fromJson(responseString, InterfaceTemplate.class);

                    if(Integer.parseInt(template.getOther().getCode()) == 200){ 
                    	
                    	// Only announces success; the new logo appears once the handler's re-fetch
                    	// completes.
                    	SetShopEvent shopEvent = new SetShopEvent("EVENT_UPDATE_LOGO");
                    	EventBus.getDefault().post(shopEvent);
                    	
                        
                    }else{
                    	SetShopEvent shopEvent = new SetShopEvent("EVENT_FAILURE_LOGO");
                    	EventBus.getDefault().post(shopEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
                
            }
        });
    }
    
    /**
     * 设置店铺营业状态
     * Url: /agl_community/memberSeller/shop/updateShopOpenState.do
     */
    public void toggleOpenState(){
        final String REQUEST_URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/shop/updateShopOpenState.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
        RequestParams params = new RequestParams();
        // Sends the opposite of the cached state: a cached true sends openState=false. The cache
        // itself changes only after the server answers 200.
        params.put("openState", Boolean.valueOf(!openState));
        params.put("shopId", sellerInfo.getData().getShopInfo().getShopId());
        client.post(REQUEST_URL, params, new TextHttpResponseHandler() {   
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    template = gson.fromJson(responseString, InterfaceTemplate.class);

                    if(Integer.parseInt(template.getOther().getCode()) == 200){
                        // Flipping locally instead of re-fetching keeps openState equal to the
                        // value that was just sent.
                        openState = !openState;
                        // Called directly from the HTTP callback, not through an event as the
                        // other success paths in this class are.
                        refreshOpenState();
                    }else{
                    	SetShopEvent shopEvent = new SetShopEvent("EVENT_CHANGEOPENSTATE_FAILURE");
                    	EventBus.getDefault().post(shopEvent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
