/*
 * Screen contract for the top-level category page: banner images shown or dismissed, plus the
 * category list.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.item.classification.ClassificationData;

import java.util.List;

public interface ClassificationView {
	void showScrollImage(List<String> links);

	void setList(List<ClassificationData> listData);

	void dismissScrollImage();
}
