/*
 * A plain holder for one search entry: an int id and its text, with getters and setters.
 */
package com.cydavel.nature.utils;

/**
 * 搜索历史(数据库表)
 */
public class SearchHistory {
	private int id;
	private String text;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
