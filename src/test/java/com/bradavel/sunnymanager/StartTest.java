/*
 * Covers the two outcomes of opening LoginActivity. With no login it stays open and stores a
 * 32-character push token under "token" in the "userinfo" preferences. Once a user is stored, it
 * finishes at once and leads to HomeActivity, whose title reads 首页.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start from the launcher. */
public class StartTest extends AppTest {

	@Test
	public void freshInstallShowsLoginWithThePushTokenStored() {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		assertTrue(!login.isFinishing());
		String token = login.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", "");
		assertEquals(32, token.length());
	}

	@Test
	public void storedUserGoesOnToHome() {
		loggedIn("101", "1");
		SharedPreferences info = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// "getmsg" is committed as false before the launch, so the later check shows that starting
		// up left the stored value alone.
		info.edit().putBoolean("getmsg", false).commit();
		settle();
		LoginActivity login = launch(LoginActivity.class, new Intent());
		assertTrue(login.isFinishing());
		HomeActivity home = next(login, HomeActivity.class);
		assertEquals("首页", text(home, R.id.title_text));
		assertTrue(info.contains("token"));
		assertFalse(info.getBoolean("getmsg", true));
		// Bringing up HomeActivity must not start any further activity.
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
