/*
 * Shows the waiting queue, one row per LineInfoBean, with queue number, table, waiting count, user
 * name and time, plus call, eat and pass buttons. Rows are recycled through a tag-held ViewHolder,
 * and each bind attaches position-bound listeners and re-enables all three buttons. Taps go to the
 * LineInfoActivity that must be the context. Call invokes Call, eat invokes initDialogWindow, and
 * pass invokes showButtonDialog, each with the row's position.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.LineInfoActivity;
import com.bradavel.sunnymanager.entity.LineInfoBean;

public class LineInfoAdapter extends MyBaseAdapter<LineInfoBean> {

	public LineInfoAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_line_info, null);
			holder.tvCall = (TextView) convertView
					.findViewById(R.id.tv_lineinfolist_call);
			holder.tvEat = (TextView) convertView
					.findViewById(R.id.tv_lineinfolist_eat);
			holder.tvPass = (TextView) convertView
					.findViewById(R.id.tv_lineinfolist_pass);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_lineup_num);
			holder.tvTableName = (TextView) convertView
					.findViewById(R.id.tv_lineup_tablename);
			holder.tvLineupCount = (TextView) convertView
					.findViewById(R.id.tv_lineup_count);
			holder.tvUsername = (TextView) convertView
					.findViewById(R.id.tv_lineup_username);
			holder.tvInsertTime = (TextView) convertView
					.findViewById(R.id.tv_lineup_inserttime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvNum.setText(data.get(position).getLineupnum());
		holder.tvTableName.setText(data.get(position).getTablename());
		// The count is followed by the fixed suffix 单等待, so a count of 3 shows "3单等待".
		holder.tvLineupCount.setText(data.get(position).getLineupcount() + "单等待");
		holder.tvUsername.setText(data.get(position).getUsername());
		holder.tvInsertTime.setText(data.get(position).getInserttime());
		holder.tvCall.setOnClickListener(new InnerClickLisener(position));
		holder.tvEat.setOnClickListener(new InnerClickLisener(position));
		holder.tvPass.setOnClickListener(new InnerClickLisener(position));
		// Re-enabling here undoes a disable that an earlier row's call tap left on a recycled
		// button.
		holder.tvCall.setEnabled(true);
		holder.tvEat.setEnabled(true);
		holder.tvPass.setEnabled(true);
		return convertView;
	}

	private static class ViewHolder {
		TextView tvCall;
		TextView tvEat;
		TextView tvPass;
		TextView tvNum;
		TextView tvTableName;
		TextView tvLineupCount;
		TextView tvUsername;
		TextView tvInsertTime;
	}

	private class InnerClickLisener implements View.OnClickListener {
		private int position;

		public InnerClickLisener(int position) {
			this.position = position;
		}

		public void onClick(final View v) {
			switch (v.getId()) {
			// Only the call button is throttled. It is disabled, then re-enabled 6000 ms later by
			// a Handler created on the clicking thread, which for click events is the UI thread.
			// The eat and pass buttons stay enabled and open their dialogs at once.
			case R.id.tv_lineinfolist_call:
				v.setEnabled(false);
				((LineInfoActivity) context).Call(position);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setEnabled(true);
					}
				}, 6000);
				break;
			case R.id.tv_lineinfolist_eat:
				((LineInfoActivity) context).initDialogWindow(position);
				break;
			case R.id.tv_lineinfolist_pass:
				((LineInfoActivity) context).showButtonDialog(position);
				break;
			default:
				break;
			}
		}
	}
}
