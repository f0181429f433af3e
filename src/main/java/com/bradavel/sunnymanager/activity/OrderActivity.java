/*
 * Hosts a three-tab pager of order lists and a drop-down menu opened from the title bar.
 * createObject sets up the title through the overridden initTitle, attaches a
 * TabPageIndicatorAdapter to the pager, links the tab indicator to it and builds the popup menu.
 * It relies on findView having already assigned pager and indicator. The title action button shows
 * the popup, and each popup entry closes this screen, two of them after opening another screen.
 */
package com.bradavel.sunnymanager.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.fragment.OrderFragment;
import com.viewpagerindicator.TabPageIndicator;

public class OrderActivity extends BaseResizeFragmentActivity {

	/**
	 * The tab titles. The array's length sets the page count, and a page's position picks both its
	 * title and the ordertype handed to its fragment.
	 */
	private final static String TITLE[] = { "到店就餐", "排队就餐", "预订就餐" };
	private ViewPager pager;
	private TabPageIndicator indicator;
	private ImageButton titleAction;
	private PopupWindow window;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_action:
			// window is only ever assigned by initMenuWindow, which createObject calls.
			window.showAsDropDown(titleAction);
			break;
		default:
			break;
		}
	}

	@Override
	protected void resize(int width, int heigth) {

	}

	@Override
	protected int setLayout() {
		return R.layout.activity_order;
	}

	@Override
	protected void findView() {
		pager = (ViewPager) findViewById(R.id.vp_pager);
		indicator = (TabPageIndicator) findViewById(R.id.tpi_indicator);

	}

	@Override
	protected void createObject() {
		initTitle("订单信息");
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);

		indicator.setViewPager(pager);
		initMenuWindow();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getData() {
	}

	/**
	 * Each menu entry dismisses the popup before finishing. The two navigation entries start their
	 * target activity first, so this screen drops off the back stack. The listeners read the
	 * window field only when they are clicked, so assigning it after them is fine.
	 */
	public void initMenuWindow() {

		View view = View.inflate(this, R.layout.window_more, null);
		TextView tvBack = (TextView) view.findViewById(R.id.tv_btn1);
		TextView tvLineInfo = (TextView) view.findViewById(R.id.tv_btn2);
		TextView tvCall = (TextView) view.findViewById(R.id.tv_btn3);
		tvBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				finish();
			}
		});
		tvLineInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				Intent intent = new Intent(OrderActivity.this, LineInfoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tvCall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				Intent intent = new Intent(OrderActivity.this, CallInfoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// 创建一个PopupWindow
		window = new PopupWindow(view);
		window.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		window.setOutsideTouchable(true);
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			OrderFragment fragment = new OrderFragment();
			Bundle bundle = new Bundle();
			// Page positions 0, 1 and 2 become the ordertype strings "1", "2" and "3". Each call
			// builds a fresh fragment carrying that argument.
			bundle.putString("ordertype", (position + 1) + "");
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range. Since getCount returns 3, positions are 0–2
			// anyway; for example, position 2 gives TITLE[2].
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}

	@Override
	protected void initTitle(String titlename) {
		super.initTitle(titlename);
		// The lookup happens after the superclass has built the title, so titleAction exists and
		// is wired by the time onClick may show the popup below it.
		titleAction = (ImageButton) findViewById(R.id.title_action);
		titleAction.setOnClickListener(this);
	}

}
