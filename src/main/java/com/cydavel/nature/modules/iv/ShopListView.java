/*
 * Supplies several string filters for a shop list query and receives the list or an empty state.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.ShopListData;

import java.util.List;

public interface ShopListView {
	String getCategoryId();

	String getBrandId();

	String getName();

	String getCategoryTemplateId();

	String getAroundInfo();

	void showList(List<ShopListData> list);

	void showNon();
}
