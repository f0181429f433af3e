/*
 * Plain data holder for one table reservation with no logic of its own; each field is a String
 * with a matching getter and setter, and all start as null because no constructor sets them.
 * Counts, times and ids are kept as text, so nothing here parses or checks them. Whatever fills a
 * bean must supply them in the form its readers expect.
 */
package com.bradavel.sunnymanager.entity;

/**
 * 预定桌台实体类
 */
public class ReserveBean {
	
	/**
	 * Each field below stays null until its setter is called; the getters return the stored
	 * reference unchanged.
	 */
	private String bookstate;
	private String bookingid;
	private String bookingnum;
	private String orderdate;
	private String arrivetime;
	/**
	 * Stored separately from arrivetime, so setting one never changes the other.
	 */
	private String rearrivetime;
	private String contacts;
	private String phone;
	/**
	 * A count held as text, so a value that is not a number is accepted here; any caller that
	 * needs a number must parse it and handle the failure.
	 */
	private String personcount;
	private String remark;
	private String tablenumid;
	private String tablenumname;
	private String tabletype;
	public String getBookingid() {
		return bookingid;
	}
	public void setBookingid(String bookingid) {
		this.bookingid = bookingid;
	}
	public String getBookingnum() {
		return bookingnum;
	}
	public void setBookingnum(String bookingnum) {
		this.bookingnum = bookingnum;
	}
	public String getOrderdate() {
		return orderdate;
	}
	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}
	public String getArrivetime() {
		return arrivetime;
	}
	public String getRearrivetime() {
		return rearrivetime;
	}
	public void setRearrivetime(String rearrivetime) {
		this.rearrivetime = rearrivetime;
	}
	public void setArrivetime(String arrivetime) {
		this.arrivetime = arrivetime;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPersoncount() {
		return personcount;
	}
	public void setPersoncount(String personcount) {
		this.personcount = personcount;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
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
	public String getTabletype() {
		return tabletype;
	}
	public void setTabletype(String tabletype) {
		this.tabletype = tabletype;
	}
	public String getBookstate() {
		return bookstate;
	}
	public void setBookstate(String bookstate) {
		this.bookstate = bookstate;
	}
	
	
}
