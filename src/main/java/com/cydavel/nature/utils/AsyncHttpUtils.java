/*
 * Returns the client built by AppInitializer.init; the field is null until init runs.
 */
package com.cydavel.nature.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpUtils {

	public static AsyncHttpClient getClient(Context context) {
		return AppInitializer.client;
	}
}
