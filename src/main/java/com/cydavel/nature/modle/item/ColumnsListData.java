/*
 * One entry made of name, picture and link strings, each null when never filled.
 */
package com.cydavel.nature.modle.item;

/**
 * 首页分类栏单项
 */
public class ColumnsListData {
	private String name;
	private String picture;
	private String link;

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getLink() {
		return link;
	}
}
