/*
 * Shows the shop's pending calls in a list and lets staff answer one. getInfo posts a CallList
 * request for the shop id stored in the "userinfo" preferences and fills the adapter from the JSON
 * reply. CallAnswer posts the chosen entry's ids. On success it opens that order's details; on
 * failure it reloads the list. The showNoNetInfo and hideNoNetInfo overrides keep the list hidden
 * whenever the base class shows its message.
 */
package com.bradavel.sunnymanager.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.CallInfoAdapter;
import com.bradavel.sunnymanager.entity.CallInfoBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 呼叫功能
 */
public class CallInfoActivity extends BaseActivity {

	private ListView lvCallInfo;

	/**
	 * Parsed calls that back the adapter; CallAnswer reads entries from it by position.
	 */
	private ArrayList<CallInfoBean> callInfoData;

	private CallInfoAdapter callInfoAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// The header action button reaches here only because initTitle registers this activity as
		// its listener.
		case R.id.title_action:
			// 跳转到历史呼叫记录
			Intent intent = new Intent(CallInfoActivity.this, CallRecordActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected int setLayout() {
		return R.layout.activity_call_info;
	}

	@Override
	protected void findView() {
		lvCallInfo = (ListView) findViewById(R.id.lv_call_info_list);
	}

	@Override
	protected void createObject() {
		callInfoData = new ArrayList<CallInfoBean>();
		// The adapter starts empty and is attached to the list only when a response arrives.
		callInfoAdapter = new CallInfoAdapter(this);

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
		params.put("actionname", "CallList");
		// A missing shop id is sent as an empty string, not left out.
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(final String json) {
				// The whole list is replaced by the reply rather than merged, so calls handled
				// elsewhere disappear on reload.
				callInfoData = (ArrayList<CallInfoBean>) JSON.parseArray(json, CallInfoBean.class);
				callInfoAdapter.setData(callInfoData);
				lvCallInfo.setAdapter(callInfoAdapter);
				callInfoAdapter.notifyDataSetChanged();
				hideNoNetInfo();
			}

			@Override
			public void requestFail(final String msg) {

				// Failure empties the list so stale calls are not left visible under the
				// empty-state message.
				callInfoData = new ArrayList<CallInfoBean>();
				callInfoAdapter.setData(callInfoData);
				lvCallInfo.setAdapter(callInfoAdapter);
				callInfoAdapter.notifyDataSetChanged();
				Toast.makeText(CallInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
				showNoNetInfo("没有需要处理的呼叫信息~");

			}

			@Override
			public void requestAbnormal(final int code) {
				// Unlike a failure, a network fault leaves callInfoData as it was, so the list
				// refills only on the next successful getInfo.
				Toast.makeText(CallInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				showNoNetInfo(getString(R.string.no_net) + "~");
			}
		}).execute(getString(R.string.base_url) + getString(R.string.CallList_url), params);
	}

	/**
	 * 对接方法 呼叫应答
	 * 
	 */
	public void CallAnswer(final int pos) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "CallAnswer");
		// pos must be a valid index into callInfoData, or get throws IndexOutOfBoundsException
		// before any request is sent.
		params.put("ordertype", callInfoData.get(pos).getOrdertype());
		params.put("callid", callInfoData.get(pos).getCallid());
		params.put("orderid", callInfoData.get(pos).getOrderid());
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(final String json) {
				Toast.makeText(CallInfoActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(CallInfoActivity.this, OrderDetailsActivity.class);
				// Both ids are read again from callInfoData when the reply arrives, so they come
				// from the list as it is at that moment.
				intent.putExtra("orderid", callInfoData.get(pos).getOrderid());
				intent.putExtra("ordertype", callInfoData.get(pos).getOrdertype());
				startActivity(intent);
			}

			@Override
			public void requestFail(final String msg) {
				Toast.makeText(CallInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
				// A rejected answer reloads the list, so a call that another user has already
				// taken drops off.
				getInfo();
			}

			@Override
			public void requestAbnormal(final int code) {
				Toast.makeText(CallInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				showNoNetInfo(getString(R.string.no_net));
			}
		}).execute(getString(R.string.base_url) + getString(R.string.CallAnswer_url), params);
	}

	@Override
	protected void getData() {
		initTitle("呼叫");
		getInfo();

	}

	@Override
	protected void showNoNetInfo(String info) {
		super.showNoNetInfo(info);
		// Hiding the list lets the message take its place; hideNoNetInfo reverses this.
		lvCallInfo.setVisibility(View.GONE);
	}

	@Override
	protected void hideNoNetInfo() {
		super.hideNoNetInfo();
		lvCallInfo.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initTitle(String title) {
		super.initTitle(title);
		findViewById(R.id.title_action).setOnClickListener(this);
	}
}
