/*
 * Plain data holder pairing a table's id with its display name, both text and null until set.
 */
package com.bradavel.sunnymanager.entity;

public class UnUseTableBean {
	private String tablenumid;
	private String tablenumname;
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
	
}
