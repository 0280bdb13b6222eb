/*
 * Event wrapping a final action string, read back through getAction.
 */
package com.cydavel.nature.event;

public class ShopManageEvent {
	private final String action;

	public ShopManageEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
