/*
 * Response pairing a string-code header with a list of AroundData entries.
 */
package com.cydavel.nature.modle;

import com.cydavel.nature.modle.item.AroundData;

import java.util.List;

public class AroundBean {
	private Other other;
	private List<AroundData> data;

	public Other getOther() {
		return other;
	}

	public List<AroundData> getData() {
		return data;
	}
}
