/*
 * Stand-in for the push SDK's notification click handler (the SDK is not served by any
 * registry). The app overrides both methods; a tap is delivered by calling openActivity on the
 * handler that PushAgent holds.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void dealWithCustomAction(Context context, UMessage msg) {
	}

	public void openActivity(Context context, UMessage msg) {
	}
}
