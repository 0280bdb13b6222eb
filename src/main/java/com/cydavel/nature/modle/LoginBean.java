/*
 * Response with a string-code header and a Data record whose only field is a token string.
 */
package com.cydavel.nature.modle;

/**
 * 登录返回
 */
public class LoginBean {
	private Other other;
	private Data data;

	public Other getOther() {
		return other;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private String token;

		public String getToken() {
			return token;
		}
	}
}
