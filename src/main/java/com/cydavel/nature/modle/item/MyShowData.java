/*
 * Holds one list of ShowGoods entries, returned as the same list object.
 */
package com.cydavel.nature.modle.item;

import java.util.List;

public class MyShowData {
	private List<ShowGoods> showGoods;

	public List<ShowGoods> getShowGoods() {
		return showGoods;
	}
}
