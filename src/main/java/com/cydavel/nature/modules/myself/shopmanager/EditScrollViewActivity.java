/*
 * The shop carousel screen previews the shop's logo, name, intro and carousel from the presenter's
 * fetchShop callbacks. It also uploads images passed in the "imgs" extra. Uploads wait until
 * setScrollImage, because each request carries the shop id taken from the presenter. After the
 * last upload finishes, fetchShop runs again so the new images appear. The add button collects
 * image files from the public Pictures folder and opens ShowImageCutActivity with them.
 */
package com.cydavel.nature.modules.myself.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.nature.imagescan.ShowImageCutActivity;
import com.cydavel.nature.modules.iv.ShopManageView;
import com.cydavel.nature.presenter.ShopManagePresenter;
import com.cydavel.nature.utils.AsyncHttpUtils;
import com.cydavel.scrollview.RollHeaderView;
import com.cydavel.shop.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺轮播图: 预览店铺, 从相册选图上传轮播图
 */
public class EditScrollViewActivity extends BaseActivity implements ShopManageView {
	private ShopManagePresenter presenter;
	private ImageView logo;
	private TextView name, intro;
	private RollHeaderView header;
	/** 选好待上传的图片, 店铺信息取到后上传 */
	private ArrayList<String> imgs;
	/**
	 * Number of upload requests started and not yet finished.
	 */
	private int uploading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_scroll_view);
		setActionBarTitle("店铺轮播图");
		logo = (ImageView) findViewById(R.id.edit_scroll_logo);
		name = (TextView) findViewById(R.id.edit_scroll_name);
		intro = (TextView) findViewById(R.id.edit_scroll_intro);
		header = (RollHeaderView) findViewById(R.id.edit_scroll_header);
		// Null when the extra is absent; setScrollImage checks for that before uploading.
		imgs = getIntent().getStringArrayListExtra("imgs");
		findViewById(R.id.edit_scroll_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> data = new ArrayList<String>();
				// listFiles returns null when the folder is missing or unreadable, hence the check
				// below.
				File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
				if (files != null) {
					for (File file : files) {
						// Lower-casing the name makes the extension match case-insensitive, so
						// "IMG.JPG" is picked up.
						String lower = file.getName().toLowerCase();
						if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg")) {
							data.add(file.getPath());
						}
					}
				}
				Intent intent = new Intent(EditScrollViewActivity.this, ShowImageCutActivity.class);
				intent.putStringArrayListExtra("data", data);
				// The chooser starts with an empty "imgs" list.
				intent.putStringArrayListExtra("imgs", new ArrayList<String>());
				startActivity(intent);
			}
		});
		presenter = new ShopManagePresenter(this, this);
		presenter.register();
		presenter.fetchShop();
	}

	@Override
	protected void onDestroy() {
		presenter.unregister();
		super.onDestroy();
	}

	private void uploadImgs() {
		AsyncHttpClient client = AsyncHttpUtils.getClient(this);
		String url = ServerAPI.serverBaseUrl + ServerAPI.addShopCarouselPath;
		List<String> paths = imgs;
		// Clearing the field before posting stops the refresh fetchShop from uploading the same
		// files a second time when setScrollImage runs again.
		imgs = null;
		for (String path : paths) {
			try {
				RequestParams params = new RequestParams();
				// Putting a file that is missing throws. The catch below skips just that path, and
				// the remaining ones still upload.
				params.put("file", new File(path));
				params.put("shopId", presenter.getShopId());
				// The counter is raised before post so it already includes this request when the
				// finish callback runs.
				uploading++;
				client.post(url, params, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					}

					@Override
					public void onFinish() {
						// onFinish follows both success and failure, so failed uploads count down
						// too. With three paths the counter reaches 3, and only the third finish
						// triggers the refresh.
						if (--uploading == 0) {
							presenter.fetchShop();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setName(String shopName) {
		name.setText(shopName);
	}

	@Override
	public void setIntro(String shopIntro) {
		intro.setText(shopIntro);
	}

	@Override
	public void setLogo(String url) {
		Picasso.with(this).load(url).into(logo);
	}

	@Override
	public void setScrollImage(List<String> urls) {
		header.setImgUrlData(urls);
		// Uploads start only once shop data has arrived and pending images exist.
		if (imgs != null && !imgs.isEmpty()) {
			uploadImgs();
		}
	}
}
