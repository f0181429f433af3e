package com.bradavel.sunnymanager.entity;

/**
 * Contact details shown on the about screen.
 */
public class AboutUsBean {
	/**
	 * All three contact fields are plain strings, kept exactly as set, with no format check.
	 */
	private String tel;// 电话
	private String url;// 网址
	private String email;// 邮箱

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
