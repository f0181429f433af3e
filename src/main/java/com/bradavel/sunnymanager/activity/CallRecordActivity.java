/*
 * Fetches the shop's past calls with a CallRecordList request and shows them read-only in a list.
 * getInfo reads the shop id from the "userinfo" preferences and posts it. A successful reply
 * replaces the adapter's data and attaches the adapter to the list, while a failure or network
 * fault only shows a toast and leaves the list as it was.
 */
package com.bradavel.sunnymanager.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.CallRecordsAdapter;
import com.bradavel.sunnymanager.entity.CallRecordsBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 历史呼叫记录
 */
public class CallRecordActivity extends BaseActivity {

	private ListView lvCallRecords;

	private ArrayList<CallRecordsBean> CallRecordsData;

	/**
	 * The field has the same name as its adapter class, so inside this class CallRecordsAdapter
	 * refers to the field where an instance is expected.
	 */
	private CallRecordsAdapter CallRecordsAdapter;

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
		// Reuses another screen's layout, so the list is looked up by that layout's id.
		return R.layout.activity_line_info;
	}

	@Override
	protected void findView() {
		lvCallRecords = (ListView) findViewById(R.id.lv_line_info_list);
	}

	@Override
	protected void createObject() {
		CallRecordsData = new ArrayList<CallRecordsBean>();
		CallRecordsAdapter = new CallRecordsAdapter(this);

	}

	@Override
	protected void setListener() {

	}

	/**
	 * 对接方法 获取信息
	 * 
	 */
	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "CallRecordList");
		// A missing shop id is sent as an empty string.
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(final String json) {
				// The reply must be a JSON array of records; each success replaces the previous
				// list entirely.
				CallRecordsData = (ArrayList<CallRecordsBean>) JSON.parseArray(json, CallRecordsBean.class);
				CallRecordsAdapter.setData(CallRecordsData);
				lvCallRecords.setAdapter(CallRecordsAdapter);
				CallRecordsAdapter.notifyDataSetChanged();
			}

			@Override
			public void requestFail(final String msg) {
				// No empty-state view is used here, so earlier records stay on screen after an
				// error.
				Toast.makeText(CallRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void requestAbnormal(final int code) {
				Toast.makeText(CallRecordActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		}).execute(getString(R.string.base_url) + getString(R.string.CallRecordList_url), params);
	}

	@Override
	protected void getData() {
		initTitle("呼叫记录");
		getInfo();

	}
}
