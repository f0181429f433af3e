/*
 * Shows the month part of the bill summary from the host BillActivity: the year, its count and
 * total, and one row per month. Tapping a row opens BillForMonthActivity for that month. The data
 * is read once when the view is built, so the host must be a BillActivity whose billInfoBean is
 * already set.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.BillActivity;
import com.bradavel.sunnymanager.activity.BillForMonthActivity;
import com.bradavel.sunnymanager.adapter.BillForMonthNavAdapter;
import com.bradavel.sunnymanager.entity.BillForMonthNavBean;

import java.util.ArrayList;

public class BillForMonthFragment extends BaseFragment{

	private ListView lvBillForMonthNav;
	private BillForMonthNavAdapter BillForMonthNavAdapter;
	private ArrayList<BillForMonthNavBean> BillForMonthNavData;
	private TextView tvCount, tvTotalPrice, tvYear;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_bill_for_month;
	}

	@Override
	protected void findView(View view) {
		lvBillForMonthNav = (ListView) view.findViewById(R.id.lv_bill_for_year);
		tvCount = (TextView) view.findViewById(R.id.tv_bill_count);
		tvTotalPrice = (TextView) view.findViewById(R.id.tv_bill_total_price);
		tvYear = (TextView) view.findViewById(R.id.tv_bill_year);
	}

	@Override
	protected void createObject() {
		// Starts as an empty list so the click handler has a list to read. getData replaces it
		// with the list from the summary.
		BillForMonthNavData = new ArrayList<BillForMonthNavBean>();
		BillForMonthNavAdapter = new BillForMonthNavAdapter(mActivity);
	}

	@Override
	protected void setListener() {
		lvBillForMonthNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						BillForMonthActivity.class);
				// The month value of the tapped row is passed on as "searchmonth". It indexes the
				// same list the adapter shows.
				intent.putExtra("searchmonth", BillForMonthNavData.get(position).getMonth());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void getData() {
		// Without a loaded summary, the labels keep their layout text and the list stays empty.
		if (((BillActivity) mActivity).billInfoBean != null) {
			tvCount.setText(((BillActivity) mActivity).billInfoBean
					.getMonthBillObj().getYeartotalcount());
			tvTotalPrice.setText(((BillActivity) mActivity).billInfoBean
					.getMonthBillObj().getYeartotalmoney());
			tvYear.setText(((BillActivity) mActivity).billInfoBean
					.getMonthBillObj().getYear());
			BillForMonthNavData = ((BillActivity) mActivity).billInfoBean
					.getMonthBillObj().getMonthBillList();
			// The adapter and BillForMonthNavData share one list, which keeps click positions in
			// line with the rows.
			BillForMonthNavAdapter.setData(BillForMonthNavData);
			lvBillForMonthNav.setAdapter(BillForMonthNavAdapter);
		}
	}

}
