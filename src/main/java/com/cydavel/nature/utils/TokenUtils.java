/*
 * Reads "token" from the WX_INFO preferences. When that is empty, it reads "NORMAL_Token" from
 * Normal_Info. It returns an empty string if neither holds a value.
 */
package com.cydavel.nature.utils;

import android.content.Context;

/**
 * 登录令牌: 微信登录的优先, 否则账号登录的
 */
public class TokenUtils {

	public static String getToken(Context context) {
		String token = context.getSharedPreferences("WX_INFO", Context.MODE_PRIVATE).getString("token", "");
		if (token.isEmpty()) {
			token = context.getSharedPreferences("Normal_Info", Context.MODE_PRIVATE).getString("NORMAL_Token", "");
		}
		return token;
	}
}
