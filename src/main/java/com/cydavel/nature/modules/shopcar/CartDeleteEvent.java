/*
 * A plain carrier of a cart id and a delete flag, with only getters and setters.
 */
package com.cydavel.nature.modules.shopcar;

public class CartDeleteEvent {
    private String cartId;
    private boolean delete;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
