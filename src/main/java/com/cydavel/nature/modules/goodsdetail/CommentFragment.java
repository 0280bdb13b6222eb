/*
 * Shows a product's likes and comments from one server request. onCreateView binds the annotated
 * view fields, reads the product id from the arguments and posts it with type 1 to the goods
 * comment list address. When a reply carries code 200, the callback sets the like count, adds one
 * round avatar per liking user and gives the comment list to a CommentLVAdapter. Any other code
 * shows the server's message, and a network failure shows a toast. Both scroll views get an
 * overscroll effect, and the vertical one also reports its overscroll updates to a listener from
 * OverScrollHelper.
 */
package com.cydavel.nature.modules.goodsdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.modle.CommentBean;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.nature.utils.CircleTransform;
import com.cydavel.nature.utils.OverScrollHelper;
import com.cydavel.nature.utils.ToastUtils;
import com.cydavel.shop.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.List;

public class CommentFragment extends Fragment {
    /**
     * Every field marked with ViewInject stays null until ViewUtils.inject runs in onCreateView,
     * so nothing may read them earlier.
     */
    @ViewInject(R.id.ll_live)
    private View llLive;
    @ViewInject(R.id.lv_comment)
    private ListView lvComment;
    @ViewInject(R.id.tv_live_number)
    private TextView tvLiveNumber;
    @ViewInject(R.id.view_no_pinglun)
    private View viewNoPinglun;
    @ViewInject(R.id.view_head)
    private LinearLayout viewHead;
    @ViewInject(R.id.scrollview)
    private HorizontalScrollView mScrollView;
    @ViewInject(R.id.sv_screen)
    private ScrollView allScrollView;
    @ViewInject(R.id.view_temp)
    private View viewTemp;
    /**
     * Taken from AsyncHttpUtils for this fragment's context each time the view is created.
     */
    private AsyncHttpClient mAsyncHttpClient;

    /**
     * Read from the arguments when the view is created, so setId has to be called before the
     * fragment is shown; the arguments survive a recreation.
     */
    private String mId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_goodsdetail_comment, null);
        // Injection has to come before the request below, because the reply callback writes into
        // these views.
        ViewUtils.inject(this, contentView);
        mId = getArguments().getString("id");
        mAsyncHttpClient = AsyncHttpUtils.getClient(getContext());
        // The request runs asynchronously; its reply arrives after the view has been returned, so
        // the overscroll setup below does not wait for data.
        getCommentData();
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);
        // Only the vertical scroll view reports overscroll updates, to a listener built for this
        // fragment's activity.
        OverScrollDecoratorHelper.setUpOverScroll(allScrollView).setOverScrollUpdateListener(OverScrollHelper.getUpdateListener(this.getActivity()));
        return contentView;
    }

    /**
     * Replaces any earlier argument bundle, so only the last id given is kept.
     */
    public void setId(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    private void getCommentData() {
        RequestParams params = new RequestParams();
        params.put("id", mId);
        params.put("type", 1);
        mAsyncHttpClient.post(ServerAPI.goodsCommentListPath, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CommentBean bean = new Gson().fromJson(responseString, CommentBean.class);
                // Success is decided by the code inside the body's "other" part, not by the HTTP
                // status that brought it.
                if (bean.getOther().getCode() == 200) {
                    tvLiveNumber.setText(bean.getData().getDianZanNum() + "人喜欢");
                    // Each user in the like list adds one inflated avatar view to viewHead, with
                    // the picture cut to a circle by CircleTransform.
                    for (int i = 0; i < bean.getData().getDianZanUser().size(); i++) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_image, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_comment_head);
                        Picasso.with(getContext())
                                .load(bean.getData().getDianZanUser().get(i).getAvator())
                                .transform(new CircleTransform())
                                .into(imageView);
                        viewHead.addView(view);
                    }
                    // A like count of zero hides both the like row and viewTemp.
                    if (bean.getData().getDianZanNum() == 0) {
                        llLive.setVisibility(View.GONE);
                        viewTemp.setVisibility(View.GONE);
                    }
                    setCommentListView(bean.getData().getPingLunList());
                } else {
                    ToastUtils.showToast(getContext(), bean.getOther().getMessage());
                }
            }

            // A network failure is told by a toast, so the empty screen is not taken for no comments.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(getContext(), "请检查您网络");
            }
        });
    }

    private void setCommentListView(List<CommentBean.DataBean.PingLunList> pingLunList) {
        // The "no comments" view stays visible only for an empty list; the adapter is still set
        // and then shows zero rows.
        if (pingLunList.size() != 0) {
            viewNoPinglun.setVisibility(View.GONE);
        }
        CommentLVAdapter adapter = new CommentLVAdapter(getActivity());
        adapter.setData(pingLunList);
        lvComment.setAdapter(adapter);
    }
}
