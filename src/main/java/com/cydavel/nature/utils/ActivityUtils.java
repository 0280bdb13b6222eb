/*
 * Keeps a static list of the activities passed to addActivity, and colors an activity's status bar
 * with the head_bg color resource.
 */
package com.cydavel.nature.utils;

import android.app.Activity;

import com.cydavel.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 状态栏颜色同标题栏
	 */
	public static void initWindow(Activity activity) {
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.head_bg));
	}
}
