/*
 * Holds one order as nine strings for the order lists and search results: its ids and number,
 * whether food has been ordered, payment state, table, user, order time and total. Nothing here
 * parses or checks them, so status codes and money stay text.
 */
package com.bradavel.sunnymanager.entity;

/**
 * One order in the order lists and search results.
 */
public class OrderBean {
	private String orderid;// 订单ID
	private String ordertype;// 订单类型
	private String ordernum;// 订单号
	/**
	 * Per the note, "1" means not yet ordered and "2" means ordered; the value is stored and
	 * compared as a string.
	 */
	private String meal;// 1待点餐 2已点餐
	private String pay;// 支付状态
	private String tablenumname;// 桌号名
	private String username;// 用户名
	private String inserttime;// 下单时间
	private String sumprice;// 订单总金额

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getMeal() {
		return meal;
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getTablenumname() {
		return tablenumname;
	}

	public void setTablenumname(String tablenumname) {
		this.tablenumname = tablenumname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public String getSumprice() {
		return sumprice;
	}

	public void setSumprice(String sumprice) {
		this.sumprice = sumprice;
	}
}
