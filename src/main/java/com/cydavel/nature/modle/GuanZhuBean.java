/*
 * Response wrapper holding only a string-code header.
 */
package com.cydavel.nature.modle;

public class GuanZhuBean {
	private Other other;

	public Other getOther() {
		return other;
	}
}
