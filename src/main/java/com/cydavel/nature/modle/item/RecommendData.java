/*
 * Pair of id and name strings, read through getters only.
 */
package com.cydavel.nature.modle.item;

/**
 * 首页推荐标签单项
 */
public class RecommendData {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
