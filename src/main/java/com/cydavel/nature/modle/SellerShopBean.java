/*
 * Response with a string-code header and one Data record. The record groups a Shop, a list of
 * GoodsList.Data goods and a list of listShopCarousels entries.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.listShopCarousels;

import java.util.List;

/**
 * 店铺预览
 */
public class SellerShopBean {
	private Other other;
	private Data data;

	public Other getOther() {
		return other;
	}

	public Data getData() {
		return data;
	}

	/**
	 * The three fields are independent and any of them may be null; the getters return them as
	 * they are.
	 */
	public static class Data {
		private Shop shop;
		private List<GoodsList.Data> listMSGoods;
		private List<listShopCarousels> listShopCarousel;

		public Shop getShop() {
			return shop;
		}

		public List<GoodsList.Data> getListMSGoods() {
			return listMSGoods;
		}

		public List<listShopCarousels> getListShopCarousel() {
			return listShopCarousel;
		}
	}

	/**
	 * Shop record made of four strings; AllSellerInfo.ShopInfo holds the same four plus an
	 * open-state flag.
	 */
	public static class Shop {
		private String shopId;
		private String shopName;
		private String shopLogo;
		private String des;

		public String getShopId() {
			return shopId;
		}

		public String getShopName() {
			return shopName;
		}

		public String getShopLogo() {
			return shopLogo;
		}

		public String getDes() {
			return des;
		}
	}
}
