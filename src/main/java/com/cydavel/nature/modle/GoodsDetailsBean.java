/*
 * Response with a string-code header and one Data record made of five strings.
 */
package com.cydavel.nature.modle;

public class GoodsDetailsBean {
	private Other other;
	private Data data;

	public Other getOther() {
		return other;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String name;
		/**
		 * Price is kept as a string: it can be displayed as is, but arithmetic needs parsing
		 * first.
		 */
		private String price;
		private String picture;
		private String introduction;
		private String video;

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getPicture() {
			return picture;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getVideo() {
			return video;
		}
	}
}
