package com.cydavel.nature.event;

/**
 * 店铺设置: 订阅者按引用比较 action
 */
public class SetShopEvent {
	private final String action;

	public SetShopEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
