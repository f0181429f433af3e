package com.bradavel.sunnymanager.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.entity.MsgIndexBean;
import com.bradavel.sunnymanager.fragment.CookFragment;
import com.bradavel.sunnymanager.fragment.HomeFragment;
import com.bradavel.sunnymanager.fragment.MoreFragment;
import com.bradavel.sunnymanager.fragment.MsgFragment;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.bradavel.sunnymanager.receiver.MsgInfoReceiever;
import com.bradavel.sunnymanager.service.MsgInfoService;
import com.jauker.widget.BadgeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseResizeFragmentActivity {
	private static boolean isExit = false;
	private RadioGroup rgNavigation;
	public int root;
	private LinearLayout llBadge;
	private Boolean boolIsUpdateShow = true;
	public MsgIndexBean msgIndexBean;
	public BadgeView badgeView;
	private MsgInfoReceiever receiver;
	private TextView titleAction;

	/**
	 * Clears the double-back flag; exit() posts this message 2000 ms after the first back press.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_action:
			Intent intent = new Intent(this, CookRecordsActivity.class);
			startActivity(intent);
			break;
		}
	}

	public Fragment getFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.home_frame);
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_home;
	}

	public int getRoot() {
		return root;
	}

	@Override
	protected void findView() {
		rgNavigation = (RadioGroup) getSize(R.id.home_rg_navigation);
		// 单独设置首页
		getSize(R.id.home_rb_home);
		llBadge = (LinearLayout) findViewById(R.id.ll_badgeview);

		titleAction = (TextView) findViewById(R.id.title_action);
	}

	/*
	 * 需要设置的控件图片大小
	 */
	private void setBtnSize(int height, int what) {
		RadioButton view = (RadioButton) findViewById(what);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, height / 4);
		view.getCompoundDrawables()[1].setBounds(0, 0, height / 2, height / 2);
		view.setPadding(0, height / 8, 0, 0);
		// Re-setting the drawable applies the new bounds; only the top drawable is kept.
		view.setCompoundDrawables(null, view.getCompoundDrawables()[1], null,
				null);
	}

	@Override
	protected void resize(int width, int height) {
		setBtnSize(height, R.id.home_rb_home);
		setBtnSize(height, R.id.home_rb_more);
		setBtnSize(height, R.id.home_rb_msg);
		setBtnSize(height, R.id.home_rb_records);
	}

	@Override
	protected void createObject() {
		Intent intentStart = new Intent(this, MsgInfoService.class);
		startService(intentStart);

		// 注册广播接收消息
		receiver = new MsgInfoReceiever();
		// Must match the action string MsgInfoService broadcasts with; this receiver is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("MsgInfoBroadCastReceiver");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void setListener() {
		// 设置Group选中事件
		rgNavigation
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.home_rb_home:
							// The request runs before the fragment is replaced, and its callback
							// replaces the fragment again from root once the reply arrives.
							getInfo();
							// Role 5 gets CookFragment and the second header; roles 1 to 4 get
							// HomeFragment. Role 0 gets no fragment here, and getInfo's callback
							// picks one later.
							switch (root) {
							case 1:
								getSupportFragmentManager()
										.beginTransaction()
										.setTransition(
												FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
										.replace(R.id.home_frame,
												new HomeFragment()).commit();
								setTitleText("首页");

								break;
							case 2:

								getSupportFragmentManager()
										.beginTransaction()
										.setTransition(
												FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
										.replace(R.id.home_frame,
												new HomeFragment()).commit();
								setTitleText("首页");
								break;
							case 3:
								getSupportFragmentManager()
										.beginTransaction()
										.setTransition(
												FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
										.replace(R.id.home_frame,
												new HomeFragment()).commit();
								setTitleText("首页");
								break;
							case 4:
								getSupportFragmentManager()
										.beginTransaction()
										.setTransition(
												FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
										.replace(R.id.home_frame,
												new HomeFragment()).commit();
								setTitleText("首页");
								break;
							case 5:
								getSupportFragmentManager()
										.beginTransaction()
										.setTransition(
												FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
										.replace(R.id.home_frame,
												new CookFragment()).commit();
								findViewById(R.id.ll_home_title2).setVisibility(
										View.VISIBLE);
								findViewById(R.id.ll_home_title).setVisibility(
										View.GONE);
								break;
							}
							break;
						case R.id.home_rb_msg:
							// 需要隐藏暂无网络信息
							hideNoNetInfo();
							getSupportFragmentManager()
									.beginTransaction()
									.setTransition(
											FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
									.replace(R.id.home_frame, new MsgFragment())
									.commit();
							// 改变头显示
							findViewById(R.id.ll_home_title).setVisibility(
									View.VISIBLE);
							findViewById(R.id.ll_home_title2).setVisibility(
									View.GONE);
							setTitleText("消息");
							// badgeView is created in getData before the home button is checked,
							// so it exists by the time this branch can run.
							badgeView.setVisibility(View.GONE);

							// 没消息了，是，将消息的的缓存写为最新的
							SharedPreferences sp = getSharedPreferences(
									"userinfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							// Stores the current message count as seen, so the badge stays hidden
							// until the server reports a higher count. With no reply yet, nothing
							// is stored.
							if (msgIndexBean != null) {
								edit.putInt("msg",
										msgIndexBean.getShopMessage());
								edit.commit();

							}

							break;

						case R.id.home_rb_records:
							setTitleText("记录");
							// 需要隐藏暂无网络信息
							hideNoNetInfo();
							break;
						case R.id.home_rb_more:
							getSupportFragmentManager()
									.beginTransaction()
									.setTransition(
											FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
									.replace(R.id.home_frame, new MoreFragment())
									.commit();
							// 改变头显示
							findViewById(R.id.ll_home_title).setVisibility(
									View.VISIBLE);
							findViewById(R.id.ll_home_title2).setVisibility(
									View.GONE);
							// 需要隐藏暂无网络信息
							setTitleText("更多");
							hideNoNetInfo();
							break;
						}

					}
				});
		titleAction.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		// An empty roleid sends the user to login and stops here; the rest of the set-up would
		// need root.
		String temp = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("roleid", "");
		if (temp.equals("")) {
			startActivity(new Intent(HomeActivity.this, LoginActivity.class));
			finish();
			return;
		}
		// roleid must be a decimal integer or parseInt throws. Values 0 to 5 pick a header; any
		// other value leaves both headers as laid out.
		root = Integer.parseInt(temp);
		// title显示
		switch (root) {
		case 0:
			findViewById(R.id.ll_home_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_home_title2).setVisibility(View.GONE);
			setTitleText("首页");
			break;
		case 1:
			findViewById(R.id.ll_home_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_home_title2).setVisibility(View.GONE);
			setTitleText("首页");
			break;
		case 2:
			findViewById(R.id.ll_home_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_home_title2).setVisibility(View.GONE);
			setTitleText("首页");
			break;
		case 3:
			findViewById(R.id.ll_home_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_home_title2).setVisibility(View.GONE);
			setTitleText("首页");
			break;
		case 4:
			findViewById(R.id.ll_home_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_home_title2).setVisibility(View.GONE);
			setTitleText("首页");
			break;
		case 5:
			findViewById(R.id.ll_home_title2).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_home_title).setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// 消息更新提示
		badgeView = new BadgeView(this);
		badgeView.setTargetView(llBadge);
		badgeView.setBadgeMargin(0, 5, 30, 0);
		badgeView.setWidth(20);
		badgeView.setHeight(20);
		badgeView.setText("");
		badgeView.setBackgroundResource(R.drawable.small_round_bg);
		badgeView.setVisibility(View.GONE);

		// Checking the home button fires the listener, which calls getInfo and loads the first
		// fragment.
		rgNavigation.check(R.id.home_rb_home);
	}

	/**
	 * Requires msgIndexBean to be set; the failure callbacks of getInfo set it to null.
	 */
	public void resetMsgInfo() {
		SharedPreferences sp = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// The badge shows only when the server count is above the stored one, e.g. stored 3 and
		// server 5; equal or lower hides it.
		if (sp.getInt("msg", 0) < msgIndexBean.getShopMessage()) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
		// 刷新当前页面的信息
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.home_frame);
		if (fragment instanceof HomeFragment) {
			((HomeFragment) fragment).getData();
		}
	}

	public void getInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionname", "ShopIndexCount");
		params.put("userid",
				getSharedPreferences("userinfo", Context.MODE_PRIVATE)
						.getString("userid", ""));
		params.put("shopid",
				getSharedPreferences("userinfo", Context.MODE_PRIVATE)
						.getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {
			@Override
			public void requestSeccess(String json) {
				JSONObject obj = null;
				try {
					// The reply must be a JSON array; only its first object is used. A reply that
					// is not an array shows the busy toast and leaves the page as it is.
					obj = new JSONArray(json).getJSONObject(0);
				} catch (JSONException e) {
					Toast.makeText(HomeActivity.this, "服务器繁忙稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				msgIndexBean = JSON.parseObject(obj.toString(),
						MsgIndexBean.class);

				// 比较消息是否更新
				SharedPreferences sp = getSharedPreferences("userinfo",
						Context.MODE_PRIVATE);
				if (sp.getInt("msg", 0) < msgIndexBean.getShopMessage()) {
					badgeView.setVisibility(View.VISIBLE);
				} else {
					badgeView.setVisibility(View.GONE);
				}

				// The update prompt appears at most once per showing: any version string differing
				// from version_name, higher or lower, triggers it.
				if (boolIsUpdateShow) {
					if (!msgIndexBean.getVersion().equals(
							getString(R.string.version_name))) {
						showButtonDialog();

					}

				}

				switch (root) {
				case 0:
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new HomeFragment())
							.commit();
					setTitleText("首页");
					break;
				case 1:
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new HomeFragment())
							.commit();
					setTitleText("首页");

					break;
				case 2:
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new HomeFragment())
							.commit();
					setTitleText("首页");
					break;
				case 3:
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new HomeFragment())
							.commit();
					setTitleText("首页");
					break;
				case 4:
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new HomeFragment())
							.commit();
					setTitleText("首页");
					break;
				case 5:
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new CookFragment())
							.commit();
					findViewById(R.id.ll_home_title2).setVisibility(
							View.VISIBLE);
					findViewById(R.id.ll_home_title).setVisibility(View.GONE);
					break;
				}
				// Shows the content frame again in case an earlier failure hid it.
				hideNoNetInfo();
			}

			@Override
			public void requestFail(String msg) {
				Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
				msgIndexBean = null;

				getSupportFragmentManager()
						.beginTransaction()
						.setTransition(
								FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
						.replace(R.id.home_frame, new HomeFragment()).commit();
				showNoNetInfo(msg + "~");
				setTitleText("首页");
			}

			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(HomeActivity.this,
						getString(R.string.no_net), Toast.LENGTH_SHORT).show();

				msgIndexBean = null;
				// Exceptions from the fragment commit are logged and skipped so the title is still
				// set.
				try {
					getSupportFragmentManager()
							.beginTransaction()
							.setTransition(
									FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
							.replace(R.id.home_frame, new HomeFragment())
							.commit();
					showNoNetInfo("网络连接失败~");
				} catch (Exception e) {
					Log.e("aa", e.getMessage());
				}

				setTitleText("首页");
			}
		}).execute(
				getString(R.string.base_url)
						+ getString(R.string.ShopIndexCount_url), params);
	}

	@Override
	protected void hideNoNetInfo() {
		super.hideNoNetInfo();
		findViewById(R.id.home_frame).setVisibility(View.VISIBLE);
	}

	/**
	 * The content frame is hidden while the no-network text shows; hideNoNetInfo reverses both.
	 */
	@Override
	protected void showNoNetInfo(String str) {
		super.showNoNetInfo(str);
		findViewById(R.id.home_frame).setVisibility(View.GONE);
	}

	public void setTitleText(String str) {
		((TextView) findViewById(R.id.title_text)).setText(str);
	}

	/**
	 * 按两次退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A first back press only arms isExit for 2 seconds. A second press within that time
	 * unregisters the receiver, stops MsgInfoService and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// 利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			unregisterReceiver(receiver);
			Intent intentStart = new Intent(HomeActivity.this,
					MsgInfoService.class);
			stopService(intentStart);
			finish();
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// exit() also unregisters before finish, so after a double back press this runs a second
		// time on the same receiver.
		unregisterReceiver(receiver);
	}

	/**
	 * 弹出版本更新提示框
	 */
	private void showButtonDialog() {
		// Cleared before showing so later getInfo results do not offer the update again, until the
		// download dialog's cancel calls this method again.
		boolIsUpdateShow = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("检测到新版本，是否立即更新？");
		builder.setTitle("更新");
		builder.setPositiveButton("更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 下载最新的版本
						showDownloadDialog();

					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(HomeActivity.this, R.string.cancel_updata,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
		// Not cancelable, so the user must pick update or cancel; cancel closes the activity.
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Message codes for downLoadHandler: one per progress step, one when the stream ends.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	private Thread downLoadThread; // 下载线程
	private int progress;
	ProgressBar	progressBarDownLoad ;
	AlertDialog downloadDialog;

	/**
	 * Runs on the main thread, so the progress bar and installApk are touched only there; progress
	 * is written by the download thread and read here.
	 */
	private Handler downLoadHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// 更新进度
				progressBarDownLoad.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 下载文件线程
	 */
	File tempFile = null;
	private boolean interceptFlag =false;  
	
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Runs on the worker thread, so msgIndexBean is read at start; getInfo may replace
				// or clear it in the meantime.
				URL url = new URL(msgIndexBean.getUrl());

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				if (hasSdcard()) {
					tempFile = new File(Environment.getExternalStorageDirectory(),
							"sunnymanager" + msgIndexBean.getVersion() + ".apk");
				} else {
					// Toast 只能在主线程显示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(HomeActivity.this, "未发现存储卡", Toast.LENGTH_SHORT).show();
						}
					});
				}
				// When no storage is mounted, tempFile keeps its earlier value, which may still be
				// null; the catch below then reports the failure.
				FileOutputStream outStream = new FileOutputStream(tempFile);
				int count = 0;
				byte buf[] = new byte[1024];
				do {
					// read returns -1 at end of stream, which is not counted, so the last
					// progress value sent is 100.
					int numread = ins.read(buf);
					if (numread > 0) count += numread;
					// 更新进度
					progress = (int) (((float) count / length) * 100);
					downLoadHandler.sendEmptyMessage(DOWN_UPDATE);
					// The end of stream is checked after the progress message, so the final
					// DOWN_UPDATE is queued before DOWN_OVER and the bar is set before installApk
					// runs.
					if (numread <= 0) {
						// 下载完成通知安装
						downLoadHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					outStream.write(buf, 0, numread);
				} while (!interceptFlag);
				
				//关闭流
				outStream.close();
				ins.close();
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(HomeActivity.this, "更新失败请检查网络环境并重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

	};

	private void downloadApk() {
		interceptFlag = false;
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	
	protected void installApk() {
		// Installs only when a file was written and it carries this app's package name and exactly
		// the same signer set as the running app; otherwise the file is deleted and the same
		// failure toast as a network error is shown.
		if (tempFile == null || !isSignedAsThisApp(tempFile)) {
			if (tempFile != null) {
				tempFile.delete();
			}
			Toast.makeText(HomeActivity.this, "更新失败请检查网络环境并重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + tempFile.toString()),"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Returns false for an unparsable archive, an archive with no signatures, a different package
	 * name, an installed package with no signatures, or any exception; true only when both
	 * signature sets are equal as sets, so order does not matter but an extra or missing signer
	 * fails.
	 */
	private boolean isSignedAsThisApp(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (own.signatures == null || own.signatures.length == 0) {
				return false;
			}
			// HashSet comparison ignores order and duplicates: signers {A,B} on both sides match
			// even if listed as B,A.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(own.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	protected void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("软件版本更新");
		View v = LayoutInflater.from(this).inflate(R.layout.layout_download_new_version, null);
		progressBarDownLoad = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only stops the loop; the connection and partial file are left for the thread to
				// close.
				interceptFlag =true;
				Toast.makeText(HomeActivity.this, R.string.cancel_updata,
						Toast.LENGTH_SHORT).show();
				showButtonDialog();
			}
		});
		builder.setCancelable(false);
		downloadDialog = builder.create();
		downloadDialog.show();
		downloadApk();
	}
	
	//判断是否有存储卡
	 private boolean hasSdcard() {
		  String state = Environment.getExternalStorageState();
		  if(state.equals(Environment.MEDIA_MOUNTED)){
		   return true;
		  }else{
		   return false;
		  }
		 }
}
