/*
 * Search screen contract: top results as SearchData, recommendations as ShopListData lists.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.SearchData;
import com.cydavel.nature.modle.item.ShopListData;

import java.util.List;

public interface SearchView {
	void showTopView(List<SearchData> content);

	void showRecommendView(List<ShopListData> content);
}
