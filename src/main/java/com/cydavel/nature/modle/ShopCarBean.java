/*
 * Response with a string-code header and a list of per-shop groups, each a shop id with its
 * product lines. Each line carries ids, a picture, a name, a quantity, a flag and a list of name
 * and value spec pairs. Everything is read-only, so unlike GoodsBean it holds no selection state,
 * and any checked state must be kept elsewhere.
 */
package com.cydavel.nature.modle;

import java.util.List;

public class ShopCarBean {
    private Other other;
    private List<DataBean> data;

    public Other getOther() {
        return other;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One group per shop; its product lines do not repeat the shopId, so the id comes from this
     * group.
     */
    public static class DataBean {
        private String shopId;
        private List<ProductsBean> products;

        public String getShopId() {
            return shopId;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {
            private String productId;
            private String picture;
            private String goodsName;
            private String goodsId;
            private String cartId;
            /**
             * Quantity for each line; 0 when never filled.
             */
            private int number;
            private boolean memberSeller;
            /**
             * Spec pairs in list order; the list may be null or empty for a line that has none.
             */
            private List<LstSpecBean> lstSpec;

            public String getProductId() {
                return productId;
            }

            public String getPicture() {
                return picture;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getCartId() {
                return cartId;
            }

            public int getNumber() {
                return number;
            }

            public boolean isMemberSeller() {
                return memberSeller;
            }

            public List<LstSpecBean> getLstSpec() {
                return lstSpec;
            }

            /**
             * One spec held as a name string and a value string.
             */
            public static class LstSpecBean {
                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
