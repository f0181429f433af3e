/*
 * Exercises the kitchen dish list as user 105 of shop 5 and the bill screens as user 101 of shop
 * 1. Each test launches HomeActivity, reads rows as text, clicks row buttons or taps rows, then
 * checks both what is shown and what the backend recorded in its served, revoked and kitchen
 * arrays. kitchen(), dishes() and button() together reach one button inside one row of the home
 * fragment's dish list.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradavel.sunnymanager.activity.BillActivity;
import com.bradavel.sunnymanager.activity.BillForDayActivity;
import com.bradavel.sunnymanager.activity.BillForMonthActivity;
import com.bradavel.sunnymanager.activity.CookRecordsActivity;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.OrderDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Kitchen, kitchen records, bills. */
public class KitchenBillTest extends AppTest {

	private HomeActivity kitchen() {
		loggedIn("105", "5");
		return launch(HomeActivity.class, new Intent());
	}

	private static ListView dishes(HomeActivity home) {
		// The dish list belongs to the fragment HomeActivity currently shows, so it is looked up
		// through getFragment().getView() and not the activity's own layout.
		return (ListView) home.getFragment().getView().findViewById(R.id.lv_dish);
	}

	private static View button(ListView list, int row, int id) {
		return rowView(list, row).findViewById(id);
	}

