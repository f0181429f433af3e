/*
 * Base screen for FragmentActivity subclasses. onCreate starts push statistics and then runs the
 * template steps in a fixed order: setLayout, findView, createObject, setListener, getData. Each
 * later step can therefore use views found earlier. The class also gives helpers to read the
 * screen size, measure a view after layout through resize, fill the title bar, and show or hide a
 * no-network banner. The activity itself is the click listener for the title back button.
 */
package com.bradavel.sunnymanager.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.umeng.message.PushAgent;

public abstract class BaseResizeFragmentActivity extends FragmentActivity implements View.OnClickListener {

	protected int screenWidth;

	protected int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// 开启应用的推送统计
		mPushAgent.onAppStart();
		// setContentView must come before findView, because findViewById can only find views after
		// the layout is set.
		setContentView(setLayout());
		findView();
		createObject();
		setListener();
		getData();

	}

	/**
	 * screenWidth and screenHeight stay 0 until this is called.
	 */
	protected void getScreenParam() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Returns the view at once, before its size is known. The size arrives later through
	 * resize(width, height). The listener removes itself after its first callback, so each call to
	 * getSize triggers resize once.
	 */
	protected View getSize(int what) {
		final View temp = findViewById(what);
		ViewTreeObserver vto = temp.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// 这里需要注意一下。onGlobalLayout()可能会被多次回调。
			public void onGlobalLayout() {
				int height = temp.getHeight();
				int width = temp.getWidth();
				resize(width, height);
				temp.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			}
		});
		return temp;

	}

	protected abstract int setLayout();

	protected abstract void findView();

	protected abstract void createObject();

	protected abstract void resize(int width, int height);

	protected abstract void setListener();

	protected abstract void getData();

	/**
	 * The layout must contain title_text and title_back. Registering this activity as the back
	 * button's listener routes taps to the subclass's onClick.
	 */
	protected void initTitle(String string) {
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(string);
		findViewById(R.id.title_back).setOnClickListener(this);
	}

	/**
	 * The layout must contain tv_no_net. The text is set first and the view is then made visible.
	 */
	protected void showNoNetInfo(String text) {
		((TextView) findViewById(R.id.tv_no_net)).setText(text);
		findViewById(R.id.tv_no_net).setVisibility(View.VISIBLE);

	}

	protected void hideNoNetInfo() {

		findViewById(R.id.tv_no_net).setVisibility(View.GONE);

	}
}
