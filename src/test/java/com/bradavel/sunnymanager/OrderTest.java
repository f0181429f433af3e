/*
 * Covers the order tabs, the title menu, keyword search with its stored history, and order
 * details, all as user 101 of shop 1. orders() goes through HomeActivity's order tile, and tab()
 * reads the list on one pager page. details() launches the details screen directly with orderid
 * and ordertype extras, and group() flattens each block of a details section into one line ended
 * by "| ", so batches can be matched with one regex.
 */
package com.bradavel.sunnymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LineInfoActivity;
import com.bradavel.sunnymanager.activity.OrderActivity;
import com.bradavel.sunnymanager.activity.OrderDetailsActivity;
import com.bradavel.sunnymanager.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Orders, search, order details. */
public class OrderTest extends AppTest {

	private OrderActivity orders() {
		loggedIn("101", "1");
		HomeActivity home = launch(HomeActivity.class, new Intent());
		click(home.findViewById(R.id.ll_home_order));
		return next(home, OrderActivity.class);
	}

	private static ListView tab(OrderActivity orders, int position) {
		return pagerList(orders, position, R.id.lv_order_list);
	}

	@Test
	public void tabsListEachTypesOrdersAndARowOpensItsDetails() {
		OrderActivity orders = orders();
		// Page 1 is the queue tab; each row shows the number, order and pay state, table (暂未分配
		// when none is set), contact, time and total.
		ListView queue = tab(orders, 1);
		assertEquals(2, queue.getAdapter().getCount());
		assertTrue(row(queue, 0), row(queue, 0).matches("P0001 待点餐 待结账 桌号: 暂未分配 何女士 .* 0.00"));
		assertTrue(row(queue, 1), row(queue, 1).matches("P0002 已点餐 完成结账 桌号: A3 吕先生 .* 24.00"));
		assertEquals(2, tab(orders, 2).getAdapter().getCount());
		// assertPay takes text and colour-resource pairs: unpaid rows are orange and paid ones
		// light grey, newest order first.
		assertPay(tab(orders, 0), "待结账", R.color.orange, "已结账", R.color.text_gray_light,
				"线下已结账", R.color.text_gray_light, "已结账", R.color.text_gray_light);
		assertPay(tab(orders, 2), "部分未结", R.color.orange, "已结账", R.color.text_gray_light);

		tap(queue, 1);
		OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
		// Tapping row 1 passes its orderid 1005 and shows its table A3.
		assertEquals("1005", details.getIntent().getStringExtra("orderid"));
		assertEquals("A3", text(details, R.id.tv_order_tablename));
	}

	/** Each row's pay text and its colour, newest order first. */
	private static void assertPay(ListView list, Object... textsAndColors) {
		// The pair count must equal the row count, so a missing or extra row fails before any text
		// is compared; 8 arguments mean 4 rows.
		assertEquals(textsAndColors.length / 2, list.getAdapter().getCount());
		for (int i = 0; i < textsAndColors.length; i += 2) {
			TextView pay = (TextView) rowView(list, i / 2).findViewById(R.id.tv_order_pay);
			assertEquals(textsAndColors[i], pay.getText().toString());
			// getCurrentTextColor returns a colour value, so the resource id is resolved through
			// getColor before comparing.
			assertEquals(list.getResources().getColor((Integer) textsAndColors[i + 1]), pay.getCurrentTextColor());
		}
	}

	@Test
	public void typeWithoutOrdersShowsAnEmptyList() {
		JSONArray all = backend.data.getJSONArray("orders");
		// Removes every type-3 order before the screen loads, so tab 2 gets an empty reply and
		// must show an empty list rather than fail.
		all.removeIf(o -> "3".equals(((com.alibaba.fastjson.JSONObject) o).getString("ordertype")));
		assertEquals(0, tab(orders(), 2).getAdapter().getCount());
	}

	@Test
	public void titleMenuLeavesForQueueOrCalls() {
		int[] buttons = { R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3 };
		// The first button finishes the screen without starting anything (null); the second and
		// third open the queue and calls screens.
		Class<?>[] screens = { null, LineInfoActivity.class, CallInfoActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Every choice finishes OrderActivity, so each button gets a fresh one.
			OrderActivity orders = orders();
			click(orders.findViewById(R.id.title_action));
			View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			click(menu.findViewById(buttons[i]));
			assertTrue(orders.isFinishing());
			Intent started = shadowOf(orders).getNextStartedActivity();
			assertEquals(screens[i] == null ? null : screens[i].getName(),
					started == null ? null : started.getComponent().getClassName());
		}
	}

	private SearchActivity search() {
		OrderActivity orders = orders();
		// The search entry sits beside the list on page 0 and is reached through the list's
		// parent.
		click(((View) tab(orders, 0).getParent()).findViewById(R.id.tv_order_search));
		return next(orders, SearchActivity.class);
	}

