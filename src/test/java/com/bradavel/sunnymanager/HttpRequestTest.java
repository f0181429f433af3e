package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;

import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;

/** CommonHttpPostRequest's split of replies into success, business failure and abnormal. */
public class HttpRequestTest extends AppTest {

	private int status;
	private String body;

	private String post() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		final String[] result = new String[1];
		try {
			new CommonHttpPostRequest(new CommonHttpCallback() {
				public void requestAbnormal(int statusCode) {
					result[0] = "abnormal " + statusCode;
				}

				public void requestSeccess(String obj) {
					result[0] = "success " + obj;
				}

				public void requestFail(String obj) {
					result[0] = "fail " + obj;
				}
			}).execute("http://localhost:" + server.getAddress().getPort() + "/x", new HashMap<String, String>());
			settle();
		} finally {
			server.stop(0);
		}
		return result[0];
	}

	private String reply(int status, String body) throws Exception {
		this.status = status;
		this.body = body;
		return post();
	}

	@Test
	public void repliesAreSplitByHttpStatusAndTheBodysCode() throws Exception {
		assertEquals("success [{\"a\":1}]", reply(200, "{\"code\":200,\"obj\":[{\"a\":1}]}"));
		assertEquals("fail 没有数据", reply(200, "{\"code\":300,\"message\":\"没有数据\"}"));
		assertEquals("abnormal 500", reply(500, "{\"code\":200,\"obj\":[]}"));
		assertEquals("abnormal -1", reply(200, "<html>busy</html>"));
		assertEquals("abnormal -1", reply(200, "{\"code\":200,\"obj\":{\"a\":1}}"));
	}
}
