/*
 * Kitchen queue screen that loads the shop's pending dishes from the server and shows them in a
 * list. It reloads the list once right away and then every six seconds on a timer. Three public
 * actions post a status change for the dish at a given list position, then reload the list. Each
 * request goes through CommonHttpPostRequest, and the results arrive through its success, fail and
 * abnormal callbacks.
 */
package com.bradavel.sunnymanager.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.CookInfoAdapter;
import com.bradavel.sunnymanager.entity.CookInfoBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CookFragment extends BaseFragment {

	private ListView lvCookInfo;
	private CookInfoAdapter CookInfoAdapter;
	private ArrayList<CookInfoBean> CookInfoData;
	/**
	 * Created in getData and cancelled in onDestroy; it drives the periodic reload.
	 */
	Timer timer;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_cook;
	}

	@Override
	protected void findView(View view) {
		lvCookInfo = (ListView) view.findViewById(R.id.lv_dish);
	}

	@Override
	protected void createObject() {
		CookInfoData = new ArrayList<CookInfoBean>();
		CookInfoAdapter = new CookInfoAdapter(mActivity);
	}

	@Override
	protected void setListener() {
		lvCookInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 不需要点击查看详情
			}
		});
	}

	/**
	 * 获取待处理菜品
	 */
	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "UnServingList");
		// The shop id comes from the "userinfo" preferences and is sent as an empty string when it
		// was never stored.
		params.put("shopid", mActivity.getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {
			@Override
			public void requestSeccess(String json) {
				// The list is replaced on each successful load, so positions passed to the action
				// methods refer to the most recent load.
				CookInfoData = (ArrayList<CookInfoBean>) JSON.parseArray(
						json, CookInfoBean.class);
				CookInfoAdapter.setData(CookInfoData);
				lvCookInfo.setAdapter(CookInfoAdapter);
				CookInfoAdapter.notifyDataSetChanged();
				hideNoNetInfo();
			}

			@Override
			public void requestFail(String msg) {
				// On failure the list is emptied rather than left stale, and the message is shown
				// in the no-data view.
				CookInfoData = new ArrayList<CookInfoBean>();
				CookInfoAdapter.setData(CookInfoData);
				lvCookInfo.setAdapter(CookInfoAdapter);
				CookInfoAdapter.notifyDataSetChanged();
				showNoNetInfo(msg);
			}

			@Override
			public void requestAbnormal(int code) {
				// getString needs the fragment to be attached to an activity. The catch keeps a
				// response that arrives after detaching from throwing.
				try {
					showNoNetInfo(getString(R.string.no_net));
				} catch (Exception e) {
				}
			}
		}).execute(getString(R.string.base_url) + getString(R.string.UnServingList_url),
				params);
	}

	/**
	 * 正在制作
	 */
	public void MakeProduct(int pos) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "MakeProduct");
		// pos must be a valid index into the current CookInfoData; an out-of-range position throws
		// before any request is sent.
		params.put("menuid", CookInfoData.get(pos).getMenuid());
		params.put("producttype",CookInfoData.get(pos).getProducttype());
		new CommonHttpPostRequest(new CommonHttpCallback() {
			@Override
			public void requestSeccess(String json) {
				Toast.makeText(mActivity, getString(R.string.action_success),
						Toast.LENGTH_SHORT).show();
				// The list is reloaded after both success and failure, so the screen shows the
				// server's actual state either way. An abnormal response only shows a toast and
				// does not reload.
				getInfo();
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(mActivity, msg,
						Toast.LENGTH_SHORT).show();
				getInfo();
			}

			@Override
			public void requestAbnormal(int code) {
				try {
					Toast.makeText(mActivity, getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		}).execute(getString(R.string.base_url) + getString(R.string.MakeProduct_url),
				params);
	}
	
	/**
	 * 制作完成
	 */
	public void RecordProduct(int pos) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "RecordProduct");
		// Same flow as MakeProduct; only the action name and URL differ.
		params.put("menuid", CookInfoData.get(pos).getMenuid());
		params.put("producttype", CookInfoData.get(pos).getProducttype());
		new CommonHttpPostRequest(new CommonHttpCallback() {
			@Override
			public void requestSeccess(String json) {
				Toast.makeText(mActivity, getString(R.string.action_success),
						Toast.LENGTH_SHORT).show();
				getInfo();
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(mActivity, msg,
						Toast.LENGTH_SHORT).show();
				getInfo();
			}

			@Override
			public void requestAbnormal(int code) {
				try {
					Toast.makeText(mActivity, getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		}).execute(getString(R.string.base_url) + getString(R.string.RecordProduct_url),
				params);
	}
	
	/**
	 * 上桌
	 */
	public void ServingProduct(int pos) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "ServingProduct");
		// Same flow again, for the serving step, with the same index rule for pos.
		params.put("menuid", CookInfoData.get(pos).getMenuid());
		params.put("producttype", CookInfoData.get(pos).getProducttype());
		new CommonHttpPostRequest(new CommonHttpCallback() {
			@Override
			public void requestSeccess(String json) {
				Toast.makeText(mActivity, getString(R.string.action_success),
						Toast.LENGTH_SHORT).show();
				getInfo();
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(mActivity, msg,
						Toast.LENGTH_SHORT).show();
				getInfo();
			}

			@Override
			public void requestAbnormal(int code) {
				try {
					Toast.makeText(mActivity, getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
		}).execute(getString(R.string.base_url) + getString(R.string.ServingProduct_url),
				params);
	}
	
	/**
	 * 获取操作后数据
	 */
	@Override
	protected void getData() {
		// This call and the timer's first run, with no delay, both fire at start, so two loads are
		// sent at once.
		getInfo();
		// 定时器，六秒刷新一次
		timer = new Timer();
		// TimerTask.run executes on the Timer's own background thread, not on the main thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				getInfo();
			}
		}, 0, 6000);
	}
	
	@Override
	public void onDestroy() {
		// Stops further reloads once the fragment is destroyed; without it the timer would keep
		// firing after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}
}
