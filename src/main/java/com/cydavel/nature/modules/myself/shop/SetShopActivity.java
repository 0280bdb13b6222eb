/*
 * The shop settings screen fills its fields from the presenter's seller info and lets the user
 * change the logo and the open state. A tap on the switch reverts the toggle the widget just made
 * and asks the presenter to flip the state, so the switch only moves when setOperatingState or
 * changeOperatingState is called back. Tapping the logo opens a system image chooser. The picked
 * content is copied into a cache file, and that file's path goes to uploadShopLogo.
 */
package com.cydavel.nature.modules.myself.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.modules.iv.SetShopView;
import com.cydavel.nature.presenter.SetShopPresenter;
import com.cydavel.shop.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 店铺设置: 店铺头像、实名、收款账户、营业状态、店名、公告
 */
public class SetShopActivity extends BaseActivity implements SetShopView {
	/**
	 * Request code for the image chooser, checked in onActivityResult.
	 */
	private static final int PICK_LOGO = 1;
	private SetShopPresenter presenter;
	private ImageView logo;
	private TextView idCard, bankCard, shopName, announcement;
	private Switch openSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_shop);
		setActionBarTitle("店铺设置");
		logo = (ImageView) findViewById(R.id.set_shop_logo);
		idCard = (TextView) findViewById(R.id.set_shop_id_card);
		bankCard = (TextView) findViewById(R.id.set_shop_bank_card);
		shopName = (TextView) findViewById(R.id.set_shop_name);
		announcement = (TextView) findViewById(R.id.set_shop_announcement);
		openSwitch = (Switch) findViewById(R.id.set_shop_open);
		openSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 等服务器确认后再改开关
				openSwitch.setChecked(!openSwitch.isChecked());
				presenter.toggleOpenState();
			}
		});
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_LOGO);
			}
		});
		presenter = new SetShopPresenter(this, this);
		presenter.register();
		presenter.fetchSellerInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results for other request codes are ignored.
		if (requestCode != PICK_LOGO || resultCode != RESULT_OK) {
			return;
		}
		try {
			// The timestamp in the name gives each pick its own file in the app cache.
			File file = new File(getCacheDir(), "shop_logo_" + System.currentTimeMillis() + ".jpg");
			InputStream in = getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of stream, which ends the copy loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			presenter.uploadShopLogo(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		presenter.unregister();
		super.onDestroy();
	}

	@Override
	public void setShopImage(String url) {
		Picasso.with(this).load(url).into(logo);
	}

	@Override
	public void setIdCard(String id) {
		idCard.setText(id);
	}

	@Override
	public void setBankCard(String account) {
		bankCard.setText(account);
	}

	@Override
	public void setOperatingState(boolean open) {
		openSwitch.setChecked(open);
	}

	@Override
	public void setShopName(String name) {
		shopName.setText(name);
	}

	@Override
	public void setAnnouncement(String des) {
		announcement.setText(des);
	}

	@Override
	public void changeOperatingState(boolean state) {
		openSwitch.setChecked(state);
	}
}
