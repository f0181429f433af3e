package com.bradavel.sunnymanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Android hands a registered receiver the context it was registered on; Robolectric hands it the
 * sender's. This hands it the registering one (AppTest.launch records the activity there).
 */
@Implements(BroadcastReceiver.class)
public class RegisteringContextShadow extends ShadowBroadcastReceiver {
	@RealObject
	private BroadcastReceiver real;

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		// Each registration of this receiver is checked, so the last one found supplies the
		// context. A receiver that is not found keeps the sender's context.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			// This is an identity check, so a distinct receiver that compares equal does not
			// match.
			if (wrapper.broadcastReceiver == real) {
				context = wrapper.context;
			}
		}
		super.onReceive(context, intent, abort);
	}
}
