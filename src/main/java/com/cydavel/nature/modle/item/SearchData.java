/*
 * Holds a single name string; getName returns null if it was never set.
 */
package com.cydavel.nature.modle.item;

/**
 * 搜索热词
 */
public class SearchData {
	private String name;

	public String getName() {
		return name;
	}
}
