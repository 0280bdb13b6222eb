/*
 * Runs an Alipay PayTask on a new thread, because PayTask.pay blocks until the payment ends. It
 * then returns to the UI thread to read the result string. Status 9000 posts PaySuccess on the
 * default EventBus; any other status, or a result without the field, shows a failure toast.
 */
package com.cydavel.nature.payutils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.cydavel.nature.modle.PaySuccess;
import com.cydavel.nature.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付: 结果 9000 为成功
 */
public class AliPayHelper {
	/**
	 * Captures the text inside the braces after resultStatus=. For example,
	 * "resultStatus={6001};memo={}" gives "6001", which counts as failure.
	 */
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");
	private final Activity activity;

	public AliPayHelper(Activity activity) {
		this.activity = activity;
	}

	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Matcher m = STATUS.matcher(result);
						if (m.find() && "9000".equals(m.group(1))) {
							EventBus.getDefault().post(new PaySuccess());
						} else {
							ToastUtils.showToast(activity, "支付失败");
						}
					}
				});
			}
		}).start();
	}
}
