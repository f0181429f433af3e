/*
 * Opens the More tab of HomeActivity as user 101 and checks its actions: the push toggle, log-out,
 * the about screen, feedback, and where a tapped push notification leads. more() asserts the tab
 * click really swapped in MoreFragment, so later lookups by id find that fragment's views.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.bradavel.sunnymanager.activity.AboutUsActivity;
import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.activity.FeedbackActivity;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LoginActivity;
import com.bradavel.sunnymanager.fragment.MoreFragment;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The More tab and push taps. */
public class MoreTest extends AppTest {

	private HomeActivity more() {
		loggedIn("101", "1");
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home.findViewById(R.id.home_rb_more));
		assertTrue(home.getFragment() instanceof MoreFragment);
		return home;
	}

	@Test
	public void pushToggleIsKeptAndGoesThroughThePushAgent() {
		HomeActivity home = more();
		SharedPreferences info = home.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		ToggleButton toggle = (ToggleButton) home.findViewById(R.id.tb_getMsg);
		// Push starts switched on.
		assertTrue(toggle.isChecked());
		// Each click writes getmsg to userinfo and switches the PushAgent; the default passed to
		// getBoolean is the opposite of the expected value, so a missing key fails the check.
		click(toggle);
		assertFalse(info.getBoolean("getmsg", true));
		assertFalse(PushAgent.getInstance(home).isEnabled());
		click(toggle);
		assertTrue(info.getBoolean("getmsg", false));
		assertTrue(PushAgent.getInstance(home).isEnabled());
		assertTrue(toggle.isChecked());
	}

	@Test
	public void logOutGoesBackToLogin() {
		HomeActivity home = more();
		click(home.findViewById(R.id.btn_exit_login));
		// Log-out clears userid, finishes home and starts LoginActivity.
		assertEquals("", home.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", ""));
		assertTrue(home.isFinishing());
		LoginActivity login = next(home, LoginActivity.class);
		assertFalse(login.isFinishing());
	}

	@Test
	public void aboutShowsTheServersContacts() {
		HomeActivity home = more();
		click(home.findViewById(R.id.ll_more_aboutus));
		AboutUsActivity about = next(home, AboutUsActivity.class);
		// The about screen fills its phone, site and email fields from the server's data.
		assertEquals("020-88886666", text(about, R.id.tv_about_tel));
		assertEquals("http://localhost:18080/", text(about, R.id.tv_about_url));
		assertEquals("service@shop.example", text(about, R.id.tv_about_email));
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsText() {
		HomeActivity home = more();
		click(home.findViewById(R.id.ll_more_feed));
		FeedbackActivity feedback = next(home, FeedbackActivity.class);
		// Sending with no text shows a prompt and the backend receives nothing.
		click(feedback.findViewById(R.id.btn_feedback_action));
		assertEquals("请输入您的反馈信息", toast());
		assertTrue(backend.feedback.isEmpty());
		((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("上菜太慢");
		click(feedback.findViewById(R.id.btn_feedback_action));
		assertEquals("您的建议已提交成功", toast());
		assertEquals("上菜太慢", backend.feedback.getJSONObject(0).getString("content"));
	}

	@Test
	public void notificationTapOpensLoginOrCalls() {
		Context app = RuntimeEnvironment.getApplication();
		// goFlag 1 opens LoginActivity and 2 opens CallInfoActivity, both started from the
		// application context.
		String[][] taps = { { "1", LoginActivity.class.getName() }, { "2", CallInfoActivity.class.getName() } };
		for (String[] tap : taps) {
			UMessage msg = new UMessage();
			msg.extra.put("goFlag", tap[0]);
			PushAgent.getInstance(app).getNotificationClickHandler().openActivity(app, msg);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(tap[1], started.getComponent().getClassName());
			// An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
			// each intent must carry it.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		// Any other flag, including none at all, starts nothing.
		for (String flag : new String[] { "3", null }) {
			UMessage other = new UMessage();
			other.extra.put("goFlag", flag);
			PushAgent.getInstance(app).getNotificationClickHandler().openActivity(app, other);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}
}
