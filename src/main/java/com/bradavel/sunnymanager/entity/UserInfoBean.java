/*
 * Holds the logged-in user from the login reply: user, shop and role ids, shop name and nickname,
 * all as strings. The names userid, shopid and roleid are also the keys kept in the "userinfo"
 * preferences, which MsgInfoService reads on each poll.
 */
package com.bradavel.sunnymanager.entity;

/**
 * The logged-in user as the login reply gives it.
 */
public class UserInfoBean {
	private String userid;// 用户ID
	private String shopid;// 店铺ID
	private String shopname;// 店铺名
	private String roleid;// 角色
	private String nickname;// 昵称

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
