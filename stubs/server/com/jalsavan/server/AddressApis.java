// Part of the clinic server stand-in (see ClinicServer): the users' addresses. The default address is
// also the user's own address, which Login answers with.
package com.jalsavan.server;

import com.alibaba.fastjson.JSONObject;

class AddressApis {
	static void register(ClinicServer server) {
		final Store store = server.store;
		//用户的地址列表
		server.api(AccountApis.HOSPITAL + "MobileAddressList", req -> Store.all(store.addresses, "userId", req.param("userId")));
		//新增地址：回答它的addressId
		server.api(AccountApis.HOSPITAL + "MobileAddressInsert", req -> {
			JSONObject address = new JSONObject();
			address.put("addressId", store.nextId());
			address.put("userId", Store.get(store.users, "userId", req.param("userId")).getString("userId"));
			fill(store, address, req);
			store.addresses.add(address);
			JSONObject answer = new JSONObject();
			answer.put("addressId", address.get("addressId"));
			return AccountApis.array(answer);
		});
		//修改地址和默认标志
		server.api(AccountApis.HOSPITAL + "MobileAddressUpdate", req -> {
			fill(store, Store.get(store.addresses, "addressId", req.param("addressId")), req);
			return null;
		});
		//删除地址
		server.api(AccountApis.HOSPITAL + "MobileAddressDelete", req -> {
			store.addresses.remove(Store.get(store.addresses, "addressId", req.param("addressListId")));
			return null;
		});
	}

	private static void fill(Store store, JSONObject address, ClinicServer.Request req) throws ClinicServer.ApiException {
		address.put("name", req.param("name"));
		address.put("address", req.param("address"));
		address.put("phone", req.param("phone"));
		address.put("default", req.param("default"));
		if ("1".equals(address.getString("default"))) {
			for (JSONObject other : store.addresses) {
				if (other != address && other.getString("userId").equals(address.getString("userId"))) {
					other.put("default", "0");
				}
			}
			JSONObject user = Store.get(store.users, "userId", address.getString("userId"));
			user.put("address", address.get("address"));
			user.put("addressId", address.get("addressId"));
			user.put("name", address.get("name"));
		}
	}
}
