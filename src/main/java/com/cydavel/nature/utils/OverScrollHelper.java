/*
 * Creates an over-scroll listener that finishes the activity once the pull offset passes a quarter
 * of the screen height.
 */
package com.cydavel.nature.utils;

import android.app.Activity;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;

public class OverScrollHelper {

	/**
	 * 下拉超过屏幕高度的四分之一时关闭页面
	 */
	public static IOverScrollUpdateListener getUpdateListener(final Activity activity) {
		return new IOverScrollUpdateListener() {
			@Override
			public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
				// For example, on a screen 1920 px tall the limit is 480. Negative offsets never
				// reach it.
				if (offset > activity.getResources().getDisplayMetrics().heightPixels / 4f) {
					activity.finish();
				}
			}
		};
	}
}
