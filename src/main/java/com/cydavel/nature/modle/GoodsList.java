/*
 * The outer class only scopes the nested Data record, which SellGoodsBean and SellerShopBean use
 * as their goods item.
 */
package com.cydavel.nature.modle;

/**
 * 卖家商品
 */
public class GoodsList {

	public static class Data {
		private String id;
		private String name;
		private String firstGoodsImages;
		/** 1 出售中, 0 已下架 */
		private String enable;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getFirstGoodsImages() {
			return firstGoodsImages;
		}

		public String getEnable() {
			return enable;
		}
	}
}
