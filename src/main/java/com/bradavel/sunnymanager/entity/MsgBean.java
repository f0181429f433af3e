/*
 * Holds one shop message as its title, content and time strings, which MsgAdapter puts into a
 * row's three text views as they stand.
 */
package com.bradavel.sunnymanager.entity;

/**
 * One shop message.
 */
public class MsgBean {
	private String title;// 标题
	private String content;// 内容
	private String inserttime;// 时间

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}
}
