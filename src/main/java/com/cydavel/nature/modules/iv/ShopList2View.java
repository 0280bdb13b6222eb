/*
 * Provides an id and receives the resulting shop list.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.ShopListData;

import java.util.List;

public interface ShopList2View {
	String getId();

	void showList(List<ShopListData> list);
}
