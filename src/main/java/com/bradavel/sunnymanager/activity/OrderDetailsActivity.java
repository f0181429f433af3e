/*
 * Shows one order's details fetched from the server and lets the user trigger a preparation
 * request for it. getData sets the title and calls getInfo, whose success callback parses the
 * response into dataBean and then calls initPageData to fill the header fields and inflate one
 * view per dish group. Tapping the action button disables it and calls preparationProduct. The
 * callbacks of that request decide whether the button stays disabled. Both requests send the order
 * id and order type from the launching intent, plus the shop id saved under "userinfo".
 */
package com.bradavel.sunnymanager.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.DishListAdapter;
import com.bradavel.sunnymanager.entity.DishListBean;
import com.bradavel.sunnymanager.entity.OrderDetailsBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.bradavel.sunnymanager.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * The parsed server response. It stays null until getInfo succeeds, and initPageData reads
     * every displayed value from it.
     */
    private OrderDetailsBean dataBean;

    private TextView tvTableName;
    private TextView tvContact;
    private TextView tvTime;
    private TextView tvNameUnpay;
    private TextView tvNamePay;
    private TextView tvAction;
    private TextView tvTotalPrice;

    private LinearLayout llPay;
    private LinearLayout llUnPay;

    private ArrayList<DishListBean> DishListData;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_order_action:
                // Disabling the button before the request blocks repeat taps while the request is
                // in flight.
                view.setEnabled(false);
                //备菜
                preparationProduct();
                break;

            default:
                break;
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void findView() {
        tvTableName = (TextView) findViewById(R.id.tv_order_tablename);
        tvContact = (TextView) findViewById(R.id.tv_order_contact);
        tvTime = (TextView) findViewById(R.id.tv_order_time);
        tvNameUnpay = (TextView) findViewById(R.id.tv_order_name_unpay);
        tvNamePay = (TextView) findViewById(R.id.tv_order_name_pay);
        tvAction = (TextView) findViewById(R.id.tv_order_action);
        llPay = (LinearLayout) findViewById(R.id.ll_order_pay);
        llUnPay = (LinearLayout) findViewById(R.id.ll_order_unpay);
        tvTotalPrice = (TextView) findViewById(R.id.tv_order_total_price);
    }

    @Override
    protected void createObject() {
    }

    @Override
    protected void setListener() {
        tvAction.setOnClickListener(this);
    }

    /**
     * Posts the ShopOrderDetail action. If no shop id is stored, an empty string is sent in its
     * place. On success the body is parsed and drawn. On failure or network trouble only a toast
     * appears and the page keeps its layout defaults.
     */
    private void getInfo() {

        HashMap<String, String> params = new HashMap<>();
        params.put("actionname", "ShopOrderDetail");
        params.put("orderid", getIntent().getStringExtra("orderid"));
        params.put("ordertype", getIntent().getStringExtra("ordertype"));
        params.put("shopid", getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("shopid", ""));
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {

                JSONObject jsonObject = null;
                try {
                    // The response is a JSON array, and only its first element is used. A
                    // malformed body leaves jsonObject null, so the method returns without
                    // touching the page.
                    jsonObject = new JSONArray(json).getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null) {
                    return;
                }
                // fastjson fills OrderDetailsBean from the element's fields by name before the
                // page is built.
                dataBean = JSON.parseObject(jsonObject.toString(), OrderDetailsBean.class);
                initPageData();
            }

            @Override
            public void requestFail(String msg) {
                Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestAbnormal(int code) {
                Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }

        }).execute(getString(R.string.base_url) + getString(R.string.ShopOrderDetail_url), params);
    }

    /**
     * Fills the page in a fixed order: the header fields, then the unpaid title with the unbatch
     * and uncall groups added to llUnPay, then the paid title with the batch and call groups added
     * to llPay. Views are only appended and never removed, so this expects to run once per loaded
     * order.
     */
    private void initPageData() {

        // A value of "0" disables the action button from the start. Any other value leaves its
        // enabled state unchanged.
        if (dataBean.getIsPreparation().equals("0")) {

            tvAction.setEnabled(false);
        }

        tvTableName.setText(dataBean.getTablenumname());
        tvContact.setText(dataBean.getUsername() + " " + dataBean.getPhone());
        tvTime.setText(dataBean.getOrderdate());
        tvTotalPrice.setText(dataBean.getSumprice());

        // Each flag records whether its list has at least one entry. The flags gate both the
        // section titles and the loops that build each group.
        boolean batBool = false;
        boolean callBool = false;

        boolean unbatBool = false;
        boolean uncallBool = false;
        if (dataBean.getBatchnumlist().size() > 0) {

            batBool = true;
        }
        if (dataBean.getCalllist().size() > 0) {

            callBool = true;
        }
        if (dataBean.getUnbatchnumlist().size() > 0) {

            unbatBool = true;
        }
        if (dataBean.getUncalllist().size() > 0) {

            uncallBool = true;
        }

        //未支付标题
        if (unbatBool || uncallBool) {

            // The unpaid title is shown when either unpaid list is non-empty. Otherwise it keeps
            // the visibility set in the layout.
            tvNameUnpay.setVisibility(View.VISIBLE);
        }

        // Each unbatch entry inflates its own layout_unbatch view. The view gets the entry's time
        // and subtotal, and its dish list gets a new DishListAdapter over that entry's products.
        if (unbatBool) {
            for (int i = 0; i < dataBean.getUnbatchnumlist().size(); i++) {

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View tempView = layoutInflater.inflate(R.layout.layout_unbatch, null);
                MyListView lvUnBatchList = (MyListView) tempView.findViewById(R.id.lv_order_unbatchlist);
                TextView tvUnbatTime = (TextView) tempView.findViewById(R.id.tv_order_unbatch_time);
                TextView tvUnbatSumprice = (TextView) tempView.findViewById(R.id.tv_order_unbatch_bsumprice);
                tvUnbatTime.setText(dataBean.getUnbatchnumlist().get(i).getInserttime());
                tvUnbatSumprice.setText(dataBean.getUnbatchnumlist().get(i).getBsumprice());

                DishListAdapter UnBatchAdapter = new DishListAdapter(this);
                UnBatchAdapter.setData(dataBean.getUnbatchnumlist().get(i).getProductlist());
                lvUnBatchList.setAdapter(UnBatchAdapter);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first unbatch group sits flush at the top, and later groups get a top margin
                // of 10 pixels (LayoutParams margins are in pixels). For example, three entries
                // give margins 0, 10 and 10.
                if (i != 0) {
                    layoutParams.topMargin = 10;
                }
                tempView.setLayoutParams(layoutParams);
                llUnPay.addView(tempView);
            }
        }

        //未呼叫
        if (uncallBool) {
            for (int i = 0; i < dataBean.getUncalllist().size(); i++) {

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View tempView = layoutInflater.inflate(R.layout.layout_uncall, null);
                MyListView lvUnCallList = (MyListView) tempView.findViewById(R.id.lv_order_uncalllist);
                TextView tvUnCallTime = (TextView) tempView.findViewById(R.id.tv_order_uncall_time);
                TextView tvUnCallSumprice = (TextView) tempView.findViewById(R.id.tv_order_uncall_bsumprice);
                TextView tvUnPayRemark = (TextView) tempView.findViewById(R.id.tv_order_unpay_remark);
                tvUnCallTime.setText(dataBean.getUncalllist().get(i).getInserttime());
                tvUnCallSumprice.setText(dataBean.getUncalllist().get(i).getBsumprice());

                DishListAdapter UnCallAdapter = new DishListAdapter(this);
                UnCallAdapter.setData(dataBean.getUncalllist().get(i).getProductlist());
                lvUnCallList.setAdapter(UnCallAdapter);

                // The remark line is filled only when the remark is non-empty, so an empty remark
                // leaves the layout's default text in place.
                if (dataBean.getUncalllist().get(i).getRemark().length() > 0) {
                    tvUnPayRemark.setText("备注：" + dataBean.getUncalllist().get(i).getRemark());
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Uncall groups always get the 10-pixel margin because they follow any unbatch
                // groups in the same container. This applies even when an uncall group is the
                // first view added.
                layoutParams.topMargin = 10;
                tempView.setLayoutParams(layoutParams);
                llUnPay.addView(tempView, layoutParams);
            }
        }

        //已支付标题
        if (batBool || callBool) {

            // The paid title follows the same rule as the unpaid one, using the batch and call
            // lists.
            tvNamePay.setVisibility(View.VISIBLE);
        }

        //添加布局
        if (batBool) {

            // Batch groups mirror the unbatch loop, adding the pay time and writing into llPay.
            // Again only the first batch group has no top margin.
            for (int i = 0; i < dataBean.getBatchnumlist().size(); i++) {

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View tempView = layoutInflater.inflate(R.layout.layout_batch, null);
                MyListView lvBatchList = (MyListView) tempView.findViewById(R.id.lv_order_batchlist);
                TextView tvbatTime = (TextView) tempView.findViewById(R.id.tv_order_batch_time);
                TextView tvbatPayTime = (TextView) tempView.findViewById(R.id.tv_order_batch_paytime);
                TextView tvbatPrice = (TextView) tempView.findViewById(R.id.tv_order_batch_price);
                tvbatTime.setText(dataBean.getBatchnumlist().get(i).getInserttime());
                tvbatPrice.setText(dataBean.getBatchnumlist().get(i).getBsumprice());
                tvbatPayTime.setText(dataBean.getBatchnumlist().get(i).getPaytime());

                DishListAdapter BatchAdapter = new DishListAdapter(this);
                BatchAdapter.setData(dataBean.getBatchnumlist().get(i).getProductlist());
                lvBatchList.setAdapter(BatchAdapter);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    layoutParams.topMargin = 10;
                }
                tempView.setLayoutParams(layoutParams);
                llPay.addView(tempView, layoutParams);
            }
        }

        if (callBool) {
            // Call groups always get the 10-pixel margin, show their pay time, and show a remark
            // only when it is non-empty, like the uncall groups.
            for (int i = 0; i < dataBean.getCalllist().size(); i++) {

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View tempView = layoutInflater.inflate(R.layout.layout_call, null);
                MyListView lvCallList = (MyListView) tempView.findViewById(R.id.lv_order_calllist);
                TextView tvCallTime = (TextView) tempView.findViewById(R.id.tv_order_call_time);
                TextView tvCallPayTime = (TextView) tempView.findViewById(R.id.tv_order_call_paytime);
                TextView tvCallPrice = (TextView) tempView.findViewById(R.id.tv_order_call_price);
                TextView tvPayRemark = (TextView) tempView.findViewById(R.id.tv_order_pay_remark);
                tvCallTime.setText(dataBean.getCalllist().get(i).getInserttime());
                tvCallPrice.setText(dataBean.getCalllist().get(i).getBsumprice());
                if (dataBean.getCalllist().get(i).getRemark().length() > 0) {
                    tvPayRemark.setText("备注：" + dataBean.getCalllist().get(i).getRemark());
                }
                tvCallPayTime.setText(dataBean.getCalllist().get(i).getPaytime());

                DishListAdapter CallAdapter = new DishListAdapter(this);
                CallAdapter.setData(dataBean.getCalllist().get(i).getProductlist());
                lvCallList.setAdapter(CallAdapter);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 10;
                tempView.setLayoutParams(layoutParams);
                llPay.addView(tempView, layoutParams);
            }
        }
    }

    /**
     * Posts the PreparationProduct action with the same four parameters as getInfo. Success keeps
     * the button disabled, so the action can succeed at most once per visit. The failure paths
     * turn the button back on.
     */
    public void preparationProduct() {

        HashMap<String, String> params = new HashMap<>();
        params.put("actionname", "PreparationProduct");
        params.put("orderid", getIntent().getStringExtra("orderid"));
        params.put("ordertype", getIntent().getStringExtra("ordertype"));
        params.put("shopid", getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("shopid", ""));
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                Toast.makeText(OrderDetailsActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
                tvAction.setEnabled(false);
            }

            @Override
            public void requestFail(String msg) {

                Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                // A failure re-enables the button so the action can be tried again.
                tvAction.setEnabled(true);
            }

            @Override
            public void requestAbnormal(int code) {

                Toast.makeText(OrderDetailsActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                // The error code is not read. Any abnormal result shows the no-network message and
                // re-enables the button, the same as requestFail.
                tvAction.setEnabled(true);
            }

        }).execute(getString(R.string.base_url) + getString(R.string.PreparationProduct_url), params);
    }

    @Override
    protected void getData() {
        // The fetch starts here. findView must already have run, because the success callback
        // writes into the views it found.
        initTitle("订单详情");
        getInfo();
    }
}
