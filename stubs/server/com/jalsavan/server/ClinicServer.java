// Stand-in for the clinic's server (the PetHospital and XSQChat/rest services), which can't be had here:
// a small HTTP server on 127.0.0.1 that answers every address in HttpUrls that the app calls, with the
// envelope {"errorCode":0,"errorMsg":"","data":...}. It keeps its records in memory (Store), seeded
// from clinic-seed.json beside this file, and computes every answer from them. It also serves the banner
// images kept in banner/ beside that file.
package com.jalsavan.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ClinicServer {
	/** One address of the server: answers the data of the envelope, or null for none. */
	interface Api {
		Object answer(Request req) throws ApiException;
	}

	/** A refusal, answered as a non-zero errorCode with its message. */
	static class ApiException extends Exception {
		final int code;

		ApiException(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** What the app sent: the query string and, for a post, the JSON body. */
	static class Request {
		final String path;
		final Map<String, String> query = new HashMap<String, String>();
		final JSONObject body;

		Request(String path, String rawQuery, String body) {
			this.path = path;
			if (rawQuery != null) {
				for (String pair : rawQuery.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
					}
				}
			}
			this.body = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
		}

		/** A value from the query string or the body; refused when it is missing or empty. */
		String param(String key) throws ApiException {
			String value = query.containsKey(key) ? query.get(key) : body.getString(key);
			if (value == null || value.isEmpty()) {
				throw new ApiException(1, "缺少参数 " + key);
			}
			return value;
		}

		private static String decode(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}
	}

	private static ClinicServer running;

	final Store store;
	private final HttpServer http;
	private final Map<String, Api> apis = new HashMap<String, Api>();

	private ClinicServer() throws IOException {
		store = new Store();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		AccountApis.register(this);
		PetApis.register(this);
		ReservationApis.register(this);
		AddressApis.register(this);
		BillApis.register(this);
		ChatApis.register(this);
		http.start();
	}

	/**
	 * Starts the server once per class loader and points the app at it through the system property
	 * vetclinic.host, which HttpUrls reads. Call it before the app's classes load.
	 */
	public static synchronized ClinicServer start() throws IOException {
		if (running == null) {
			running = new ClinicServer();
			System.setProperty("vetclinic.host", running.root());
		}
		return running;
	}

	public String root() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public Store getStore() {
		return store;
	}

	/** Serves path (relative to the root, e.g. "PetHospital/Login"); a path ending in "/" serves everything below it. */
	void api(String path, Api api) {
		apis.put(path, api);
	}

	/** Answers an image kept beside clinic-seed.json (the banners the seed names), or 404 for one it does not hold. */
	private void serveImage(HttpExchange ex, String path) throws IOException {
		try (InputStream in = ClinicServer.class.getResourceAsStream(path); OutputStream os = ex.getResponseBody()) {
			if (in == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] out = in.readAllBytes();
			ex.getResponseHeaders().set("Content-Type", "image/png");
			ex.sendResponseHeaders(200, out.length);
			os.write(out);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		if (path.startsWith("banner/")) {
			serveImage(ex, path);
			return;
		}
		String body;
		try (InputStream in = ex.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Api api = apis.get(path);
		if (api == null && path.lastIndexOf('/') > 0) {
			api = apis.get(path.substring(0, path.lastIndexOf('/') + 1));
		}
		JSONObject envelope = new JSONObject(true);
		int status = 200;
		if (api == null) {
			status = 404;
		} else {
			try {
				Object data;
				synchronized (store) {
					data = api.answer(new Request(path, ex.getRequestURI().getRawQuery(), body));
				}
				envelope.put("errorCode", 0);
				envelope.put("errorMsg", "");
				if (data != null) {
					envelope.put("data", data);
				}
			} catch (ApiException e) {
				envelope.put("errorCode", e.code);
				envelope.put("errorMsg", e.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				status = 500;
			}
		}
		byte[] out = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}
}
