/*
 * Single-field wrapper; getOther returns null if the header was never filled.
 */
package com.cydavel.nature.modle;

/**
 * 只有返回头的接口应答
 */
public class InterfaceTemplate {
	private Other other;

	public Other getOther() {
		return other;
	}
}
