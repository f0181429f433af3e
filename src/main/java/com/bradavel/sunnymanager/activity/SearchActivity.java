package com.bradavel.sunnymanager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.OrderInfoAdapter;
import com.bradavel.sunnymanager.adapter.SearchRecordsAdapter;
import com.bradavel.sunnymanager.entity.OrderBean;
import com.bradavel.sunnymanager.entity.SearchRecordsBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends BaseActivity {

	private ListView lvSearchRecords;
	private ArrayList<SearchRecordsBean>SearchRecordsData;
	private SearchRecordsAdapter SearchRecordsAdapter;
	private EditText etSearch;
	private ImageButton titleBack;
	private TextView titleAction;
	private OrderInfoAdapter OrderInfoAdapter;
	private ArrayList<OrderBean>OrderInfoData;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			//收起键盘
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearch.getWindowToken(),0);
			finish();
			break;
		case R.id.title_action:
			if (etSearch.getText().toString()!=null&&etSearch.getText().toString().replaceAll(" ", "").length()>0) {
				saveHistory(etSearch);
				getInfo(etSearch.getText().toString());
			}else {
				Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_search;
	}

	@Override
	protected void findView() {
		lvSearchRecords=(ListView) findViewById(R.id.lv_search_records);
		etSearch=(EditText) findViewById(R.id.et_search);
		titleBack=(ImageButton) findViewById(R.id.title_back);
		titleAction=(TextView) findViewById(R.id.title_action);
	}

	@Override
	protected void createObject() {
		SearchRecordsData=new ArrayList<SearchRecordsBean>();
		SearchRecordsAdapter=new SearchRecordsAdapter(this);
		OrderInfoData=new ArrayList<OrderBean>();
		OrderInfoAdapter=new OrderInfoAdapter(this);
	}

	@Override
	protected void setListener() {
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override  
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
                if(actionId == EditorInfo.IME_ACTION_SEARCH){  
                	if (etSearch.getText().toString()!=null&&etSearch.getText().toString().length()>0) {
                		getInfo(etSearch.getText().toString());
					}else {
						Toast.makeText(SearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
					}
                }  
                return false;  
            }  
        });
		titleAction.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		lvSearchRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				getInfo(SearchRecordsData.get(position).getHistory());
			}
		});
	}
	
	/**
	 * 搜索信息
	 * @param key
	 */
	private void getInfo(String key) {
		HashMap<String, String>params=new HashMap<>();
		params.put("actionname", "ShopOrderList");
		params.put("ordertype", getIntent().getStringExtra("ordertype"));
		params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
		params.put("keyword",key);
		new CommonHttpPostRequest(new CommonHttpCallback() {
			
			@Override
			public void requestSeccess(String json) {
				OrderInfoData=(ArrayList<OrderBean>)JSON.parseArray(json, OrderBean.class);
				OrderInfoAdapter.setData(OrderInfoData);
				lvSearchRecords.setAdapter(OrderInfoAdapter);
				lvSearchRecords.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
						Intent intent=new Intent(SearchActivity.this,OrderDetailsActivity.class);
						intent.putExtra("orderid", OrderInfoData.get(position).getOrderid());
						intent.putExtra("ordertype", OrderInfoData.get(position).getOrdertype());
						startActivity(intent);
					}
				});
			}
			
			@Override
			public void requestFail(String msg) {
				Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void requestAbnormal(int code) {
				Toast.makeText(SearchActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		}).execute(getString(R.string.base_url)+getString(R.string.ShopOrderList_url), params);
	}

	@Override
	protected void initTitle(String str) {}

	@Override
	protected void getData() {
		String longhistory = getSharedPreferences("search_records",MODE_PRIVATE).getString("history", "");
		if (!longhistory.equals("")) {
			String[] hisArrays = longhistory.split(",");
			if (hisArrays.length>10) {
				String[] newArrays = new String[10];
				System.arraycopy(hisArrays,0,newArrays,0,10);
				for (int i = 0; i < newArrays.length; i++) {
					SearchRecordsBean bean=new SearchRecordsBean();
					bean.setHistory(newArrays[i]);
					SearchRecordsData.add(bean);
				}
			} else {
				for (int i = 0; i < hisArrays.length; i++) {
					SearchRecordsBean bean=new SearchRecordsBean();
					bean.setHistory(hisArrays[i]);
					SearchRecordsData.add(bean);
				}
			}
			SearchRecordsAdapter.setData(SearchRecordsData);
			lvSearchRecords.setAdapter(SearchRecordsAdapter);
		}
	}
	
	/**
	 * 保存搜索记录
	 */
	private void saveHistory(EditText et) {
		String text = et.getText().toString();
		SharedPreferences sp = getSharedPreferences("search_records", MODE_PRIVATE);
		String longhistory = sp.getString("history", "");
		String[] hisArrays = longhistory.split(",");
		String temp="";
		if (hisArrays.length>10) {
			String[] newArrays = new String[10];
			System.arraycopy(hisArrays,0,newArrays,0,10);
			for (int i = 0; i < newArrays.length; i++) {
				temp=temp+(newArrays[i]+",");
			}
			longhistory=temp;
		}
		if (!("," + longhistory).contains("," + text + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			sp.edit().putString("history", sb.toString()).commit();
		}
	}
}
