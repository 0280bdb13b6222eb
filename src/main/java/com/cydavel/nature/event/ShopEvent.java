/*
 * Event carrying one tag string, fixed at construction because there is no setter.
 */
package com.cydavel.nature.event;

public class ShopEvent {
	private String tag;

	public ShopEvent(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
