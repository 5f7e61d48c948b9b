/*
 * Holds process-wide state. onCreate stores the instance and an AppConfig in static fields, shares
 * one AsyncHttpClient with HttpAsyncRequest, initialises the image loader and starts loading the
 * genus list. Login state lives only in AppConfig's preferences, so login, logout and every user
 * query go through it. The genus list fills asynchronously, so the lookup methods see an empty
 * list until that request succeeds.
 */
package com.jalsavan.app;

import android.app.Application;
import android.util.Log;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.GenusBean;
import com.jalsavan.api.bean.IdNameBean;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.core.HttpAsyncRequest;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.LangIdParam;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 全局应用程序类：用于保存和调用全局应用配置、登录用户和宠物属类
 */
public class AppContext extends Application {
	/**
	 * Both statics stay null until onCreate runs, so getInstance and getConfig return null before
	 * then.
	 */
	private static AppContext instance;
	private static AppConfig config;

	//宠物属类和品种
	private List<GenusBean> genusList = new ArrayList<GenusBean>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		config = new AppConfig(this);

		AsyncHttpClient client = new AsyncHttpClient();
		HttpAsyncRequest.setClient(client);
		// The same client instance goes to both setters, so both share one client.
		HttpAsyncRequest.setHttpClient(client);

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		loadGenusList();
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static AppConfig getConfig() {
		return config;
	}

	//登录：保存用户信息
	public void login(User user) {
		config.saveUserInfo(user);
	}

	//注销：清除用户信息
	public void logout() {
		config.saveUserInfo(null);
	}

	public boolean isLogin() {
		// Each getCurrentUserId call re-reads and parses the stored JSON. A missing user yields a
		// new User with a null userId, so both null and empty count as logged out.
		return getCurrentUserId() != null && !"".equals(getCurrentUserId());
	}

	public User getUserInfo() {
		return config.getUserInfo();
	}

	public String getCurrentUserId() {
		return getUserInfo().getUserId();
	}

	//获取宠物属类列表
	private void loadGenusList() {
		HttpApi.getGenusList(new LangIdParam(Locale.getDefault().getLanguage()), new ResponseHandler<GenusBean>() {
			@Override
			public void onSuccess(List<GenusBean> beans) {
				// On success the list is replaced wholesale. On failure it keeps what it held,
				// which is empty after a first failed load.
				genusList = beans;
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d("AppContext", "genus list failed code=" + errorCode + " msg=" + errorMsg);
			}
		});
	}

	public CharSequence[] getGenusNameArray() {
		// The array is sized from the current list, so it is empty while the genus request is
		// pending or after it failed.
		CharSequence[] names = new CharSequence[genusList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = getGenusName(i);
		}
		return names;
	}

	public String getGenusId(int index) {
		// The index-based getters throw IndexOutOfBoundsException for any index outside the loaded
		// list, including every index before loading finishes.
		return genusList.get(index).getGenus().getId();
	}

	public String getGenusName(int index) {
		return genusList.get(index).getGenus().getName();
	}

	public CharSequence[] getSpeciesNameArray(int genusIndex) {
		// Species arrays come from the genus at genusIndex, so genusIndex must be valid for the
		// current list.
		CharSequence[] names = new CharSequence[genusList.get(genusIndex).getSpecies().size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = getSpeciesName(genusIndex, i);
		}
		return names;
	}

	public String getSpeciesId(int genusIndex, int index) {
		return genusList.get(genusIndex).getSpecies().get(index).getId();
	}

	public String getSpeciesName(int genusIndex, int index) {
		return genusList.get(genusIndex).getSpecies().get(index).getName();
	}

	//根据ID获取属类名称，找不到时为空字符串
	public String getGenusNameById(String genusId) {
		GenusBean genus = findGenus(genusId);
		return genus == null ? "" : genus.getGenus().getName();
	}

	//根据ID获取品种名称，找不到时为空字符串
	public String getSpeciesNameById(String genusId, String speciesId) {
		GenusBean genus = findGenus(genusId);
		if (genus != null) {
			// A genus that is not found and a species ID missing from the genus both fall through
			// to the empty string.
			for (IdNameBean species : genus.getSpecies()) {
				if (species.getId().equals(speciesId)) {
					return species.getName();
				}
			}
		}
		return "";
	}

	private GenusBean findGenus(String genusId) {
		for (GenusBean genus : genusList) {
			// Searches in list order: with duplicate IDs the first match wins, and null is
			// returned when nothing matches.
			if (genus.getGenus().getId().equals(genusId)) {
				return genus;
			}
		}
		return null;
	}
}
