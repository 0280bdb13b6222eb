/*
 * Holds one shop carousel entry's file string behind a single getter.
 */
package com.cydavel.nature.modle.item;

/**
 * 店铺轮播图
 */
public class listShopCarousels {
	private String shopFile;

	public String getShopFile() {
		return shopFile;
	}
}
