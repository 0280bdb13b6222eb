/*
 * Response with a string-code header and a list of GoodsList.Data goods records.
 */
package com.cydavel.nature.modle;

import java.util.List;

/**
 * 卖家商品列表
 */
public class SellGoodsBean {
	private Other other;
	private List<GoodsList.Data> data;

	public Other getOther() {
		return other;
	}

	public List<GoodsList.Data> getData() {
		return data;
	}
}
