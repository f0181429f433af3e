/*
 * Holds one service call as plain strings plus the list of dishes of its order. CallRecordsBean
 * extends it unchanged, so any field added here also appears on answered calls. Prices and times
 * stay strings exactly as set, and nothing here checks or converts them.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

/**
 * One service call with the dishes of its order.
 */
public class CallInfoBean {
	private String callid;// 呼叫ID
	private String orderid;// 订单ID
	private String ordertype;// 订单类型
	private String tablename;// 桌型名
	private String tablenumname;// 桌号名
	private String inserttime;// 呼叫时间
	private String sumprice;// 总金额
	private String content;// 备注
	/**
	 * The call's dishes, each a DishListBean of the kind CallProductAdapter shows; the getter
	 * hands back this same list, so changes made through it show in this bean.
	 */
	private ArrayList<DishListBean> productList;

	public String getCallid() {
		return callid;
	}

	public void setCallid(String callid) {
		this.callid = callid;
	}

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

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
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

	public String getSumprice() {
		return sumprice;
	}

	public void setSumprice(String sumprice) {
		this.sumprice = sumprice;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<DishListBean> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<DishListBean> productList) {
		this.productList = productList;
	}
}
