/*
 * Event identified by a name string passed to its constructor.
 */
package com.cydavel.nature.event;

public class EventMessage {
	private String eventName;

	public EventMessage(String eventName) {
		this.eventName = eventName;
	}

	public String getEventName() {
		return eventName;
	}
}
