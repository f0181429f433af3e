/*
 * Turns each MsgBean into an item_msg row showing its title, content and insert time. A row view
 * is inflated only when the list offers none to recycle, and its three text views are found once
 * and kept in the holder stored as its tag.
 */
package com.bradavel.sunnymanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.MsgBean;

/**
 * Rows for the shop messages: title, content and time.
 */
public class MsgAdapter extends MyBaseAdapter<MsgBean> {

	public MsgAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_msg, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(data.get(position).getTitle());
		holder.tvContent.setText(data.get(position).getContent());
		// The time string goes in exactly as the bean holds it, with no formatting.
		holder.tvTime.setText(data.get(position).getInserttime());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvTitle;
		TextView tvContent;
		TextView tvTime;
	}
}
