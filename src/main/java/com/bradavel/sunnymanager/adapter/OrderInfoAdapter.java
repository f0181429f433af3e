/*
 * Renders the order list: each OrderBean becomes a row with order number, meal status, pay status,
 * table, user name, time and total price. getView recycles rows through a tag-held ViewHolder and
 * maps the numeric meal and pay codes to fixed labels. The labels are coloured orange for meal
 * code 1 and pay codes 1 and 3, and light gray for the other handled codes.
 */
package com.bradavel.sunnymanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.OrderBean;

public class OrderInfoAdapter extends MyBaseAdapter<OrderBean> {

	public OrderInfoAdapter(Context context) {
		super(context);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_order_info, null);
			holder.tvOrderNum = (TextView) convertView
					.findViewById(R.id.tv_order_ordernum);
			holder.tvMeal = (TextView) convertView
					.findViewById(R.id.tv_order_meal);
			holder.tvPay = (TextView) convertView.findViewById(R.id.tv_order_pay);
			holder.tvTypeName = (TextView) convertView
					.findViewById(R.id.tv_order_typename);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_order_username);
			holder.tvInsertTime = (TextView) convertView
					.findViewById(R.id.tv_order_inserttime);
			holder.tvSumPrice = (TextView) convertView
					.findViewById(R.id.tv_order_sumprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvOrderNum.setText(data.get(position).getOrdernum());
		// Meal must parse as an integer. Code 1 shows 待点餐 in orange and code 2 shows 已点餐 in light
		// gray, while any other code sets neither text nor colour.
		switch (Integer.parseInt(data.get(position).getMeal())) {
		case 1:
			holder.tvMeal.setText("待点餐");
			holder.tvMeal.setTextColor(context.getResources().getColor(
					R.color.orange));
			break;
		case 2:
			holder.tvMeal.setText("已点餐");
			holder.tvMeal.setTextColor(context.getResources().getColor(
					R.color.text_gray_light));
			break;
		default:
			break;
		}

		// Pay codes 1 and 3 are drawn orange and codes 2, 4 and 5 light gray, each with its own
		// label. As with meal, parseInt throws on a non-numeric value.
		switch (Integer.parseInt(data.get(position).getPay())) {
		case 1:
			holder.tvPay.setText("待结账");
			holder.tvPay.setTextColor(context.getResources().getColor(
					R.color.orange));
			break;
		case 2:
			holder.tvPay.setText("已结账");
			holder.tvPay.setTextColor(context.getResources().getColor(
					R.color.text_gray_light));
			break;
		case 3:
			holder.tvPay.setText("部分未结");
			holder.tvPay.setTextColor(context
					.getResources().getColor(R.color.orange));
			break;
		case 4:
			holder.tvPay.setText("线下已结账");
			holder.tvPay.setTextColor(context.getResources().getColor(
					R.color.text_gray_light));
			break;
		case 5:
			holder.tvPay.setText("完成结账");
			holder.tvPay.setTextColor(context.getResources().getColor(
					R.color.text_gray_light));
			break;
		default:
			break;
		}
		holder.tvTypeName.setText("桌号:");
		// Spaces are stripped only for the emptiness test. A name of three spaces counts as empty
		// and shows the placeholder 暂未分配, while "A 1" is shown with its space kept. A null name
		// also gets the placeholder.
		if (data.get(position).getTablenumname() != null
				&& data.get(position).getTablenumname().replaceAll(" ", "")
						.length() > 0) {
			holder.tvNum.setText(data.get(position).getTablenumname());
		} else {
			holder.tvNum.setText("暂未分配");
		}

		holder.tvUserName.setText(data.get(position).getUsername());
		holder.tvInsertTime.setText(data.get(position).getInserttime());
		holder.tvSumPrice.setText(data.get(position).getSumprice());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvOrderNum;
		TextView tvMeal;
		TextView tvPay;
		TextView tvTypeName;
		TextView tvNum;
		TextView tvUserName;
		TextView tvInsertTime;
		TextView tvSumPrice;
	}
}
