/*
 * Fills shop settings fields: image, ID card, bank account, name, announcement and open or closed
 * state.
 */
package com.cydavel.nature.modules.iv;

public interface SetShopView {
	void setShopImage(String url);

	void setIdCard(String idCard);

	void setBankCard(String account);

	void setOperatingState(boolean open);

	void setShopName(String name);

	void setAnnouncement(String des);

	void changeOperatingState(boolean state);
}
