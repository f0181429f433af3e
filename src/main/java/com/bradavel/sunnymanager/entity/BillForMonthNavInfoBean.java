/*
 * Holds one year's summary: the year, the totals for order count and money, and a list of
 * BillForMonthNavBean month entries. It fills the monthly slot of BillInfoBean.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

public class BillForMonthNavInfoBean {
	private String year;// 某一年
	private String yeartotalcount;// 按照订单数
	private String yeartotalmoney;// 按照订单总金额
	/**
	 * Null until setMonthBillList runs; the getter returns this same list, so edits made by a
	 * caller also change this object's list.
	 */
	private ArrayList<BillForMonthNavBean> monthBillList;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getYeartotalcount() {
		return yeartotalcount;
	}

	public void setYeartotalcount(String yeartotalcount) {
		this.yeartotalcount = yeartotalcount;
	}

	public String getYeartotalmoney() {
		return yeartotalmoney;
	}

	public void setYeartotalmoney(String yeartotalmoney) {
		this.yeartotalmoney = yeartotalmoney;
	}

	public ArrayList<BillForMonthNavBean> getMonthBillList() {
		return monthBillList;
	}

	public void setMonthBillList(
			ArrayList<BillForMonthNavBean> monthBillList) {
		this.monthBillList = monthBillList;
	}
}
