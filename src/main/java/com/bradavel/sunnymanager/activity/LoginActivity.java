/*
 * Signs a shop user in and opens the home screen. If a user id is already saved, the login screen
 * skips itself straight away. A click first validates the account and password. It then picks a
 * push token: the one saved in preferences, otherwise the push agent's registration id, otherwise
 * rolllogin waits for push setup, retrying a few times through the handler. login posts the
 * credentials and token. On success it saves the returned user, shop and role fields to the
 * "userinfo" preferences that other screens read, and adds the account name to the autocomplete
 * history.
 */
package com.bradavel.sunnymanager.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.application.MyApplication;
import com.bradavel.sunnymanager.entity.UserInfoBean;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private TextView tvLoginBtn;
    private AutoCompleteTextView autoTv;
    private EditText etPwd;
    private HashMap<String, String> params;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private boolean getmsg = true;
    /**
     * Retry counter for rolllogin. It resets to 0 after the fourth call, or when rolllogin goes
     * ahead with a login.
     */
    private int count = 0;
    /**
     * Each delayed message runs rolllogin again, which is what keeps the retry loop going.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            rolllogin();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_loginbtn:
                // isConnnected toasts when offline. The button is disabled only when a network is
                // up, but validation and the login attempt go ahead either way.
                if (isConnnected(getApplicationContext())) {
                    tvLoginBtn.setEnabled(false);
                }
                if (check()) {
                    // A token saved in createObject takes priority over asking the push agent
                    // again.
                    String temp = sharedPreferences.getString("token", "");
                    Log.e("token", temp);
                    if (temp.length() > 0) {
                        login(sharedPreferences.getString("token", ""));
                    } else {
                        temp = ((MyApplication) getApplication()).mPushAgent.getRegistrationId();
                        Log.e("token", temp);
                        if (temp != null && temp.length() > 0) {
                            login(temp);
                        } else {
                            rolllogin();
                        }
                    }
                } else {
                    // Validation failed, so the button is re-enabled; check has already shown the
                    // reason.
                    tvLoginBtn.setEnabled(true);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state. Otherwise it shows a
     * no-network toast on the given context and returns false.
     */
    public static boolean isConnnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo ni : infos) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        Toast.makeText(context, R.string.no_net, Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Each call counts one attempt. Calls 1 to 3 either log in, if push setup has finished, or
     * schedule another try 3000 ms later. The fourth call gives up, shows a timeout toast and
     * re-enables the button, so waiting lasts about 9 seconds at most.
     */
    private void rolllogin() {
        count++;
        if (count > 3) {
            count = 0;
            Toast.makeText(LoginActivity.this, "网络连接超时，请检查你的网络环境~", Toast.LENGTH_SHORT).show();
            tvLoginBtn.setEnabled(true);
        } else {
            if (((MyApplication) getApplication()).isInitUmeng) {
                // Logs in with whatever token is stored, even if that is empty. The next click
                // starts counting retries from zero again.
                count = 0;
                login(sharedPreferences.getString("token", ""));
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(), 3000);
                Toast.makeText(LoginActivity.this, "登录中请稍后...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /*
         * 初始化AutoCompleteTextView，最多显示50项提示，使
         * AutoCompleteTextView在一开始获得焦点时自动提示
         * @param field 保存在sharedPreference中的字段名
         * @param auto 要操作的AutoCompleteTextView
         */
    private void initAutoComplete(String field, AutoCompleteTextView auto) {
        // The history always comes from the "history" key of "login_records", whatever field is
        // passed. split drops the trailing empty entry, so "bob,amy," becomes two names.
        SharedPreferences sp = this.getSharedPreferences("login_records", MODE_PRIVATE);
        String loginhistory = sp.getString("history", "");
        if (!loginhistory.equals("")) {
            String[] hisArrays = loginhistory.split(",");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_list_login_records, hisArrays);
            // Only the first 50 names are offered. saveHistory puts new names in front, so these
            // are the most recent ones.
            if (hisArrays.length > 50) {
                String[] newArrays = new String[50];
                System.arraycopy(hisArrays, 0, newArrays, 0, 50);
                adapter = new ArrayAdapter<String>(this, R.layout.item_list_login_records, newArrays);
            }
            auto.setAdapter(adapter);
            auto.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A threshold of 1 makes suggestions appear after a single typed character, and the
            // focus listener below opens them even before typing.
            auto.setThreshold(1);
            auto.setCompletionHint("*最近登陆过的账号");
            auto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AutoCompleteTextView view = (AutoCompleteTextView) v;
                    if (hasFocus) {
                        view.showDropDown();
                    }
                }
            });
        }
    }

    /**
     * 把指定AutoCompleteTextView中内容保存到sharedPreference中指定的字符段
     *
     * @param field 保存在sharedPreference中的字段名
     * @param auto  要操作的AutoCompleteTextView
     */
    private void saveHistory(String field, AutoCompleteTextView auto) {
        // Always writes under "history", and reads the same key when field is "history", as at the
        // only call. For example, with "bob,amy," saved, "amy" is skipped and "ann" produces
        // "ann,bob,amy,".
        String text = auto.getText().toString();
        SharedPreferences sp = getSharedPreferences("login_records", MODE_PRIVATE);
        String longhistory = sp.getString(field, "");
        // The history is a comma-joined string with a trailing comma, for example "bob,amy,".
        // A name is skipped only when it is already saved as a whole entry.
        if (!("," + longhistory).contains("," + text + ",")) {
            StringBuilder sb = new StringBuilder(longhistory);
            sb.insert(0, text + ",");
            sp.edit().putString("history", sb.toString()).commit();
        }
    }

    @Override
    protected int setLayout() {
        // When a user id is already stored, the home screen is started and this activity finishes,
        // but the login layout is still returned.
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        if (!sharedPreferences.getString("userid", "").equals("")) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        return R.layout.activity_login;
    }

    @Override
    protected void findView() {
        tvLoginBtn = (TextView) findViewById(R.id.tv_login_loginbtn);
        autoTv = (AutoCompleteTextView) findViewById(R.id.atv_login_account);
        etPwd = (EditText) findViewById(R.id.et_login_pwd);
    }

    @Override
    protected void createObject() {
        sharedPreferences = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A non-empty Umeng registration id is saved as the token so that a click can use it at
        // once. An empty id leaves any earlier token in place.
        String temp = UmengRegistrar.getRegistrationId(getApplicationContext());
        if (temp != null && temp.length() != 0) {
            editor.putString("token", temp);
            editor.commit();
        }
    }

    @Override
    protected void setListener() {
        tvLoginBtn.setOnClickListener(this);
    }

    /**
     * 检查指定字符串是否包含指定的内容(中英文)
     *
     * @param qString 要检查的字符串
     * @param regx    匹配的正则表达式
     * @return 若包含返回真，否则返回假
     */
    private boolean hasCrossScriptRisk(String qString, String regx) {
        // A null string counts as no risk. Otherwise the trimmed text is checked for a match of
        // regx anywhere in it, so "a@b" is caught by "@".
        boolean hasRisk = false;
        if (qString != null) {
            String s = qString.trim();
            Pattern p = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(s);
            hasRisk = m.find();
        }
        return hasRisk;
    }

    // 账号中不允许出现的特殊字符（中英文）的正则表达式。
    String regx = "" + "!" + "|" + "！" + "|" + "@" + "|" + "◎" + "|"
            + "#" + "|" + "＃" + "|" + "(\\$)" + "|" + "￥" + "|" + "%" + "|"
            + "％" + "|" + "(\\^)" + "|" + "……" + "|" + "(\\&)" + "|" + "※"
            + "|" + "(\\*)" + "|" + "×" + "|" + "(\\()" + "|" + "（" + "|"
            + "(\\))" + "|" + "）" + "|" + "_" + "|" + "\u2014\u2014" + "|" + "(\\+)" + "|"
            + "＋" + "|" + "(\\|)" + "|" + "§";

    /**
     * Checks run in order and only the first failure is toasted. A space is checked first, then
     * the forbidden characters in regx, then an empty account, then an empty password. It returns
     * true only when all of them pass.
     */
    private boolean check() {
        Pattern pStr = Pattern.compile(" ");
        Matcher matcher = pStr.matcher(autoTv.getText().toString());
        if (matcher.find()) {
            Toast.makeText(LoginActivity.this, "账号包含非法字符", Toast.LENGTH_SHORT)
                    .show();
        } else if (hasCrossScriptRisk(autoTv.getText().toString(), regx)) {
            Toast.makeText(LoginActivity.this, "账号包含非法字符", Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (autoTv.getText().toString() == null
                    || autoTv.getText().toString().length() == 0) {
                Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (etPwd.getText().toString() == null
                        || etPwd.getText().toString().length() == 0) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void getData() {
        // 自动完成
        initAutoComplete("history", autoTv);
    }

    /**
     * Posts the credentials with the chosen token and token type "1". Both failure paths re-enable
     * the button so the user can try again.
     */
    private void login(String token) {
        params = new HashMap<String, String>();
        params.put("actionname", "Businesslogin");
        params.put("loginname", autoTv.getText().toString());
        params.put("pwd", etPwd.getText().toString());
        params.put("token", token);
        params.put("tokentype", "1");
        new CommonHttpPostRequest(new CommonHttpCallback() {
            @Override
            public void requestSeccess(String json) {
                Log.e("url", "url1:" + json);
                // The account is saved to the history before the reply is parsed.
                saveHistory("history", autoTv);
                JSONObject jsonObject = null;
                try {
                    // The reply is an array, and only its first object is used as the user record.
                    jsonObject = new JSONArray(json).getJSONObject(0);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                UserInfoBean userinfo = JSON.parseObject(jsonObject.toString(),
                        UserInfoBean.class);
                // These values go into the "userinfo" preferences. A stored userid is what lets
                // setLayout skip this screen next time, and shopid is what other screens send with
                // their requests.
                editor.putString("userid", userinfo.getUserid());
                editor.putString("shopid", userinfo.getShopid());
                editor.putString("shopname", userinfo.getShopname());
                editor.putString("roleid", userinfo.getRoleid());
                editor.putString("nickname", userinfo.getNickname());
                editor.commit();
                Toast.makeText(LoginActivity.this,
                        userinfo.getNickname() + "欢迎你", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                // The role id is also passed directly to the home screen along with being saved.
                intent.putExtra("roleid", userinfo.getRoleid());
                startActivity(intent);
                finish();
            }

            @Override
            public void requestFail(String msg) {
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                tvLoginBtn.setEnabled(true);
            }

            @Override
            public void requestAbnormal(int code) {
                tvLoginBtn.setEnabled(true);
                Toast.makeText(LoginActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }).execute(getString(R.string.base_url) + getString(R.string.login_url), params);
    }
}
