/*
 * Response with a numeric-code header and one Data record. The record holds a list of product
 * lines, a total price string and one address in the record shape of AddressListBean.
 */
package com.cydavel.nature.modle;

import java.util.List;

public class PayViewBean {
    private CodeOther other;
    private Data data;

    public CodeOther getOther() {
        return other;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ProductsBean> lstProducts;
        /**
         * The total arrives as a string and is not computed from the product lines here, so it
         * must be parsed before any arithmetic.
         */
        private String totalPrice;
        private AddressListBean.DataBean address;

        public List<ProductsBean> getLstProducts() {
            return lstProducts;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public AddressListBean.DataBean getAddress() {
            return address;
        }

        public static class ProductsBean {
            private String goodsName;
            private String picture;
            private String price;
            /**
             * Quantity for each line. For example, a line with price 12.50 and number 2 covers two
             * units, but any line total has to be worked out by the caller.
             */
            private int number;

            public String getGoodsName() {
                return goodsName;
            }

            public String getPicture() {
                return picture;
            }

            public String getPrice() {
                return price;
            }

            public int getNumber() {
                return number;
            }
        }
    }
}
