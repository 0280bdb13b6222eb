/*
 * Event holding one address id, set in the constructor and never changed afterwards.
 */
package com.cydavel.nature.event;

public class SetDefaultAddressEvent {
    private String addressId;

    public SetDefaultAddressEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
