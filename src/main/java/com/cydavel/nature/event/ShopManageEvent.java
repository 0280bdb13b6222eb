package com.cydavel.nature.event;

/**
 * 店铺轮播图管理: 订阅者按引用比较 action
 */
public class ShopManageEvent {
	private final String action;

	public ShopManageEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
