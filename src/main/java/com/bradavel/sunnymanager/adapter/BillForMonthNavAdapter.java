package com.bradavel.sunnymanager.adapter;

import android.content.Context;

import com.bradavel.sunnymanager.entity.BillForMonthNavBean;

/**
 * Rows for the months of the year bill: month, order count and total.
 */
public class BillForMonthNavAdapter extends BillSummaryAdapter<BillForMonthNavBean> {

	public BillForMonthNavAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getName(BillForMonthNavBean item) {
		// Appends the month suffix to the bare number, so a month of "3" shows as "3月".
		return item.getMonth() + "月";
	}

	@Override
	protected String getCount(BillForMonthNavBean item) {
		return item.getMonthordercount();
	}

	@Override
	protected String getPrice(BillForMonthNavBean item) {
		return item.getMonthordersumprice();
	}
}
