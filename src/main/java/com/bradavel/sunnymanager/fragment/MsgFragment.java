/*
 * Loads the shop's messages from the server and shows them in a list. getData starts one POST
 * request with the shop and user ids from the "userinfo" preferences. On success the parsed list
 * replaces MsgData and the adapter is set on the list view; on failure a toast and a placeholder
 * message are shown.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.MsgAdapter;
import com.bradavel.sunnymanager.entity.MsgBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息
 */
public class MsgFragment extends BaseFragment {
	private ArrayList<MsgBean> MsgData;
	private ListView lvMsg;
	private MsgAdapter MsgAdapter;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_msg;
	}

	@Override
	protected void findView(View view) {
		lvMsg = (ListView) view.findViewById(R.id.lv_msg);
	}

	@Override
	protected void createObject() {
		MsgData = new ArrayList<MsgBean>();
		MsgAdapter = new MsgAdapter(mActivity);
	}

	@Override
	protected void setListener() {
	}

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "ShopMessage");
		// A missing id is sent as an empty string.
		params.put("shopid", mActivity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("shopid", ""));
		params.put("userid", mActivity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(String json) {
				// The response body must be a JSON array of MsgBean objects.
				MsgData = (ArrayList<MsgBean>) JSON.parseArray(json, MsgBean.class);
				MsgAdapter.setData(MsgData);
				lvMsg.setAdapter(MsgAdapter);
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
				// The failure message is shown both as a toast and, with "~" appended, as the
				// placeholder text.
				showNoNetInfo(msg + "~");
			}

			@Override
			public void requestAbnormal(int code) {
				// Any exception while showing the toast or placeholder is swallowed, so this
				// callback never throws.
				try {
				Toast.makeText(mActivity, mActivity.getString(R.string.no_net),
						Toast.LENGTH_SHORT).show();
				showNoNetInfo("网络连接失败~");
				} catch (Exception e) {
				}
			}
		}).execute(getString(R.string.base_url) + getString(R.string.ShopMessage_url), params);
	}

	@Override
	protected void getData() {
		getInfo();
	}
}
