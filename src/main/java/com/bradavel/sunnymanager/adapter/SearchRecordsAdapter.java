/*
 * Shows each SearchRecordsBean's keyword in a one-text item_search_records row, inflating a row
 * only when none is offered for reuse and keeping its text view in a holder set as the row's tag.
 */
package com.bradavel.sunnymanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.SearchRecordsBean;

/**
 * Rows for the recent search keywords.
 */
public class SearchRecordsAdapter extends MyBaseAdapter<SearchRecordsBean> {

	public SearchRecordsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_records, null);
			holder.tvHistory = (TextView) convertView.findViewById(R.id.tv_search_history);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list asks only for positions below getCount, which is 0 while data is null, so data
		// is set whenever this runs.
		holder.tvHistory.setText(data.get(position).getHistory());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvHistory;
	}
}
