/*
 * Opens the goods details screen for a goods id and shop id on the test server and checks the
 * name, price, introduction, likes, and comment rows with their member-level badges. It also
 * checks the off-sale toast. The video tests tap play, which saves the file under
 * FileUtils.getSavePath and then plays it in a VideoView. With the server closed and no saved
 * file, the screen shows a failure toast. Once a file exists, a second tap plays that kept file.
 */
package com.cydavel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.cydavel.nature.modules.goodsdetail.GoodsDetailsActivity;
import com.cydavel.nature.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

public class GoodsDetailsTest extends ShopTestBase {

    /**
     * Returns the controller rather than the activity, so a test can recreate the screen.
     */
    static ActivityController<GoodsDetailsActivity> build(String goodsId, String shopId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
        return Robolectric.buildActivity(GoodsDetailsActivity.class, in.putExtra("goodsId", goodsId).putExtra("shopId", shopId)).setup();
    }

    static GoodsDetailsActivity open(String goodsId, String shopId) {
        return build(goodsId, shopId).get();
    }

    /**
     * The adapter and the goods name are both awaited, so callers read comments only after the
     * details have loaded.
     */
    static ListView comments(GoodsDetailsActivity a) {
        ListView lv = a.findViewById(R.id.lv_comment);
        waitUntil(() -> lv.getAdapter() != null && text(a.getWindow().getDecorView(), R.id.tv_goods_name).length() > 0);
        return lv;
    }

    /**
     * Returns the resource id the badge drawable was created from, which the tests compare with
     * the member drawables.
     */
    static int badge(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_level)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowGoodsLikesAndComments() {
        GoodsDetailsActivity a = open("g1", "s1");
        ListView lv = comments(a);
        View root = a.getWindow().getDecorView();
        assertEquals("云南冰糖橙 5斤装", text(root, R.id.tv_goods_name));
        assertEquals("￥39.90", text(root, R.id.tv_goods_price));
        assertEquals("果园现摘，皮薄多汁", text(root, R.id.tv_goods_introduction));
        assertEquals(View.GONE, a.findViewById(R.id.fl_goods_video).getVisibility());
        assertEquals("3人喜欢", text(root, R.id.tv_live_number));
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.view_head)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_live).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_no_pinglun).getVisibility());
        assertEquals(2, lv.getAdapter().getCount());
        // A null convert view builds a new row that does not depend on what the list laid out.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("果果", text(row, R.id.tv_user_name));
        assertEquals("很甜，包装完好", text(row, R.id.tv_msg));
        assertEquals("2024-05-12 10:21", text(row, R.id.tv_time));
        // The two comments carry different levels, so their badges are member5 and member4.
        assertEquals(R.drawable.member5, badge(row));
        assertEquals(R.drawable.member4, badge(lv.getAdapter().getView(1, null, lv)));
    }

    @Test
    public void noLikesNoCommentsAndOffSale() {
        GoodsDetailsActivity a = open("g2", "s1");
        ListView lv = comments(a);
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("0人喜欢", text(a.getWindow().getDecorView(), R.id.tv_live_number));
        assertEquals(View.GONE, a.findViewById(R.id.ll_live).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_temp).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_no_pinglun).getVisibility());
        // Goods g10 in shop s3 is expected to be off sale, which shows only as a toast.
        open("g10", "s3");
        waitUntil(() -> "商品已下架".equals(toast()));
    }

    /**
     * For goods with a video, the still picture is hidden. Tapping play hides the play button, and
     * the method returns the VideoView.
     */
    static VideoView video(GoodsDetailsActivity a) {
        waitUntil(() -> a.findViewById(R.id.include_play) != null);
        assertEquals(View.GONE, a.findViewById(R.id.iv_goods_picture).getVisibility());
        a.findViewById(R.id.include_play).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.include_play).getVisibility());
        return a.findViewById(R.id.include_videoview);
    }

    /**
     * Waits for a path to be set, then expects this exact path, the START state, and the picture
     * overlay hidden.
     */
    static void played(GoodsDetailsActivity a, VideoView v, String path) {
        waitUntil(() -> shadowOf(v).getVideoPath() != null);
        assertEquals(path, shadowOf(v).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(v).getCurrentVideoState());
        assertEquals(View.GONE, a.findViewById(R.id.include_picture).getVisibility());
    }

    @Test
    public void videoDownloadsThenPlaysAfterRecreation() {
        ActivityController<GoodsDetailsActivity> controller = build("g5", "s2");
        comments(controller.get());
        GoodsDetailsActivity a = controller.recreate().get(); // as after a rotation
        comments(a);
        assertEquals("1人喜欢", text(a.getWindow().getDecorView(), R.id.tv_live_number));
        // The fragment count is still 2 after recreation.
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
        VideoView v = video(a);
        String path = FileUtils.getSavePath("tea.mp4");
        played(a, v, path);
        // The download wrote a non-empty file at the save path.
        assertTrue(new File(path).length() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.video_loading_bar).getVisibility());
    }

    @Test
    public void failedDownloadToastsOrPlaysTheKeptFile() throws Exception {
        GoodsDetailsActivity a = open("g5", "s2");
        waitUntil(() -> a.findViewById(R.id.include_play) != null);
        ((AutoCloseable) System.getProperties().get("shop.server")).close();
        String path = FileUtils.getSavePath("tea.mp4");
        // Removes any file from an earlier download, so the first tap has nothing to fall back on.
        new File(path).delete();
        VideoView v = video(a);
        waitUntil(() -> "视频下载失败".equals(toast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.include_play).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.video_loading_bar).getVisibility());
        // After the failure, no path was ever given to the VideoView.
        assertNull(shadowOf(v).getVideoPath());
        // Creates an empty file at the save path. The next tap plays it with the server still
        // closed, and played() does not check the file's length.
        new FileOutputStream(path).close();
        a.findViewById(R.id.include_play).performClick();
        played(a, v, path);
    }
}
