/*
 * Summarizes one month for the yearly month-by-month view in BillForMonthNavInfoBean, giving the
 * month label, its order count and its order total, all kept as strings.
 */
package com.bradavel.sunnymanager.entity;

public class BillForMonthNavBean {
	private	String month;// 某个月
	private String monthordercount;// 某一个月的订单数
	private String monthordersumprice;// 某一个月的订单总金额

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getMonthordercount() {
		return monthordercount;
	}

	public void setMonthordercount(String monthordercount) {
		this.monthordercount = monthordercount;
	}

	public String getMonthordersumprice() {
		return monthordersumprice;
	}

	public void setMonthordersumprice(String monthordersumprice) {
		this.monthordersumprice = monthordersumprice;
	}
}
