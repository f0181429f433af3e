/*
 * Shows the shop's contact details fetched from the server. getData sets the title and calls
 * getInfo, which posts actionname "about" to the about URL. On success the first element of the
 * returned JSON array is mapped by fastjson to AboutUsBean, and its tel, url and email fill the
 * three TextViews looked up in findView. A failure shows the server's message as a toast, and an
 * abnormal result shows the no-network string.
 */
package com.bradavel.sunnymanager.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.AboutUsBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名 AboutUsActivity
 * @功能描述 关于
 * 
 */
public class AboutUsActivity extends BaseActivity {

	// TextView

	private TextView tvTel;
	private TextView tvUrl;
	private TextView tvEmail;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected int setLayout() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void findView() {
		tvTel = (TextView) findViewById(R.id.tv_about_tel);
		tvUrl = (TextView) findViewById(R.id.tv_about_url);
		tvEmail = (TextView) findViewById(R.id.tv_about_email);

	}

	@Override
	protected void createObject() {

	}

	@Override
	protected void setListener() {

	}

	public void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "about");
		CommonHttpPostRequest task = new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(String json) {
				JSONObject jsonObject = null;
				try {
					// The response must be a JSON array, and only element 0 is read. A non-array
					// or an empty array throws JSONException, which only prints the trace and
					// returns, so the three texts stay as they are with no toast.
					jsonObject = new JSONArray(json).getJSONObject(0);
				} catch (JSONException e) {

					e.printStackTrace();
					return;
				}
				AboutUsBean about = JSON.parseObject(jsonObject.toString(), AboutUsBean.class);
				tvTel.setText(about.getTel());
				tvUrl.setText(about.getUrl());
				tvEmail.setText(about.getEmail());
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(AboutUsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void requestAbnormal(int code) {
				// The code is ignored, so every abnormal result is reported as no network.
				Toast.makeText(AboutUsActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		});

		// The request URL is the base_url string resource followed by about_url.
		task.execute(getString(R.string.base_url) + getString(R.string.about_url), params);

	}

	@Override
	protected void getData() {
		initTitle("关于");
		getInfo();
	}

}
