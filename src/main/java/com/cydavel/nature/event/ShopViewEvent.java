/*
 * Event holding one final type string from its constructor.
 */
package com.cydavel.nature.event;

public class ShopViewEvent {
	private final String type;

	public ShopViewEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
