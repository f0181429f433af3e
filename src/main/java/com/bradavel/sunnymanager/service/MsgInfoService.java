/*
 * Polls the shop's index counts. onCreate posts a runnable that sends one ShopIndexCount request
 * and then reposts itself ten seconds later, so requests repeat until onDestroy removes it. The
 * user and shop ids are read from the "userinfo" preferences on every run, and only a successful
 * reply goes out as a broadcast; failures are dropped and the next poll simply tries again.
 */
package com.bradavel.sunnymanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.HashMap;

/**
 * Asks the server for the shop's counts at a fixed interval and broadcasts each successful reply
 * as "MsgInfoBroadCastReceiver" (what=200, json), which HomeActivity's MsgInfoReceiever takes.
 */
public class MsgInfoService extends Service {
	private static final long INTERVAL = 10000;
	private Handler handler = new Handler();

	private Runnable poll = new Runnable() {
		@Override
		public void run() {
			getInfo();
			// Reposting this same runnable keeps the loop going; the first run happens at once
			// through the post in onCreate.
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(poll);
	}

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "ShopIndexCount");
		params.put("userid", getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", ""));
		params.put("shopid", getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {
			@Override
			public void requestSeccess(String json) {
				Intent intent = new Intent("MsgInfoBroadCastReceiver");
				intent.putExtra("what", 200);
				intent.putExtra("json", json);
				sendBroadcast(intent);
			}

			@Override
			public void requestFail(String msg) {
			}

			@Override
			public void requestAbnormal(int code) {
			}
		}).execute(getString(R.string.base_url) + getString(R.string.ShopIndexCount_url), params);
	}

	@Override
	public void onDestroy() {
		// Removing the pending runnable is what ends the loop once the service is destroyed.
		handler.removeCallbacks(poll);
		super.onDestroy();
	}
}
