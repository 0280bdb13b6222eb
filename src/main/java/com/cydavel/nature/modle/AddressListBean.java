/*
 * Response holding a numeric-code header and a list of address records. There are only getters, so
 * the class never sets its own fields, and any field left unfilled reads as null or false.
 */
package com.cydavel.nature.modle;

import java.util.List;

public class AddressListBean {
    private CodeOther other;
    private List<DataBean> data;

    public CodeOther getOther() {
        return other;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address record. AddressFindBean and PayViewBean reuse it to hold a single address.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String phone;
        private String address;
        /**
         * Flag marking this record as the default address; it reads false when never filled.
         */
        private boolean defaultAddress;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public boolean isDefaultAddress() {
            return defaultAddress;
        }
    }
}
