/*
 * Event wrapping one final type string, set in the constructor.
 */
package com.cydavel.nature.event;

public class SearchViewEvent {
	private final String type;

	public SearchViewEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
