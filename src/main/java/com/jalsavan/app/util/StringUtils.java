/*
 * String helpers: a null-or-empty test that FileUtils uses, and a date formatter.
 */
package com.jalsavan.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串操作工具类
 */
public class StringUtils {

	/**
	 * 判断字符串是否为null或空串
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.length() == 0;
	}

	/**
	 * 日期转为 yyyy-MM-dd HH:mm:ss 格式的字符串
	 */
	public static String ConvertDateToString(Date date) {
		// A new SimpleDateFormat is made on each call. The class is not thread-safe, so one shared
		// instance would need locking.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
