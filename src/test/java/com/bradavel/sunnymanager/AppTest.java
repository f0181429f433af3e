package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
		// canned exists only after replyAlways has run.
		if (canned != null) {
			canned.stop(0);
		}
	}

	private HttpServer canned;
	protected final List<String> cookies = new ArrayList<String>();

	/**
	 * Puts a server that always gives this reply and a session cookie in the backend's place; the
	 * Cookie header of each request goes to cookies.
	 */
	protected void replyAlways(final int status, final String body) throws Exception {
		// The canned server binds the same port, so the backend must let go of it first.
		backend.stop();
		if (canned != null) {
			canned.stop(0);
		}
		canned = HttpServer.create(new InetSocketAddress("localhost", ShopBackend.DEFAULT_PORT), 0);
		canned.createContext("/", ex -> {
			// getFirst gives null when a request carries no Cookie header, so cookies can hold
			// null, e.g. for the first request.
			cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1");
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is in UTF-8 bytes, not characters; an empty body gives 0, which
			// HttpServer sends chunked.
			ex.sendResponseHeaders(status, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		canned.start();
	}

	/** Runs the main looper until no request is in flight and nothing more is queued. */
	protected static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Three quiet rounds in a row are needed, because a finished request posts a callback that
		// may start another; 1000 rounds bound the loop.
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
		// commit writes at once, so the next launch reads these values.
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
		// The snapshot is taken before setup, so only receivers registered by this activity get it
		// as context.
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
		// getNextStartedActivity consumes the intent, so each call sees the next one started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	protected static void click(View view) {
		view.performClick();
		settle();
	}

	/** The list in a ViewPager's page, once that page is shown. */
	protected static ListView pagerList(FragmentActivity activity, int position, int list) {
		((ViewPager) activity.findViewById(R.id.vp_pager)).setCurrentItem(position);
		settle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; the settle
		// above lets the page be created first.
		return (ListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp_pager + ":" + position).getView().findViewById(list);
	}

	/** A list's row as shown, or as its adapter binds it when it is off the screen. */
	protected static View rowView(ListView list, int position) {
		// Children count from the first visible row: with row 4 at the top, position 6 is child 2;
		// off screen this is null.
		View shown = list.getChildAt(position - list.getFirstVisiblePosition());
		return shown != null ? shown : list.getAdapter().getView(position, null, list);
	}

	/** The visible texts of a list's row. */
	protected static String row(ListView list, int position) {
		StringBuilder out = new StringBuilder();
		texts(rowView(list, position), out);
		return out.toString().trim();
	}

	protected static void texts(View view, StringBuilder out) {
		// Only a TextView's own visibility is checked, so a hidden group's children are still
		// read; buttons count, being TextViews.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	protected static void tap(ListView list, int position) {
		// The id passed is the position, matching MyBaseAdapter.getItemId.
		list.performItemClick(rowView(list, position), position, position);
		settle();
	}

	protected static String toast() {
		// Null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
