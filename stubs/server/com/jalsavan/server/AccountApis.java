// Part of the clinic server stand-in (see ClinicServer): accounts, their VoIP sub-accounts, avatars and
// the home screen's banners.
package com.jalsavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountApis {
	static final String HOSPITAL = "PetHospital/";

	static void register(ClinicServer server) {
		final Store store = server.store;
		//登录：一个元素的数组
		server.api(HOSPITAL + "Login", req -> {
			JSONObject user = Store.find(store.users, "userName", req.param("userName"));
			if (user == null) {
				throw new ClinicServer.ApiException(10, "用户不存在");
			}
			if (!user.getString("userPassword").equals(req.param("userPassword"))) {
				throw new ClinicServer.ApiException(11, "密码错误");
			}
			JSONObject answer = new JSONObject();
			for (String key : new String[] {"userId", "userName", "name", "address", "avatarUrl", "addressId"}) {
				answer.put(key, user.get(key));
			}
			return array(answer);
		});
		//注册：建立用户和它的VoIP子账号
		server.api(HOSPITAL + "MobileUserAdd", req -> {
			String phone = req.param("userName");
			if (Store.find(store.users, "userName", phone) != null) {
				throw new ClinicServer.ApiException(12, "该手机号已注册");
			}
			JSONObject user = new JSONObject();
			user.put("userId", store.nextId());
			user.put("userName", phone);
			user.put("userPassword", req.param("userPassword"));
			user.put("ref", req.body.getString("ref"));//推荐人，可为空
			user.put("name", phone);
			user.put("address", "");
			user.put("avatarUrl", "");
			user.put("subAccountSid", "sub" + store.nextId());
			user.put("subToken", Integer.toHexString(phone.hashCode()) + store.nextId());
			user.put("voipAccount", "8" + store.nextId());
			user.put("voipPwd", store.nextId());
			store.users.add(user);
			JSONObject answer = new JSONObject();
			answer.put("userId", user.get("userId"));
			return array(answer);
		});
		//重置密码
		server.api(HOSPITAL + "MobileUserResetPassword", req -> {
			JSONObject user = Store.find(store.users, "userName", req.param("userPhone"));
			if (user == null) {
				throw new ClinicServer.ApiException(10, "用户不存在");
			}
			user.put("userPassword", req.param("password"));
			return null;
		});
		//VoIP子账号：地址的最后一段是手机号
		server.api("XSQChat/rest/subAccount/information/", req -> {
			JSONObject user = Store.get(store.users, "userName", req.path.substring(req.path.lastIndexOf('/') + 1));
			JSONObject answer = new JSONObject();
			for (String key : new String[] {"subAccountSid", "subToken", "voipAccount", "voipPwd"}) {
				answer.put(key, user.get(key));
			}
			return array(answer);
		});
		//更新头像
		server.api(HOSPITAL + "MobileUserUpdatePhoto", req -> {
			JSONObject user = Store.get(store.users, "userId", req.param("userId"));
			user.put("avatarUrl", req.param("avatarUrl"));
			JSONObject answer = new JSONObject();
			answer.put("userId", user.get("userId"));
			return array(answer);
		});
		//横幅：图片地址在本服务器上
		server.api(HOSPITAL + "MobileBannerList", req -> {
			JSONArray banners = new JSONArray();
			for (Object o : store.seed("banners")) {
				JSONObject banner = (JSONObject) ((JSONObject) o).clone();
				banner.put("imageUrl", server.root() + banner.getString("imageUrl"));
				banners.add(banner);
			}
			return banners;
		});
	}

	static JSONArray array(JSONObject one) {
		JSONArray a = new JSONArray();
		a.add(one);
		return a;
	}
}
