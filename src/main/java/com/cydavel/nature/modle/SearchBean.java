/*
 * Response with a string-code header and a list of SearchData entries, each carrying one name.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.SearchData;

import java.util.List;

/**
 * 搜索热词
 */
public class SearchBean {
	private Other other;
	private List<SearchData> data;

	public Other getOther() {
		return other;
	}

	public List<SearchData> getData() {
		return data;
	}
}
