/*
 * Sets up process-wide services for the app. The constructor registers WeChat, Sina Weibo and QQ
 * credentials with Umeng's PlatformConfig before onCreate runs. onCreate then initializes
 * AppInitializer, the Universal Image Loader singleton and wxlib's SysUtil application reference,
 * and installs LeakCanary only outside the TCMS service and heap-analyzer processes. getOptions
 * builds one shared DisplayImageOptions lazily, and appExit ends the app by killing its own
 * process.
 */
package com.cydavel.nature.modules;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.view.Window;
import android.view.WindowManager;

import com.cydavel.nature.utils.AppInitializer;
import com.cydavel.shop.R;
import com.alibaba.wxlib.util.SysUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.socialize.PlatformConfig;

public class APP extends MultiDexApplication {

	/**
	 * A static field, so it is shared by all code in the process and starts out false each time
	 * the process starts.
	 */
	public static boolean isCheckVersion = false;

	public static String YWAPP = "YOUR_YW_APP_KEY";

	private static DisplayImageOptions options;


	public APP() {
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.init(getApplicationContext());
		ImageLoaderConfiguration imageLoaderConfig = ImageLoaderConfiguration.createDefault(this);
		// The ImageLoader singleton must be initialized before any display call. Doing it in
		// onCreate covers every activity in the process.
		ImageLoader.getInstance().init(imageLoaderConfig);

		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}
		});
		//设置Application引用
		SysUtil.setApplication(this);
		//不是TCMS SDK的默认初始化进程，不需要进行后续的初始化工作直接返回。
		if (SysUtil.isTCMSServiceProcess(this) || LeakCanary.isInAnalyzerProcess(this)) {
			return;
		} else {
			LeakCanary.install(this);
		}
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on,Activity activity) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the translucent-status bit changes. OR sets it and AND with its complement clears
		// it, leaving other window flags as they were. setAttributes applies the change. The flag
		// needs API 19, hence the annotation.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public static DisplayImageOptions getOptions() {
		// The options are built on the first call, stored in the static field, and that instance
		// is returned on every later call.
		if (options == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			options = builder.showImageOnLoading(R.drawable.friends_sends_pictures_no)
					.showImageOnFail(R.drawable.friends_sends_pictures_no)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}

	//软件 强杀
	public static void appExit() {
		// Killing our own pid stops the process at once, so no further lifecycle callbacks such as
		// onStop or onDestroy run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
