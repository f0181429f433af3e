/*
 * Holds one entry of the waiting queue as nine strings: the entry's id and number, the table type
 * it waits for, how many wait, who queued and when. Every field is a plain get/set pair with no
 * checks, so numbers such as the queue number and the waiting count stay text and must be parsed
 * by whoever compares them.
 */
package com.bradavel.sunnymanager.entity;

/**
 * One entry of the waiting queue.
 */
public class LineInfoBean {
	private String lineupid;// 排队ID
	private String lineupnum;// 排队号
	private String tableid;// 桌型ID
	private String tabletype;// 桌型
	private String tablename;// 桌型名
	/**
	 * The number of those waiting, kept as text; compared as strings, "10" sorts before "9", so
	 * parse it before any numeric comparison.
	 */
	private String lineupcount;// 等待数
	private String userid;// 用户ID
	private String username;// 用户名
	private String inserttime;// 排队时间

	public String getLineupid() {
		return lineupid;
	}

	public void setLineupid(String lineupid) {
		this.lineupid = lineupid;
	}

	public String getLineupnum() {
		return lineupnum;
	}

	public void setLineupnum(String lineupnum) {
		this.lineupnum = lineupnum;
	}

	public String getTableid() {
		return tableid;
	}

	public void setTableid(String tableid) {
		this.tableid = tableid;
	}

	public String getTabletype() {
		return tabletype;
	}

	public void setTabletype(String tabletype) {
		this.tabletype = tabletype;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getLineupcount() {
		return lineupcount;
	}

	public void setLineupcount(String lineupcount) {
		this.lineupcount = lineupcount;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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
}
