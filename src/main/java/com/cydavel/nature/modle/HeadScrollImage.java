/*
 * Response holding only a list of entries, each made of a picture URL and a brand id, with no
 * header.
 */
package com.cydavel.nature.modle;

import java.util.List;

/**
 * 首页滑动图片
 */
public class HeadScrollImage {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private String pictureUrl;
		private String brandId;

		public String getPictureUrl() {
			return pictureUrl;
		}

		public String getBrandId() {
			return brandId;
		}
	}
}
