/*
 * Shows a grid of image paths from the "data" extra, with a confirm button labelled with how many
 * are already chosen, and passes the selection on to EditScrollViewActivity. Child2Adapter is
 * given both lists and the confirm button itself. On tap, the selection is read back from the
 * adapter and sent as the "imgs" extra, and this screen closes.
 */
package com.cydavel.nature.imagescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.cydavel.nature.modules.myself.shopmanager.EditScrollViewActivity;
import com.cydavel.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪
 *
 */
public class ShowImageCutActivity extends Activity {
	public static final int IMAGE_ADDRESS = 3;
	private List<String> list;
	private GridView mGridView;
	private Child2Adapter adapter;
	private Button btnChoose;
	private ArrayList<String> imgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		mGridView = (GridView) this.findViewById(R.id.child_grid);
		btnChoose = (Button) this.findViewById(R.id.show_picture_ok);
		// The starting intent must carry "imgs". Without it this is null and the size call below
		// throws. With two images it reads "完成 2/6".
		imgs = getIntent().getStringArrayListExtra("imgs");
		btnChoose.setText("完成	" + imgs.size() + "/6");

		list = getIntent().getStringArrayListExtra("data");
		adapter = new Child2Adapter(this, list, imgs, btnChoose);
		mGridView.setAdapter(adapter);
		btnChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is taken from the adapter at tap time, not from the imgs field, so it
				// reflects the adapter's state when the button is pressed.
				Child2Adapter gridAdapter = (Child2Adapter) mGridView.getAdapter();
				ArrayList<String> list = gridAdapter.getImgsList();
				Intent intent = new Intent(ShowImageCutActivity.this,EditScrollViewActivity.class);
				intent.putExtra("ShowImageCutActivity", "ShowImageCutActivity");
				intent.putStringArrayListExtra("imgs", list);
				startActivity(intent);
				// Finishing here keeps this screen out of the back stack, so Back from the editor
				// does not return to the grid.
				finish();
			}
		});
	}

}
