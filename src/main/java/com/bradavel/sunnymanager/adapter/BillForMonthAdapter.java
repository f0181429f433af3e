package com.bradavel.sunnymanager.adapter;

import android.content.Context;

import com.bradavel.sunnymanager.entity.BillForMonthBean;

/**
 * Rows for the days of a month bill: date, order count and total.
 */
public class BillForMonthAdapter extends BillSummaryAdapter<BillForMonthBean> {

	public BillForMonthAdapter(Context context) {
		super(context);
	}

	/**
	 * Each getter returns the bean's text unchanged; the month rows get no formatting or number
	 * parsing.
	 */
	@Override
	protected String getName(BillForMonthBean item) {
		return item.getMonthDay();
	}

	@Override
	protected String getCount(BillForMonthBean item) {
		return item.getOrdercount();
	}

	@Override
	protected String getPrice(BillForMonthBean item) {
		return item.getOrdersumprice();
	}
}
