/*
 * Asks the package manager which activity answers a MAIN/LAUNCHER intent limited to this app's
 * package, then has Robolectric take that activity through its full start-up with the same intent.
 * The resulting view tree is walked depth first from the decor view, so lines come out in child
 * order. Every visible text-bearing view becomes one line, and any hidden branch is left out
 * whole.
 */
package com.bradavel.sunnymanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity with the real
 * MyApplication, then prints the screen it shows. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity gives null when nothing in the manifest matches, and the next line would
		// then end the test with a NullPointerException.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
		print(activity.getWindow().getDecorView(), screen);
		System.out.println(screen);
	}

	private static void print(View view, StringBuilder out) {
		// An INVISIBLE or GONE view returns before its children are visited, so nothing beneath it
		// is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields extend TextView, so they are listed here as well.
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// Empty text falls back to the hint in parentheses, and a view with neither text nor
			// hint prints "(null)".
			String text = tv.getText().length() > 0 ? tv.getText().toString() : "(" + tv.getHint() + ")";
			out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
