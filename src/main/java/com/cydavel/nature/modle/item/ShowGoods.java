/*
 * Data holder for a single picture string, exposed read-only through one getter.
 */
package com.cydavel.nature.modle.item;

public class ShowGoods {
	private String picture;

	public String getPicture() {
		return picture;
	}
}
