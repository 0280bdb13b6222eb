/*
 * Response holding only a list of picture and link pairs, with no header object.
 */
package com.cydavel.nature.modle;

import java.util.List;

/**
 * 分类页轮播图
 */
public class ClassScrollViewImage {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	/**
	 * One entry, made of a picture string and a link string.
	 */
	public static class Data {
		private String picture;
		private String link;

		public String getPicture() {
			return picture;
		}

		public String getLink() {
			return link;
		}
	}
}
