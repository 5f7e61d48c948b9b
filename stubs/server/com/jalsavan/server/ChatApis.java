// Part of the clinic server stand-in (see ClinicServer): consultations. Connecting gives the user a free
// agent from the seed; messages carry source 0 from the user and 1 from the agent, whose side posts
// to send/message as well.
package com.jalsavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChatApis {
	static final String CHAT = "XSQChat/rest/";

	static void register(ClinicServer server) {
		final Store store = server.store;
		//连接：分配一个空闲的客服
		server.api(CHAT + "chat/connection", req -> {
			String userId = Store.get(store.users, "userId", req.param("userId")).getString("userId");
			for (Object o : store.seed("agents")) {
				JSONObject agent = (JSONObject) o;
				if (Store.find(store.services, "voipAccount", agent.getString("voipAccount")) == null) {
					JSONObject service = new JSONObject();
					service.put("serviceId", store.nextId());
					service.put("userId", userId);
					service.put("voipAccount", agent.getString("voipAccount"));
					store.services.add(service);
					return AccountApis.array(service);
				}
			}
			throw new ClinicServer.ApiException(40, "客服都在忙，请稍后再试");
		});
		//断开：释放客服
		server.api(CHAT + "chat/disconnection", req -> {
			store.services.remove(service(store, req));
			return null;
		});
		//这次会话的全部消息
		server.api(CHAT + "retrieve/client", req -> Store.all(store.messages, "serviceId", service(store, req).getString("serviceId")));
		//发送消息
		server.api(CHAT + "send/message", req -> {
			JSONObject message = new JSONObject();
			message.put("serviceId", service(store, req).getString("serviceId"));
			message.put("source", req.body.getIntValue("source"));
			message.put("type", req.body.getIntValue("type"));
			message.put("content", req.param("content"));
			message.put("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			store.messages.add(message);
			return null;
		});
	}

	/** The open conversation that serviceId names, which must be the user's. */
	private static JSONObject service(Store store, ClinicServer.Request req) throws ClinicServer.ApiException {
		JSONObject service = Store.get(store.services, "serviceId", req.param("serviceId"));
		if (!service.getString("userId").equals(req.param("userId"))) {
			throw new ClinicServer.ApiException(41, "不是您的会话");
		}
		return service;
	}
}
