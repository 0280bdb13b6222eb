/*
 * Event wrapping a final action string, which is the only state it holds.
 */
package com.cydavel.nature.event;

public class ShopList2Event {
	private final String action;

	public ShopList2Event(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
