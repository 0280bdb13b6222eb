/*
 * Header pairing an int code with a message; the code is 0 when never filled.
 */
package com.cydavel.nature.modle;

/**
 * 接口返回头（code 按数字读取）
 */
public class CodeOther {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
