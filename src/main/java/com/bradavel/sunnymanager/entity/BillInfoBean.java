/*
 * Bundles the daily, weekly and monthly bill objects into one, so a single result can carry all
 * three. Each part is null until its setter is called.
 */
package com.bradavel.sunnymanager.entity;

public class BillInfoBean {

	private BillForDayInfoBean dayBillObj;
	private BillForMonthNavInfoBean monthBillObj;
	private BillForWeekInfoBean weekBillObj;

	public BillForDayInfoBean getDayBillObj() {
		return dayBillObj;
	}

	public void setDayBillObj(BillForDayInfoBean dayBillObj) {
		this.dayBillObj = dayBillObj;
	}

	public BillForMonthNavInfoBean getMonthBillObj() {
		return monthBillObj;
	}

	public void setMonthBillObj(BillForMonthNavInfoBean monthBillObj) {
		this.monthBillObj = monthBillObj;
	}

	public BillForWeekInfoBean getWeekBillObj() {
		return weekBillObj;
	}

	public void setWeekBillObj(BillForWeekInfoBean weekBillObj) {
		this.weekBillObj = weekBillObj;
	}
}
