package com.bradavel.sunnymanager.entity;

/**
 * One dish of a call or an order batch.
 */
public class DishListBean {
	private String name;// 菜品名
	/**
	 * A bare number as text; DishListAdapter adds the "x" prefix when showing it.
	 */
	private String count;// 数量
	private String price;// 价格

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
