/*
 * Contract for a shop screen: goods grids for three listings, shop image, name and intro, success
 * and failure toasts, and two string lists that can be read and then cleared.
 */
package com.cydavel.nature.modules.iv;

import com.cydavel.nature.modle.GoodsList;

import java.util.List;

public interface MyShopView {
	/** 当前标签: 0 全部, 1 出售中, 2 已下架 */
	int getCurrentTab();

	void showGridView(List<GoodsList.Data> list);

	void showGridShelvesView(List<GoodsList.Data> list);

	void showGridOutView(List<GoodsList.Data> list);

	void showShopImage(String url);

	void showShopName(String name);

	void showShopIntro(String intro);

	void ToastSuccess();

	void ToastDefault();

	void ToastUpSuccess();

	void ToastUpDefault();

	List<String> getUpList();

	List<String> getDownList();

	void clearUpList();

	void clearDownList();

	void showToast(String msg);
}
