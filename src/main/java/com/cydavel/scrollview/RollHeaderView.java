/*
 * A FrameLayout that wraps a ViewPager whose pages are ImageViews loaded with Picasso from a URL
 * list. The roll runnable advances one page every DELAY milliseconds and posts itself again.
 * setImgUrlData and the attach and detach callbacks each remove pending posts before posting, so
 * only one timer chain runs. Tapping a page reports its position to the listener.
 */
package com.cydavel.scrollview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 可滑动, 每隔几秒自动翻页, 点击回报位置
 */
public class RollHeaderView extends FrameLayout {
	private static final long DELAY = 4000;
	private final ViewPager pager;
	private final List<String> urls = new ArrayList<String>();
	private HeaderViewClickListener listener;
	private final Runnable roll = new Runnable() {
		@Override
		public void run() {
			if (urls.size() > 1) {
				// Wraps from the last page to the first; with 3 URLs, page 2 goes to 0. With one
				// URL or none the page stays put, but the runnable still posts itself again.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
			}
			postDelayed(this, DELAY);
		}
	};

	public interface HeaderViewClickListener {
		void HeaderViewClick(int position);
	}

	public RollHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new URL list
				// replaces the old images.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				Picasso.with(getContext()).load(urls.get(position)).into(image);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							// The position is the page index captured when the page was built,
							// which is also the index into urls.
							listener.HeaderViewClick(position);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void setImgUrlData(List<String> imgUrls) {
		urls.clear();
		urls.addAll(imgUrls);
		pager.getAdapter().notifyDataSetChanged();
		// Jumps to the first page without animation and restarts the timer, so the first automatic
		// turn comes a full DELAY after the new data arrives.
		pager.setCurrentItem(0, false);
		removeCallbacks(roll);
		postDelayed(roll, DELAY);
	}

	public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(roll);
		postDelayed(roll, DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(roll);
		super.onDetachedFromWindow();
	}
}
