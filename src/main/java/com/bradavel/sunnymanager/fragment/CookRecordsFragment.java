/*
 * Shows either finished or cancelled cook records, chosen by the "isfinish" argument. The records
 * are read from lists held by the host CookRecordsActivity. It reuses the kitchen list layout and
 * loads its data once, when the view is created.
 */
package com.bradavel.sunnymanager.fragment;

import android.view.View;
import android.widget.ListView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.CookRecordsActivity;
import com.bradavel.sunnymanager.adapter.CookRecordsAdapter;

public class CookRecordsFragment extends BaseFragment {

	private ListView lvCookRecords;
	private CookRecordsAdapter cookRecordsAdapter;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_cook;
	}

	@Override
	protected void findView(View view) {
		lvCookRecords = (ListView) view.findViewById(R.id.lv_dish);
	}

	@Override
	protected void createObject() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void getData() {
		// Requires arguments to be set when the fragment is created; a missing "isfinish" key
		// reads as false, so the cancelled list is shown.
		boolean isFinish = getArguments().getBoolean("isfinish");
		// The adapter is built here rather than in createObject because it needs the isFinish
		// flag.
		cookRecordsAdapter = new CookRecordsAdapter(mActivity, isFinish);
		if (isFinish) {
			// A null or empty record list is skipped, so the adapter keeps no data and the list
			// shows no rows.
			if (((CookRecordsActivity) mActivity).finishRecordsData != null
					&& ((CookRecordsActivity) mActivity).finishRecordsData
							.size() != 0) {
				cookRecordsAdapter
						.setData(((CookRecordsActivity) mActivity).finishRecordsData);
			}
		} else {
			if (((CookRecordsActivity) mActivity).cancalRecordsData != null
					&& ((CookRecordsActivity) mActivity).cancalRecordsData
							.size() != 0) {
				cookRecordsAdapter
						.setData(((CookRecordsActivity) mActivity).cancalRecordsData);
			}
		}
		lvCookRecords.setAdapter(cookRecordsAdapter);
		cookRecordsAdapter.notifyDataSetChanged();
	}

}
