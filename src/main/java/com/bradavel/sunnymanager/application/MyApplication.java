/*
 * Sets up crash reporting and push messaging when the process starts. The device token is written
 * to the userinfo preferences under "token" in two places: by the registration callback and by an
 * immediate read of any id that is already known. A tap on a push notification is routed by its
 * extras through jump to a screen. A stored getmsg value of false turns push off right after it is
 * enabled.
 */
package com.bradavel.sunnymanager.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.activity.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

public class MyApplication extends Application {
	public static boolean isReplacePackage = false;
	public static String device_token = "";


	private SharedPreferences shareUserinfo;
	public PushAgent mPushAgent;
	/**
	 * Becomes true once a device token has been saved, either by onRegistered or by the
	 * synchronous read in initUmeng.
	 */
	public boolean isInitUmeng = false;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		// Must be opened before initUmeng runs, because both token writes use shareUserinfo;
		// opening it afterwards would make them hit a null field.
		shareUserinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

		// 初始化友盟
		initUmeng();
	}


	/**
	 * 初始化友盟
	 */
	public void initUmeng() {
		mPushAgent = PushAgent.getInstance(getApplicationContext());
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
			}

			// The "goFlag" extra picks the screen: 1 opens LoginActivity, 2 opens
			// CallInfoActivity. A missing or non-numeric flag opens nothing.
			@Override
			public void openActivity(Context context, UMessage umsg) {
				Log.e("umsg", umsg.extra.toString());
				super.openActivity(context, umsg);
				int goFlag = 0;
				try {
					goFlag = Integer.parseInt(umsg.extra.get("goFlag"));
				} catch (NumberFormatException e) {
				}
				switch (goFlag) {
					case 1:
						jump(LoginActivity.class,context,umsg);
						break;
					case 2:
						jump(CallInfoActivity.class,context,umsg);
						break;
				}

			}
		};

		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// The callback can fire after initUmeng has returned, and it saves the registration id as
		// token again.
		mPushAgent.enable(new IUmengRegisterCallback() {
			@Override
			public void onRegistered(final String registrationId) {
				Log.d("device_token", registrationId);
				SharedPreferences.Editor shareE = shareUserinfo.edit();
				shareE.putString("token", registrationId);
				shareE.commit();
				isInitUmeng = true;
			}
		});

		// 获取token
		final String temp = UmengRegistrar
				.getRegistrationId(getApplicationContext());
		// A null or empty id means none is known yet, so nothing is saved here and only
		// onRegistered can set isInitUmeng.
		if (temp == null || temp.length() == 0) {
		} else {
			SharedPreferences.Editor shareE = shareUserinfo.edit();
			shareE.putString("token", temp);
			shareE.commit();

			isInitUmeng = true;
		}

		// getmsg defaults to true, so push stays on unless the setting was stored as false.
		boolean getmsg = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("getmsg", true);
		if(!getmsg){
			mPushAgent.disable();
		}

	}

	private void jump(Class<?> name,Context context,UMessage umsg){
		Intent intent = new Intent(context, name);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
		// context, not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.this.startActivity(intent);
	}
}
