/*
 * Shows the week part of the bill summary from the host BillActivity: a count, a total, the date
 * range, and one row per entry in the week list. Tapping a row opens BillForDayActivity for that
 * row's date. Values are read once when the view is created, so the host must be a BillActivity
 * with billInfoBean already loaded.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.BillActivity;
import com.bradavel.sunnymanager.activity.BillForDayActivity;
import com.bradavel.sunnymanager.adapter.BillForWeekAdapter;
import com.bradavel.sunnymanager.entity.BillForWeekBean;

import java.util.ArrayList;

public class BillForWeekFragment extends BaseFragment{

	private ListView lvBillForWeek;
	private BillForWeekAdapter BillForWeekAdapter;
	private ArrayList<BillForWeekBean> BillForWeekData;
	private TextView tvCount, tvTotalPrice, tvTime;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_bill_for_week;
	}

	@Override
	protected void findView(View view) {
		lvBillForWeek = (ListView) view.findViewById(R.id.lv_bill_for_week);
		tvCount = (TextView) view.findViewById(R.id.tv_bill_count);
		tvTotalPrice = (TextView) view.findViewById(R.id.tv_bill_total_price);
		tvTime = (TextView) view.findViewById(R.id.tv_bill_time);
	}

	@Override
	protected void createObject() {
		// This empty list is a placeholder and is replaced by the summary's list in getData.
		BillForWeekData = new ArrayList<BillForWeekBean>();
		BillForWeekAdapter = new BillForWeekAdapter(mActivity);
	}

	@Override
	protected void setListener() {
		lvBillForWeek.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						BillForDayActivity.class);
				// The row's weektime value is sent as "searchdate", so the day screen opens on
				// that entry.
				intent.putExtra("searchdate", BillForWeekData.get(position).getWeektime());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void getData() {
		// When the summary is null, the header and list stay unfilled.
		if (((BillActivity) mActivity).billInfoBean != null) {
			tvCount.setText(((BillActivity) mActivity).billInfoBean
					.getWeekBillObj().getWeektotalcount());
			tvTotalPrice.setText(((BillActivity) mActivity).billInfoBean
					.getWeekBillObj().getWeektotalmoney());
			// The range label joins the start and end values with "至". A start of "A" and an end
			// of "B" give "A至B".
			tvTime.setText(((BillActivity) mActivity).billInfoBean
					.getWeekBillObj().getStartDay() + "至" + ((BillActivity) mActivity).billInfoBean
					.getWeekBillObj().getEndDay());
			BillForWeekData = ((BillActivity) mActivity).billInfoBean
					.getWeekBillObj().getWeekBillList();
			BillForWeekAdapter.setData(BillForWeekData);
			lvBillForWeek.setAdapter(BillForWeekAdapter);
		}
	}

}
