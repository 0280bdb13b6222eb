/*
 * Holds one up/down boolean flag, exposed through a getter and setter.
 */
package com.cydavel.nature.modle;

public class ShowListViewSide {
	private boolean isDown;

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		isDown = down;
	}
}
