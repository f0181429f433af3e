/*
 * Shows the shop's dish records on two swipeable tabs, made dishes and revoked dishes, each backed
 * by a CookRecordsFragment. getInfo posts a ProductRecordList request. It splits the reply into
 * the two public lists, then rebuilds the pager adapter through initlist. getData builds the pager
 * once at once and again after a successful reply, so the tabs exist before the data does.
 */
package com.bradavel.sunnymanager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.CookRecordsBean;
import com.bradavel.sunnymanager.fragment.CookRecordsFragment;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜品记录
 */
public class CookRecordsActivity extends BaseResizeFragmentActivity {

	private ViewPager pager;

	private TabPageIndicator indicator;

	/**
	 * Tab order matters: index 0 gets isfinish true and index 1 gets false in getItem.
	 */
	private static final String[] TITLE = new String[] { "制作菜品", "撤销菜品" };

	/**
	 * Null until the first successful reply, since no other code here assigns it.
	 */
	public ArrayList<CookRecordsBean> finishRecordsData;

	public ArrayList<CookRecordsBean> cancalRecordsData;

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}

	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(final FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(final int position) {
			// getCount is 2, so only positions 0 and 1 are requested and the null fallback is not
			// returned in practice.
			Fragment temp = null;
			switch (position) {
			case 0:
				temp = new CookRecordsFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isfinish", true);
				temp.setArguments(bundle);
				break;
			case 1:
				temp = new CookRecordsFragment();
				bundle = new Bundle();
				bundle.putBoolean("isfinish", false);
				temp.setArguments(bundle);
				break;
			}
			return temp;
		}

		@Override
		public CharSequence getPageTitle(final int position) {
			// The modulo keeps any position in range; position 3, for example, gives TITLE[1].
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {

			return TITLE.length;
		}

	}

	@Override
	protected void resize(final int width, final int height) {
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_cook_records;
	}

	@Override
	protected void findView() {
		pager = (ViewPager) findViewById(R.id.vp_pager);
		indicator = (TabPageIndicator) findViewById(R.id.tpi_indicator);
	}

	@Override
	protected void createObject() {
	}

	@Override
	protected void setListener() {
	}

	/**
	 * 对接方法 获取信息
	 * 
	 */
	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "ProductRecordList");
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(final String json) {
				JSONObject obj;
				JSONArray objFinish = null;
				JSONArray objCancel = null;
				try {
					// The reply is expected to look like
					// [{"ServingList":[...],"RevokeList":[...]}]. An empty top-level array or a
					// missing key throws JSONException, which shows the busy toast and keeps the
					// earlier lists.
					obj = new JSONArray(json).getJSONObject(0);
					objFinish = obj.getJSONArray("ServingList");
					objCancel = obj.getJSONArray("RevokeList");
				} catch (JSONException e) {
					Toast.makeText(CookRecordsActivity.this, "服务器繁忙稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}

				// Each org.json array is turned back into text so fastjson can map it onto
				// CookRecordsBean.
				finishRecordsData = (ArrayList<CookRecordsBean>) JSON.parseArray(objFinish.toString(),
						CookRecordsBean.class);
				cancalRecordsData = (ArrayList<CookRecordsBean>) JSON.parseArray(objCancel.toString(),
						CookRecordsBean.class);
				// The pager is rebuilt only after both lists are assigned.
				initlist();
			}

			@Override
			public void requestFail(final String msg) {
				Toast.makeText(CookRecordsActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void requestAbnormal(final int code) {
				Toast.makeText(CookRecordsActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		}).execute(getString(R.string.base_url) + getString(R.string.ProductRecordList_url), params);
	}

	@Override
	protected void getData() {
		initTitle("菜品记录");
		getInfo();
		initlist();
	}

	private void initlist() {
		// A new adapter is made on each call, both from getData and after a successful reply.
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
	}

}
