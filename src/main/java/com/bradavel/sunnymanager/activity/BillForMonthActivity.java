/*
 * Lists one month's bills for the "searchmonth" extra. On success, the "monthBillObj" object
 * inside the response's first element is mapped to BillForMonthInfoBean. Its order count, total
 * price and month text fill the header, and its list feeds the adapter and BillForMonthData.
 * Tapping a row opens BillForDayActivity with that row's day as "searchdate", so the user can
 * drill from month to day and then to order details.
 */
package com.bradavel.sunnymanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.BillForMonthAdapter;
import com.bradavel.sunnymanager.entity.BillForMonthBean;
import com.bradavel.sunnymanager.entity.BillForMonthInfoBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名 BillForMonthActivity
 * @功能描述 月账单
 * 
 */
public class BillForMonthActivity extends BaseActivity {

	private ListView lvBillForMonth;

	// TextView
	private TextView tvCount;
	private TextView tvTotalPrice;

	private TextView tvDate;

	private BillForMonthInfoBean billForMonthInfoBean;

	/**
	 * Replaced by the server list on each success. Click positions index into it, so it must be
	 * the list handed to the adapter.
	 */
	private ArrayList<BillForMonthBean> BillForMonthData;
	private BillForMonthAdapter BillForMonthAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected int setLayout() {
		return R.layout.activity_bill_for_month;
	}

	@Override
	protected void findView() {
		lvBillForMonth = (ListView) findViewById(R.id.lv_bill_for_month);
		tvCount = (TextView) findViewById(R.id.tv_bill_count);
		tvTotalPrice = (TextView) findViewById(R.id.tv_bill_total_price);
		tvDate = (TextView) findViewById(R.id.tv_bill_date);

	}

	@Override
	protected void createObject() {
		// Empty until data arrives, so an early click has no rows to index.
		BillForMonthData = new ArrayList<BillForMonthBean>();
		BillForMonthAdapter = new BillForMonthAdapter(BillForMonthActivity.this);
	}

	@Override
	protected void setListener() {

		lvBillForMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BillForMonthActivity.this, BillForDayActivity.class);
				// The row's monthDay becomes the day screen's searchdate, which that screen uses
				// in its title and in its DayBillList request.
				intent.putExtra("searchdate", BillForMonthData.get(position).getMonthDay());
				startActivity(intent);
			}
		});

	}

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "MonthBillList");
		params.put("shopid", getSharedPreferences("userinfo", Activity.MODE_PRIVATE).getString("shopid", ""));
		// searchmonth comes straight from the intent. If it is absent, null is put into the map.
		params.put("searchmonth", getIntent().getStringExtra("searchmonth"));
		CommonHttpPostRequest task = new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(String json) {
				JSONObject obj = null;
				try {
					obj = new JSONArray(json).getJSONObject(0);
					// A missing "monthBillObj" key or a bad array throws JSONException, which
					// shows the busy toast and leaves the list unchanged.
					obj = obj.getJSONObject("monthBillObj");
				} catch (JSONException e) {
					Toast.makeText(BillForMonthActivity.this, "服务器繁忙稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				billForMonthInfoBean = JSON.parseObject(obj.toString(), BillForMonthInfoBean.class);
				BillForMonthData = billForMonthInfoBean.getMonthBillList();
				tvCount.setText(billForMonthInfoBean.getMonthordercount());
				tvTotalPrice.setText(billForMonthInfoBean.getMonthordersumprice());
				// tvDate shows the month text returned by the server, not the requested
				// searchmonth.
				tvDate.setText(billForMonthInfoBean.getMonthtime());
				BillForMonthAdapter.setData(BillForMonthData);
				lvBillForMonth.setAdapter(BillForMonthAdapter);
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(BillForMonthActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(BillForMonthActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		});

		// The request URL is base_url followed by MonthBillList_url.
		task.execute(getString(R.string.base_url) + getString(R.string.MonthBillList_url), params);

	}

	@Override
	protected void getData() {
		// The title is the month extra followed by 月账单. If the extra is missing, it reads "null"
		// followed by 月账单.
		initTitle(getIntent().getStringExtra("searchmonth") + "月账单");
		getInfo();
	}

}
