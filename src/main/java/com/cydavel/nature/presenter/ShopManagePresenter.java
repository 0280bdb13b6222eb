/*
 * Loads a preview of the seller's own shop and shows its name, intro, logo and carousel images.
 * fetchShop posts to the preview endpoint, stores the parsed reply and, on code 200, posts
 * EVENT_UPDATE_VIEW as a ShopManageEvent. The main-thread subscriber then binds the shop fields
 * and the carousel from that stored reply. EventBus routes events by class, so the same action
 * string posted as a SetShopEvent never reaches this handler.
 */
package com.cydavel.nature.presenter;

import android.content.Context;

import com.cydavel.nature.event.ShopManageEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.SellerShopBean;
import com.cydavel.nature.modules.iv.ShopManageView;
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

public class ShopManagePresenter extends BasePresenter {

    private ShopManageView view;
    /**
     * Null until the first fetchShop reply parses; every bind method and getShopId read through
     * it.
     */
    private SellerShopBean shopBean;
    
    public ShopManagePresenter(ShopManageView view, Context context){
        this.view = view;
        super.setContext(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShopManageViewThread(ShopManageEvent event) {
    	String action = event.getAction();
    	if("EVENT_UPDATE_VIEW" == action) {
    		bindShopInfo();
    		bindCarousel();
    		getShopId();
    	}
    
    }
    /**
     * 加载轮播图
     */
    public void bindCarousel() {
    	// Collects the file URL of each carousel entry in list order, so two entries give a
    	// two-item list and an empty carousel passes an empty list to the view.
    	List<String> urls = new ArrayList<>();
    	for(int i = 0; i < shopBean.getData().getListShopCarousel().size(); i++){
    		urls.add(shopBean.getData().getListShopCarousel().get(i).getShopFile());
    	}
    	view.setScrollImage(urls);
    }
    
    /**
     * 显示店铺信息
     */
    public void bindShopInfo(){
        view.setName(shopBean.getData().getShop().getShopName());
        view.setIntro(shopBean.getData().getShop().getDes());
        view.setLogo(shopBean.getData().getShop().getShopLogo());
    }
    
    /**
     * Usable only after a successful fetch, because it reads through shopBean.
     */
    public String getShopId() {
   	 return shopBean.getData().getShop().getShopId();
   }

    
    /**
     * 获取店铺预览信息
     */
    public void fetchShop(){ 
    	
        final String REQUEST_URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/shop/previewShop.do";
        
        AsyncHttpClient client = AsyncHttpUtils.getClient(super.getContext());
        // No parameters are sent, and a failed request posts nothing, so the screen keeps its
        // previous content.
        client.post(REQUEST_URL, new TextHttpResponseHandler() {   

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    shopBean = gson.fromJson(responseString, SellerShopBean.class);

                    // A non-numeric code throws inside the try and is only printed, so neither the
                    // update nor the failure event is posted.
                    if(Integer.parseInt(shopBean.getOther().getCode()) == 200){ 
                    	
                    	ShopManageEvent shopManageEvent = new ShopManageEvent("EVENT_UPDATE_VIEW");
                    	EventBus.getDefault().post(shopManageEvent);
                        
                    }else{
                    	ShopManageEvent shopManageEvent = new ShopManageEvent("EVENT_UPDATE_FAILURE");
                    	EventBus.getDefault().post(shopManageEvent);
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
    

}
