/*
 * Holds a Context for subclasses and subscribes this object to the default EventBus. Each register
 * call should be matched by unregister.
 */
package com.cydavel.nature.presenter.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class BasePresenter {
	private Context context;

	public void register() {
		EventBus.getDefault().register(this);
	}

	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
