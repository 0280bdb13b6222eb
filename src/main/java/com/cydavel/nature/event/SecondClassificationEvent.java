/*
 * Event carrying a final type string and no other state.
 */
package com.cydavel.nature.event;

public class SecondClassificationEvent {
	private final String type;

	public SecondClassificationEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
