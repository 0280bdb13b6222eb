/*
 * Holds a top-level category's id and image string, read through getters only.
 */
package com.cydavel.nature.modle.item.classification;

/**
 * 一级分类
 */
public class ClassificationData {
	private String id;
	private String image;

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}
}
