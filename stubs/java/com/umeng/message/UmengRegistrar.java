/*
 * Stand-in for the push SDK's UmengRegistrar (the SDK is not served by any registry): the device
 * token once registered, else "".
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).getRegistrationId();
	}
}
