/*
 * Lists the shop's orders of one type and opens an order's details when a row is tapped. The type
 * comes from the fragment's arguments under "ordertype", so the fragment must be created with that
 * bundle; getData posts the type with the shop id to the server. OrderInfoData is both what the
 * adapter shows and what the item listener reads by position, so each callback hands that same
 * list to the adapter.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.OrderDetailsActivity;
import com.bradavel.sunnymanager.activity.SearchActivity;
import com.bradavel.sunnymanager.adapter.OrderInfoAdapter;
import com.bradavel.sunnymanager.entity.OrderBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 订单信息界面
 * 
 */
public class OrderFragment extends BaseFragment {
	private ArrayList<OrderBean> OrderInfoData;
	private ListView lvOrderInfo;
	private OrderInfoAdapter OrderInfoAdapter;
	private TextView tvSearch;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_order_search:
			Intent intent = new Intent(mActivity, SearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_order;
	}

	@Override
	protected void findView(View view) {
		lvOrderInfo = (ListView) view.findViewById(R.id.lv_order_list);
		tvSearch=(TextView) view.findViewById(R.id.tv_order_search);
	}

	@Override
	protected void createObject() {
		OrderInfoData = new ArrayList<OrderBean>();
		OrderInfoAdapter = new OrderInfoAdapter(mActivity);
	}

	@Override
	protected void setListener() {
		tvSearch.setOnClickListener(this);
		// The position indexes OrderInfoData, which matches the rows only because every update
		// gives the adapter this same list. The tapped order's id and type go to the details
		// screen as extras.
		lvOrderInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						OrderDetailsActivity.class);
				intent.putExtra("orderid", OrderInfoData.get(position)
						.getOrderid());
				intent.putExtra("ordertype", OrderInfoData.get(position)
						.getOrdertype());
				startActivity(intent);
			}
		});
	}

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "ShopOrderList");
		// getArguments must hold an "ordertype" string; without arguments this line throws.
		params.put("ordertype", getArguments().getString("ordertype"));
		params.put(
				"shopid",
				mActivity.getSharedPreferences("userinfo",
						Context.MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(String json) {
				OrderInfoData = (ArrayList<OrderBean>) JSON.parseArray(json,
						OrderBean.class);
				OrderInfoAdapter.setData(OrderInfoData);
				lvOrderInfo.setAdapter(OrderInfoAdapter);
				OrderInfoAdapter.notifyDataSetChanged();
			}

			@Override
			public void requestFail(String msg) {
				// A failed request clears the list instead of keeping the old rows, so stale
				// orders are neither shown nor opened.
				OrderInfoData = new ArrayList<OrderBean>();
				OrderInfoAdapter.setData(OrderInfoData);
				lvOrderInfo.setAdapter(OrderInfoAdapter);
				OrderInfoAdapter.notifyDataSetChanged();
			}

			@Override
			public void requestAbnormal(int code) {
				// A network error leaves the current list in place and only shows a toast;
				// exceptions from showing it are swallowed.
				try {
					Toast.makeText(mActivity, getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		}).execute(
				getString(R.string.base_url)
						+ getString(R.string.ShopOrderList_url), params);
	}

	@Override
	protected void getData() {
		getInfo();
	}
}
