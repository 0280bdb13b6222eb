/*
 * Read-only entry that combines goods fields (ids, name, price, cover image) with picture URL and
 * link strings, plus a nested list of ListData entries.
 */
package com.cydavel.nature.modle.item;

import com.cydavel.nature.modle.item.classification.ListData;

import java.util.List;

/**
 * 商品列表的一项
 */
public class ShopListData {
	private String goodsId;
	private String shopId;
	private String name;
	private String price;
	private String goodsImgCover;
	private String pictureURL;
	private String link;
	/**
	 * Nested entries use the same ListData type that AroundData holds; the list may be null or
	 * empty.
	 */
	private List<ListData> lstGoods;

	public String getGoodsId() {
		return goodsId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getGoodsImgCover() {
		return goodsImgCover;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public String getLink() {
		return link;
	}

	public List<ListData> getLstGoods() {
		return lstGoods;
	}
}
