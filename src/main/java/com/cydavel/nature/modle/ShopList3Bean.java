/*
 * Response with a string-code header and one Data record holding a picture string and a list of
 * ShopListData entries.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.ShopListData;

import java.util.List;

public class ShopList3Bean {
	private Other other;
	private Data data;

	public Other getOther() {
		return other;
	}

	public Data getData() {
		return data;
	}

	/**
	 * Unlike ShopListBean, the list sits inside Data next to a picture rather than at the top
	 * level.
	 */
	public static class Data {
		private String picture;
		private List<ShopListData> lstData;

		public String getPicture() {
			return picture;
		}

		public List<ShopListData> getLstData() {
			return lstData;
		}
	}
}
