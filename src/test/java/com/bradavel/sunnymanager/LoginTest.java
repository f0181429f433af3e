/*
 * Fills the login form and taps the button, then checks the toast, whether another activity was
 * started, and what ended up in the userinfo and login_records preferences. submit() relaunches
 * LoginActivity each time and keeps it in the login field for the assertions that follow.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in. */
public class LoginTest extends AppTest {

	private LoginActivity login;

	private void submit(String account, String pwd) {
		login = launch(LoginActivity.class, new Intent());
		((AutoCompleteTextView) login.findViewById(R.id.atv_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
		click(login.findViewById(R.id.tv_login_loginbtn));
	}

	@Test
	public void loginStoresTheUserAndOpensHome() {
		// Seeds a comma-terminated history holding another account, so the later check shows the
		// account just used placed first.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_records", Context.MODE_PRIVATE).edit()
				.putString("history", "shopmanager,").commit();
		submit("manager", "123456");
		SharedPreferences info = login.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		assertEquals("101", info.getString("userid", ""));
		assertEquals("1", info.getString("shopid", ""));
		assertEquals("1", info.getString("roleid", ""));
		// The saved token must equal the one the backend holds for its first user.
		assertEquals(info.getString("token", ""), backend.data.getJSONArray("users").getJSONObject(0).getString("token"));
		next(login, HomeActivity.class);

		// The second launch reads the account history the successful login wrote; its first
		// suggestion must be the account just used.
		info.edit().remove("userid").commit();
		LoginActivity again = launch(LoginActivity.class, new Intent());
		AutoCompleteTextView account = (AutoCompleteTextView) again.findViewById(R.id.atv_login_account);
		assertEquals("manager", account.getAdapter().getItem(0));
	}

	@Test
	public void badAccountInputIsRefusedWithoutARequest() {
		// A space, ASCII punctuation and a full-width bracket each draw the illegal-character
		// message; an empty account draws the enter-username message.
		String[][] cases = { { "man ager", "账号包含非法字符" }, { "manager!", "账号包含非法字符" },
				{ "manager（", "账号包含非法字符" }, { "", "请输入用户名" } };
		for (String[] c : cases) {
			submit(c[0], "123456");
			assertEquals(c[0], c[1], toast());
			// No refused input may start another activity.
			assertNull(shadowOf(login).getNextStartedActivity());
		}
		submit("manager", "");
		assertEquals("请输入密码", toast());
		// A missing password is refused too, and the button stays usable.
		assertTrue(login.findViewById(R.id.tv_login_loginbtn).isEnabled());
	}

	@Test
	public void wrongPasswordOrNoNetworkShowsAMessageAndFreesTheButton() {
		submit("manager", "wrong");
		assertEquals("用户名或密码错误", toast());
		assertTrue(login.findViewById(R.id.tv_login_loginbtn).isEnabled());
		// A wrong password stores no userid.
		assertEquals("", login.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", ""));

		// With the backend stopped the request fails at the network level, which gets its own
		// message and must still free the button.
		backend.stop();
		submit("manager", "123456");
		assertEquals("网络连接失败，请检查网络", toast());
		assertTrue(login.findViewById(R.id.tv_login_loginbtn).isEnabled());
	}
}
