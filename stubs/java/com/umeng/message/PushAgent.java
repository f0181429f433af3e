/*
 * Stand-in for the push SDK's PushAgent (the SDK is not served by any registry). It keeps one
 * device token per install, hands it to the register callback on the main thread, and holds the
 * notification click handler so a tap can be delivered. Nothing is sent anywhere.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private final Context app;
	private final SharedPreferences store;
	private UmengNotificationClickHandler clickHandler;
	private boolean enabled;
	private boolean registered;

	private PushAgent(Context context) {
		app = context.getApplicationContext();
		store = app.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	/**
	 * Registers the device: the token is made on the first call and kept.
	 */
	public void enable(final IUmengRegisterCallback callback) {
		enabled = true;
		if (store.getString("token", "").length() == 0) {
			// The token is a local random UUID here; the real SDK gets its device token from the
			// push service.
			store.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				registered = true;
				if (callback != null) {
					callback.onRegistered(store.getString("token", ""));
				}
			}
		});
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The device token once registration has reported back, else "".
	 */
	public String getRegistrationId() {
		return registered ? store.getString("token", "") : "";
	}
}
