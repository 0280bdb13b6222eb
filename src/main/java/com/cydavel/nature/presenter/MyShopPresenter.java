/*
 * Runs a seller's shop screen. It posts requests for the shop preview, for the goods list filtered
 * by an "enable" value, and for enabling or disabling one or several goods. Each reply is parsed
 * with Gson, and its "other" code decides which ShopViewEvent type is posted.
 * onEventMyShopViewThread receives those events and drives MyShopView. Replies reach the handler
 * only through the fields shopBean and goodsBean, so each callback assigns its field before
 * posting. A successful batch enable or disable posts an event whose handling reloads the goods
 * list. The single-item calls only show a toast.
 */
package com.cydavel.nature.presenter;

import android.content.Context;

import com.cydavel.nature.event.ShopViewEvent;
import com.cydavel.nature.presenter.base.BasePresenter;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.InterfaceTemplate;
import com.cydavel.nature.modle.SellGoodsBean;
import com.cydavel.nature.modle.SellerShopBean;
import com.cydavel.nature.modules.iv.MyShopView;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyShopPresenter extends BasePresenter {
    /**
     * The screen this presenter drives. Every handler branch and the batch methods, which read and
     * clear its selection lists, go through it.
     */
    private MyShopView shopView;
    /**
     * Last parsed shop-preview reply, assigned by loadShopPreview and read by showShopInfo; null
     * until the first successful parse.
     */
    private SellerShopBean shopBean;
    /**
     * Last parsed goods-list reply, assigned by loadGoodsList before it posts EVENT_UPDATE_VIEW;
     * the handler reads it from there.
     */
    private SellGoodsBean goodsBean;
    /**
     * Last parsed reply to an enable or disable request, shared by all four of those methods and
     * read only inside their own callbacks.
     */
    private InterfaceTemplate templateBean;

    /**
     * The context passed to setContext is what getContext() returns, and every request method
     * passes that to AsyncHttpUtils.getClient, so it must be set before any load call.
     */
    public MyShopPresenter(MyShopView shopView, Context mContext ) {
        this.shopView = shopView;
        super.setContext(mContext);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver these events on the main thread, so every view call
     * below runs there whichever thread posted. Both failure types for the shop and the list reach
     * empty branches and leave the screen as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyShopViewThread(ShopViewEvent event) {
        String type = event.getType();
        if ( "EVENT_UPDATE_VIEW" == type ) {
            getGoodsBean();
            // All three branches read goodsBean, which loadGoodsList assigns before posting
            // EVENT_UPDATE_VIEW. Any getCurrentTab() value other than 0, 1 or 2 leaves every grid
            // unchanged.
            if (shopView.getCurrentTab() == 0){
                shopView.showGridView(goodsBean.getData());
            } else if ( shopView.getCurrentTab() == 1) {
                shopView.showGridShelvesView(goodsBean.getData());
            } else if ( shopView.getCurrentTab() == 2) {
                shopView.showGridOutView(goodsBean.getData());
            }
        } else if ( "EVENT_UPDATE_FAILURE" == type ) {

        } else if ( "EVENT_UPDATE_SHOPVIEW" == type ) {
            // Reached only after loadShopPreview has assigned shopBean and seen code 200, so
            // showShopInfo has data to read.
            showShopInfo();
        } else if ( "EVENT_UPDATE_SHOPFAILURE" == type ) {

        } else if ( "EVENT_UPDATE_GRIDVIEW" == type ) {
            shopView.ToastSuccess();
            // After a batch disable succeeds, requests the list with enable set to 1. That reply
            // comes back as EVENT_UPDATE_VIEW and fills whichever tab is current then.
            loadGoodsList(1);
        } else if ( "EVENT_UPDATE_GRIDVIEWFAILURE" == type ) {
            shopView.ToastDefault();
        } else if ( "EVENT_UPDATE_OUTGRIDVIEW" == type ) {
            shopView.ToastUpSuccess();
            // After a batch enable succeeds, the same reload runs with enable set to 0.
            loadGoodsList(0);
        } else if ( "EVENT_UPDATE_OUTGRIDVIEWFAILURE" == type ) {
            shopView.ToastUpDefault();
        }
    }


    //显示店铺信息
    public void showShopInfo() {
        shopView.showShopImage(shopBean.getData().getShop().getShopLogo());
        shopView.showShopName(shopBean.getData().getShop().getShopName());
        shopView.showShopIntro("店铺公告：" + shopBean.getData().getShop().getDes());
        shopView.showGridView(shopBean.getData().getListMSGoods());
    }

    //按上架状态获取商品列表
    public void loadGoodsList(int num) {
        // Sends num as the "enable" form field of a POST. A network failure reaches the empty
        // onFailure, so no event is posted and the grids keep their contents.
        String URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/goods/getMSGoodsList.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(getContext());
        RequestParams params = new RequestParams();
        params.put("enable", num);
        client.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    Gson gson = new Gson();
                    goodsBean = gson.fromJson(responseString, SellGoodsBean.class);
                    // The code is a string parsed as an int: "200" posts EVENT_UPDATE_VIEW, "500"
                    // posts EVENT_UPDATE_FAILURE, and a non-numeric code throws
                    // NumberFormatException, which the catch prints without posting anything.
                    if (Integer.parseInt(goodsBean.getOther().getCode()) == 200) {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_VIEW");
                        EventBus.getDefault().post(event);
                    } else {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_FAILURE");
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Returns the goods reply from the most recent successful parse, or null before any.
     */
    public SellGoodsBean getGoodsBean() {
        return goodsBean;
    }

    //店铺预览
    public void loadShopPreview() {
        // A POST with no parameters. On code 200 the handler turns EVENT_UPDATE_SHOPVIEW into a
        // showShopInfo call.
        String URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/shop/previewShop.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(getContext());
        client.post(URL, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    shopBean = gson.fromJson(responseString, SellerShopBean.class);
                    if (Integer.parseInt(shopBean.getOther().getCode()) == 200) {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_SHOPVIEW");
                        EventBus.getDefault().post(event);
                    } else {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_SHOPFAILURE");
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //上架商品下架
    public void disableSelectedGoods() {
        String URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/goods/disableMSGoods.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(getContext());
        RequestParams params = new RequestParams();

        // Joins the ids the view marked for disabling, each followed by a comma: ["3", "7"] gives
        // "3,7," and then "3,7" once the trailing comma is cut.
        StringBuilder str = new StringBuilder();
        for (String id : shopView.getUpList()) {
            str.append(id);
            str.append(",");
        }

        String listId = str.toString();
        // Only a non-empty selection ends in a comma, so an empty selection sends an empty
        // lstGoodsId.
        if (str.toString().endsWith(",")) {
            listId = str.toString().substring(0, str.length() - 1);
        }
        System.out.println(listId);
        params.put("lstGoodsId", listId);

        client.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // The selection is cleared first in onSuccess, before parsing, so it is
                    // cleared even when the reply is malformed or not 200. On a network failure
                    // onFailure runs instead and the selection stays.
                    shopView.clearUpList();
                    Gson gson = new Gson();
                    templateBean = gson.fromJson(responseString, InterfaceTemplate.class);
                    // Code 200 posts EVENT_UPDATE_GRIDVIEW, which the handler answers with a toast
                    // and a reload using enable 1, and also shows the toast text given here.
                    if (Integer.parseInt(templateBean.getOther().getCode()) == 200) {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_GRIDVIEW");
                        EventBus.getDefault().post(event);
                        shopView.showToast("下架成功");
                    } else {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_GRIDVIEWFAILURE");
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //单个上架商品下架
    public void disableGoods(String goodId) {
        // Same endpoint and lstGoodsId field as the batch disable, but with a single id and no
        // event, so no grid is reloaded.
        String URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/goods/disableMSGoods.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(getContext());
        RequestParams params = new RequestParams();
        params.put("lstGoodsId", goodId);

        client.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    templateBean = gson.fromJson(responseString, InterfaceTemplate.class);
                    if (Integer.parseInt(templateBean.getOther().getCode()) == 200) {
                        shopView.showToast("下架成功");
                    } else {
                        shopView.ToastDefault();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //下架商品上架
    public void enableSelectedGoods() {
        String URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/goods/enableMSGoods.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(getContext());
        RequestParams params = new RequestParams();

        StringBuilder str = new StringBuilder();
        // Same comma join as disableSelectedGoods, taken from the view's other selection list.
        for (String id : shopView.getDownList()) {
            str.append(id);
            str.append(",");
        }

        String listId = str.toString();
        if (str.toString().endsWith(",")) {
            listId = str.toString().substring(0, str.length() - 1);
        }
        params.put("lstGoodsId", listId);

        client.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    templateBean = gson.fromJson(responseString, InterfaceTemplate.class);
                    if (Integer.parseInt(templateBean.getOther().getCode()) == 200) {
                        // The handler answers this event with a toast and a reload using enable 0.
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_OUTGRIDVIEW");
                        EventBus.getDefault().post(event);
                        shopView.showToast("上架成功");
                    } else {
                        ShopViewEvent event = new ShopViewEvent("EVENT_UPDATE_OUTGRIDVIEWFAILURE");
                        EventBus.getDefault().post(event);
                    }
                    // The selection is cleared after either event is posted. This happens only if
                    // nothing above threw.
                    shopView.clearDownList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //单个下架商品上架
    public void enableGoods(String goodId) {
        // Single-item enable on the batch endpoint. Non-200 codes show ToastUpDefault; no event is
        // posted and no list is touched.
        String URL = ServerAPI.serverBaseUrl + "/agl_community/memberSeller/goods/enableMSGoods.do";
        AsyncHttpClient client = AsyncHttpUtils.getClient(getContext());
        RequestParams params = new RequestParams();
        params.put("lstGoodsId", goodId);

        client.post(URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    templateBean = gson.fromJson(responseString, InterfaceTemplate.class);
                    if (Integer.parseInt(templateBean.getOther().getCode()) == 200) {
                        shopView.showToast("上架成功");
                    } else {
                        shopView.ToastUpDefault();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
