/*
 * Response holding only a list of ColumnsListData entries, with no header.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.ColumnsListData;

import java.util.List;

/**
 * 首页分类栏
 */
public class ColumnsListImage {
	private List<ColumnsListData> data;

	public List<ColumnsListData> getData() {
		return data;
	}
}
