/*
 * Drives HomeActivity against the backend that AppTest starts. Each test stores a login in
 * "userinfo", launches home and checks the tile badges, the fragment chosen for the role, the
 * error texts, the message badge fed by MsgInfoService broadcasts, the update dialogs and the
 * double-back exit. Data changes go straight into backend.data, either before launch or between
 * polls, and settle or idleFor moves the main looper so that replies and posted runnables land.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.bradavel.sunnymanager.activity.BillActivity;
import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LineInfoActivity;
import com.bradavel.sunnymanager.activity.OrderActivity;
import com.bradavel.sunnymanager.activity.ReserveActivity;
import com.bradavel.sunnymanager.fragment.CookFragment;
import com.bradavel.sunnymanager.fragment.HomeFragment;
import com.bradavel.sunnymanager.fragment.MsgFragment;
import com.bradavel.sunnymanager.service.MsgInfoService;
import com.jauker.widget.BadgeView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home, messages, update, exit. */
public class HomeTest extends AppTest {

	private HomeActivity home(String userid, String roleid) {
		loggedIn(userid, roleid);
		return launch(HomeActivity.class, new Intent());
	}

	/** The badge that BadgeView put over the target, if one shows. */
	private static String badge(View target) {
		ViewGroup frame = (ViewGroup) target.getParent();
		// The badge is looked for among the target's siblings; an invisible BadgeView counts as
		// none, so null means no badge is shown.
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			if (child instanceof BadgeView && child.getVisibility() == View.VISIBLE) {
				return ((BadgeView) child).getText().toString();
			}
		}
		return null;
	}

	private static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void managerHomeShowsCountsAndTilesOpenTheirScreens() {
		HomeActivity home = home("101", "1");
		assertTrue(home.getFragment() instanceof HomeFragment);
		assertEquals(View.VISIBLE, view(home, R.id.ll_home_title).getVisibility());
		// The lineinfo badge follows the size of backend.data's lineups array: 3 here, 2 after one
		// entry is removed in the receiver test, and none once it is cleared.
		assertEquals("3", badge(view(home, R.id.ll_home_lineinfo)));
		assertEquals("2", badge(view(home, R.id.ll_home_reserve)));
		assertEquals("2", badge(view(home, R.id.ll_home_call)));
		assertEquals("3", badge(view(home, R.id.ll_home_order)));
		assertEquals(View.VISIBLE, home.badgeView.getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		int[] tiles = { R.id.ll_home_lineinfo, R.id.ll_home_reserve, R.id.ll_home_call, R.id.ll_home_order,
				R.id.ll_home_bill };
		Class<?>[] screens = { LineInfoActivity.class, ReserveActivity.class, CallInfoActivity.class,
				OrderActivity.class, BillActivity.class };
		// Each tile click is matched to screens by index; getNextStartedActivity takes that intent
		// off Robolectric's queue, so each check sees only its own click.
		for (int i = 0; i < tiles.length; i++) {
			view(home, tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void zeroCountShowsNoBadge() {
		// Clearing lineups before launch makes the lineinfo count zero, and a zero count shows no
		// badge at all rather than "0", while the call badge is unaffected.
		backend.data.getJSONArray("lineups").clear();
		HomeActivity home = home("101", "1");
		assertNull(badge(view(home, R.id.ll_home_lineinfo)));
		assertEquals("2", badge(view(home, R.id.ll_home_call)));
	}

	@Test
	public void roleThreeGreysOutCallBillAndOrder() {
		// Role 3 disables the call, bill and order tiles and swaps in the greyed call icon, while
		// lineinfo stays usable.
		HomeActivity home = home("103", "3");
		assertFalse(view(home, R.id.ll_home_call).isEnabled());
		assertFalse(view(home, R.id.ll_home_bill).isEnabled());
		assertFalse(view(home, R.id.ll_home_order).isEnabled());
		assertTrue(view(home, R.id.ll_home_lineinfo).isEnabled());
		assertEquals(R.drawable.icon_nav_call_1, shadowOf(((android.widget.ImageView) view(home, R.id.iv_home_call))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void roleFiveGetsTheKitchen() {
		HomeActivity home = home("105", "5");
		assertTrue(home.getFragment() instanceof CookFragment);
		assertEquals(View.VISIBLE, view(home, R.id.ll_home_title2).getVisibility());
		assertEquals(View.GONE, view(home, R.id.ll_home_title).getVisibility());
	}

	@Test
	public void failedRepliesShowTheNoNetTextAndHideTheFrame() throws Exception {
		loggedIn("101", "1");
		// Shop id "9" in place of "1" makes the count request fail, which puts the first text into
		// tv_no_net and hides home_frame.
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("shopid", "9").commit();
		HomeActivity home = launch(HomeActivity.class, new Intent());
		assertEquals("店铺信息有误，请重新登录~", text(home, R.id.tv_no_net));
		assertEquals(View.GONE, view(home, R.id.home_frame).getVisibility());

		// With the backend stopped the request cannot connect, so the network-failure text shows
		// instead.
		backend.stop();
		home = launch(HomeActivity.class, new Intent());
		assertEquals("网络连接失败~", text(home, R.id.tv_no_net));
		assertEquals(View.GONE, view(home, R.id.home_frame).getVisibility());
		// startBackend assigns a fresh backend, so the @After stop has a running one to stop.
		startBackend();
	}

	@Test
	public void serviceBroadcastsRaiseTheBadgeUntilTheMessagesAreSeen() {
		HomeActivity home = home("101", "1");
		// Creating the service runs onCreate, which posts the first poll at once; settle lets that
		// reply reach the home's receiver.
		Robolectric.buildService(MsgInfoService.class).create();
		settle();
		assertEquals(View.VISIBLE, home.badgeView.getVisibility());

		// Opening the message tab shows MsgFragment with two messages, hides the badge and stores
		// the count seen as "msg" in "userinfo".
		home.findViewById(R.id.home_rb_msg).performClick();
		settle();
		assertTrue(home.getFragment() instanceof MsgFragment);
		ListView messages = (ListView) home.getFragment().getView().findViewById(R.id.lv_msg);
		assertEquals(2, messages.getAdapter().getCount());
		assertEquals(View.GONE, home.badgeView.getVisibility());
		assertEquals(2, home.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("msg", 0));

		// A poll with no new message leaves the badge hidden; once a third message is added, the
		// next poll shows it again and msgIndexBean reports 3.
		poll();
		assertEquals(View.GONE, home.badgeView.getVisibility());
		JSONObject message = new JSONObject();
		message.put("title", "新消息");
		message.put("content", "今晚有雨");
		message.put("inserttime", "2026-01-01 10:00");
		backend.data.getJSONArray("messages").add(message);
		poll();
		assertEquals(View.VISIBLE, home.badgeView.getVisibility());
		assertEquals(3, home.msgIndexBean.getShopMessage());
	}

	@Test
	public void receiverRefreshesTheTilesAndIgnoresOtherCodesOrBadArrays() {
		HomeActivity home = home("101", "1");
		backend.data.getJSONArray("lineups").remove(0);
		Robolectric.buildService(MsgInfoService.class).create();
		settle();
		assertEquals("2", badge(view(home, R.id.ll_home_lineinfo)));

		// Reference equality shows that none of the three broadcasts replaced msgIndexBean: a what
		// other than 200, an empty array and unparsable JSON are all ignored.
		Object before = home.msgIndexBean;
		home.sendBroadcast(new Intent("MsgInfoBroadCastReceiver").putExtra("what", 100).putExtra("json", "[{}]"));
		home.sendBroadcast(new Intent("MsgInfoBroadCastReceiver").putExtra("what", 200).putExtra("json", "[]"));
		home.sendBroadcast(new Intent("MsgInfoBroadCastReceiver").putExtra("what", 200).putExtra("json", "{x"));
		settle();
		assertTrue(before == home.msgIndexBean);
	}

	private void poll() {
		// Advancing the main looper ten seconds matches MsgInfoService's interval and brings the
		// next poll due; settle then waits out its request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		settle();
	}

	@Test
	public void newerVersionDownloadsAndRefusesAFileNotSignedAsThisApp() throws Exception {
		// Mounted external storage gives the download a place to write; version "1.1" makes home
		// offer an update at launch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		backend.data.put("version", "1.1");
		HomeActivity home = home("101", "1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，是否立即更新？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "sunnymanager1.1.apk");
		downloadEnds();
		// The downloaded file is refused: it no longer exists afterwards and no activity is
		// started.
		assertFalse(file.exists());
		assertNull(shadowOf(home).getNextStartedActivity());

		// Cancelling the download dialog offers the update again, and the next download runs whole.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("已取消更新", toast());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		downloadEnds();
	}

	private static void downloadEnds() throws InterruptedException {
		// Waits up to 500 rounds of 10 ms plus settle for the failure toast; progress at 100 shows
		// that the whole download ran before that toast appeared.
		for (int i = 0; i < 500 && !"更新失败请检查网络环境并重试".equals(toast()); i++) {
			Thread.sleep(10);
			settle();
		}
		assertEquals("更新失败请检查网络环境并重试", toast());
		assertEquals(100, ((ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress)).getProgress());
	}

	@Test
	public void cancellingTheUpdateClosesHome() {
		// Version "0.9" also brings up the update dialog; its negative button shows the cancel
		// toast and finishes home.
		backend.data.put("version", "0.9");
		HomeActivity home = home("101", "1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals("已取消更新", toast());
		assertTrue(home.isFinishing());
	}

	@Test
	public void backWarnsOnceAndTheWarningLastsTwoSeconds() {
		HomeActivity home = home("101", "1");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back returns false and only warns. After 2000 ms the warning has lapsed, so
		// the second back warns again instead of exiting, and home is not finishing.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		ShadowToast.reset();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(home.isFinishing());
	}
}
