/*
 * Response holding only a list of ClassificationData entries; it has no header object.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.classification.ClassificationData;

import java.util.List;

/**
 * 一级分类列表
 */
public class ClassificationImage {
	private List<ClassificationData> data;

	public List<ClassificationData> getData() {
		return data;
	}
}
