/*
 * Lists one day's bills for the date passed in the "searchdate" extra. That date is used in both
 * the title and the DayBillList request. On success, the "dayBillObj" object inside the response's
 * first element is mapped to BillForDayInfoBean. Its count and total money fill the header, and
 * its list becomes both the adapter data and BillForDayData. Tapping a row opens
 * OrderDetailsActivity with that row's order id and order type.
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
import com.bradavel.sunnymanager.adapter.BillForDayAdapter;
import com.bradavel.sunnymanager.entity.BillForDayBean;
import com.bradavel.sunnymanager.entity.BillForDayInfoBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名 BillForDayActivity
 * @功能描述 日账单
 * 
 */
public class BillForDayActivity extends BaseActivity {

	private ListView lvBillForDay;

	// TextView
	private TextView tvCount;
	private TextView tvTotalPrice;

	private BillForDayInfoBean billForDayInfoBean;

	/**
	 * Starts empty and is replaced by the server list on each success. Click positions index into
	 * it, so it must stay the same list given to the adapter.
	 */
	private ArrayList<BillForDayBean> BillForDayData;
	private BillForDayAdapter BillForDayAdapter;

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
		return R.layout.activity_bill_for_day;
	}

	@Override
	protected void findView() {
		lvBillForDay = (ListView) findViewById(R.id.lv_bill_for_day);

	}

	@Override
	protected void createObject() {
		BillForDayData = new ArrayList<BillForDayBean>();
		BillForDayAdapter = new BillForDayAdapter(BillForDayActivity.this);
		// The header TextViews are looked up here rather than in findView.
		tvCount = (TextView) findViewById(R.id.tv_bill_count);
		tvTotalPrice = (TextView) findViewById(R.id.tv_bill_total_price);

	}

	@Override
	protected void setListener() {
		lvBillForDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BillForDayActivity.this, OrderDetailsActivity.class);
				// The position is used as an index into BillForDayData. This works because the
				// same list was passed to the adapter.
				intent.putExtra("orderid", BillForDayData.get(position).getOrderid());
				intent.putExtra("ordertype", BillForDayData.get(position).getOrdertype());

				startActivity(intent);
			}
		});

	}

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "DayBillList");
		params.put("shopid", getSharedPreferences("userinfo", Activity.MODE_PRIVATE).getString("shopid", ""));
		// If the extra is missing, a null value is put into the parameter map.
		params.put("searchdate", getIntent().getStringExtra("searchdate"));
		CommonHttpPostRequest task = new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(String json) {
				JSONObject obj = null;
				try {
					obj = new JSONArray(json).getJSONObject(0);
					// A missing "dayBillObj" key throws JSONException and shows the busy toast.
					obj = obj.getJSONObject("dayBillObj");
				} catch (JSONException e) {
					Toast.makeText(BillForDayActivity.this, "服务器繁忙稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				billForDayInfoBean = JSON.parseObject(obj.toString(), BillForDayInfoBean.class);
				BillForDayData = billForDayInfoBean.getDayBillList();
				tvCount.setText(billForDayInfoBean.getDaytotalcount());
				tvTotalPrice.setText(billForDayInfoBean.getDaytotalmoney());
				BillForDayAdapter.setData(BillForDayData);

				// The adapter is set again on every successful response.
				lvBillForDay.setAdapter(BillForDayAdapter);
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(BillForDayActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(BillForDayActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		});

		task.execute(getString(R.string.base_url) + getString(R.string.DayBillList_url), params);

	}

	@Override
	protected void getData() {
		// If the extra is missing, string concatenation puts the text "null" before 账单.
		initTitle(getIntent().getStringExtra("searchdate") + "账单");
		getInfo();

	}

}
