/*
 * Lists cooked-dish records, one row per CookRecordsBean, with product name and count, table
 * number name and time. The isFinish flag is fixed at construction and decides, for every row
 * alike, whether the cancel marker is shown. One adapter instance therefore serves either the
 * finished list or the other, never both.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.CookRecordsBean;

public class CookRecordsAdapter extends MyBaseAdapter<CookRecordsBean> {
	private boolean isFinish;

	public CookRecordsAdapter(Context context, boolean isfinish) {
		super(context);
		isFinish = isfinish;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cook_record, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_cookrecords_name);
			holder.tvTableName = (TextView) convertView
					.findViewById(R.id.tv_cookrecords_tablename);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_cookrecords_time);
			holder.tvCancel = (TextView) convertView
					.findViewById(R.id.tv_cook_iscancel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because rows are recycled. GONE also frees the
		// marker's space in the row layout.
		if (isFinish) {
			holder.tvCancel.setVisibility(View.GONE);
		} else {
			holder.tvCancel.setVisibility(View.VISIBLE);
		}
		holder.tvName.setText(data.get(position).getProductname()
				+ "x"
				+ data.get(position).getCount());
		holder.tvTableName.setText(data.get(position).getTablenumname());
		holder.tvTime.setText(data.get(position).getInserttime());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvTableName;
		TextView tvTime;
		TextView tvCancel;
	}
}
