package com.cydavel.nature.event;

/**
 * 我的店铺: 订阅者按引用比较 type
 */
public class ShopViewEvent {
	private final String type;

	public ShopViewEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
