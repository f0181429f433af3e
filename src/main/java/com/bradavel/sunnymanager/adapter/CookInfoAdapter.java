/*
 * Drives the dish queue: each CookInfoBean becomes a row with name and count, time, table, and
 * three buttons for cancel, make and get. getView recycles rows through a ViewHolder, wires all
 * three buttons to listeners carrying the row position, and enables them according to the bean's
 * state. A tap disables the tapped button and forwards the position to the CookFragment returned
 * by the HomeActivity context's getFragment. The adapter therefore works only while that activity
 * is showing that fragment.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.entity.CookInfoBean;
import com.bradavel.sunnymanager.fragment.CookFragment;

public class CookInfoAdapter extends MyBaseAdapter<CookInfoBean> {

	public CookInfoAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cook_dish, null);
			holder.tvCancel = (TextView) convertView
					.findViewById(R.id.tv_dish_cancel);
			holder.tvMake = (TextView) convertView
					.findViewById(R.id.tv_dish_make);
			holder.tvGet = (TextView) convertView.findViewById(R.id.tv_dish_get);
			holder.tvNameNum = (TextView) convertView
					.findViewById(R.id.tv_cook_name_num);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_cook_time);
			holder.tvTableName = (TextView) convertView
					.findViewById(R.id.tv_cook_tablename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Name and count are joined with "x", so a bean named Tea with count 2 shows "Teax2".
		holder.tvNameNum.setText(data.get(position).getProductname() + "x"
				+ data.get(position).getCount());
		holder.tvTime.setText(data.get(position).getInserttime());
		holder.tvTableName.setText(data.get(position).getTablenumname());
		holder.tvCancel.setOnClickListener(new InnerClickLisener(position));
		holder.tvMake.setOnClickListener(new InnerClickLisener(position));
		holder.tvGet.setOnClickListener(new InnerClickLisener(position));

		// State must be an integer string, or parseInt throws and the row cannot be drawn. State 1
		// enables cancel and make and disables get, labelling make 制作. State 2 enables only get
		// and relabels make as 制作中.
		int state = Integer.parseInt(data.get(position).getState());
		switch (state) {
		case 1:
			holder.tvGet.setEnabled(false);
			holder.tvCancel.setEnabled(true);
			holder.tvMake.setEnabled(true);
			holder.tvMake.setText("制作");
			break;
		case 2:
			holder.tvGet.setEnabled(true);
			holder.tvCancel.setEnabled(false);
			holder.tvMake.setEnabled(false);
			holder.tvMake.setText("制作中");
			break;
		default:
			break;

		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tvCancel;
		TextView tvMake;
		TextView tvGet;
		TextView tvTime;
		TextView tvNameNum;
		TextView tvTableName;
	}

	private class InnerClickLisener implements View.OnClickListener {
		private int position;

		public InnerClickLisener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			// Each case disables the tapped button before forwarding, so repeated taps send
			// nothing more until the row is bound again and the state switch sets the buttons
			// anew.
			case R.id.tv_dish_cancel:
				v.setEnabled(false);
				((CookFragment) ((HomeActivity) context).getFragment())
						.RecordProduct(position);
				break;
			case R.id.tv_dish_make:
				v.setEnabled(false);
				((CookFragment) ((HomeActivity) context).getFragment())
						.MakeProduct(position);
				break;
			case R.id.tv_dish_get:
				v.setEnabled(false);
				((CookFragment) ((HomeActivity) context).getFragment())
						.ServingProduct(position);
				break;
			default:
				break;

			}
		}
	}
}
