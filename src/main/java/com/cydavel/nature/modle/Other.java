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

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}
}
