package com.bradavel.sunnymanager.adapter;

import android.content.Context;

import com.bradavel.sunnymanager.entity.BillForWeekBean;

/**
 * Rows for the days of the week bill: day, date, order count and total.
 */
public class BillForWeekAdapter extends BillSummaryAdapter<BillForWeekBean> {

	public BillForWeekAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(BillForWeekBean item) {
		// Weekday and date share the name column, in that order, joined by a single space.
		return item.getWeekDay() + " " + item.getWeektime();
	}

	@Override
	protected String getCount(BillForWeekBean item) {
		return item.getOrdercount();
	}

	@Override
	protected String getPrice(BillForWeekBean item) {
		return item.getOrdersumprice();
	}
}
