package com.cydavel.nature.event;

/**
 * 我喜欢的品类: 订阅者按引用比较 action
 */
public class UpInterestEvent {
	private final String action;

	public UpInterestEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
