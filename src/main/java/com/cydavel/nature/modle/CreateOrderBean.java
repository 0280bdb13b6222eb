/*
 * Response with a numeric-code header and one Data record made of four strings.
 */
package com.cydavel.nature.modle;

public class CreateOrderBean {
    private CodeOther other;
    private Data data;

    public CodeOther getOther() {
        return other;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both totals arrive as strings, so callers must parse them before doing arithmetic.
         */
        private String totalPrice;
        private String totalCost;
        /**
         * This field holds a single string, not a List.
         */
        private String lstOrders;
        private String cardCode;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public String getLstOrders() {
            return lstOrders;
        }

        public String getCardCode() {
            return cardCode;
        }
    }
}
