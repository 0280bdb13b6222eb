/*
 * Event carrying one final action string passed to its constructor.
 */
package com.cydavel.nature.event;

public class ShopListEvent {
	private final String action;

	public ShopListEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
