/*
 * Event wrapping one id string, set once in the constructor.
 */
package com.cydavel.nature.event;

public class DeleteAddressEvent {
    private String id;

    public DeleteAddressEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
