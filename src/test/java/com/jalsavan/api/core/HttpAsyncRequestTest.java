/*
 * Checks how HttpAsyncRequest.get turns each kind of body into a ResponseHandler callback. It uses
 * a local HttpServer that maps a path name to a canned body from ANSWERS. answer runs one request
 * and waits for it, and describe helps it record the callback and its arguments as a short string.
 * The test compares those strings, and unknown paths get status 500 with no body.
 */
package com.jalsavan.api.core;

import static org.junit.Assert.assertEquals;

import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.bean.UserIdBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.vo.MyModifiListVO;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** How the request layer reads each kind of answer, from a server that answers the body its path names. */
public class HttpAsyncRequestTest extends ClinicTestSupport {

	/**
	 * Maps a name to a body: most bodies use the errorCode, errorMsg and optional data envelope,
	 * and two have no envelope or are not JSON at all.
	 */
	private static final String[][] ANSWERS = {
			{"refused", "{\"errorCode\":7,\"errorMsg\":\"no\"}"},
			{"object", "{\"errorCode\":0,\"errorMsg\":\"\",\"data\":{\"userId\":\"5\"}}"},
			{"array", "{\"errorCode\":0,\"errorMsg\":\"\",\"data\":[{\"userId\":\"5\"},{\"userId\":\"6\"}]}"},
			{"nodata", "{\"errorCode\":0,\"errorMsg\":\"\"}"},
			{"nulldata", "{\"errorCode\":0,\"errorMsg\":\"\",\"data\":null}"},
			{"noenvelope", "{\"userId\":\"5\"}"},
			{"text", "not json"},
			{"addresses", "{\"errorCode\":0,\"errorMsg\":\"\",\"data\":[{\"phone\":\"138\",\"address\":\"东街\",\"name\":\"张三\",\"addressId\":\"9\",\"default\":\"1\"}]}"},
	};

	@Test
	public void readsTheEnvelopeIntoABeanAListNothingOrAFailure() throws IOException {
		// Port 0 lets the system pick a free port; root is built from the port it chose.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			String name = ex.getRequestURI().getPath().substring(1);
			byte[] body = new byte[0];
			int status = 500;
			// No break, so the last matching name would win; the names are unique.
			for (String[] answer : ANSWERS) {
				if (answer[0].equals(name)) {
					body = answer[1].getBytes(StandardCharsets.UTF_8);
					status = 200;
				}
			}
			// A length of -1 tells HttpServer there is no body; 0 would mean chunked.
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		String root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try {
			// A non-zero errorCode reaches onFailed with that code and message. Object data gives
			// one bean, array data gives a list, and missing data calls the no-argument onSuccess.
			assertEquals("failed 7 no", answer(root + "refused", UserIdBean.class));
			assertEquals("bean 5", answer(root + "object", UserIdBean.class));
			assertEquals("list 5 6", answer(root + "array", UserIdBean.class));
			assertEquals("empty", answer(root + "nodata", UserIdBean.class));
			// Null data, a body without the envelope, and non-JSON all fail with 31002. A 500
			// fails with 30000, with the status code in the message.
			assertEquals("failed 31002 parse failed", answer(root + "nulldata", UserIdBean.class));
			assertEquals("failed 31002 parse failed", answer(root + "noenvelope", UserIdBean.class));
			assertEquals("failed 31002 parse failed", answer(root + "text", UserIdBean.class));
			assertEquals("failed 30000 http request failed statusCode=500", answer(root + "missing", UserIdBean.class));
			// addresses are read by hand from their own keys
			assertEquals("list 9 张三 东街 138 1", answer(root + "addresses", MyModifiListVO.class));
		} finally {
			// Stops at once, without waiting for exchanges still in progress.
			http.stop(0);
		}
	}

	/** What the handler heard from a get of url. */
	private static <T> String answer(String url, Class<T> clazz) {
		// Holds the summary from whichever callback fires; the wait ends as soon as one has set
		// it.
		final String[] heard = new String[1];
		HttpAsyncRequest.get(url, new ResponseHandler<T>() {
			@Override
			public void onSuccess(T bean) {
				heard[0] = "bean " + describe(bean);
			}

			@Override
			public void onSuccess(List<T> beans) {
				heard[0] = "list";
				for (T bean : beans) {
					heard[0] += " " + describe(bean);
				}
			}

			@Override
			public void onSuccess() {
				heard[0] = "empty";
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				heard[0] = "failed " + errorCode + " " + errorMsg;
			}
		}, clazz);
		waitFor(() -> heard[0] != null);
		return heard[0];
	}

	private static String describe(Object bean) {
		if (bean instanceof MyModifiListVO) {
			MyModifiListVO vo = (MyModifiListVO) bean;
			// Fields in order: id, name, address, phone, then default.
			return vo.getModifyAdressId() + " " + vo.getModifyName() + " " + vo.getModifyAdress() + " " + vo.getModifyPhone() + " " + vo.getDefault();
		}
		// Every other case in this test reads UserIdBean.
		return ((UserIdBean) bean).getUserId();
	}
}
