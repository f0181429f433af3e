/*
 * Bill screen with day, week and month tabs in a ViewPager driven by a TabPageIndicator. getData
 * sets the title, sends the BillList request for the stored shop id, and builds the pager adapter.
 * A successful response is stored in billInfoBean, the pager is shown and the adapter is rebuilt.
 * A failure or abnormal result hides the pager and shows the no-network banner and a toast. The
 * activity_cook_records layout must supply vp_pager, tpi_indicator, the title bar and tv_no_net.
 */
package com.bradavel.sunnymanager.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.BillInfoBean;
import com.bradavel.sunnymanager.fragment.BillForDayFragment;
import com.bradavel.sunnymanager.fragment.BillForMonthFragment;
import com.bradavel.sunnymanager.fragment.BillForWeekFragment;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名 BillActivity
 * @功能描述 账单
 * 
 */
public class BillActivity extends BaseResizeFragmentActivity {

	/**
	 * The length of this array sets the page count (3) and the tab labels. The order must match
	 * getItem's cases 0, 1 and 2.
	 */
	private static final String[] TITLE = new String[] { "日账单", "周账单", "月账单" };

	// TabPageIndicator
	private TabPageIndicator indicator;

	// ViewPager
	private ViewPager pager;

	/**
	 * Null until the first successful response, then replaced on each success.
	 */
	public BillInfoBean billInfoBean;

	@Override
	protected void resize(int width, int height) {

	}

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

	private void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "BillList");
		// The shop id comes from the "userinfo" preferences. If no id is saved, an empty string is
		// sent.
		params.put("shopid", getSharedPreferences("userinfo", Activity.MODE_PRIVATE).getString("shopid", ""));
		CommonHttpPostRequest task = new CommonHttpPostRequest(new CommonHttpCallback() {

			@Override
			public void requestSeccess(String json) {

				JSONObject obj = null;
				try {
					// Only the first element of the response array is read.
					obj = new JSONArray(json).getJSONObject(0);
				} catch (JSONException e) {
					// When parsing fails, the code shows a busy toast and returns. Pager
					// visibility and billInfoBean are left as they were.
					Toast.makeText(BillActivity.this, "服务器繁忙稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				billInfoBean = JSON.parseObject(obj.toString(), BillInfoBean.class);
				pager.setVisibility(View.VISIBLE);

				// Sets a fresh adapter on the pager and indicator, replacing the one installed in
				// getData.
				initlist();

			}

			@Override
			public void requestFail(String msg) {
				// The server message is shown in the banner with "~" appended, and also as a
				// toast.
				showNoNetInfo(msg + "~");
				pager.setVisibility(View.GONE);
				Toast.makeText(BillActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void requestAbnormal(int code) {
				showNoNetInfo(getString(R.string.no_net));
				pager.setVisibility(View.GONE);
				Toast.makeText(BillActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		});

		task.execute(getString(R.string.base_url) + getString(R.string.BillList_url), params);

	}

	@Override
	protected void getData() {
		initTitle("账单");

		// The request is started here. initlist below runs whatever the request's outcome, so the
		// tabs are set up even when the request fails.
		getInfo();

		initlist();
	}

	private void initlist() {
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);
		indicator.setViewPager(pager);

	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 2 returns null. getCount keeps positions within that range.
			Fragment temp = null;
			switch (position) {
			case 0:
				temp = new BillForDayFragment();
				break;
			case 1:
				temp = new BillForWeekFragment();
				break;
			case 2:
				temp = new BillForMonthFragment();
				break;

			default:
				break;
			}

			return temp;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside TITLE. For example, position 4 would map to 4 % 3
			// = 1.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}
}
