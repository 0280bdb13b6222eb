/*
 * Event carrying a single id string; the value is fixed after construction.
 */
package com.cydavel.nature.event;

public class EditAddressEvent {
    private String id;

    public EditAddressEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
