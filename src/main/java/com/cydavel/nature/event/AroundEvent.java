/*
 * Event wrapping one action string, set once in the constructor.
 */
package com.cydavel.nature.event;

public class AroundEvent {
	private String action;

	public AroundEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
