/*
 * Binds each reservation record to a list row and enables the agree, refuse and arrive buttons
 * according to the booking state. A ViewHolder caches each row's views, so recycled rows skip the
 * lookups. One listener per bind routes the row's clicks: agree, refuse and arrive pass the
 * position to the hosting ReserveActivity, the phone number starts a call, and more or up toggle
 * the detail panel. The fields show and pos are shared by all rows and let getView redraw the
 * expanded row after scrolling.
 */
package com.bradavel.sunnymanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.ReserveActivity;
import com.bradavel.sunnymanager.entity.ReserveBean;

public class ReserveAdapter extends MyBaseAdapter<ReserveBean> {
	/**
	 * True while the row at pos is expanded; once up is clicked it is false and every row draws
	 * collapsed.
	 */
	private boolean show;
	private int pos;

	public ReserveAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
		// holder saved in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_reserve, null);
			holder.tvRefuse = (TextView) convertView
					.findViewById(R.id.tv_reserve_refuse);
			holder.tvAgree = (TextView) convertView
					.findViewById(R.id.tv_reserve_agree);
			holder.tvArrive = (TextView) convertView
					.findViewById(R.id.tv_reserve_arrive);
			holder.tvUp = (TextView) convertView.findViewById(R.id.tv_reserve_up);
			holder.tvMore = (TextView) convertView.findViewById(R.id.tv_reserve_more);
			holder.llMoreInfo = (LinearLayout) convertView.findViewById(R.id.ll_reserve_more_info);
			holder.llPsInfo = (LinearLayout) convertView.findViewById(R.id.ll_reserve_ps);
			holder.tvBookingNum = (TextView) convertView.findViewById(R.id.tv_reserve_bookingnum);
			holder.tvOrderDate = (TextView) convertView.findViewById(R.id.tv_reserve_orderdate);
			holder.tvContack = (TextView) convertView.findViewById(R.id.tv_reserve_contact);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_reserve_phone);
			holder.tvPerson = (TextView) convertView.findViewById(R.id.tv_reserve_person);
			holder.tvArriveTime = (TextView) convertView.findViewById(R.id.tv_reserve_arrivetime);
			holder.tvTableType = (TextView) convertView.findViewById(R.id.tv_reserve_tablename);
			holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_reserve_remark);
			holder.tvRemarkAll = (TextView) convertView.findViewById(R.id.tv_reserve_remark_all);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvBookingNum.setText(data.get(position).getBookingnum());
		holder.tvOrderDate.setText(data.get(position).getOrderdate());
		holder.tvContack.setText(data.get(position).getContacts());
		holder.tvPhone.setText(data.get(position).getPhone());
		holder.tvArriveTime.setText(data.get(position).getArrivetime());

		// Table type arrives as numeric text, 1 for 卡台 and 2 for 包间; non-numeric text makes
		// parseInt throw NumberFormatException.
		int temp = Integer.parseInt(data.get(position).getTabletype());
		if(temp == 1){
			holder.tvTableType.setText("卡台");
		}else if(temp == 2){
			holder.tvTableType.setText("包间");
		}

		holder.tvRemark.setText(data.get(position).getRemark());
		holder.tvRemarkAll.setText(data.get(position).getRemark());
		// Party size gets a 人 suffix, so a count of 4 shows as 4人.
		holder.tvPerson.setText(data.get(position).getPersoncount()+"人");
		// Only the booking last opened with 更多 is shown expanded.
		holder.llMoreInfo.setVisibility(show && pos == position ? View.VISIBLE : View.GONE);
		// With show true and pos 3, row 3 shows llMoreInfo and hides llPsInfo, while row 5 does
		// the reverse.
		holder.llPsInfo.setVisibility(show && pos == position ? View.GONE : View.VISIBLE);
		// A new listener is attached on every bind, so its captured position and holder match the
		// record this recycled row now shows.
		InnerClickLisener inner = new InnerClickLisener(position,holder);
		holder.tvRefuse.setOnClickListener(inner);
		holder.tvAgree.setOnClickListener(inner);
		holder.tvArrive.setOnClickListener(inner);
		holder.tvMore.setOnClickListener(inner);
		holder.tvUp.setOnClickListener(inner);
		holder.tvPhone.setOnClickListener(inner);
		// Arrive is re-enabled first so a recycled row does not keep a disabled arrive button;
		// bookstate 1 then allows agree and refuse but not arrive, and bookstate 2 allows only
		// arrive.
		holder.tvArrive.setEnabled(true);

		switch (Integer.parseInt(data.get(position).getBookstate())) {
			case 1:
				holder.tvArrive.setEnabled(false);
				holder.tvAgree.setEnabled(true);
				holder.tvRefuse.setEnabled(true);
				break;
			case 2:
				holder.tvArrive.setEnabled(true);
				holder.tvAgree.setEnabled(false);
				holder.tvRefuse.setEnabled(false);
				break;

		}

		return convertView;
	}

	private class InnerClickLisener implements View.OnClickListener{
		private int position;
		private ViewHolder holder;

		public InnerClickLisener(int position,ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// These three branches cast context to ReserveActivity, so the adapter must be
				// created with that activity as its context.
				case R.id.tv_reserve_agree:
					((ReserveActivity)context).initDialogWindow(position,v);
					break;
				case R.id.tv_reserve_refuse:
					((ReserveActivity)context).showButtonDialog(position);
					break;
				case R.id.tv_reserve_arrive:
					((ReserveActivity)context).ConfirmToShop(position,v);
					break;
				case R.id.tv_reserve_up:
					// The expanded state is kept in pos and show and reapplied in getView.
					pos = position;
					show = false;
					holder.tvMore.setVisibility(View.VISIBLE);
					holder.llMoreInfo.setVisibility(View.GONE);
					holder.llPsInfo.setVisibility(View.VISIBLE);
					break;
				// Changes this row's views at once and records pos and show, so later getView
				// calls keep the row expanded.
				case R.id.tv_reserve_more:
					pos = position;
					show = true;
					holder.tvMore.setVisibility(View.VISIBLE);
					holder.llMoreInfo.setVisibility(View.VISIBLE);
					holder.llPsInfo.setVisibility(View.GONE);
					break;
				case R.id.tv_reserve_phone:
					// ACTION_CALL dials at once without showing the dialer screen, and it needs
					// the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.get(position).getPhone()));
					context.startActivity(intent);
					break;
			}
		}

	}

	private static class ViewHolder {
		TextView tvRefuse, tvAgree, tvArrive, tvUp,
		tvBookingNum, tvOrderDate, tvContack, tvPhone, tvPerson, tvArriveTime, tvTableType, tvRemark, tvMore,tvRemarkAll;
		LinearLayout llMoreInfo, llPsInfo;
	}
}
