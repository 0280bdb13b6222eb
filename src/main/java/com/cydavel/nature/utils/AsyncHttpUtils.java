package com.cydavel.nature.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpUtils {

	public static AsyncHttpClient getClient(Context context) {
		if (AppInitializer.client == null) {
			AppInitializer.init(context);
		}
		return AppInitializer.client;
	}
}