	private static void searchFor(SearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.et_search)).setText(keyword);
		click(search.findViewById(R.id.title_action));
	}

	@Test
	public void searchListsMatchesKeepsTheKeywordAndOpensDetails() {
		SearchActivity search = search();
		searchFor(search, "钱");
		ListView results = (ListView) search.findViewById(R.id.lv_search_records);
		assertEquals(1, results.getAdapter().getCount());
		assertTrue(row(results, 0).startsWith("D0002"));
		tap(results, 0);
		assertEquals("1002", next(search, OrderDetailsActivity.class).getIntent().getStringExtra("orderid"));

		// A fresh SearchActivity lists saved keywords; tapping one reruns that search and replaces
		// the list with its results.
		SearchActivity again = launch(SearchActivity.class, new Intent());
		ListView recent = (ListView) again.findViewById(R.id.lv_search_records);
		assertEquals("钱", row(recent, 0));
		tap(recent, 0);
		assertTrue(row((ListView) again.findViewById(R.id.lv_search_records), 0).startsWith("D0002"));
	}

	@Test
	public void recentKeywordsAreNewestFirstAndTenAtMost() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("search_records", Context.MODE_PRIVATE).edit()
				.putString("history", "xA3,k2,k3,k4,k5,k6,k7,k8,k9,k10,k11,k12,").commit();
		SearchActivity search = search();
		ListView recent = (ListView) search.findViewById(R.id.lv_search_records);
		// Only ten of the twelve are shown.
		assertEquals(10, recent.getAdapter().getCount());
		searchFor(search, "A3");
		String history = app.getSharedPreferences("search_records", Context.MODE_PRIVATE).getString("history", "");
		// A3 goes first and the history is cut to ten; xA3 stays because only an equal keyword is
		// displaced, and k11, k12 drop off.
		assertEquals("A3,xA3,k2,k3,k4,k5,k6,k7,k8,k9,k10,", history);
	}

	@Test
	public void emptyOrBlankKeywordIsRefused() {
		SearchActivity search = search();
		for (String keyword : new String[] { "", "   " }) {
			searchFor(search, keyword);
			assertEquals("请输入关键字", toast());
			// A keyword of spaces is refused like an empty one, and no adapter is ever set.
			assertEquals(null, ((ListView) search.findViewById(R.id.lv_search_records)).getAdapter());
		}
	}

	private OrderDetailsActivity details(String orderid, String ordertype) {
		loggedIn("101", "1");
		return launch(OrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderDetailsActivity.class).putExtra("orderid", orderid).putExtra("ordertype", ordertype));
	}

	private static String group(Activity activity, int id) {
		StringBuilder out = new StringBuilder();
		LinearLayout blocks = (LinearLayout) activity.findViewById(id);
		// Each child block becomes its texts plus "| "; trim drops the final space, so patterns
		// end with "|".
		for (int i = 0; i < blocks.getChildCount(); i++) {
			texts(blocks.getChildAt(i), out);
			out.append("| ");
		}
		return out.toString().trim();
	}

	@Test
	public void detailsGroupUnpaidBatchesAndCallsAndPrepareOnce() {
		OrderDetailsActivity details = details("1001", "1");
		assertEquals("郑先生 13900000001", text(details, R.id.tv_order_contact));
		assertEquals("110.00", text(details, R.id.tv_order_total_price));
		// Order 1001 has only unpaid batches, so the paid heading is hidden.
		assertEquals(View.VISIBLE, details.findViewById(R.id.tv_order_name_unpay).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.tv_order_name_pay).getVisibility());
		String unpaid = group(details, R.id.ll_order_unpay);
		// Two unpaid batches: at 11:06, 38.00 plus 2 × 2.00 gives 42.00; at 11:20, 68.00; together
		// the 110.00 total.
		assertTrue(unpaid, unpaid.matches(".* 11:06 42.00 宫保鸡丁 x1 38.00 米饭 x2 2.00 \\| .* 11:20 68.00 酸菜鱼 x1 68.00 备注：少辣 \\|"));

		View prepare = details.findViewById(R.id.tv_order_action);
		assertTrue(prepare.isEnabled());
		// Sending to the kitchen toasts success, disables the button and grows the kitchen array
		// to 6.
		click(prepare);
		assertEquals("操作成功", toast());
		assertFalse(prepare.isEnabled());
		assertEquals(6, backend.data.getJSONArray("kitchen").size());
		// Reopening the order keeps the button off, so that state is read from the backend and not
		// only from the view.
		assertFalse(details("1001", "1").findViewById(R.id.tv_order_action).isEnabled());
	}

	@Test
	public void prepareIsFreedAgainAfterANetworkFailure() {
		View prepare = details("1001", "1").findViewById(R.id.tv_order_action);
		backend.stop();
		click(prepare);
		assertEquals("网络连接失败，请检查网络", toast());
		// On a network failure the button is enabled again so it can be retried.
		assertTrue(prepare.isEnabled());
	}

	@Test
	public void detailsShowPaidAndUnpaidGroupsSideBySide() {
		OrderDetailsActivity details = details("1006", "3");
		assertEquals(View.VISIBLE, details.findViewById(R.id.tv_order_name_pay).getVisibility());
		// Order 1006 has both sections: unpaid 啤酒 x6 at 8.00 gives 48.00, and paid is one 128.00
		// dish.
		assertTrue(group(details, R.id.ll_order_unpay).matches(".* 48.00 啤酒 x6 8.00 \\|"));
		assertTrue(group(details, R.id.ll_order_pay).matches(".* 09:47 128.00 北京烤鸭 x1 128.00 \\|"));

		OrderDetailsActivity paid = details("1002", "1");
		assertEquals(View.GONE, paid.findViewById(R.id.tv_order_name_unpay).getVisibility());
		assertTrue(group(paid, R.id.ll_order_pay).contains("番茄蛋汤 x1 18.00 备注：加一份汤"));
		// Fully paid order 1002 hides the unpaid heading and offers no action.
		assertFalse(paid.findViewById(R.id.tv_order_action).isEnabled());
	}
}
