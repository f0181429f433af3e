/*
 * Sends one HTTP POST on a background thread and hands the outcome to a callback on the UI thread.
 * doInBackground builds the request from a URL, optional string parameters and optional files, and
 * sends it. For HTTP 200 it parses the JSON body into either the "obj" array or the "message"
 * text. The status code and the business-success flag are kept in fields so onPostExecute can
 * choose between requestSeccess, requestFail and requestAbnormal. A static session id is shared by
 * every instance: it is captured from a successful response and sent as a cookie on later
 * requests.
 */
package com.bradavel.sunnymanager.http;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:POST请求封装
 */

public class CommonHttpPostRequest extends AsyncTask<Object, Object, String> {
	private static final String TAG = CommonHttpCallback.class.getSimpleName();

	/**
	 * Written only after an HTTP 200 response and read by every instance when it builds its
	 * request; null until the first such response.
	 */
	private static String JSESSIONID = null;// 服务器给的SessionId
	/**
	 * Set in doInBackground from the JSON "code" field and read in onPostExecute to pick success
	 * or failure.
	 */
	private boolean state;// 请求该服务器的业务处理成功与否
	/**
	 * Stays -1 when no response arrives, so a network error reaches onPostExecute as
	 * requestAbnormal(-1).
	 */
	private int code = -1;
	private CommonHttpCallback callback;// 请求结果回调

	/**
	 * @param callback
	 *            回调
	 */
	public CommonHttpPostRequest(CommonHttpCallback callback) {
		this.callback = callback;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String doInBackground(Object... obj) {
		// obj 0:url
		// obj 1:params
		// obj 2:files

		if (obj.length == 0)
			return null;
		String actionUrl = null;
		HashMap<String, String> params = null;
		HashMap<String, File> files = null;
		DefaultHttpClient client = null;
		
		HttpParams httpParams = new BasicHttpParams();
		// Connect timeout 8000 ms and read timeout 6000 ms; these params are attached to the post
		// below and, for three arguments, to the client too.
		HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
		HttpConnectionParams.setSoTimeout(httpParams, 6000);
		
		HttpPost post = null;
		// Only the three-argument form gets a client with its own connection manager and an "http"
		// scheme on port 80; more than three arguments leaves post null and the next line throws.
		switch (obj.length) {
		case 3:
			actionUrl = (String) obj[0];
			params = (HashMap<String, String>) obj[1];
			files = (HashMap<String, File>) obj[2];
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(
					httpParams, schemeRegistry), httpParams);
			post = new HttpPost(actionUrl);
			break;
		case 2:
			actionUrl = (String) obj[0];
			params = (HashMap<String, String>) obj[1];
			client = new DefaultHttpClient();
			post = new HttpPost(actionUrl);
			break;
		case 1:
			actionUrl = (String) obj[0];
			client = new DefaultHttpClient();
			post = new HttpPost(actionUrl);
			break;
		}

		post.setParams(httpParams);
		
		// 同一会话提交sessionid，服务器便不会每次都为我们建立新的session了
		if (JSESSIONID != null)
			post.setHeader("Cookie", "JSESSIONID=" + JSESSIONID);

		// 使用多媒体表单提交
		Charset charset = Charset.forName("UTF-8");// 设置编码
		// Built every time but only sent when files are given; string parts use UTF-8.
		MultipartEntity mulentity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE, null, charset);

		// 参数
		try {
			if (params != null) {
				List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					BasicNameValuePair bnvp = new BasicNameValuePair(entry
							.getKey(), entry.getValue());
					nvps.add(bnvp);
				}
				// Without files, this URL-encoded form is the body that gets sent.
				HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");// 设置编码
				post.setEntity(entity);
			}

			// 文件
			if (files != null) {
				// With files, the parameters are repeated as multipart text parts, since setting
				// the multipart entity below replaces the URL-encoded body.
				if (params != null) {// 如果既有文件又有参数
					for (Map.Entry<String, String> entry : params.entrySet()) {
						mulentity.addPart(entry.getKey(), new StringBody(entry
								.getValue(), charset));
					}
				}
				for (Map.Entry<String, File> fileEntry : files.entrySet()) {
					FileBody filebody = new FileBody(fileEntry.getValue());
					mulentity.addPart(fileEntry.getKey(), filebody);
				}
				post.setEntity(mulentity);
			}

