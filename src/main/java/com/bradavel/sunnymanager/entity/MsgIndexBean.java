/*
 * Carries the values behind a message summary: whether the shop has unread messages, the unread
 * counts for each kind of order, and the newest Android package's link and version number. Only
 * shopMessage is an int; the counts are strings and need parsing before they can be compared with
 * zero.
 */
package com.bradavel.sunnymanager.entity;

public class MsgIndexBean {
	private int shopMessage;// 1是有未读消息
	private String orderLineCount;// 订单未读数量（内含退款单中信息数量）
	private String orderBookingCount;// 预订单未读数量
	private String orderBookingCallCount;// 预定按桌消息中消息数
	private String orderSeatCount;// 座位单未读数量
	private String url;// 最新版安卓包
	/**
	 * The version is a string, so comparing it with the app's own version needs parsing or a
	 * string rule; this class does neither.
	 */
	private String version;// 最新版本号

	public String getOrderLineCount() {
		return orderLineCount;
	}

	public void setOrderLineCount(String orderLineCount) {
		this.orderLineCount = orderLineCount;
	}

	public String getOrderBookingCount() {
		return orderBookingCount;
	}

	public void setOrderBookingCount(String orderBookingCount) {
		this.orderBookingCount = orderBookingCount;
	}

	public String getOrderBookingCallCount() {
		return orderBookingCallCount;
	}

	public void setOrderBookingCallCount(String orderBookingCallCount) {
		this.orderBookingCallCount = orderBookingCallCount;
	}

	public String getOrderSeatCount() {
		return orderSeatCount;
	}

	public void setOrderSeatCount(String orderSeatCount) {
		this.orderSeatCount = orderSeatCount;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getShopMessage() {
		return shopMessage;
	}

	public void setShopMessage(int shopMessage) {
		this.shopMessage = shopMessage;
	}
}
