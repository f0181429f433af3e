/*
 * Binds each BillForDayBean in the inherited data list to a row of item_bill_for_day that shows
 * order number, total price, table number name, user name and insert time. getView inflates a row
 * only when the list has none to recycle. It caches the row's five TextViews in a ViewHolder
 * stored as the view's tag, so findViewById runs once per inflated row, and then fills all five
 * from the bean at position.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.BillForDayBean;

public class BillForDayAdapter extends MyBaseAdapter<BillForDayBean> {

	public BillForDayAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_bill_for_day, null);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_bill_num);
			holder.tvSumPrice = (TextView) convertView
					.findViewById(R.id.tv_bill_sumprice);
			holder.tvTableNum = (TextView) convertView
					.findViewById(R.id.tv_bill_tablename);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_bill_username);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_bill_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All five fields are set on every call, because a recycled row still shows the text of
		// whatever bean it last held.
		holder.tvNum.setText(data.get(position).getOrdernum());
		holder.tvSumPrice.setText(data.get(position).getSumprice());
		holder.tvTableNum.setText(data.get(position).getTablenumname());
		holder.tvUserName.setText(data.get(position).getUsername());
		holder.tvTime.setText(data.get(position).getInserttime());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvNum;
		TextView tvSumPrice;
		TextView tvTableNum;
		TextView tvUserName;
		TextView tvTime;

	}
}
