/*
 * Mutable holder for a list of goods items. Unlike the read-only beans around it, every field has
 * both a getter and a setter. GoodsBean wraps one Data, Data wraps an ArrayList of GoodsItem, and
 * each item carries ids, two counts, a float price and a check flag. The setters store references
 * as given, so a list passed to setGoodsList stays shared with the caller, and later changes to it
 * show through getGoodsList.
 */
package com.cydavel.nature.modle;

import java.util.ArrayList;

public class GoodsBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null until setGoodsList is called or the field is filled, so callers must check it
         * before iterating.
         */
        private ArrayList<GoodsItem> goodsList;

        public ArrayList<GoodsItem> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(ArrayList<GoodsItem> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One goods entry. Every field can be changed in place, so two views holding the same item
         * see each other's edits.
         */
        public static class GoodsItem {
            private String productId;
            private String goodsLogo;
            /**
             * One of two independent int counts on the item; nothing in the class ties it to
             * userGoodsCount or keeps the two in order.
             */
            private int goodsCount;
            private String goodsTitle;
            private String goodsId;
            private String cartId;
            private String shopId;
            /**
             * Second int count, 0 by default; the setter accepts any value, including negatives,
             * without checking.
             */
            private int userGoodsCount;
            private boolean memberSeller;
            /**
             * Held as a float, so a computed total such as price times count follows binary
             * floating point and can differ from the decimal figure in its last digits.
             */
            private float goodsPrice;
            /**
             * Selection flag that changes only through setCheck; it starts false for each new
             * item.
             */
            private boolean check;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getGoodsLogo() {
                return goodsLogo;
            }

            public void setGoodsLogo(String goodsLogo) {
                this.goodsLogo = goodsLogo;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public String getGoodsTitle() {
                return goodsTitle;
            }

            public void setGoodsTitle(String goodsTitle) {
                this.goodsTitle = goodsTitle;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getCartId() {
                return cartId;
            }

            public void setCartId(String cartId) {
                this.cartId = cartId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public int getUserGoodsCount() {
                return userGoodsCount;
            }

            public void setUserGoodsCount(int userGoodsCount) {
                this.userGoodsCount = userGoodsCount;
            }

            public boolean isMemberSeller() {
                return memberSeller;
            }

            public void setMemberSeller(boolean memberSeller) {
                this.memberSeller = memberSeller;
            }

            public float getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(float goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
