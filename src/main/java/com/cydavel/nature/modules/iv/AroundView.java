/*
 * Callbacks AroundPresenter uses: nearby and search lists, a location request, and an empty state.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.AroundData;
import com.cydavel.nature.modle.item.AroundSearchData;

import java.util.List;

public interface AroundView {
	void showAroundList(List<AroundData> recommendDatas);

	void showAroundSearchList(List<AroundSearchData> recommendDatas);

	void getLocation();

	void showNon();
}
