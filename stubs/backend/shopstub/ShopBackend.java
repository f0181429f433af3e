/*
 * Stand-in for the shop backend that the app talks to (it can't be had here). One small HTTP
 * server on localhost: every action the app sends, its reply computed from the state in memory
 * (seeded from seed.json beside this file, dates placed relative to the start day) and the
 * request. Replies use the app's wire form: {"code":200,"obj":[...]} or a failure code with a
 * message. Start it on its own with the README's command; tests start it in-process.
 */
package shopstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShopBackend {
	public static final int DEFAULT_PORT = 18080;
	private static final String[] WEEK_DAYS = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	private final HttpServer server;
	private final int port;
	/** The whole shop as it stands; tests may change it between requests. */
	public final JSONObject data;
	/** Feedback texts and queue calls received, in order. */
	public final JSONArray feedback = new JSONArray();
	public final JSONArray pushes = new JSONArray();
	private int nextId = 9000;

	public ShopBackend(int port) throws IOException {
		this.port = port;
		data = loadSeed();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("shop.port", DEFAULT_PORT);
		new ShopBackend(port).start();
		System.out.println("Shop backend stand-in on http://localhost:" + port + "/ (Ctrl+C stops it)");
	}

	public ShopBackend start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	// ---- seed ----

	private static JSONObject loadSeed() throws IOException {
		try (InputStream in = ShopBackend.class.getResourceAsStream("seed.json")) {
			JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			placeDates(seed);
			return seed;
		}
	}

	/** Turns each record's "day" offset and "time" into real dates counted from today. */
	private static void placeDates(Object node) {
		if (node instanceof JSONArray) {
			for (Object o : (JSONArray) node) {
				placeDates(o);
			}
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Object v : o.values()) {
				placeDates(v);
			}
			if (o.containsKey("day")) {
				String date = dayFromToday(o.getIntValue("day"));
				o.put("inserttime", date + " " + o.getString("time"));
				if (o.containsKey("paytime")) {
					o.put("paytime", date + " " + o.getString("paytime"));
				}
				if (o.containsKey("arriveday")) {
					o.put("orderdate", o.getString("inserttime"));
					o.put("arrivetime", dayFromToday(o.getIntValue("arriveday")) + " " + o.getString("arrivetime"));
					o.put("rearrivetime", o.getString("arrivetime"));
				}
			}
		}
	}

	private static String dayFromToday(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return format(c.getTime(), "yyyy-MM-dd");
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	private static String now() {
		return format(new Date(), "yyyy-MM-dd HH:mm");
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json;charset=UTF-8";
		if (ex.getRequestURI().getPath().startsWith("/download/")) {
			body = downloadFile();
			type = "application/vnd.android.package-archive";
		} else {
			Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String reply;
			synchronized (this) {
				try {
					reply = success(dispatch(p.getOrDefault("actionname", ""), p)).toJSONString();
				} catch (RuntimeException e) {
					JSONObject o = new JSONObject();
					o.put("code", 400);
					o.put("message", e instanceof Failure ? e.getMessage() : "请求参数有误");
					reply = o.toJSONString();
				}
			}
			body = reply.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The newest version's file: bytes that are no signed package of this app. */
	private byte[] downloadFile() {
		byte[] file = new byte[64 * 1024];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (i * 31);
		}
		return file;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static JSONObject success(JSONArray obj) {
		JSONObject o = new JSONObject();
		o.put("code", 200);
		o.put("obj", obj);
		return o;
	}

	static class Failure extends RuntimeException {
		Failure(String message) {
			super(message);
		}
	}

	/** The actions that the app sends without a shop id. */
	private static final java.util.Set<String> WITHOUT_SHOP = java.util.Set.of("Businesslogin", "about", "push",
			"LineUpPassNum", "RefuseBooking", "ConfirmToShop", "MakeProduct", "RecordProduct", "ServingProduct");

	private JSONArray dispatch(String action, Map<String, String> p) {
		if (!WITHOUT_SHOP.contains(action) && !data.getString("shopid").equals(p.get("shopid"))) {
			throw new Failure("店铺信息有误，请重新登录");
		}
		switch (action) {
		case "Businesslogin":
			return login(p);
		case "about":
			return one(data.getJSONObject("about"));
		case "ShopFeedback":
			feedback.add(record("userid", p.get("userid"), "content", p.get("content")));
			return new JSONArray();
		case "push":
			pushes.add(record("userid", p.get("userid"), "lineupnum", p.get("lineupnum")));
			return new JSONArray();
		case "ShopIndexCount":
			return shopIndexCount();
		case "ShopMessage":
			return nonEmpty(messages(), "暂无消息");
		case "ShopOrderList":
			return nonEmpty(orderList(p.get("ordertype"), p.get("keyword")), "暂无订单信息");
		case "ShopOrderDetail":
			return one(orderDetail(order(p.get("orderid"))));
		case "PreparationProduct":
			return prepare(order(p.get("orderid")));
		case "UnServingList":
			return nonEmpty(kitchenList(), "暂无待处理菜品");
		case "MakeProduct":
			kitchenDish(p).put("state", "2");
			return new JSONArray();
		case "RecordProduct":
			return moveDish(p, "revoked");
		case "ServingProduct":
			return moveDish(p, "served");
		case "ProductRecordList":
			return one(record("ServingList", records("served"), "RevokeList", records("revoked")));
		case "CallList":
			return nonEmpty(calls(false), "暂无呼叫信息");
		case "CallAnswer":
			return answer(p.get("callid"));
		case "CallRecordList":
			return nonEmpty(calls(true), "暂无呼叫记录");
		case "LineupList":
			return nonEmpty(lineups(), "暂无排队信息");
		case "UnUseTable":
			return nonEmpty(freeTables(p.get("tableid"), null, 0, null), "暂无空闲桌位");
		case "ConfirmTablenum":
			return seat(p);
		case "LineUpPassNum":
			data.getJSONArray("lineups").remove(lineup(p.get("lineupid")));
			return new JSONArray();
		case "BookingList":
			return nonEmpty(bookings(), "暂无预约信息");
		case "GetUnuseTablenum":
			return nonEmpty(freeTables(null, p.get("tabletype"), parseInt(p.get("personcount")), p.get("arrivetime")),
					"暂无合适的空闲包间");
		case "BookConfirmTab":
			return confirmBooking(p);
		case "RefuseBooking":
			data.getJSONArray("bookings").remove(booking(p.get("bookingid")));
			return new JSONArray();
		case "ConfirmToShop":
			return arrive(p);
		case "BillList":
			return one(record("dayBillObj", dayBill(dayFromToday(0)), "weekBillObj", weekBill(),
					"monthBillObj", yearBill()));
		case "DayBillList":
			return one(record("dayBillObj", dayBill(p.get("searchdate"))));
		case "MonthBillList":
			return one(record("monthBillObj", monthBill(p.get("searchmonth"))));
		default:
			throw new Failure("未知的请求");
		}
	}

	// ---- helpers ----

	private static JSONObject record(Object... keysAndValues) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return o;
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			o.put(k, from.getString(k) == null ? "" : from.getString(k));
		}
		return o;
	}

	private static JSONArray one(JSONObject o) {
		JSONArray a = new JSONArray();
		a.add(o);
		return a;
	}

	private static JSONArray nonEmpty(JSONArray list, String message) {
		if (list.isEmpty()) {
			throw new Failure(message);
		}
		return list;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new Failure("参数错误");
		}
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	private JSONObject find(String list, String key, String value, String missing) {
		for (Object o : data.getJSONArray(list)) {
			if (((JSONObject) o).getString(key).equals(value)) {
				return (JSONObject) o;
			}
		}
		throw new Failure(missing);
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	// ---- login, index, messages ----

	private JSONArray login(Map<String, String> p) {
		for (Object o : data.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			if (u.getString("loginname").equals(p.get("loginname"))) {
				if (!u.getString("pwd").equals(p.get("pwd"))) {
					break;
				}
				u.put("token", p.get("token"));
				return one(pick(u, "userid", "shopid", "shopname", "roleid", "nickname"));
			}
		}
		throw new Failure("用户名或密码错误");
	}

	private JSONArray shopIndexCount() {
		int seats = 0;
		for (Object o : data.getJSONArray("orders")) {
			String pay = pay((JSONObject) o);
			if (pay.equals("1") || pay.equals("3")) {
				seats++;
			}
		}
		int booking = 0;
		for (Object o : data.getJSONArray("bookings")) {
			if ("1".equals(((JSONObject) o).getString("bookstate"))) {
				booking++;
			}
		}
		String version = data.getString("version");
		return one(record("shopMessage", data.getJSONArray("messages").size(),
				"orderLineCount", String.valueOf(data.getJSONArray("lineups").size()),
				"orderBookingCount", String.valueOf(booking),
				"orderBookingCallCount", String.valueOf(calls(false).size()),
				"orderSeatCount", String.valueOf(seats),
				"version", version,
				"url", "http://localhost:" + port + "/download/sunnymanager" + version + ".apk"));
	}

	private JSONArray messages() {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("messages")) {
			list.add(0, pick((JSONObject) o, "title", "content", "inserttime"));
		}
		return list;
	}

	// ---- orders ----

	private JSONObject order(String orderid) {
		return find("orders", "orderid", orderid, "订单不存在");
	}

	private static double sum(JSONArray products) {
		double total = 0;
		for (Object o : products) {
			JSONObject d = (JSONObject) o;
			total += Double.parseDouble(d.getString("count")) * Double.parseDouble(d.getString("price"));
		}
		return total;
	}

	private static double orderSum(JSONObject order) {
		double total = 0;
		for (Object b : order.getJSONArray("batches")) {
			total += sum(((JSONObject) b).getJSONArray("products"));
		}
		return total;
	}

	/** 1 unpaid, 2 paid, 3 partly unpaid; a seeded 4 or 5 (offline, completed) stands. */
	private static String pay(JSONObject order) {
		if (order.containsKey("pay")) {
			return order.getString("pay");
		}
		int paid = 0;
		JSONArray batches = order.getJSONArray("batches");
		for (Object b : batches) {
			if (((JSONObject) b).getBooleanValue("paid")) {
				paid++;
			}
		}
		return paid == 0 ? "1" : paid == batches.size() ? "2" : "3";
	}

	private static boolean isPaid(JSONObject order) {
		String pay = pay(order);
		return pay.equals("2") || pay.equals("4") || pay.equals("5");
	}

	private JSONArray orderList(String ordertype, String keyword) {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (ordertype != null && !ordertype.equals(order.getString("ordertype"))) {
				continue;
			}
			if (keyword != null && !(order.getString("ordernum").contains(keyword)
					|| order.getString("username").contains(keyword) || order.getString("phone").contains(keyword)
					|| order.getString("tablenumname").contains(keyword))) {
				continue;
			}
			JSONObject row = pick(order, "orderid", "ordertype", "ordernum", "tablenumname", "username", "inserttime");
			row.put("meal", order.getJSONArray("batches").isEmpty() ? "1" : "2");
			row.put("pay", pay(order));
			row.put("sumprice", money(orderSum(order)));
			list.add(row);
		}
		list.sort((a, b) -> ((JSONObject) b).getString("inserttime").compareTo(((JSONObject) a).getString("inserttime")));
		return list;
	}

	private JSONObject orderDetail(JSONObject order) {
		JSONObject d = pick(order, "tablenumid", "tablenumname", "userid", "username", "phone", "isPreparation");
		d.put("sumprice", money(orderSum(order)));
		d.put("orderdate", order.getString("inserttime"));
		d.put("pay", pay(order));
		String[] lists = { "unbatchnumlist", "uncalllist", "batchnumlist", "calllist" };
		for (String name : lists) {
			d.put(name, new JSONArray());
		}
		for (Object o : order.getJSONArray("batches")) {
			JSONObject b = (JSONObject) o;
			String name = (b.getBooleanValue("paid") ? "" : "un") + b.getString("kind")
					+ (b.getString("kind").equals("batch") ? "numlist" : "list");
			JSONObject item = pick(b, "batchnum", "inserttime", "paytime", "remark");
			item.put("bsumprice", money(sum(b.getJSONArray("products"))));
			item.put("productlist", b.getJSONArray("products"));
			d.getJSONArray(name).add(item);
		}
		return d;
	}

	private JSONArray prepare(JSONObject order) {
		if ("0".equals(order.getString("isPreparation"))) {
			throw new Failure("该订单已备菜");
		}
		for (Object b : order.getJSONArray("batches")) {
			for (Object o : ((JSONObject) b).getJSONArray("products")) {
				JSONObject dish = (JSONObject) o;
				data.getJSONArray("kitchen").add(record("menuid", newId(), "productid", "", "producttype", "1",
						"productname", dish.getString("name"), "count", dish.getString("count"), "inserttime", now(),
						"tablenumid", order.getString("tablenumid"), "tablenumname", order.getString("tablenumname"),
						"state", "1"));
			}
		}
		order.put("isPreparation", "0");
		return new JSONArray();
	}

	// ---- kitchen ----

	private static final String[] DISH_FIELDS = { "menuid", "productid", "productname", "count", "inserttime",
			"tablenumid", "tablenumname", "producttype" };

	private JSONArray kitchenList() {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("kitchen")) {
			JSONObject row = pick((JSONObject) o, DISH_FIELDS);
			row.put("state", ((JSONObject) o).getString("state"));
			list.add(row);
		}
		return list;
	}

	private JSONObject kitchenDish(Map<String, String> p) {
		for (Object o : data.getJSONArray("kitchen")) {
			JSONObject d = (JSONObject) o;
			if (d.getString("menuid").equals(p.get("menuid")) && d.getString("producttype").equals(p.get("producttype"))) {
				return d;
			}
		}
		throw new Failure("该菜品已处理");
	}

	private JSONArray moveDish(Map<String, String> p, String to) {
		JSONObject dish = kitchenDish(p);
		data.getJSONArray("kitchen").remove(dish);
		data.getJSONArray(to).add(0, dish);
		return new JSONArray();
	}

	private JSONArray records(String list) {
		JSONArray rows = new JSONArray();
		for (Object o : data.getJSONArray(list)) {
			rows.add(pick((JSONObject) o, DISH_FIELDS));
		}
		return rows;
	}

	// ---- calls ----

	private JSONArray calls(boolean answered) {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("calls")) {
			JSONObject call = (JSONObject) o;
			if (call.getBooleanValue("answered") != answered) {
				continue;
			}
			JSONObject order = order(call.getString("orderid"));
			JSONObject row = pick(call, "callid", "orderid", "inserttime", "content");
			row.putAll(pick(order, "ordertype", "tablenumname"));
			row.put("tablename", tableKindName(order.getString("tablenumid")));
			row.put("sumprice", money(orderSum(order)));
			row.put("productList", call.getJSONArray("products"));
			list.add(row);
		}
		return list;
	}

	private JSONArray answer(String callid) {
		JSONObject call = find("calls", "callid", callid, "呼叫不存在");
		if (call.getBooleanValue("answered")) {
			throw new Failure("该呼叫已应答");
		}
		call.put("answered", true);
		return new JSONArray();
	}

	// ---- tables, queue, bookings ----

	private String tableKindName(String tablenumid) {
		for (Object o : data.getJSONArray("tables")) {
			JSONObject t = (JSONObject) o;
			if (t.getString("tablenumid").equals(tablenumid)) {
				return find("kinds", "tableid", t.getString("tableid"), "").getString("tablename");
			}
		}
		return "";
	}

	private JSONArray freeTables(String tableid, String tabletype, int persons, String arrivetime) {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("tables")) {
			JSONObject t = (JSONObject) o;
			JSONObject kind = find("kinds", "tableid", t.getString("tableid"), "");
			if (!t.getBooleanValue("free") || (tableid != null && !tableid.equals(t.getString("tableid")))
					|| (tabletype != null && !tabletype.equals(kind.getString("tabletype")))
					|| t.getIntValue("seats") < persons || bookedAt(t.getString("tablenumid"), arrivetime)) {
				continue;
			}
			list.add(pick(t, "tablenumid", "tablenumname"));
		}
		return list;
	}

	private boolean bookedAt(String tablenumid, String arrivetime) {
		for (Object o : data.getJSONArray("bookings")) {
			JSONObject b = (JSONObject) o;
			if (arrivetime != null && "2".equals(b.getString("bookstate"))
					&& tablenumid.equals(b.getString("tablenumid")) && arrivetime.equals(b.getString("arrivetime"))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject lineup(String lineupid) {
		return find("lineups", "lineupid", lineupid, "排队信息不存在");
	}

	private JSONArray lineups() {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("lineups")) {
			JSONObject l = (JSONObject) o;
			int waiting = 0;
			for (Object other : data.getJSONArray("lineups")) {
				if (((JSONObject) other).getString("tableid").equals(l.getString("tableid"))) {
					waiting++;
				}
			}
			JSONObject row = pick(l, "lineupid", "lineupnum", "tableid", "userid", "username", "inserttime");
			row.putAll(pick(find("kinds", "tableid", l.getString("tableid"), ""), "tabletype", "tablename"));
			row.put("lineupcount", String.valueOf(waiting));
			list.add(row);
		}
		return list;
	}

	private JSONObject freeTable(String tablenumid) {
		JSONObject table = find("tables", "tablenumid", tablenumid, "桌号不存在");
		if (!table.getBooleanValue("free")) {
			throw new Failure("该桌已有客人");
		}
		return table;
	}

	private JSONArray seat(Map<String, String> p) {
		JSONObject entry = lineup(p.get("lineupid"));
		freeTable(p.get("tablenumid")).put("free", false);
		data.getJSONArray("lineups").remove(entry);
		return new JSONArray();
	}

	private JSONObject booking(String bookingid) {
		return find("bookings", "bookingid", bookingid, "预约不存在");
	}

	private JSONArray bookings() {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("bookings")) {
			list.add(pick((JSONObject) o, "bookingid", "bookingnum", "bookstate", "orderdate", "arrivetime",
					"rearrivetime", "contacts", "phone", "personcount", "remark", "tablenumid", "tablenumname",
					"tabletype"));
		}
		return list;
	}

	private JSONArray confirmBooking(Map<String, String> p) {
		JSONObject b = booking(p.get("bookingid"));
		if (freeTables(null, null, 0, b.getString("arrivetime")).stream()
				.noneMatch(t -> ((JSONObject) t).getString("tablenumid").equals(p.get("tablenumid")))) {
			throw new Failure("该包间已被占用");
		}
		b.put("bookstate", "2");
		b.put("tablenumid", p.get("tablenumid"));
		b.put("tablenumname", p.get("tablenumname"));
		return new JSONArray();
	}

	private JSONArray arrive(Map<String, String> p) {
		JSONObject b = booking(p.get("bookingid"));
		freeTable(p.get("tablenumid")).put("free", false);
		data.getJSONArray("bookings").remove(b);
		return new JSONArray();
	}

	// ---- bills ----

	private JSONArray paidOrdersOn(String datePrefix) {
		JSONArray list = new JSONArray();
		for (Object o : data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) o;
			if (isPaid(order) && order.getString("inserttime").startsWith(datePrefix)) {
				list.add(order);
			}
		}
		return list;
	}

	private static double total(JSONArray orders) {
		double total = 0;
		for (Object o : orders) {
			total += orderSum((JSONObject) o);
		}
		return total;
	}

	private JSONObject dayBill(String date) {
		JSONArray orders = paidOrdersOn(date == null ? "?" : date);
		JSONArray rows = new JSONArray();
		for (Object o : orders) {
			JSONObject row = pick((JSONObject) o, "orderid", "ordernum", "ordertype", "tablenumid", "tablenumname",
					"inserttime", "username");
			row.put("sumprice", money(orderSum((JSONObject) o)));
			rows.add(row);
		}
		return record("daytotalcount", String.valueOf(orders.size()), "daytotalmoney", money(total(orders)),
				"dayBillList", rows);
	}

	private JSONObject weekBill() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		JSONArray days = new JSONArray();
		int count = 0;
		double money = 0;
		String start = format(c.getTime(), "yyyy-MM-dd");
		String end = start;
		for (String weekDay : WEEK_DAYS) {
			end = format(c.getTime(), "yyyy-MM-dd");
			JSONArray orders = paidOrdersOn(end);
			count += orders.size();
			money += total(orders);
			days.add(record("weekDay", weekDay, "weektime", end, "ordercount", String.valueOf(orders.size()),
					"ordersumprice", money(total(orders))));
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		return record("startDay", start, "endDay", end, "weektotalcount", String.valueOf(count),
				"weektotalmoney", money(money), "weekBillList", days);
	}

	private JSONObject yearBill() {
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		JSONArray months = new JSONArray();
		for (int m = 1; m <= c.get(Calendar.MONTH) + 1; m++) {
			JSONArray orders = paidOrdersOn(String.format("%s-%02d", year, m));
			months.add(record("month", String.valueOf(m), "monthordercount", String.valueOf(orders.size()),
					"monthordersumprice", money(total(orders))));
		}
		JSONArray all = paidOrdersOn(year + "-");
		return record("year", year, "yeartotalcount", String.valueOf(all.size()), "yeartotalmoney",
				money(total(all)), "monthBillList", months);
	}

	private JSONObject monthBill(String searchmonth) {
		String month = String.format("%d-%02d", Calendar.getInstance().get(Calendar.YEAR), parseInt(searchmonth));
		JSONArray orders = paidOrdersOn(month);
		Map<String, JSONArray> byDay = new java.util.TreeMap<String, JSONArray>();
		for (Object o : orders) {
			byDay.computeIfAbsent(((JSONObject) o).getString("inserttime").substring(0, 10), k -> new JSONArray()).add(o);
		}
		JSONArray days = new JSONArray();
		for (Map.Entry<String, JSONArray> e : byDay.entrySet()) {
			days.add(record("monthDay", e.getKey(), "ordercount", String.valueOf(e.getValue().size()),
					"ordersumprice", money(total(e.getValue()))));
		}
		return record("monthordercount", String.valueOf(orders.size()), "monthordersumprice", money(total(orders)),
				"monthtime", month, "monthBillList", days);
	}
}
