/*
 * Besides code and message, this header carries a next string; all three are null when absent.
 */
package com.cydavel.nature.modle;

/**
 * 接口返回头（code 按字符串读取）
 */
public class Other {
	private String code;
	private String message;
	private String next;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getNext() {
		return next;
	}
}
