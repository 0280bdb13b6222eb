/*
 * Event wrapping one final action string, set at construction.
 */
package com.cydavel.nature.event;

public class UpInterestEvent {
	private final String action;

	public UpInterestEvent(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
