/*
 * Base class for the app's fragments that fixes the order in which a screen is built. onCreateView
 * inflates the layout the subclass names, then calls the subclass hooks in order: find views,
 * create objects, attach listeners, load data. The no-data helpers work only when the inflated
 * layout contains the tv_no_net view.
 */
package com.bradavel.sunnymanager.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.HomeActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected HomeActivity homeActivity;
	protected View view;
	protected Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// homeActivity stays null when the fragment is hosted by any other activity, so subclasses
		// must check it before use.
		if (mActivity instanceof HomeActivity) {
			homeActivity = (HomeActivity) mActivity;
		}
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		view = inflater.inflate(setLayout(), container, false);
		// Order matters: listeners and data loading use the views and objects created by the
		// earlier hooks.
		findView(view);
		createObject();
		setListener();
		getData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected abstract int setLayout();

	protected abstract void findView(View view);

	protected abstract void createObject();

	protected abstract void setListener();

	protected abstract void getData();

	/**
	 * 显示无数据提示
	 * 
	 * @param msg
	 */
	protected void showNoNetInfo(String msg) {
		((TextView) view.findViewById(R.id.tv_no_net)).setText(msg);
		view.findViewById(R.id.tv_no_net).setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏无数据提示
	 */
	protected void hideNoNetInfo() {
		view.findViewById(R.id.tv_no_net).setVisibility(View.GONE);
	}
}
