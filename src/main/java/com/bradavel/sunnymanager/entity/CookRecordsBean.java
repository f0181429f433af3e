/*
 * Holds one product entry: the menu id, product id and name, the count, the insert time, the table
 * id and name, and the product type. Every field is a String, including the count and the type, so
 * any numeric use needs parsing first.
 */
package com.bradavel.sunnymanager.entity;

/**
 * 催菜消息
 */
public class CookRecordsBean {
	private String menuid;
	private String productid;
	private String productname;
	/**
	 * Count is text, so a value such as "2" must go through Integer.parseInt before any
	 * arithmetic.
	 */
	private String count;
	private String inserttime;
	private String tablenumid;
	private String tablenumname;
	private String producttype;

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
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

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
}
