/*
 * Response with a string-code header and a list of SecondClassificationListData entries; it
 * supports clone.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.classification.SecondClassificationListData;

import java.util.List;

/**
 * 二级分类及其商品
 */
public class SecondClassificationImage implements Cloneable {
	private Other other;
	private List<SecondClassificationListData> data;

	public Other getOther() {
		return other;
	}

	public List<SecondClassificationListData> getData() {
		return data;
	}

	/**
	 * Object.clone makes a shallow copy: the copy shares the same data list and header object, so
	 * editing that list through one instance changes both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
