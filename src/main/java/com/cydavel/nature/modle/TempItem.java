/*
 * Mutable row model. Its setters store values as given, without checks. The type int chooses the
 * kind of row, and the other fields hold that row's strings.
 */
package com.cydavel.nature.modle;

/**
 * 二级分类列表的一行: type 0 标题, 1 商品
 */
public class TempItem {
	/**
	 * Row kind, 0 for a new object; any int passed to setType is stored unchanged.
	 */
	private int type;
	private String title;
	private String link;
	private String id;
	private String goodsName;
	private String introduction;
	private String price;
	private String goodsImgCover;
	private Object itemData;

	public int getType() {
		return type;
	}

	/**
	 * Changing the type does not clear or check the other fields, so values set for an earlier
	 * kind remain.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoodsImgCover() {
		return goodsImgCover;
	}

	public void setGoodsImgCover(String goodsImgCover) {
		this.goodsImgCover = goodsImgCover;
	}

	public void setItemData(Object itemData) {
		this.itemData = itemData;
	}
}
