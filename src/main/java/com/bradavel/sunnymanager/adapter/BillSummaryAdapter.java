/*
 * Binds one summary row per item: getView reuses a recycled row or inflates item_bill_summary,
 * keeps its three text views in a ViewHolder set as the row's tag, then fills them through the
 * three abstract getters. Each bill adapter therefore only chooses which of its item's strings go
 * into the name, count and price cells.
 */
package com.bradavel.sunnymanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;

/**
 * Rows of the week, year and month bills: a day or month, its order count and its total.
 */
public abstract class BillSummaryAdapter<T> extends MyBaseAdapter<T> {

	public BillSummaryAdapter(Context context) {
		super(context);
	}

	protected abstract String getName(T item);

	protected abstract String getCount(T item);

	protected abstract String getPrice(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflate and findViewById; a recycled row already carries the
		// holder made here as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_bill_summary, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_bill_item_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_bill_item_count);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_bill_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(getName(data.get(position)));
		holder.tvCount.setText(getCount(data.get(position)));
		holder.tvPrice.setText(getPrice(data.get(position)));
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvCount;
		TextView tvPrice;
	}
}
