package com.cydavel.nature.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

/**
 * 应用启动时初始化: 共用的网络客户端(保存登录会话的 cookie)
 */
public class AppInitializer {
	static Context context;
	static AsyncHttpClient client;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
		client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(context));
	}
}
