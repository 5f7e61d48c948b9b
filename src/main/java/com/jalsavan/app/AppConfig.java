/*
 * Wraps one private shared-preferences file that holds string settings and the logged-in User,
 * stored as a fastjson string under KEY_USER. It also reports the platform level, builds a
 * user-agent string from the package version, and inspects the active network. Every instance
 * reads preferences through the Context it was given, so all instances see the same stored data.
 */
package com.jalsavan.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.bean.User;

/**
 * 应用程序配置类：保存用户信息和应用设置
 */
public class AppConfig {
	//头像、图片的保存目录
	public final static String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/jalsavan/Portrait/";

	private final static String APP_CONFIG = "config";
	private final static String KEY_USER = "user";

	private Context context;

	public AppConfig(Context context) {
		this.context = context;
	}

	private SharedPreferences getSharedPreferences() {
		// This is fetched on each call rather than cached; the platform hands back the same
		// preferences object for a given name.
		return context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
	}

	//没有保存过的设置为空串
	public String getProperty(String key) {
		return getSharedPreferences().getString(key, "");
	}

	public void setProperty(String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		getSharedPreferences().edit().putString(key, value).commit();
	}

	//保存的用户信息，没有时为空的User
	public User getUserInfo() {
		String json = getProperty(KEY_USER);
		return json.isEmpty() ? new User() : JSON.parseObject(json, User.class);
	}

	public void saveUserInfo(User user) {
		// Saving null passes a null string to putString, which removes the key. getUserInfo then
		// reads "" and returns an empty User; this is how logout clears the login.
		setProperty(KEY_USER, user == null ? null : JSON.toJSONString(user));
	}

	//判断当前版本是否兼容目标版本的方法
	public static boolean isMethodsCompat(int versionCode) {
		return Build.VERSION.SDK_INT >= versionCode;
	}

	public String getUserAgent() {
		String version = "1.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// For example, versionName 1.2 and versionCode 5 give 1.2_5. If the lookup throws, the
			// version stays 1.0.
			version = info.versionName + "_" + info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "PetMaster/" + version + "/Android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
	}

	//网络是否可用
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 网络类型 0：没有网络 1：WIFI网络 2：WAP网络 3：NET网络
	 */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return 0;
		}
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String extraInfo = ni.getExtraInfo();
		// A non-Wi-Fi network whose extra info ends in wap, in any letter case, gives 2; null
		// extra info or any other ending gives 3.
		return extraInfo != null && extraInfo.toLowerCase().endsWith("wap") ? 2 : 3;
	}
}
