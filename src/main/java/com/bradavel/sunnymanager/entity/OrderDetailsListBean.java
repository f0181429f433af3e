/*
 * Holds one batch within an order: its batch number, insert time, batch amount bsumprice, payment
 * time, remark and the list of DishListBean products in it.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

public class OrderDetailsListBean {
	private String batchnum;// 批次
	private String inserttime;// 下单时间
	private String bsumprice;
	private String paytime;// 具体支付时间
	private String remark;// 备注

	public String getBatchnum() {
		return batchnum;
	}

	public void setBatchnum(String batchnum) {
		this.batchnum = batchnum;
	}

	public String getInserttime() {
		return inserttime;
	}

	public void setInserttime(String inserttime) {
		this.inserttime = inserttime;
	}

	public String getBsumprice() {
		return bsumprice;
	}

	public void setBsumprice(String bsumprice) {
		this.bsumprice = bsumprice;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Declared below the accessors but an ordinary field; it is null until setProductlist runs,
	 * and getProductlist returns that same list.
	 */
	private ArrayList<DishListBean> productlist;

	public ArrayList<DishListBean> getProductlist() {
		return productlist;
	}

	public void setProductlist(ArrayList<DishListBean> productlist) {
		this.productlist = productlist;
	}

}
