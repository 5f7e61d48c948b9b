/*
 * Holds one precompiled pattern and tests strings against it. matches() needs the whole string to
 * fit, so "12345678901" passes and the twelve-digit "123456789012" fails.
 */
package com.jalsavan.app.util;

import java.util.regex.Pattern;

public class ClassPathResource {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/**
	 * 验证手机号：11位数字且以1开头
	 */
	public static boolean isMobileNO(String mobiles) {
		return MOBILE.matcher(mobiles).matches();
	}
}
