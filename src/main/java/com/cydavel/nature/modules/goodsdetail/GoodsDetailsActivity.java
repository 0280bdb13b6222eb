/*
 * Shows one goods item: it reads goodsId and shopId from the launching intent, attaches a comment
 * fragment for that goods id, and posts both ids to the goods details endpoint. A "200" code in
 * the response's other block fills the name, price, introduction and either an image or a video
 * fragment; any other code shows the server message as a toast.
 */
package com.cydavel.nature.modules.goodsdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.GoodsDetailsBean;
import com.cydavel.nature.modules.fragment.PlayServiceVideoFramgnet;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

/**
 * 商品详情：名称、价格、图片（有视频时放视频）、介绍，下方是评论
 */
public class GoodsDetailsActivity extends BaseActivity {
    private ImageView ivPicture;
    private TextView tvName, tvPrice, tvIntroduction;
    private View flVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsdetails);
        setActionBarTitle("商品详情");
        useWhiteActionBar();
        ivPicture = (ImageView) findViewById(R.id.iv_goods_picture);
        tvName = (TextView) findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvIntroduction = (TextView) findViewById(R.id.tv_goods_introduction);
        flVideo = findViewById(R.id.fl_goods_video);
        String goodsId = getIntent().getStringExtra("goodsId");
        String shopId = getIntent().getStringExtra("shopId");

        // 重建时片段管理器自己恢复评论片段
        if (savedInstanceState == null) {
            CommentFragment commentFragment = new CommentFragment();
            commentFragment.setId(goodsId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_goods_comment, commentFragment).commit();
        }

        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        params.put("shopId", shopId);
        // The handler runs after onCreate returns, which is why every view is looked up before the
        // request starts.
        AsyncHttpUtils.getClient(this).post(ServerAPI.goodsDetailsPath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GoodsDetailsBean bean = new Gson().fromJson(responseString, GoodsDetailsBean.class);
                // Success is judged by the code string in the JSON body, not by the HTTP status.
                if ("200".equals(bean.getOther().getCode())) {
                    showGoods(bean.getData());
                } else {
                    ToastUtils.showToast(GoodsDetailsActivity.this, bean.getOther().getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    private void showGoods(GoodsDetailsBean.Data goods) {
        tvName.setText(goods.getName());
        // Price arrives as text and is shown with a ￥ prefix, so "12.5" becomes "￥12.5".
        tvPrice.setText("￥" + goods.getPrice());
        tvIntroduction.setText(goods.getIntroduction());
        // 有视频时由视频片段显示图片和播放按钮
        if (!TextUtils.isEmpty(goods.getVideo())) {
            ivPicture.setVisibility(View.GONE);
            flVideo.setVisibility(View.VISIBLE);
            // replace keeps at most one video fragment in the container; commitAllowingStateLoss
            // is used because this runs from an async callback that may arrive after the activity
            // has saved its state, where commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_goods_video, new PlayServiceVideoFramgnet(goods.getPicture(), goods.getVideo()))
                    .commitAllowingStateLoss();
        } else {
            // Without a video only the plain image is loaded; flVideo's visibility is left as the
            // layout set it.
            Picasso.with(this).load(goods.getPicture()).into(ivPicture);
        }
    }
}
