/*
 * Callbacks through which the home presenter fills MainActivity's banner, column grid, tag grid
 * and three type slots.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.ColumnsListData;
import com.cydavel.nature.modle.item.RecommendData;

import java.util.List;

public interface MainView {
	void showScrollImage(List<String> urls);

	void setColumnsList(List<ColumnsListData> list);

	void setRecommendList(List<RecommendData> list);

	void setRecommend2Pic();
}
