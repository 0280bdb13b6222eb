/*
 * Single callback that receives the user's interest entries for display.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.InterestsBean;

import java.util.List;

public interface UpUserInterestsView {
	void showGridView(List<InterestsBean.Data> list);
}
