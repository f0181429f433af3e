package com.bradavel.sunnymanager.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.ReserveAdapter;
import com.bradavel.sunnymanager.entity.ReserveBean;
import com.bradavel.sunnymanager.entity.UnUseTableBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.bradavel.sunnymanager.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/*
 * 预约
 */
public class ReserveActivity extends BaseActivity {

	private ArrayList<ReserveBean>ReserveData;
	private ReserveAdapter ReserveAdapter;
	private ListView lvReserve;
	private PopupWindow window;
	private WheelView wv;
	private String[] tableNames;
	private int tablePos=-1;
	private ArrayList<UnUseTableBean>unUseTableData;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_line_info;
	}

	@Override
	protected void findView() {
		lvReserve=(ListView) findViewById(R.id.lv_line_info_list);
	}

	@Override
	protected void createObject() {
		ReserveData=new ArrayList<ReserveBean>();
		ReserveAdapter=new ReserveAdapter(this);
	}

	@Override
	protected void setListener() {
	}

	public void initDialogWindow(final int pos, View v) {
		View view = View.inflate(this, R.layout.wheel_view, null);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btnComplete = (Button) view.findViewById(R.id.btn_complete);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_wheel_title);
		wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
		tvTitle.setText("选择预约包间号");
		HashMap<String, String>params=new HashMap<>();
		params.put("actionname", "GetUnuseTablenum");
		params.put("personcount", ReserveData.get(pos).getPersoncount());
		params.put("tabletype", ReserveData.get(pos).getTabletype());
		params.put("arrivetime", ReserveData.get(pos).getRearrivetime());
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {
			
			@Override
			public void requestSeccess(String json) {
				unUseTableData=(ArrayList<UnUseTableBean>)JSON.parseArray(json, UnUseTableBean.class);
				tableNames=new String[unUseTableData.size()];
				for (int i = 0; i < unUseTableData.size(); i++) {
					tableNames[i]=unUseTableData.get(i).getTablenumname();
				}
				if (tableNames.length>0) {
					wv.setItems(Arrays.asList(tableNames));
					tablePos=0;
					window.showAtLocation(lvReserve, Gravity.BOTTOM, 0, 0);
				}
			}
			
			@Override
			public void requestFail(String msg) {
				Toast.makeText(ReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(ReserveActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		}).execute(getString(R.string.base_url)+getString(R.string.GetUnuseTablenum_url), params);
		
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				tablePos=selectedIndex-1;
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		btnComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tablePos!=-1) {
					BookConfirmTab(pos);
				}
				window.dismiss();
			}
		});
		window = new PopupWindow(view);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.style_anim_for_bmenu);
	}

	/**
	 * 预约包间确认
	 */
	private void BookConfirmTab(final int pos) {
		HashMap<String, String>params=new HashMap<>();
		params.put("actionname", "BookConfirmTab");
		params.put("bookingid", ReserveData.get(pos).getBookingid());
		params.put("tablenumid", unUseTableData.get(tablePos).getTablenumid());
		params.put("tablenumname", unUseTableData.get(tablePos).getTablenumname());
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {
			
			@Override
			public void requestSeccess(String json) {
				Toast.makeText(ReserveActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
				getInfo();
			}
			
			@Override
			public void requestFail(String msg) {
				Toast.makeText(ReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(ReserveActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		}).execute(getString(R.string.base_url)+getString(R.string.BookConfirmTab_url), params);
	}

	public void showButtonDialog(final int postion) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认拒绝该订单？");
		
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				RefuseBooking(postion);
				
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void RefuseBooking(final int pos){
		HashMap<String, String>params=new HashMap<>();
		params.put("actionname", "RefuseBooking");
		params.put("bookingid", ReserveData.get(pos).getBookingid());
		new CommonHttpPostRequest(new CommonHttpCallback() {
			
			@Override
			public void requestSeccess(String json) {
				Toast.makeText(ReserveActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
				getInfo();
			}
			
			@Override
			public void requestFail(String msg) {
				Toast.makeText(ReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(ReserveActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}

			
		}).execute(getString(R.string.base_url)+getString(R.string.RefuseBooking_url), params);
		
	} 
	
	public void ConfirmToShop(final int pos,View v){
		HashMap<String, String> params = new HashMap<>();
		params.put("actionname", "ConfirmToShop");
		params.put("bookingid", ReserveData.get(pos).getBookingid());
		params.put("tablenumid", ReserveData.get(pos).getTablenumid());
		new CommonHttpPostRequest(new CommonHttpCallback() {
			
			@Override
			public void requestSeccess(String json) {
				Toast.makeText(ReserveActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
				getInfo();
			}
			
			@Override
			public void requestFail(String msg) {
				Toast.makeText(ReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(ReserveActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		}).execute(getString(R.string.base_url)+getString(R.string.ConfirmToShop_url), params);
		
	}
	/**
	 * 预约信息列表
	 */
	private void getInfo() {
		HashMap<String, String>params=new HashMap<>();
		params.put("actionname", "BookingList");
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		new CommonHttpPostRequest(new CommonHttpCallback() {
			
			@Override
			public void requestSeccess(String json) {
				ReserveData=(ArrayList<ReserveBean>)JSON.parseArray(json, ReserveBean.class);
				ReserveAdapter.setData(ReserveData);
				lvReserve.setAdapter(ReserveAdapter);
				ReserveAdapter.notifyDataSetChanged();
				hideNoNetInfo();
			}
			
			@Override
			public void requestFail(String msg) {
				ReserveData=new ArrayList<ReserveBean>();
				ReserveAdapter.setData(ReserveData);
				lvReserve.setAdapter(ReserveAdapter);
				ReserveAdapter.notifyDataSetChanged();
				Toast.makeText(ReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
				showNoNetInfo("没有需要处理的预约信息~");
			}
			
			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(ReserveActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				showNoNetInfo(getString(R.string.no_net)+"~");
			}
		}).execute(getString(R.string.base_url)+getString(R.string.BookingList_url), params);
	}
	
	@Override
	protected void showNoNetInfo(String str) {
		super.showNoNetInfo(str);
		lvReserve.setVisibility(View.GONE);
	}

	@Override
	protected void hideNoNetInfo() {
		super.hideNoNetInfo();
		lvReserve.setVisibility(View.VISIBLE);
	}

	@Override
	protected void getData() {
		initTitle("预约");
		getInfo();
	}

}
