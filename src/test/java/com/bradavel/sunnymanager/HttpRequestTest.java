/*
 * Posts to a local address through CommonHttpPostRequest and records which of its three callbacks
 * fires, as a label plus the value it was handed. reply() sets the canned status and body first,
 * then waits with settle() before reading the label, so each assertion checks exactly one reply.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;

import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.HashMap;

import org.junit.Test;

/** CommonHttpPostRequest's split of replies into success, business failure and abnormal. */
public class HttpRequestTest extends AppTest {

	private String reply(int status, String body) throws Exception {
		replyAlways(status, body);
		// A one-element array lets the anonymous callback write the outcome; it stays null if no
		// callback has fired by the time settle() returns.
		final String[] result = new String[1];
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
		}).execute("http://localhost:18080/x", new HashMap<String, String>());
		settle();
		return result[0];
	}

	@Test
	public void repliesAreSplitByHttpStatusAndTheBodysCode() throws Exception {
		assertEquals("success [{\"a\":1}]", reply(200, "{\"code\":200,\"obj\":[{\"a\":1}]}"));
		assertEquals("fail 没有数据", reply(200, "{\"code\":300,\"message\":\"没有数据\"}"));
		assertEquals("abnormal 500", reply(500, "{\"code\":200,\"obj\":[]}"));
		// A body that is not JSON, and a body whose obj is an object rather than an array, both
		// count as abnormal with code -1 even under HTTP 200.
		assertEquals("abnormal -1", reply(200, "<html>busy</html>"));
		assertEquals("abnormal -1", reply(200, "{\"code\":200,\"obj\":{\"a\":1}}"));
	}

	@Test
	public void theServersSessionIdIsSentWithTheNextRequest() throws Exception {
		reply(200, "{\"code\":200,\"obj\":[]}");
		reply(200, "{\"code\":200,\"obj\":[]}");
		// The second request, at index 1 of the recorded cookies, must carry the session id the
		// server set in its reply to the first.
		assertEquals("JSESSIONID=s1", cookies.get(1));
	}
}
