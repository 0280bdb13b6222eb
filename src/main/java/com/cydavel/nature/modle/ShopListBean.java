/*
 * Response with a string-code header and a flat list of ShopListData entries.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.ShopListData;

import java.util.List;

/**
 * 商品列表
 */
public class ShopListBean {
	private Other other;
	private List<ShopListData> data;

	public Other getOther() {
		return other;
	}

	public List<ShopListData> getData() {
		return data;
	}
}