	@Test
	public void kitchenMakesServesAndRevokesDishes() {
		ListView list = dishes(kitchen());
		assertEquals(3, list.getAdapter().getCount());
		// Row 0 is not being made yet, so its serve button is off; row 1 is already being made, so
		// serve is on, revoke is off and its make button reads 制作中.
		assertTrue(row(list, 0), row(list, 0).matches("宫保鸡丁x1 A1 .* 11:07 撤销 制作 上桌"));
		assertFalse(button(list, 0, R.id.tv_dish_get).isEnabled());
		assertTrue(button(list, 1, R.id.tv_dish_get).isEnabled());
		assertFalse(button(list, 1, R.id.tv_dish_cancel).isEnabled());
		assertEquals("制作中", ((TextView) button(list, 1, R.id.tv_dish_make)).getText().toString());

		// Clicking make on row 0 moves it to the in-progress state, which is what enables its
		// serve button.
		click(button(list, 0, R.id.tv_dish_make));
		assertEquals("制作中", ((TextView) button(list, 0, R.id.tv_dish_make)).getText().toString());
		assertTrue(button(list, 0, R.id.tv_dish_get).isEnabled());
		// Serving removes the dish from the list, 3 rows to 2, and appends it to the backend's
		// served array.
		click(button(list, 0, R.id.tv_dish_get));
		assertEquals("宫保鸡丁", backend.data.getJSONArray("served").getJSONObject(0).getString("productname"));
		assertEquals(2, list.getAdapter().getCount());
		// After the serve the former row 2 is now row 1; revoking it records 啤酒 in the revoked
		// array and leaves one row.
		click(button(list, 1, R.id.tv_dish_cancel));
		assertEquals("啤酒", backend.data.getJSONArray("revoked").getJSONObject(0).getString("productname"));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void kitchenListRefreshesOnItsOwn() throws Exception {
		HomeActivity home = kitchen();
		// The clone keeps the original entry untouched, and the new menuid 899 makes the added
		// dish a separate entry.
		JSONObject dish = (JSONObject) backend.data.getJSONArray("kitchen").getJSONObject(0).clone();
		dish.put("menuid", "899");
		backend.data.getJSONArray("kitchen").add(dish);
		// Polls up to 90 times at 100 ms, about 9 seconds, for the count to move past 3 with no
		// user action, so the screen must reload by itself within that window.
		for (int i = 0; i < 90 && dishes(home).getAdapter().getCount() == 3; i++) {
			Thread.sleep(100);
			settle();
		}
		assertEquals(4, dishes(home).getAdapter().getCount());
	}

	@Test
	public void recordsTabsListMadeAndRevokedDishes() {
		HomeActivity home = kitchen();
		// The title action opens the cook records; pager page 0 lists made dishes and page 1
		// revoked ones.
		click(home.findViewById(R.id.title_action));
		CookRecordsActivity records = next(home, CookRecordsActivity.class);
		ListView made = pagerList(records, 0, R.id.lv_dish);
		assertEquals(1, made.getAdapter().getCount());
		assertTrue(row(made, 0), row(made, 0).matches("红烧肉x1 B1 .*"));
		ListView revoked = pagerList(records, 1, R.id.lv_dish);
		assertTrue(row(revoked, 0), row(revoked, 0).matches("凉拌黄瓜x1 已撤销 B1 .*"));
	}

	@Test
	public void billsByDayWeekAndMonthLeadToTheOrder() {
		loggedIn("101", "1");
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home.findViewById(R.id.ll_home_bill));
		BillActivity bills = next(home, BillActivity.class);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		ListView day = pagerList(bills, 0, R.id.lv_bill_for_day);
		assertTrue(row(day, 0), row(day, 0).startsWith("D0002 82.00 B1 钱女士"));
		ListView week = pagerList(bills, 1, R.id.lv_bill_for_week);
		assertEquals(7, week.getAdapter().getCount());
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; (d + 5) % 7 maps Monday
		// (2) to 0 and Sunday (1) to 6, so the week list starts on Monday. Example: Wednesday is
		// 4, and 9 % 7 = 2.
		int weekDay = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		assertTrue(row(week, weekDay), row(week, weekDay).endsWith(today + " 1 82.00"));
		ListView year = pagerList(bills, 2, R.id.lv_bill_for_year);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		// The year list has one row per month up to the current one; Calendar.MONTH is zero-based,
		// so in March (2) there are 3 rows and tap(year, month) picks the current month.
		assertEquals(month + 1, year.getAdapter().getCount());

		tap(week, weekDay);
		BillForDayActivity dayBill = next(bills, BillForDayActivity.class);
		assertEquals(today + "账单", text(dayBill, R.id.title_text));
		assertEquals("82.00", text(dayBill, R.id.tv_bill_total_price));

		tap(year, month);
		BillForMonthActivity monthBill = next(bills, BillForMonthActivity.class);
		ListView days = (ListView) monthBill.findViewById(R.id.lv_bill_for_month);
		// The month list ends with today's row, which must show one order totalling 82.00.
		int last = days.getAdapter().getCount() - 1;
		assertTrue(row(days, last), row(days, last).startsWith(today + " 1 82.00"));
		tap(days, last);
		BillForDayActivity fromMonth = next(monthBill, BillForDayActivity.class);
		ListView orders = (ListView) fromMonth.findViewById(R.id.lv_bill_for_day);
		tap(orders, 0);
		// Row 0 of that day's orders opens order 1002, passed as the orderid extra.
		assertEquals("1002", next(fromMonth, OrderDetailsActivity.class).getIntent().getStringExtra("orderid"));
	}

	@Test
	public void billScreensRefuseARepliesWithoutTheirObject() throws Exception {
		loggedIn("101", "1");
		// obj is an array, but its element lacks the fields these screens read; each screen must
		// show the busy-server toast rather than a broken list.
		replyAlways(200, "{\"code\":200,\"obj\":[{\"other\":1}]}");
		Class<?>[] screens = { BillForDayActivity.class, BillForMonthActivity.class, CookRecordsActivity.class };
		for (Class<?> screen : screens) {
			// Every launch carries both searchdate and searchmonth, so one intent serves the day,
			// month and records screens alike.
			launch(screen.asSubclass(android.app.Activity.class), new Intent(RuntimeEnvironment.getApplication(), screen)
					.putExtra("searchdate", "2026-01-01").putExtra("searchmonth", "1"));
			assertEquals(screen.getName(), "服务器繁忙稍后重试", toast());
		}
		// For BillActivity even an empty array counts as a failed reply: it toasts and leaves
		// billInfoBean null.
		replyAlways(200, "{\"code\":200,\"obj\":[]}");
		BillActivity bills = launch(BillActivity.class, new Intent());
		assertEquals("服务器繁忙稍后重试", toast());
		assertEquals(null, bills.billInfoBean);
	}
}
