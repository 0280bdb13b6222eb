/*
 * Event wrapping one final action string, set in the constructor.
 */
package com.cydavel.nature.event;

public class SetShopEvent {
	private final String action;

	public SetShopEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
