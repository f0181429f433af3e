/*
 * Settings screen that opens the feedback and about pages, logs out, and switches push messages on
 * or off. Both logout and the toggle write to the "userinfo" preferences through one editor made
 * in createObject, so createObject must run before any click or toggle. The toggle's state is
 * stored under "getmsg", read back in getData with true as the default, and mirrored into the push
 * agent.
 */
package com.bradavel.sunnymanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.activity.AboutUsActivity;
import com.bradavel.sunnymanager.activity.FeedbackActivity;
import com.bradavel.sunnymanager.activity.LoginActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class MoreFragment extends BaseFragment {
	private LinearLayout llAboutAs, llFeed;
	private Button btnExit;
	private ToggleButton tbGetMsg;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_more_feed:
			Intent intent1 = new Intent(mActivity, FeedbackActivity.class);
			startActivity(intent1);
			break;
		case R.id.ll_more_aboutus:
			Intent intent2 = new Intent(mActivity, AboutUsActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_exit_login:
			// Logging out only removes userid; the other keys in userinfo stay. The host activity
			// is finished so that pressing back does not return to it.
			editor.remove("userid");
			editor.commit();
			Intent intent = new Intent(mActivity, LoginActivity.class);
			startActivity(intent);
			mActivity.finish();
			break;
		}
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_more;
	}

	@Override
	protected void findView(View view) {
		llAboutAs = (LinearLayout) view.findViewById(R.id.ll_more_aboutus);
		llFeed = (LinearLayout) view.findViewById(R.id.ll_more_feed);
		btnExit = (Button) view.findViewById(R.id.btn_exit_login);
		tbGetMsg = (ToggleButton) view.findViewById(R.id.tb_getMsg);
	}

	@Override
	protected void createObject() {
		sharedPreferences = mActivity.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	protected void setListener() {
		llAboutAs.setOnClickListener(this);
		llFeed.setOnClickListener(this);
		btnExit.setOnClickListener(this);

		tbGetMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (!isChecked) {
					PushAgent mPushAgent = PushAgent.getInstance(mActivity);
					mPushAgent.disable();
					editor.putBoolean("getmsg", false);
					editor.commit();
				} else {
					PushAgent mPushAgent = PushAgent.getInstance(mActivity);
					// Enabling registers asynchronously, but true is committed right away below.
					// If the callback later gets a null or empty id, unchecking the toggle fires
					// this listener again with false, which disables push and overwrites the
					// stored value.
					mPushAgent.enable(new IUmengRegisterCallback() {

						@Override
						public void onRegistered(String registrationId) {
							if (registrationId == null
									|| registrationId.length() == 0){
								tbGetMsg.setChecked(false);
								Toast.makeText(mActivity, "操作失败请重试", Toast.LENGTH_SHORT).show();}

						}
					});

					editor.putBoolean("getmsg", true);
					editor.commit();
				}
			}
		});

	}

	@Override
	protected void getData() {
		// A missing key counts as on. If the listener is already attached, a state change from
		// setChecked runs it and re-applies the push setting.
		if (sharedPreferences.getBoolean("getmsg", true))
			tbGetMsg.setChecked(true);
		else
			tbGetMsg.setChecked(false);

	}
}
