/*
 * Drives the queue, reservation and service-call screens as user 101 of shop 1, each opened from a
 * HomeActivity tile through fromHome(). Tests click row buttons, pick from the WheelView popup or
 * answer the latest AlertDialog, then check the rows together with the backend's tables, bookings,
 * lineups, calls and pushes. find() returns the first entry of a backend array whose key equals an
 * id, or null when none does, which is how removals are asserted.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.activity.CallRecordActivity;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LineInfoActivity;
import com.bradavel.sunnymanager.activity.OrderDetailsActivity;
import com.bradavel.sunnymanager.activity.ReserveActivity;
import com.bradavel.sunnymanager.widget.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Queue, reservations, service calls. */
public class QueueReserveCallTest extends AppTest {

	private <T extends Activity> T fromHome(int tile, Class<T> type) {
		loggedIn("101", "1");
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home.findViewById(tile));
		return next(home, type);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/** Picks the wheel's row (0 leaves it untouched) and confirms. */
	private static void chooseOnWheel(int row, String title) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		assertEquals(title, ((android.widget.TextView) content.findViewById(R.id.tv_wheel_title)).getText().toString());
		WheelView wheel = (WheelView) content.findViewById(R.id.wheel_view_wv);
		// Scrolls by row times the height of the first item inside the wheel's first child; row 0
		// scrolls to 0, leaving the first entry chosen.
		wheel.scrollTo(0, row * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
		click(content.findViewById(R.id.btn_complete));
		// Confirming must close the popup.
		assertFalse(popup.isShowing());
	}

	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// settle() lets the request sent by the dialog button finish before the caller asserts.
		settle();
	}

	@Test
	public void queueCallsSeatsOnTheChosenTableAndPasses() {
		LineInfoActivity queue = fromHome(R.id.ll_home_lineinfo, LineInfoActivity.class);
		ListView lv = list(queue, R.id.lv_line_info_list);
		assertEquals(3, lv.getAdapter().getCount());
		assertTrue(row(lv, 0), row(lv, 0).matches("A001 小桌 2单等待 陈先生 .* 叫号 就餐 过号"));

		View call = rowView(lv, 0).findViewById(R.id.tv_lineinfolist_call);
		click(call);
		// Calling pushes the queue number A001 to the backend and disables the call button.
		assertEquals("A001", backend.pushes.getJSONObject(0).getString("lineupnum"));
		assertFalse(call.isEnabled());
		// The button stays off for 6 seconds of looper time: still off at 5900 ms, on again at
		// 6000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
		assertFalse(call.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(call.isEnabled());

		click(rowView(lv, 0).findViewById(R.id.tv_lineinfolist_eat));
		// Row 1 of the wheel seats the party at table 13: the queue shrinks to 2, 13 turns busy
		// and 12 stays free.
		chooseOnWheel(1, "选择桌号");
		assertEquals(2, lv.getAdapter().getCount());
		assertFalse(table("13").getBooleanValue("free"));
		assertTrue(table("12").getBooleanValue("free"));

		click(rowView(lv, 0).findViewById(R.id.tv_lineinfolist_eat));
		// Leaving the wheel at row 0 seats the next party at table 12.
		chooseOnWheel(0, "选择桌号");
		assertFalse(table("12").getBooleanValue("free"));
		assertEquals(1, lv.getAdapter().getCount());

		click(rowView(lv, 0).findViewById(R.id.tv_lineinfolist_pass));
		// Cancelling the pass dialog leaves the one remaining lineup in place.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, backend.data.getJSONArray("lineups").size());
		click(rowView(lv, 0).findViewById(R.id.tv_lineinfolist_pass));
		assertEquals("是否确认过号？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming removes the last lineup; the list is hidden and the empty message shows
		// instead.
		assertEquals("没有需要处理的排队信息~", text(queue, R.id.tv_no_net));
		assertEquals(View.GONE, lv.getVisibility());
	}

	/**
	 * Scans in array order and returns the first entry whose key equals id.
	 */
	private JSONObject find(String list, String key, String id) {
		for (Object o : backend.data.getJSONArray(list)) {
			if (((JSONObject) o).getString(key).equals(id)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private JSONObject table(String id) {
		return find("tables", "tablenumid", id);
	}

	private JSONObject booking(String id) {
		return find("bookings", "bookingid", id);
	}

	@Test
	public void reservationsAgreeRefuseArriveAndCall() {
		ReserveActivity reserve = fromHome(R.id.ll_home_reserve, ReserveActivity.class);
		ListView lv = list(reserve, R.id.lv_line_info_list);
		assertEquals(3, lv.getAdapter().getCount());
		View first = rowView(lv, 0);
		assertTrue(row(lv, 0), row(lv, 0).startsWith("Y20001 包间 8人"));
		// Row 0 awaits approval, so arrive is off; row 1 is already agreed, so agree is off and
		// arrive is on.
		assertFalse(first.findViewById(R.id.tv_reserve_arrive).isEnabled());
		assertFalse(rowView(lv, 1).findViewById(R.id.tv_reserve_agree).isEnabled());
		assertTrue(rowView(lv, 1).findViewById(R.id.tv_reserve_arrive).isEnabled());

		// More expands the details and hides the remark line; up reverses both.
		click(first.findViewById(R.id.tv_reserve_more));
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_reserve_more_info).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.ll_reserve_ps).getVisibility());
		// A recycled row shows its own booking collapsed, and the expanded one again when bound back.
		lv.getAdapter().getView(1, first, lv);
		assertEquals(View.GONE, first.findViewById(R.id.ll_reserve_more_info).getVisibility());
		lv.getAdapter().getView(0, first, lv);
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_reserve_more_info).getVisibility());
		click(first.findViewById(R.id.tv_reserve_up));
		assertEquals(View.GONE, first.findViewById(R.id.ll_reserve_more_info).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_reserve_ps).getVisibility());

		click(first.findViewById(R.id.tv_reserve_agree));
		// Agreeing with the second room sets bookstate to 2 and stores that room's name on the
		// booking.
		chooseOnWheel(1, "选择预约包间号");
		assertEquals("2", booking("601").getString("bookstate"));
		assertEquals("芙蓉厅", booking("601").getString("tablenumname"));
		first = rowView(lv, 0);
		assertFalse(first.findViewById(R.id.tv_reserve_agree).isEnabled());
		assertFalse(first.findViewById(R.id.tv_reserve_refuse).isEnabled());
		assertTrue(first.findViewById(R.id.tv_reserve_arrive).isEnabled());

		// The phone button starts ACTION_CALL with a tel: URI built from the booking's number.
		click(first.findViewById(R.id.tv_reserve_phone));
		Intent dial = shadowOf(reserve).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13800000001", dial.getData().toString());

		// The booking just agreed to arrives at the room it was given.
		String room = booking("601").getString("tablenumid");
		// Arriving deletes booking 601, marks its room busy and leaves 2 rows.
		click(rowView(lv, 0).findViewById(R.id.tv_reserve_arrive));
		assertEquals(null, booking("601"));
		assertFalse(table(room).getBooleanValue("free"));
		assertEquals(2, lv.getAdapter().getCount());

		// Row 1 is now booking 603; refusing asks for confirmation and then deletes it.
		click(rowView(lv, 1).findViewById(R.id.tv_reserve_refuse));
		assertEquals("是否确认拒绝该订单？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(null, booking("603"));
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void callsAreAnsweredIntoTheOrderAndTheHistory() {
		CallInfoActivity calls = fromHome(R.id.ll_home_call, CallInfoActivity.class);
		ListView lv = list(calls, R.id.lv_call_info_list);
		assertEquals(2, lv.getAdapter().getCount());
		// A call row shows the table, the order total, the dish with its remark, and the answer
		// button.
		assertTrue(row(lv, 0), row(lv, 0).matches("小桌A1 110.00 .* 11:21 酸菜鱼 x1 68.00 备注：少辣，快点上 应答"));

		// Answering toasts success and opens the details of the call's order, 1001.
		click(rowView(lv, 0).findViewById(R.id.tv_callinfolist_answer));
		assertEquals("操作成功", toast());
		assertEquals("1001", next(calls, OrderDetailsActivity.class).getIntent().getStringExtra("orderid"));
		// The answered row, recycled for a call with no remark, shows that call's own state.
		View recycled = lv.getAdapter().getView(1, rowView(lv, 0), lv);
		assertTrue(recycled.findViewById(R.id.tv_callinfolist_answer).isEnabled());
		assertEquals("", ((TextView) recycled.findViewById(R.id.tv_call_remark)).getText().toString());

		// The title action opens the history, which holds the one answered call.
		click(calls.findViewById(R.id.title_action));
		CallRecordActivity records = next(calls, CallRecordActivity.class);
		ListView answered = list(records, R.id.lv_line_info_list);
		assertEquals(1, answered.getAdapter().getCount());
		assertTrue(row(answered, 0).startsWith("小桌"));

		// Marking the other call answered leaves none pending, so a fresh screen shows the empty
		// message.
		backend.data.getJSONArray("calls").getJSONObject(1).put("answered", true);
		CallInfoActivity none = launch(CallInfoActivity.class, new Intent());
		assertEquals("没有需要处理的呼叫信息~", text(none, R.id.tv_no_net));
	}
}
