/*
 * Response wrapper holding a numeric-code header and a single address record in the DataBean shape
 * of AddressListBean.
 */
package com.cydavel.nature.modle;

public class AddressFindBean {
    private CodeOther other;
    private AddressListBean.DataBean data;

    public CodeOther getOther() {
        return other;
    }

    public AddressListBean.DataBean getData() {
        return data;
    }
}
