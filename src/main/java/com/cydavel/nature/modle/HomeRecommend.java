/*
 * Response holding only a list of RecommendData id and name pairs, with no header.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.RecommendData;

import java.util.List;

/**
 * 首页推荐标签
 */
public class HomeRecommend {
	private List<RecommendData> data;

	public List<RecommendData> getData() {
		return data;
	}
}
