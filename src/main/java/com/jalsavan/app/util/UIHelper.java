/*
 * Wraps showing a Toast and maps gender codes to localized strings taken from resources.
 */
package com.jalsavan.app.util;

import android.content.Context;
import android.widget.Toast;

import com.jalsavan.petmaster.R;

/**
 * 界面帮助类
 */
public class UIHelper {

	/**
	 * 弹出Toast消息
	 */
	public static void ToastMessage(Context cont, String msg) {
		Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Toast only knows a short and a long duration, so a time above 2000 ms shows the long one.
	 */
	public static void ToastMessage(Context cont, String msg, int time) {
		Toast.makeText(cont, msg, time > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * 性别名称：0 公，1 母，其他值为其他
	 */
	public static String getGenderName(Context cont, int gender) {
		// Any code other than 0 or 1, including negative ones, gives the other-gender text.
		switch (gender) {
			case 0:
				return cont.getString(R.string.gender_male);
			case 1:
				return cont.getString(R.string.gender_female);
			default:
				return cont.getString(R.string.gender_other);
		}
	}
}
