/*
 * Response holding one Data object with no header. Data groups a list of ShowType entries, a
 * single tag URL and a list of ShowNews entries.
 */
package com.cydavel.nature.modle;

import java.util.List;

/**
 * 首页推荐位及资讯
 */
public class HomeRecommend2 {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ShowType> showTypes;
		private String tagURL;
		private List<ShowNews> showNews;

		public List<ShowType> getShowTypes() {
			return showTypes;
		}

		public String getTagURL() {
			return tagURL;
		}

		public List<ShowNews> getShowNews() {
			return showNews;
		}
	}

	public static class ShowType {
		private String pictureUrl;
		private String typeName;
		private String title;
		/**
		 * Integer type for each entry, 0 when never filled; typeName and title are separate
		 * strings that are not derived from it.
		 */
		private int type;

		public String getPictureUrl() {
			return pictureUrl;
		}

		public String getTypeName() {
			return typeName;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * Entry carrying only a tips string.
	 */
	public static class ShowNews {
		private String tips;

		public String getTips() {
			return tips;
		}
	}
}
