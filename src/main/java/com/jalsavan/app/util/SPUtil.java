/*
 * Stores small app and user values in two private SharedPreferences files. app_info holds the
 * navigation flag and the located city, and user_info holds the login details. Each method opens
 * its file from the given Context. Writers call commit, which writes synchronously and blocks
 * until the value is saved. Getters return false or null for a key that was never written, and
 * clearUserInfo wipes every user_info key while leaving app_info alone.
 */
package com.jalsavan.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class SPUtil {
	/**
	 * Keeping user data in its own file lets clearUserInfo erase it with a single clear() while
	 * the navigation flag and city survive a logout.
	 */
	private static final String UserInfoFile = "user_info";
	private static final String AppInfoFile = "app_info";

	/**
	 * key:
	 * Storing navigation state
	 */
	private static final String KeyNavigation = "is_navigation";
	/**
	 * key:
	 * Location of cities
	 */
	private static final String KeyLocateCity = "location_city";
	
	/**
	 * key:
	 * user_phone
	 */
	private static final String KeyUserPhone = "user_phone";
	/**
	 * key:
	 * user_name
	 */
	private static final String KeyUserName = "user_name";
	/**
	 * key:
	 * user_id
	 */
	private static final String KeyUserID = "user_id";

	private static final String KeyMyQrCodeImage = "qr_code";
	/**
	 * key:
	 * invite_code
	 */
	private static final String KeyInviteCode = "invite_code";
	
	/**
	 * key:
	 * users nickname
	 */
	private static final String KeyNickName = "nick_name";
	/**
	 * key:
	 * user portrait URL
	 */
	private static final String KeyPotraitURL = "portrait";

	/**
	 * The flag lives in app_info, so clearUserInfo does not reset it.
	 */
	public static void saveNavigationState(Context context, boolean isNavied) {
		SharedPreferences sp = context.getSharedPreferences(AppInfoFile,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KeyNavigation, isNavied);
		editor.commit();
	}

	/**
	 * Returns false until saveNavigationState has stored true, for example on a fresh install.
	 */
	public static boolean isNavigationed(Context context) {
		SharedPreferences sp = context.getSharedPreferences(AppInfoFile,
				Context.MODE_PRIVATE);
		return sp.getBoolean(KeyNavigation, false);
	}

	public static void saveCityName(Context context, String cityName) {
		SharedPreferences sp = context.getSharedPreferences(AppInfoFile,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KeyLocateCity, cityName);
		editor.commit();
	}

	public static String getCityName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(AppInfoFile,
				Context.MODE_PRIVATE);
		// Returns null until saveCityName has run.
		return sp.getString(KeyLocateCity, null);
	}
	
	/**
	 * 利用 sharedPreferences 保存用户登录信息
	 */
	public static void saveUserInfo(Context context,String phone,String userName,String userId,String ImageURL) {
		// All four values go through one editor and one commit, so they are saved together;
		// passing null for a value removes that key, so its getter then returns null.
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KeyUserPhone, phone);
		editor.putString(KeyUserName, userName);
		editor.putString(KeyUserID, userId);
		editor.putString(KeyPotraitURL, ImageURL);
		editor.commit();
	}
	
	/**
	 * Changes only the phone and leaves the other user_info keys as they were.
	 */
	public static void saveUserPhone(Context context,String phone) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KeyUserPhone, phone);
		editor.commit();
	}
	
	public static String getPortrait(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		return sp.getString(KeyPotraitURL, null);
	}

	public static String getUserPhone(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		return sp.getString(KeyUserPhone, null);
	}
	
	public static String getNickName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		return sp.getString(KeyNickName, null);
	}
	
	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		return sp.getString(KeyUserName, null);
	}
		
	public static String getInviteCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		
		return sp.getString(KeyInviteCode, null);
	}
	
	public static String getUserID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		return sp.getString(KeyUserID, null);
	}

	public static void clearUserInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// clear() empties the whole user_info file, including the nickname, invite code and
		// portrait keys, and commit saves that synchronously.
		editor.clear();
		editor.commit();
	}

	public static void saveCities(Context c, List<String> data) {
		SharedPreferences sp = c.getSharedPreferences(UserInfoFile,
				Context.MODE_PRIVATE);
		sp.edit();
	}
}
