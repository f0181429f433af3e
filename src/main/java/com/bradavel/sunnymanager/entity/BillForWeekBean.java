/*
 * Describes one day within a week's bill: the weekday, its date as year-month-day text, and that
 * day's order count and total, all kept as strings. Lists of these entries are held in the
 * weekBillList of BillForWeekInfoBean.
 */
package com.bradavel.sunnymanager.entity;

public class BillForWeekBean {
	private String weekDay;// 星期几
	private String weektime;// 某个时间（年-月-日）
	private String ordercount;// 某一天的订单数
	private String ordersumprice;// 某一天的订单总金额

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public String getWeektime() {
		return weektime;
	}

	public void setWeektime(String weektime) {
		this.weektime = weektime;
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
