/*
 * Response with a string-code header and one Data object that groups three nested records. Each
 * record exposes getters only.
 */
package com.cydavel.nature.modle;

/**
 * 卖家的店铺、实名认证和收款账户
 */
public class AllSellerInfo {
	private Other other;
	private Data data;

	public Other getOther() {
		return other;
	}

	public Data getData() {
		return data;
	}

	/**
	 * The three fields are independent and any of them may be null, so callers must check each one
	 * before use.
	 */
	public static class Data {
		private ShopInfo shopInfo;
		private RealAuthInfo realAuthInfo;
		/**
		 * Its getter keeps the field's name rather than the name of the nested type.
		 */
		private AlipayCard dataMSAlipayCard;

		public ShopInfo getShopInfo() {
			return shopInfo;
		}

		public RealAuthInfo getRealAuthInfo() {
			return realAuthInfo;
		}

		public AlipayCard getDataMSAlipayCard() {
			return dataMSAlipayCard;
		}
	}

	public static class ShopInfo {
		private String shopId;
		private String shopLogo;
		private String shopName;
		private String des;
		/**
		 * Boolean read from the shop record; false when never filled.
		 */
		private boolean openState;

		public String getShopId() {
			return shopId;
		}

		public String getShopLogo() {
			return shopLogo;
		}

		public String getShopName() {
			return shopName;
		}

		public String getDes() {
			return des;
		}

		public boolean isOpenState() {
			return openState;
		}
	}

	public static class RealAuthInfo {
		private String idNO;

		public String getIdNO() {
			return idNO;
		}
	}

	public static class AlipayCard {
		private String account;

		public String getAccount() {
			return account;
		}
	}
}
