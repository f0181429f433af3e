/*
 * Holds one dish waiting in the kitchen as seven strings: the menu line it belongs to, what and
 * how many, when it was ordered, for which table, and how far cooking has got.
 */
package com.bradavel.sunnymanager.entity;

/**
 * One dish waiting in the kitchen.
 */
public class CookInfoBean {
	private String menuid;// 菜单ID
	private String producttype;// 菜品类型
	private String productname;// 菜品名
	private String count;// 数量
	private String inserttime;// 下单时间
	private String tablenumname;// 桌号名
	/**
	 * Kept as text; per the note, "1" means waiting to be made and "2" means being made, and no
	 * value is checked here.
	 */
	private String state;// 1待制作 2制作中

	public String getMenuid() {
		return menuid;
	}

	public void setMenuid(String menuid) {
		this.menuid = menuid;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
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

	public String getTablenumname() {
		return tablenumname;
	}

	public void setTablenumname(String tablenumname) {
		this.tablenumname = tablenumname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
