/*
 * Groups a second-level category's id, title and link with the ListData goods shown under it; the
 * list field has no initializer, so it is null until filled.
 */
package com.cydavel.nature.modle.item.classification;

import java.util.List;

/**
 * 二级分类及其商品
 */
public class SecondClassificationListData {
	private String id;
	private String title;
	private String link;
	private List<ListData> lstData;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public List<ListData> getLstData() {
		return lstData;
	}
}
