package com.bradavel.sunnymanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.BillForMonthNavBean;

/**
 * Rows for the months of the year bill: month, order count and total.
 */
public class BillForMonthNavAdapter extends MyBaseAdapter<BillForMonthNavBean> {

	public BillForMonthNavAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		holder.tvName.setText(data.get(position).getMonth() + "月");
		holder.tvCount.setText(data.get(position).getMonthordercount());
		holder.tvPrice.setText(data.get(position).getMonthordersumprice());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvCount;
		TextView tvPrice;
	}
}
