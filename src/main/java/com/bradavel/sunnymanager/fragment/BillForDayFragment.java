/*
 * Shows the day part of the bill summary held by the host BillActivity: a count, a total and a
 * list of that day's bills. Tapping a row opens that order's details. The data is read once, when
 * the view is created, so the fragment only works inside a BillActivity whose billInfoBean is
 * already loaded.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.BillActivity;
import com.bradavel.sunnymanager.activity.OrderDetailsActivity;
import com.bradavel.sunnymanager.adapter.BillForDayAdapter;
import com.bradavel.sunnymanager.entity.BillForDayBean;

import java.util.ArrayList;

public class BillForDayFragment extends BaseFragment{
	
	private ListView lvBillForDay;
	private BillForDayAdapter BillForDayAdapter;
	private ArrayList<BillForDayBean> BillForDayData;
	private TextView tvCount, tvTotalPrice;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_bill_for_day;
	}

	@Override
	protected void findView(View view) {
		lvBillForDay = (ListView) view.findViewById(R.id.lv_bill_for_day);
		tvCount = (TextView) view.findViewById(R.id.tv_bill_count);
		tvTotalPrice = (TextView) view.findViewById(R.id.tv_bill_total_price);
	}

	@Override
	protected void createObject() {
		// The adapter is created empty; it gets its list only in getData.
		BillForDayAdapter = new BillForDayAdapter(mActivity);
	}

	@Override
	protected void setListener() {
		lvBillForDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
				// The position indexes BillForDayData, the same list given to the adapter, so rows
				// and records line up.
				intent.putExtra("orderid", BillForDayData.get(position).getOrderid());
				intent.putExtra("ordertype", BillForDayData.get(position).getOrdertype());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void getData() {
		// When billInfoBean is null, nothing is shown, the list gets no adapter and BillForDayData
		// stays null. With no rows there is nothing to click.
		if (((BillActivity) mActivity).billInfoBean != null) {
			tvCount.setText(((BillActivity) mActivity).billInfoBean
					.getDayBillObj().getDaytotalcount());
			tvTotalPrice.setText(((BillActivity) mActivity).billInfoBean
					.getDayBillObj().getDaytotalmoney());
			BillForDayData = ((BillActivity) mActivity).billInfoBean
					.getDayBillObj().getDayBillList();
			BillForDayAdapter.setData(BillForDayData);
			lvBillForDay.setAdapter(BillForDayAdapter);
		}
	}
}
