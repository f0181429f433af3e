/*
 * Describes one table's order: the table, the customer, the phone number, the total amount, the
 * order time, the payment flag and isPreparation. It also holds four lists of OrderDetailsListBean
 * batches, each batch with its own product list, so one order can be shown in up to four groups.
 * All scalar fields are strings and are stored exactly as set, so comparisons such as checking pay
 * use string equality, not numbers.
 */
package com.bradavel.sunnymanager.entity;

import java.util.ArrayList;

public class OrderDetailsBean {
    private String tablenumid;// 桌号ID
    private String tablenumname;// 桌名
    private String userid;// 用户ID
    private String username;// 用户名
    private String phone;// 电话
    /**
     * The total is text, so any sum or comparison across orders needs parsing first.
     */
    private String sumprice;// 菜品总金额
    private String orderdate;// 下单时间
    private String pay;// 0:未支付 1:已支付
    /**
     * Held as text, like pay; this class gives isPreparation no meaning.
     */
    private String isPreparation;
    private ArrayList<OrderDetailsListBean> unbatchnumlist;// 未点完的菜品
    /**
     * uncalllist, batchnumlist and calllist have no comment, but they share the element type of
     * unbatchnumlist, so each entry is a batch carrying its own productlist.
     */
    private ArrayList<OrderDetailsListBean> uncalllist;
    private ArrayList<OrderDetailsListBean> batchnumlist;
    private ArrayList<OrderDetailsListBean> calllist;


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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getIsPreparation() {
        return isPreparation;
    }

    public void setIsPreparation(String isPreparation) {
        this.isPreparation = isPreparation;
    }

    /**
     * The list getters return the stored lists themselves, not copies, and return null if the
     * matching setter was never called.
     */
    public ArrayList<OrderDetailsListBean> getUnbatchnumlist() {
        return unbatchnumlist;
    }

    public void setUnbatchnumlist(ArrayList<OrderDetailsListBean> unbatchnumlist) {
        this.unbatchnumlist = unbatchnumlist;
    }

    public ArrayList<OrderDetailsListBean> getUncalllist() {
        return uncalllist;
    }

    public void setUncalllist(ArrayList<OrderDetailsListBean> uncalllist) {
        this.uncalllist = uncalllist;
    }

    public ArrayList<OrderDetailsListBean> getBatchnumlist() {
        return batchnumlist;
    }

    public void setBatchnumlist(ArrayList<OrderDetailsListBean> batchnumlist) {
        this.batchnumlist = batchnumlist;
    }

    public ArrayList<OrderDetailsListBean> getCalllist() {
        return calllist;
    }

    public void setCalllist(ArrayList<OrderDetailsListBean> calllist) {
        this.calllist = calllist;
    }
}
