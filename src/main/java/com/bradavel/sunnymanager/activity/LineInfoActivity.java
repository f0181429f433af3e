/*
 * Shows the shop's waiting queue and lets staff act on one entry at a time. getInfo fetches the
 * queue for the shop id saved in the "userinfo" preferences and fills lineInfoData, which the list
 * adapter displays. The row actions all take a position into lineInfoData, so that list must be
 * loaded before any of them runs. The actions are picking a free table from a wheel popup
 * (initDialogWindow, then ConfirmTablenum), marking a number as passed (showButtonDialog, then
 * LineUpPassNum) and sending a push call (Call). Every request reports its result with a toast,
 * and most successful changes reload the queue through getInfo.
 */
package com.bradavel.sunnymanager.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.adapter.LineInfoAdapter;
import com.bradavel.sunnymanager.entity.LineInfoBean;
import com.bradavel.sunnymanager.entity.UnUseTableBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.bradavel.sunnymanager.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 排队信息
 */
public class LineInfoActivity extends BaseActivity {
    private ListView lvLineInfo;
    private LineInfoAdapter lineInfoAdapter;
    /**
     * Replaced on each getInfo response, and on a failure reply it becomes an empty list; every
     * pos argument below indexes into it.
     */
    private ArrayList<LineInfoBean> lineInfoData;
    /**
     * Free tables for the row whose picker was opened most recently, filled by the UnUseTable
     * response and later read by ConfirmTablenum.
     */
    private ArrayList<UnUseTableBean> unUseTableData;
    private PopupWindow window;
    private WheelView wv;
    private String[] tableNames;
    /**
     * Index into unUseTableData, where -1 means nothing has been chosen; it becomes 0 once a
     * non-empty table list loads.
     */
    private int tablePos = -1;

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; it closes the screen.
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
        return R.layout.activity_line_info;
    }

    @Override
    protected void findView() {
        lvLineInfo = (ListView) findViewById(R.id.lv_line_info_list);
    }

    /**
     * Builds the table-picker popup for row pos and asks the server for free tables that match the
     * row's table id and table type. The popup appears only when the reply lists at least one
     * table. A failure reply reloads the queue, and a network error only shows a toast.
     */
    public void initDialogWindow(final int pos) {
        View view = View.inflate(this, R.layout.wheel_view, null);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnComplete = (Button) view.findViewById(R.id.btn_complete);
        wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionname", "UnUseTable");
        params.put("tableid", lineInfoData.get(pos).getTableid());
        params.put("tabletype", lineInfoData.get(pos).getTabletype());
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        params.put("shopid", sharedPreferences.getString("shopid", ""));
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                // The wheel labels in tableNames share indices with unUseTableData, which is why
                // tablePos can index either list.
                unUseTableData = (ArrayList<UnUseTableBean>) JSON.parseArray(json, UnUseTableBean.class);
                tableNames = new String[unUseTableData.size()];
                for (int i = 0; i < unUseTableData.size(); i++) {
                    tableNames[i] = unUseTableData.get(i).getTablenumname();
                }
                // With an empty reply nothing is shown, and tablePos keeps whatever value it
                // already had.
                if (tableNames.length > 0) {
                    wv.setItems(Arrays.asList(tableNames));
                    tablePos = 0;
                    window.showAtLocation(lvLineInfo, Gravity.BOTTOM, 0, 0);
                }
            }

            @Override
            public void requestFail(String msg) {
                Toast.makeText(LineInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                getInfo();
            }

            @Override
            public void requestAbnormal(int code) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }).execute(getString(R.string.base_url) + getString(R.string.unusetable_url), params);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Stores the wheel's index minus one. For example, a reported index of 1 gives
                // tablePos 0, and ConfirmTablenum then reads unUseTableData at that position.
                tablePos = selectedIndex - 1;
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
                // The assignment request is sent only after a table index is set. The popup closes
                // either way.
                if (tablePos != -1) {
                    ConfirmTablenum(pos);
                }
                window.dismiss();
            }
        });

        // The popup is created after the request has started, and the response callback shows it
        // later. Being focusable and outside-touchable with a background drawable lets a tap
        // outside the panel dismiss it.
        window = new PopupWindow(view);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.style_anim_for_bmenu);
    }

    /**
     * Asks for confirmation before marking row pos as passed. Cancelling does nothing, and
     * setCancelable(false) means back or an outside tap cannot close the dialog without a choice.
     */
    public void showButtonDialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认过号？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LineUpPassNum(pos);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void createObject() {
        lineInfoAdapter = new LineInfoAdapter(this);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Loads the queue for the saved shop. On success the list is shown. A failure reply is treated
     * as an empty queue and puts a notice in place of the list. A network error keeps the old data
     * but also hides the list behind a notice.
     */
    private void getInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionname", "LineupList");
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        params.put("shopid", sharedPreferences.getString("shopid", ""));
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                lineInfoData = (ArrayList<LineInfoBean>) JSON.parseArray(json, LineInfoBean.class);
                lineInfoAdapter.setData(lineInfoData);
                lvLineInfo.setAdapter(lineInfoAdapter);
                lineInfoAdapter.notifyDataSetChanged();
                hideNoNetInfo();
            }

            @Override
            public void requestFail(String msg) {
                lineInfoData = new ArrayList<>();
                lineInfoAdapter.setData(lineInfoData);
                lvLineInfo.setAdapter(lineInfoAdapter);
                lineInfoAdapter.notifyDataSetChanged();
                Toast.makeText(LineInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                showNoNetInfo("没有需要处理的排队信息~");
            }

            @Override
            public void requestAbnormal(int code) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                showNoNetInfo(getString(R.string.no_net) + "~");
            }
        }).execute(getString(R.string.base_url) + getString(R.string.lineup_url), params);
    }

    /**
     * Assigns the table chosen in the picker to row pos, sending the row's table and lineup ids
     * together with the chosen table's id and name. It depends on unUseTableData and tablePos left
     * by the last initDialogWindow. Success and failure replies both reload the queue.
     */
    private void ConfirmTablenum(int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionname", "ConfirmTablenum");
        params.put("tableid", lineInfoData.get(pos).getTableid());
        params.put("lineupid", lineInfoData.get(pos).getLineupid());
        params.put("tablenumid", unUseTableData.get(tablePos).getTablenumid());
        params.put("tablenumname", unUseTableData.get(tablePos).getTablenumname());
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        params.put("shopid", sharedPreferences.getString("shopid", ""));
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
                getInfo();
            }

            @Override
            public void requestFail(String msg) {
                Toast.makeText(LineInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                getInfo();
            }

            @Override
            public void requestAbnormal(int code) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }).execute(getString(R.string.base_url) + getString(R.string.confirmtablenum_url), params);
    }

    /**
     * Marks the row's queue entry as passed; only a success reply reloads the list. Unlike the
     * other requests it sends no shopid.
     */
    public void LineUpPassNum(int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionname", "LineUpPassNum");
        params.put("lineupid", lineInfoData.get(pos).getLineupid());
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
                getInfo();
            }

            @Override
            public void requestFail(String msg) {
                Toast.makeText(LineInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestAbnormal(int code) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }).execute(getString(R.string.base_url) + getString(R.string.LineUpPassNum_url), params);
    }

    /**
     * Sends a push action carrying the row's user id and queue number. Nothing is reloaded
     * afterwards, because the queue itself does not change.
     */
    public void Call(int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionname", "push");
        params.put("userid", lineInfoData.get(pos).getUserid());
        params.put("lineupnum", lineInfoData.get(pos).getLineupnum());
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.action_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestFail(String msg) {
                Toast.makeText(LineInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestAbnormal(int code) {
                Toast.makeText(LineInfoActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }).execute(getString(R.string.base_url) + getString(R.string.push_url), params);
    }

    /**
     * The list is hidden while the base class shows its notice, so the two never appear together.
     */
    @Override
    protected void showNoNetInfo(String str) {
        super.showNoNetInfo(str);
        lvLineInfo.setVisibility(View.GONE);
    }

    @Override
    protected void hideNoNetInfo() {
        super.hideNoNetInfo();
        // Makes the list visible again once the notice is hidden after a successful load.
        lvLineInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData() {
        // Sets the title and starts the first queue load.
        initTitle("排队信息");
        getInfo();
    }
}
