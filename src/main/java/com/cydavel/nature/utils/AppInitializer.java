/*
 * Builds, once at startup, the shared AsyncHttpClient and stores it and the application Context in
 * static fields. AsyncHttpUtils.getClient and FileUtils.getSavePath read these fields, so init
 * must run before either is used. Cookies go to a PersistentCookieStore, which keeps them on disk
 * across restarts.
 */
package com.cydavel.nature.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 应用启动时初始化: 共用的网络客户端(保存登录会话的 cookie)
 */
public class AppInitializer {
	static Context context;
	static AsyncHttpClient client;

	public static void init(Context ctx) {
		// Storing the application context rather than the caller's keeps the static field from
		// holding an Activity.
		context = ctx.getApplicationContext();
		client = new AsyncHttpClient() {
			// 每个请求用自己的上下文(读取时回落到共用的那个, 其中有 cookie), 同时发出的请求才不会互相拿错连接
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
		client.setCookieStore(new PersistentCookieStore(context));
	}
}
