/*
 * Shows pending call requests, one row per CallInfoBean, with table, time, total price, an
 * optional remark, a nested product list and an answer button. getView recycles rows through a
 * tag-held ViewHolder and builds a fresh CallProductAdapter for the nested MyListView on every
 * bind. It also gives the answer button a listener tied to the row's position. A tap casts the
 * context to CallInfoActivity and passes that position to CallAnswer, so the adapter must be
 * created with that activity.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.entity.CallInfoBean;
import com.bradavel.sunnymanager.widget.MyListView;

public class CallInfoAdapter extends MyBaseAdapter<CallInfoBean> {

	public CallInfoAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_call_info, null);
			holder.tvAnswer = (TextView) convertView
					.findViewById(R.id.tv_callinfolist_answer);
			holder.tvTableName = (TextView) convertView
					.findViewById(R.id.tv_call_tablename);
			holder.tvInsertTime = (TextView) convertView
					.findViewById(R.id.tv_call_inserttime);
			holder.tvSumPrice = (TextView) convertView
					.findViewById(R.id.tv_call_sumprice);
			holder.mlvProduct = (MyListView) convertView
					.findViewById(R.id.lv_call_product);
			holder.tvRemark = (TextView) convertView
					.findViewById(R.id.tv_call_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Table name and table number name are joined with no separator, so "A" and "12" show as
		// "A12".
		holder.tvTableName.setText(data.get(position).getTablename()
				+ data.get(position).getTablenumname());
		holder.tvInsertTime.setText(data.get(position).getInserttime());
		holder.tvSumPrice.setText(data.get(position).getSumprice());
		// A null or empty content leaves the remark blank instead of showing the bare prefix, and
		// the blank is set explicitly so a recycled row drops an earlier remark.
		if (data.get(position).getContent() != null
				&& !data.get(position).getContent().equals("")) {
			holder.tvRemark.setText("备注：" + data.get(position).getContent());
		} else {
			holder.tvRemark.setText("");
		}
		holder.tvAnswer.setEnabled(true);
		// A new listener on each bind keeps the captured position matched to the bean now in this
		// row, not the one the recycled view held before.
		holder.tvAnswer.setOnClickListener(new InnerClickLisener(position));
		CallProductAdapter adapter = new CallProductAdapter(context);
		adapter.setData(data.get(position).getProductList());
		holder.mlvProduct.setAdapter(adapter);
		return convertView;
	}

	private static class ViewHolder {
		TextView tvAnswer;
		TextView tvTableName;
		TextView tvInsertTime;
		TextView tvSumPrice;
		TextView tvRemark;

		MyListView mlvProduct;
	}

	private class InnerClickLisener implements View.OnClickListener {
		private int position;

		public InnerClickLisener(int position) {
			this.position = position;
		}

		/**
		 * The button is disabled before the call so a second tap cannot send a second answer;
		 * the next bind of the row enables it again.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_callinfolist_answer:
				v.setEnabled(false);
				((CallInfoActivity) context).CallAnswer(position);
				break;
			default:
				break;

			}
		}
	}
}
