/*
 * Fills one row per DishListBean from the list MyBaseAdapter holds, reusing recycled rows through
 * a holder kept as the view's tag. Name and price are shown as they are, while the count gets an x
 * prefix.
 */
package com.bradavel.sunnymanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.DishListBean;

/**
 * Rows for the dishes of an order batch or a call: name, count and price.
 */
public class DishListAdapter extends MyBaseAdapter<DishListBean> {

	public DishListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dish, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_dish_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_dish_count);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_dish_price);
			convertView.setTag(holder);
		} else {
			// A recycled row was built by this adapter, so its tag is a holder made in the branch
			// above.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(data.get(position).getName());
		// The count is shown as a multiplier, so a count of "3" reads "x3".
		holder.tvCount.setText("x" + data.get(position).getCount());
		holder.tvPrice.setText(data.get(position).getPrice());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvName;
		TextView tvCount;
		TextView tvPrice;
	}
}
