/*
 * Response with a string-code header and a list of name and image pairs.
 */
package com.cydavel.nature.modle;

import java.util.List;

/**
 * 我喜欢的品类
 */
public class InterestsBean {
	private Other other;
	private List<Data> data;

	public Other getOther() {
		return other;
	}

	public List<Data> getData() {
		return data;
	}

	/**
	 * One entry; both fields are plain strings, read through getters only.
	 */
	public static class Data {
		private String name;
		private String image;

		public String getName() {
			return name;
		}

		public String getImage() {
			return image;
		}
	}
}
