// Part of the clinic server stand-in (see ClinicServer): its records, kept in memory as JSON objects
// whose keys are those the app's beans read, seeded from clinic-seed.json.
package com.jalsavan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Store {
	final JSONObject seed;
	public final List<JSONObject> users = new ArrayList<JSONObject>();
	public final List<JSONObject> pets = new ArrayList<JSONObject>();
	public final List<JSONObject> records = new ArrayList<JSONObject>();
	public final List<JSONObject> addresses = new ArrayList<JSONObject>();
	public final List<JSONObject> dates = new ArrayList<JSONObject>();
	public final List<JSONObject> reservations = new ArrayList<JSONObject>();
	public final List<JSONObject> bills = new ArrayList<JSONObject>();
	public final List<JSONObject> services = new ArrayList<JSONObject>();
	public final List<JSONObject> messages = new ArrayList<JSONObject>();
	private int lastId = 1000;

	Store() throws IOException {
		try (InputStream in = Store.class.getResourceAsStream("clinic-seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** The seed's list under key. */
	JSONArray seed(String key) {
		return seed.getJSONArray(key);
	}

	/** The first record of list whose key holds value, or null. */
	public static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject o : list) {
			if (value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	/** The records of list whose key holds value. */
	public static JSONArray all(List<JSONObject> list, String key, String value) {
		JSONArray found = new JSONArray();
		for (JSONObject o : list) {
			if (value.equals(o.getString(key))) {
				found.add(o);
			}
		}
		return found;
	}

	/** The record of list whose key holds value; refused when there is none. */
	static JSONObject get(List<JSONObject> list, String key, String value) throws ClinicServer.ApiException {
		JSONObject o = find(list, key, value);
		if (o == null) {
			throw new ClinicServer.ApiException(2, "没有找到 " + key + "=" + value);
		}
		return o;
	}

	/** For a test only: the billing service has received the payment of that bill. */
	public synchronized void paymentReceived(String billId) {
		find(bills, "billId", billId).put("paymentReceived", true);
	}
}
