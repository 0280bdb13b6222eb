/*
 * Event carrying a single final type string, read through getType.
 */
package com.cydavel.nature.event;

public class ShowGridEvent {
	private final String type;

	public ShowGridEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
