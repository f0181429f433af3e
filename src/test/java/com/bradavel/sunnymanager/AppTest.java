package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopBackend;

/**
 * Each test runs against a fresh backend stand-in on the port that base_url names.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	protected ShopBackend backend;
	private final List<ActivityController<?>> launched = new ArrayList<ActivityController<?>>();

	@Before
	public void startBackend() throws Exception {
		backend = new ShopBackend(ShopBackend.DEFAULT_PORT).start();
	}

	@After
	public void stopBackend() {
		for (ActivityController<?> controller : launched) {
			controller.pause().stop().destroy();
		}
		backend.stop();
		if (canned != null) {
			canned.stop(0);
		}
	}

	private HttpServer canned;

	/** Puts a server that always gives this reply in the backend's place. */
	protected void replyAlways(final int status, final String body) throws Exception {
		backend.stop();
		if (canned != null) {
			canned.stop(0);
		}
		canned = HttpServer.create(new InetSocketAddress("localhost", ShopBackend.DEFAULT_PORT), 0);
		canned.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(status, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		canned.start();
	}

	/** Runs the main looper until no request is in flight and nothing more is queued. */
	protected static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Stores what a login of that seeded user leaves in "userinfo". */
	protected static void loggedIn(String userid, String roleid) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("userid", userid).putString("shopid", "1").putString("roleid", roleid).commit();
	}

	/**
	 * Android hands a receiver that an activity registered that activity as onReceive's context;
	 * Robolectric keeps the base context, so the receivers registered while starting are handed
	 * the activity here.
	 */
	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		List<ShadowApplication.Wrapper> before = new ArrayList<ShadowApplication.Wrapper>(app.getRegisteredReceivers());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		launched.add(controller);
		T activity = controller.get();
		for (ShadowApplication.Wrapper receiver : app.getRegisteredReceivers()) {
			if (!before.contains(receiver)) {
				receiver.context = activity;
			}
		}
		settle();
		return activity;
	}

	/** The activity that from started last, checked for its type, then launched. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	protected static void click(View view) {
		view.performClick();
		settle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}
}