			HttpResponse response = client.execute(post);
			// Recorded before the check so onPostExecute can pass a non-200 status to
			// requestAbnormal.
			code = response.getStatusLine().getStatusCode();
			if (code == 200) {// 访问成功
				try {
					// The session id is taken only from HTTP 200 responses.
					getSessionId(client);
					String jsonStr = EntityUtils.toString(response.getEntity(),
							"UTF-8");
					if (jsonStr == null) return null;
					// A JSON "code" of 200 means business success; e.g. {"code":200,"obj":[...]}
					// returns the array text, while {"code":500,"message":"m"} returns "m".
					state = getBool(jsonStr);
					if (state)
						return getJsonString(jsonStr);
					else {
						return getMessage(jsonStr);
					}
				} catch (JSONException e) {
				}
			}
		} catch (ClientProtocolException e1) {
		} catch (IOException e1) {
		}
		// Reached on JSON errors, protocol or I/O errors and non-200 statuses; onPostExecute tells
		// them apart by code.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread. With status 200, a null result means the JSON could not be read;
		// e.g. HTTP 404 calls requestAbnormal(404).
		if (code == 200) {// 如果连接服务器成功
			if (result != null) {// 后台获得数据,保证可以为null
				try {
					if (state) {// 接口返回数据成功
						callback.requestSeccess(result);
					} else {
						callback.requestFail(result);// 接口返回数据发生了错误信息
					}
				} catch (Exception e) {
					// Catches exceptions thrown by the callback itself.
					callback.requestAbnormal(-1);// 与客户端制定的代码体系产生冲突，视为客户端错误
				}
			} else {
				callback.requestAbnormal(-1);// 后台JSONS解析出错,视为客户端错误
			}
		} else {
			try {
				callback.requestAbnormal(code);// 访问服务器错误,视为服务器的错误
			} catch (Exception e) {
				callback.requestAbnormal(-1);// 与客户端制定的代码体系产生冲突，视为客户端错误
			}
		}
	}

	/**
	 * @return 代表逻辑是否处理成功
	 * @throws JSONException
	 */
	public boolean getBool(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// Throws JSONException if "code" is absent or not a number, which leads to
		// requestAbnormal(-1).
		return jsonObject.getInt("code") == 200;
	}

	/**
	 * 
	 * @return 获得接口提交上来的JSONString
	 * @throws JSONException
	 */
	public static String getJsonString(String jsonString) throws JSONException {
		JSONObject jsonObject;
		jsonObject = new JSONObject(jsonString);
		// "obj" must be a JSON array; a missing field or an object here throws, so success bodies
		// without an array end as requestAbnormal(-1).
		JSONArray jsonArray = jsonObject.getJSONArray("obj");
		return jsonArray.toString();
	}

	/**
	 * @return 逻辑失败的原因
	 * @throws JSONException
	 */
	public String getMessage(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		// A missing "message" throws JSONException, ending as requestAbnormal(-1).
		return jsonObject.getString("message");
	}

	/**
	 * 取出SessionId为下次用
	 * 
	 * @param client
	 */
	private void getSessionId(DefaultHttpClient client) {
		// A new client is made per request, so this store holds only cookies set while this
		// request ran.
		CookieStore clientCookieStore = client.getCookieStore();
		List<Cookie> ltCookies = clientCookieStore.getCookies();

		if (ltCookies != null && ltCookies.size() > 0)
			for (Cookie cookies : ltCookies) {
				// Names match case-insensitively; the value is URL-decoded before storage, and if
				// several match, the last one wins.
				if ("JSESSIONID".equalsIgnoreCase(cookies.getName())) {
					if (cookies.getValue() != null) {
						try {
							// Kept for every later request, so they all share the server's session.
							JSESSIONID = URLDecoder
									.decode(cookies.getValue(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
						}
					}
				}
			}
	}
}
