package com.cydavel.nature.event;

/**
 * 我的晒单: 订阅者按引用比较 type
 */
public class ShowGridEvent {
	private final String type;

	public ShowGridEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
