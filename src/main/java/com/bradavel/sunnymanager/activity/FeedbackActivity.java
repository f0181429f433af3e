/*
 * Lets the user submit free-text feedback for their shop. The submit button's click is checked in
 * onClick, and shopFeedback runs only if some text was typed. shopFeedback posts the text with the
 * user and shop ids from the "userinfo" preferences and reports the outcome in a toast. The back
 * button hides the soft keyboard before closing.
 */
package com.bradavel.sunnymanager.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradavel.sunnymanager.R;
import com.bradavel.sunnymanager.http.CommonHttpCallback;
import com.bradavel.sunnymanager.http.CommonHttpPostRequest;

import java.util.HashMap;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity
{
    private EditText etContent;
    
    private Button btnAction;
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
                // Hiding the keyboard first keeps it from staying open after the screen closes.
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0); 
                finish();
                break;
            case R.id.btn_feedback_action:
                // Any non-empty text passes this check, so a single space is still submitted.
                if(etContent.getText().toString() != null && etContent.getText().toString().length() > 0)
                {
                    shopFeedback();
                }
                else
                {
                    Toast.makeText(this, "请输入您的反馈信息", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
 
    }
    
    @Override
    protected int setLayout()
    {
        return R.layout.activity_feedback;
    }

    @Override
    protected void findView()
    {
        etContent = (EditText)findViewById(R.id.et_feedback_content);
        btnAction = (Button)findViewById(R.id.btn_feedback_action);
    }

    @Override
    protected void createObject()
    {
        
    }

    @Override
    protected void setListener()
    {
        // Only the submit button is registered here; the back button's listener is not set
        // anywhere in this class.
        btnAction.setOnClickListener(this);
    }
    
    public void shopFeedback()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionname", "ShopFeedback");
        // Missing ids are sent as empty strings; the server reply decides whether that is
        // accepted.
        params.put("userid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("userid", ""));
        params.put("content", etContent.getText().toString());
        params.put("shopid", getSharedPreferences("userinfo", MODE_PRIVATE).getString("shopid", ""));
        new CommonHttpPostRequest(new CommonHttpCallback() {

            @Override
            public void requestSeccess(String json)
            {
                // The text is left in the field and the screen stays open, so pressing submit
                // again sends a second copy.
                Toast.makeText(FeedbackActivity.this, "您的建议已提交成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestFail(String msg)
            {
                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void requestAbnormal(int code)
            {
                Toast.makeText(FeedbackActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            }
        }).execute(getString(R.string.base_url) + getString(R.string.ShopFeedback_url), params);
    }
    

    @Override
    protected void getData()
    {
        // Nothing is loaded when the screen starts; the only request is the one triggered by the
        // submit button.
        initTitle("意见反馈");
    }

}
