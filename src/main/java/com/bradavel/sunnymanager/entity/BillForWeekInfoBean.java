/*
 * Holds one week's bill: its start and end dates, the week's order count and money total, and a
 * list of BillForWeekBean day entries. It fills the weekly slot of BillInfoBean.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

public class BillForWeekInfoBean {
	private String startDay;// 一周开始日期
	private String endDay;// 一周结束日期
	private String weektotalcount;// 按周订单数总和
	private String weektotalmoney;// 按周订单总金额
	/**
	 * The totals are stored as given rather than summed from this list; the list is null until it
	 * is set and is returned without copying.
	 */
	private ArrayList<BillForWeekBean> weekBillList;

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}

	public String getWeektotalcount() {
		return weektotalcount;
	}

	public void setWeektotalcount(String weektotalcount) {
		this.weektotalcount = weektotalcount;
	}

	public String getWeektotalmoney() {
		return weektotalmoney;
	}

	public void setWeektotalmoney(String weektotalmoney) {
		this.weektotalmoney = weektotalmoney;
	}

	public ArrayList<BillForWeekBean> getWeekBillList() {
		return weekBillList;
	}

	public void setWeekBillList(ArrayList<BillForWeekBean> weekBillList) {
		this.weekBillList = weekBillList;
	}

}
