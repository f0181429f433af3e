/*
 * Holds one month's bill: the order count, the sum, the year-month label and a list of
 * BillForMonthBean entries. All values are stored as strings exactly as set.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

public class BillForMonthInfoBean {
	private String monthordercount;// 某一个月的订单数
	private String monthordersumprice;// 提成总金额,（未审核的金额）
	private String monthtime;// 某个月的时间（年-月）
	/**
	 * Null until setMonthBillList runs; the getter returns the stored list itself, not a copy, so
	 * edits made by a caller change this object's list.
	 */
	private ArrayList<BillForMonthBean> monthBillList;

	public String getMonthtime() {
		return monthtime;
	}

	public void setMonthtime(String monthtime) {
		this.monthtime = monthtime;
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

	public ArrayList<BillForMonthBean> getMonthBillList() {
		return monthBillList;
	}

	public void setMonthBillList(ArrayList<BillForMonthBean> monthBillList) {
		this.monthBillList = monthBillList;
	}

}
