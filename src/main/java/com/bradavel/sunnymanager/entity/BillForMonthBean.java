/*
 * Holds one day of a month bill as three strings, which BillForMonthAdapter reads for a row's
 * name, count and price cells; the count and total stay text, so nothing here parses or sums them.
 */
package com.bradavel.sunnymanager.entity;

/**
 * One day's entry in a month bill.
 */
public class BillForMonthBean {
	private String monthDay;// 某一天（年-月-日）
	private String ordercount;// 某一天的订单数
	private String ordersumprice;// 某一天的订单总金额

	public String getMonthDay() {
		return monthDay;
	}

	public void setMonthDay(String monthDay) {
		this.monthDay = monthDay;
	}

	public String getOrdercount() {
		return ordercount;
	}

	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}

	public String getOrdersumprice() {
		return ordersumprice;
	}

	public void setOrdersumprice(String ordersumprice) {
		this.ordersumprice = ordersumprice;
	}
}
