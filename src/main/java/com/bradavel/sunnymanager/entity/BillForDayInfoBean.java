/*
 * Groups one day's orders with that day's order count and money total. The totals are stored as
 * given rather than computed from dayBillList, and the list stays null until its setter is called.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

public class BillForDayInfoBean {
	private ArrayList<BillForDayBean> dayBillList;
	private String daytotalcount;// 按天订单总数
	private String daytotalmoney;// 按天订单总金额

	public String getDaytotalcount() {
		return daytotalcount;
	}

	public void setDaytotalcount(String daytotalcount) {
		this.daytotalcount = daytotalcount;
	}

	public String getDaytotalmoney() {
		return daytotalmoney;
	}

	public void setDaytotalmoney(String daytotalmoney) {
		this.daytotalmoney = daytotalmoney;
	}

	public ArrayList<BillForDayBean> getDayBillList() {
		return dayBillList;
	}

	public void setDayBillList(ArrayList<BillForDayBean> dayBillList) {
		this.dayBillList = dayBillList;
	}
}
