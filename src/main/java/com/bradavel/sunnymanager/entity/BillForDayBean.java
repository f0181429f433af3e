/*
 * Holds one order in a day's bill, as carried in the dayBillList of BillForDayInfoBean. Every
 * field is a String, including the total amount and the order type, so callers must parse these
 * values before doing arithmetic or comparing them numerically.
 */
package com.bradavel.sunnymanager.entity;

public class BillForDayBean{
	private String orderid;// 订单ID
	private String ordernum;// 订单号
	private String ordertype;// 订单类型（1、登台点餐  2、外卖）
	private String sumprice;// 订单总金额
	private String tablenumid;// 桌号ID
	private String tablenumname;// 桌号名
	/**
	 * Insert time is kept as the raw text that was set; this class does no date parsing or
	 * validation.
	 */
	private String inserttime;// 下单时间
	private String username;// 用户名

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getSumprice() {
		return sumprice;
	}

	public void setSumprice(String sumprice) {
		this.sumprice = sumprice;
	}

	public String getTablenumid() {
		return tablenumid;
	}

	public void setTablenumid(String tablenumid) {
		this.tablenumid = tablenumid;
	}

	public String getTablenumname() {
		return tablenumname;
	}

	public void setTablenumname(String tablenumname) {
		this.tablenumname = tablenumname;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
