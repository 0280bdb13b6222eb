/*
 * Hosts the category screen: a rolling header of banner images above a grid of category tiles.
 * onCreateView inflates the layout, injects the grid, sends header clicks to
 * SeasonalRecommendWebActivity, and creates and registers a ClassificationPresenter. onResume asks
 * that presenter to load both lists. The presenter calls back through the ClassificationView
 * methods to fill the header, hide it, or set the grid adapter. onDestroyView unregisters the
 * presenter that onCreateView registered.
 */
package com.cydavel.nature.modules.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cydavel.nature.ListView.MyGridView;
import com.cydavel.nature.modle.item.classification.ClassificationData;
import com.cydavel.nature.modules.home.seasonalrecommend.SeasonalRecommendWebActivity;
import com.cydavel.nature.modules.iv.ClassificationView;
import com.cydavel.scrollview.RollHeaderView;
import com.cydavel.shop.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ClassificationFragment extends Fragment implements ClassificationView {
	private static String TAG = ClassificationFragment.class.getName();

	private ClassificationPresenter presenter;
	private RollHeaderView class_rollHeaderView;
	private ScrollView class_ScrollView;
	private LinearLayout linearlayout;
	@ViewInject(R.id.gridview)
	private MyGridView gridview;
	
	private ClassificationAdapter adapter;

	private List<ClassificationData> listData;
	
	@Override
	public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.classificationfragment,
				null);
		// Fills the @ViewInject field gridview from contentView; the other views are looked up by
		// hand below.
		ViewUtils.inject(this, contentView);
		class_rollHeaderView = (RollHeaderView) contentView.findViewById(R.id.class_rollHeaderView);
		class_ScrollView = (ScrollView) contentView.findViewById(R.id.class_ScrollView);
		linearlayout = (LinearLayout) contentView.findViewById(R.id.linearlayout);
		
		class_rollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
			
			@Override
			public void HeaderViewClick(int position) {
				Intent intent = new Intent(getActivity(), SeasonalRecommendWebActivity.class);
				// The header position indexes the link list. getScrollLinks builds it in the same
				// order as the picture list passed to showScrollImage.
				intent.putExtra("SeasonalRecommendWebActivity", presenter.getScrollLinks().get(position));
				startActivity(intent);
			}
			
		});
		
		
		// The header listener above reads presenter only when a header is tapped, so creating the
		// presenter here, after the listener is set, is enough.
		presenter = new ClassificationPresenter(this);
		presenter.register();
		// Adds an over-scroll effect to class_ScrollView.
		OverScrollDecoratorHelper.setUpOverScroll(class_ScrollView);

		return contentView;
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to the screen fetches the banners and the category
		// list again.
		presenter.loadData();
		// adapter stays null until the first setList call. Later loads replace it with a new
		// adapter in setList.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with register() in onCreateView: each new view gets a new presenter, so the old
		// one leaves the bus with its view.
		presenter.unregister();
	}

	@Override
	public void showScrollImage(List<String> links) {
		class_rollHeaderView.setImgUrlData(links);
	}

	@Override
	public void setList(List<ClassificationData> listData) {
		// Each call builds a new adapter around the given list instead of updating the old one.
		adapter = new ClassificationAdapter(listData, getActivity());
		gridview.setAdapter(adapter);
	}

	@Override
	public void dismissScrollImage() {
		// The presenter calls this when the banner response has no pictures.
		class_rollHeaderView.setVisibility(View.GONE);
	}

}
