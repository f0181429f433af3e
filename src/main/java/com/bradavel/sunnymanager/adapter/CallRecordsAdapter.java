/*
 * Lists past call records, one row per CallRecordsBean, with table name, insert time, total price,
 * an optional remark and a nested product list. Rows are recycled through a tag-held ViewHolder.
 * Each bind hands the bean's product list to a new CallProductAdapter set on the row's MyListView.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.CallRecordsBean;
import com.bradavel.sunnymanager.widget.MyListView;

public class CallRecordsAdapter extends MyBaseAdapter<CallRecordsBean> {

	public CallRecordsAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_call_records, null);
			holder.tvAnswer = (TextView) convertView
					.findViewById(R.id.tv_callinfolist_answer);
			holder.tvTableName = (TextView) convertView
					.findViewById(R.id.tv_call_tablename);
			holder.tvInsertTime = (TextView) convertView
					.findViewById(R.id.tv_call_inserttime);
			holder.tvSumPrice = (TextView) convertView
					.findViewById(R.id.tv_call_sumprice);
			holder.tvRemark = (TextView) convertView
					.findViewById(R.id.tv_call_remark);
			holder.mlvProduct = (MyListView) convertView
					.findViewById(R.id.lv_call_product);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the table name is shown here, without the table number name that the pending-call
		// list appends.
		holder.tvTableName.setText(data.get(position).getTablename());
		holder.tvInsertTime.setText(data.get(position).getInserttime());
		holder.tvSumPrice.setText(data.get(position).getSumprice());
		// Content that is null or empty gives an empty remark, which also clears text left by a
		// recycled row. Otherwise the content is shown after the remark prefix 备注：.
		if (data.get(position).getContent() != null
				&& !data.get(position).getContent().equals("") ) {
			holder.tvRemark.setText("备注：" + data.get(position).getContent());
		} else {
			holder.tvRemark.setText("");
		}
		// The nested adapter is rebuilt on every bind, so a recycled row never keeps the products
		// of its previous bean.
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
}
