/*
 * Supplies a URL id and receives second-level categories with their goods, or an error state.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.classification.SecondClassificationListData;

import java.util.List;

public interface SecondClassificationView {
	String getUrlId();

	void setAdapter(List<SecondClassificationListData> listData);

	void showErrorView();
}
