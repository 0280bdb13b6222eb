/*
 * Carries one goods entry as eight string fields with getters and no setters; price also stays a
 * string, so any parsing or formatting of it is left to whoever reads it.
 */
package com.cydavel.nature.modle.item.classification;

/**
 * 商品(分类列表与周边店铺共用)
 */
public class ListData {
	private String goodsId;
	private String shopId;
	private String goodsName;
	private String price;
	private String picture;
	private String goodsImgCover;
	private String introduction;
	private String link;

	public String getGoodsId() {
		return goodsId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getPrice() {
		return price;
	}

	public String getPicture() {
		return picture;
	}

	public String getGoodsImgCover() {
		return goodsImgCover;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getLink() {
		return link;
	}
}
