/*
 * Receives a broadcast carrying message-index JSON. When its "what" extra is 200, it turns the
 * first array element into a MsgIndexBean, stores it on HomeActivity, then calls the activity's
 * resetMsgInfo.
 */
package com.bradavel.sunnymanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.entity.MsgIndexBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是用于更新消息信息的广播接收者
 * 
 */
public class MsgInfoReceiever extends BroadcastReceiver {
	private HomeActivity mActivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver must be registered with a HomeActivity context, otherwise this cast throws.
		mActivity = (HomeActivity) context;
		int code = intent.getIntExtra("what", -1);
		JSONObject obj = null;
		switch (code) {
		case 200:
			String json = intent.getStringExtra("json");
			try {
				JSONArray array = new JSONArray(json);
				// An empty or malformed array leaves obj null, so nothing is updated.
				obj = array.getJSONObject(0);
			} catch (JSONException e) {
			}
			if (obj == null) {
				break;
			}
			mActivity.msgIndexBean = JSON.parseObject(obj.toString(),
					MsgIndexBean.class);
			if (mActivity.msgIndexBean != null) {
				mActivity.resetMsgInfo();
			}
			break;
		}
	}
}
