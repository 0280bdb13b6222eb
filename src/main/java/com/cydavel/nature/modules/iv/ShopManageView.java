/*
 * Sets shop name, intro, logo and carousel image URLs.
 */
package com.cydavel.nature.modules.iv;

import java.util.List;

public interface ShopManageView {
	void setName(String name);

	void setIntro(String intro);

	void setLogo(String url);

	void setScrollImage(List<String> urls);
}
