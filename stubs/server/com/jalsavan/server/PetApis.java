// Part of the clinic server stand-in (see ClinicServer): pets, the genus/species catalogue and the
// pets' medical records (which the clinic writes, so they are only read here).
package com.jalsavan.server;

import com.alibaba.fastjson.JSONObject;

class PetApis {
	static void register(ClinicServer server) {
		final Store store = server.store;
		//用户的宠物列表
		server.api(AccountApis.HOSPITAL + "MobilePetSelect", req -> Store.all(store.pets, "userId", req.param("userId")));
		//新增宠物：回答它的petId
		server.api(AccountApis.HOSPITAL + "MobilePetAdd_2", req -> {
			Store.get(store.users, "userId", req.param("userId"));
			JSONObject pet = new JSONObject();
			pet.put("petId", store.nextId());
			pet.put("userId", req.param("userId"));
			pet.put("name", req.param("name"));
			pet.put("avatarUrl", req.param("petPhoto"));
			pet.put("genus", req.param("genus"));
			pet.put("species", req.param("species"));
			pet.put("birthday", req.param("birthday"));
			pet.put("gender", req.body.getIntValue("gender"));
			pet.put("weight", req.body.getIntValue("weight"));
			store.pets.add(pet);
			JSONObject answer = new JSONObject();
			answer.put("petId", pet.get("petId"));
			return AccountApis.array(answer);
		});
		//属类和品种
		server.api(AccountApis.HOSPITAL + "MobilePetGenusList", req -> store.seed("genus"));
		//宠物的病例列表
		server.api(AccountApis.HOSPITAL + "MobileHistorylist", req -> Store.all(store.records, "petId", req.param("petId")));
	}
}
