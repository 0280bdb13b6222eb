/*
 * Event holding one address id, fixed at construction because there is no setter; getAddressId
 * returns it.
 */
package com.cydavel.nature.event;

public class AddressSelectEvent {
    private String addressId;

    public AddressSelectEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
