/*
 * Read-only entry with id, shop name and picture strings plus a list of ListData entries;
 * AroundSearchData extends it without adding members.
 */
package com.cydavel.nature.modle.item;

import com.cydavel.nature.modle.item.classification.ListData;

import java.util.List;

public class AroundData {
	private String id;
	private String shopName;
	private String picture;
	private List<ListData> lstData;

	public String getId() {
		return id;
	}

	public String getShopName() {
		return shopName;
	}

	public String getPicture() {
		return picture;
	}

	public List<ListData> getLstData() {
		return lstData;
	}
}
