/*
 * Builds the home screen's grid of entries and opens the matching activity when one is tapped. The
 * host must be a HomeActivity: createObject reads its root value and getData reads its
 * msgIndexBean, so findView and createObject have to run before getData. getData first greys out
 * and disables the call, bill and order entries when root is 3. It then either puts count badges
 * on four entries or, when there is no bean, hides the logo and panel. Each badge is created once
 * per fragment and reused by setTag.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.BillActivity;
import com.bradavel.sunnymanager.activity.CallInfoActivity;
import com.bradavel.sunnymanager.activity.HomeActivity;
import com.bradavel.sunnymanager.activity.LineInfoActivity;
import com.bradavel.sunnymanager.activity.OrderActivity;
import com.bradavel.sunnymanager.activity.ReserveActivity;
import com.bradavel.sunnymanager.entity.MsgIndexBean;
import com.jauker.widget.BadgeView;

public class HomeFragment extends BaseFragment {
	private ImageView ivOrder, ivBill, ivCall;
	private TextView tvOrder, tvCall, tvBill;
	private LinearLayout llCall, llBill, llOrder;
	private LinearLayout llReserve,llLineInfo;
	/**
	 * Role code copied from the host activity; only the value 3 changes what getData shows.
	 */
	private int root;
	private MsgIndexBean msgIndexBean;

	/**
	 * Created once in createObject and attached to their panels by setTag; a badge is hidden
	 * rather than recreated when its count is "0".
	 */
	BadgeView badgeViewOrder, badgeViewCall, badgeViewline, badgeViewRes;

	@Override
	public void onClick(View v) {
		// Taps on a disabled panel do not reach this method, so for root 3 the call, bill and
		// order cases are never hit from the screen.
		switch (v.getId()) {
		case R.id.ll_home_lineinfo:
			Intent intent = new Intent(mActivity, LineInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_home_reserve:
			Intent intent2 = new Intent(mActivity, ReserveActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_home_call:
			Intent intent1 = new Intent(mActivity, CallInfoActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_home_order:
			Intent intent3 = new Intent(mActivity, OrderActivity.class);
			startActivity(intent3);
			break;
		case R.id.ll_home_bill:
			Intent intent4 = new Intent(mActivity, BillActivity.class);
			startActivity(intent4);
			break;
		}
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_home;
	}

	@Override
	protected void findView(View view) {
		llOrder = (LinearLayout) view.findViewById(R.id.ll_home_order);
		llBill = (LinearLayout) view.findViewById(R.id.ll_home_bill);
		llLineInfo = (LinearLayout) view.findViewById(R.id.ll_home_lineinfo);
		llReserve= (LinearLayout) view.findViewById(R.id.ll_home_reserve);
		llCall = (LinearLayout) view.findViewById(R.id.ll_home_call);

		ivCall = (ImageView) view.findViewById(R.id.iv_home_call);
		ivBill = (ImageView) view.findViewById(R.id.iv_home_bill);
		ivOrder = (ImageView) view.findViewById(R.id.iv_home_order);

		tvCall = (TextView) view.findViewById(R.id.tv_home_call);
		tvBill = (TextView) view.findViewById(R.id.tv_home_bill);
		tvOrder = (TextView) view.findViewById(R.id.tv_home_order);
	}

	@Override
	protected void createObject() {
		// Casts the host, so a host that is not a HomeActivity throws ClassCastException here.
		root = ((HomeActivity) mActivity).getRoot();
		badgeViewline=new BadgeView(mActivity);
		badgeViewCall = new BadgeView(mActivity);
		badgeViewOrder = new BadgeView(mActivity);
		badgeViewRes=new BadgeView(mActivity);

	}

	@Override
	protected void setListener() {
		llOrder.setOnClickListener(this);
		llBill.setOnClickListener(this);
		llLineInfo.setOnClickListener(this);
		llReserve.setOnClickListener(this);
		llCall.setOnClickListener(this);
	}

	@Override
	public void getData() {
		msgIndexBean = ((HomeActivity) mActivity).msgIndexBean;

		switch (root) {
		case 3:
			// role 3 gets the call, bill and order entries greyed out and disabled
			ivCall.setImageResource(R.drawable.icon_nav_call_1);
			ivBill.setImageResource(R.drawable.icon_nav_ball_1);
			ivOrder.setImageResource(R.drawable.icon_nav_order_1);
			tvCall.setTextColor(getResources().getColor(R.color.text_gray_light));
			tvBill.setTextColor(getResources().getColor(R.color.text_gray_light));
			tvOrder.setTextColor(getResources().getColor(R.color.text_gray_light));
			llCall.setEnabled(false);
			llBill.setEnabled(false);
			llOrder.setEnabled(false);
			break;
		}
		// Each count is a string compared with "0": "5" from getOrderSeatCount puts a badge
		// reading 5 on the order panel, while "0" hides that panel's badge. The bill panel never
		// gets a badge.
		if (msgIndexBean != null) {
			if(!msgIndexBean.getOrderBookingCallCount().equals("0")){setTag(llCall, msgIndexBean.getOrderBookingCallCount(),badgeViewCall);}else{
			   badgeViewCall.setVisibility(View.GONE);
			}
			if(!msgIndexBean.getOrderLineCount().equals("0")){setTag(llLineInfo, msgIndexBean.getOrderLineCount(),badgeViewline);}else{
			   badgeViewline.setVisibility(View.GONE);
			}
			if(!msgIndexBean.getOrderSeatCount().equals("0")){setTag(llOrder, msgIndexBean.getOrderSeatCount(),badgeViewOrder);}else{
			   badgeViewOrder.setVisibility(View.GONE);
			}
			if(!msgIndexBean.getOrderBookingCount().equals("0")){setTag(llReserve, msgIndexBean.getOrderBookingCount(),badgeViewRes);}else{
			   badgeViewRes.setVisibility(View.GONE);
			}
		}else{
			// With no message counts, the logo and the panel are hidden instead; view is the
			// inflated layout inherited from the base fragment.
			view.findViewById(R.id.iv_home_logo).setVisibility(View.GONE);
			view.findViewById(R.id.ll_home_panel).setVisibility(View.GONE);
			
		}
	}

	/**
	 * Points badge at targetView, shows content as its text at 13sp, and pins it top-right with 10
	 * px padding above and to the right on the remind background.
	 */
	private void setTag(View targetView, String content,BadgeView badge) {
		badge.setTargetView(targetView);
		badge.setPadding(0, 10, 10, 0);
		badge.setText(content);
		badge.setTextSize(13);
		badge.setGravity(Gravity.TOP | Gravity.RIGHT);
		badge.setBackgroundResource(R.drawable.icon_remind);
	}
}
