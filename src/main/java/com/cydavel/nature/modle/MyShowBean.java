/*
 * Response pairing a string-code header with one MyShowData object.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.MyShowData;

/**
 * 我的晒单
 */
public class MyShowBean {
	private Other other;
	private MyShowData data;

	public Other getOther() {
		return other;
	}

	public MyShowData getData() {
		return data;
	}
}
