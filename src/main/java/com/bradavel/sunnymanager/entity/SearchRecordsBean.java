package com.bradavel.sunnymanager.entity;

/**
 * One recent search keyword.
 */
public class SearchRecordsBean {
	/**
	 * SearchRecordsAdapter shows this string as the whole row.
	 */
	private String history;// 关键字

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}
}
