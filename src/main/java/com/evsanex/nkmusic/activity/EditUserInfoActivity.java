package com.evsanex.nkmusic.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityEditUserInfoBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {

    ActivityEditUserInfoBinding userInfoBinding;
    private Intent intent;
    private InputMethodManager imm;
    private MyApplication myApplication;
    private OkDroid okDroid;
    /**
     * The limit in length() units; stays 255 when flags is neither known value.
     */
    private int byteLength = 255;
    /**
     * 0 until initView, -1 when the extra is missing, otherwise the caller's flag.
     */
    private int changWhat = 0;
    private final static int CHANG_USER_NICKNAME = 100, CHANG_USER_SIGNATURE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        userInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_user_info);
        initView();
        setListenter();
    }

    private void setListenter() {
        userInfoBinding.editUserinfoTitle.flActivityBack.setOnClickListener(this);
        // The title's delete frame acts as the save button; initView hides its icon and shows
        // tvSave.
        userInfoBinding.editUserinfoTitle.flActivityDelete.setOnClickListener(this);
        userInfoBinding.ivShuruQuxiao.setOnClickListener(this);

        userInfoBinding.etChangeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: " + s.toString());
                // For example, with the nickname limit 18, six ideographs count 18 and pass; a
                // seventh makes 21, so one character is removed and the rerun counts 18 again.
                double InputNum = length(String.valueOf(s));  // 超过限制位数需要回退
                int selectionStart = userInfoBinding.etChangeName.getSelectionStart();
                int selectionEnd = userInfoBinding.etChangeName.getSelectionEnd();
                if (InputNum > byteLength) {
                    // When over the limit, the character before the cursor is removed, or the last
                    // one when the cursor is at the start (where setText leaves it). setText fires
                    // this watcher again, so removal repeats until the text fits.
                    if (selectionStart == 0) {
                        selectionStart = selectionEnd = s.length();
                    }
                    s.delete(selectionStart - 1, selectionEnd);
                    userInfoBinding.etChangeName.setText(s);
                    // After setText, this puts the cursor at the end so further typing appends.
                    userInfoBinding.etChangeName.setSelection(userInfoBinding.etChangeName.length());

                }
                // The clear icon shows only while there is text.
                if (s.toString().length() > 0) {
                    userInfoBinding.ivShuruQuxiao.setVisibility(View.VISIBLE);
                    // The counter uses length(), the same count as the limit.
                    userInfoBinding.tvCount.setText("" + (byteLength - (int) length(s.toString())));
                } else {
                    userInfoBinding.ivShuruQuxiao.setVisibility(View.INVISIBLE);
                    userInfoBinding.tvCount.setText("" + byteLength);
                }
            }
        });
    }

    // 判断字符长度，中文占3个，英文占一个
    public static double length(String s) {
        double valueLength = 0;
        String chinese = "[\u4e00-\u9fa5]";

        // 获取字符串的长度
        for (int i = 0; i < s.length(); i++) {
            // 获取一个字符
            String temp = s.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为3
                valueLength += 3;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
        // 进位取整
        return Math.ceil(valueLength);
    }

    private void initView() {
        ImmersionBar.setTitleBar(this, userInfoBinding.editUserinfoTitle.clTitleBg);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        intent = getIntent();
        // With -1, neither branch runs, the title keeps its layout text and the limit stays 255.
        changWhat = getIntent().getIntExtra("flags", -1);
        okDroid = new OkDroid();
        myApplication = MyApplication.getInstance();

        if (changWhat == CHANG_USER_NICKNAME) {
            userInfoBinding.editUserinfoTitle.tvTitle.setText(getString(R.string.alter_nickname));
            // The TextWatcher is attached only after initView, so this prefilled text is not
            // checked against the limit; the counter is set below instead.
            userInfoBinding.etChangeName.setText(intent.getStringExtra("USER_NAME"));
            userInfoBinding.etChangeName.setHint(getString(R.string.nickname));
            byteLength = 18;
        } else if (changWhat == CHANG_USER_SIGNATURE) {
            userInfoBinding.editUserinfoTitle.tvTitle.setText(getString(R.string.alter_signature));
            userInfoBinding.etChangeName.setText(intent.getStringExtra("USER_SIGNATURE"));
            userInfoBinding.etChangeName.setHint(getString(R.string.signature_to));
            byteLength = 60;
        }
        userInfoBinding.tvCount.setText("" + byteLength);
        int bycount = (int) length(userInfoBinding.etChangeName.getText().toString());
        // For example, nickname "abc" counts 3, so the counter reads 18 - 3 = 15.
        userInfoBinding.tvCount.setText("" + (byteLength - bycount));
        // Places the cursor after the prefilled text.
        userInfoBinding.etChangeName.setSelection(userInfoBinding.etChangeName.getText().length());

        userInfoBinding.editUserinfoTitle.ivActivityDelete.setVisibility(View.GONE);
        userInfoBinding.editUserinfoTitle.tvSave.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_activity_back:
                // Hides the keyboard using the layout's window token before leaving.
                imm.hideSoftInputFromWindow(userInfoBinding.clEditInfo.getWindowToken(), 0);
                finish();
                pushLeft();
                break;
            case R.id.fl_activity_delete:
                imm.hideSoftInputFromWindow(userInfoBinding.clEditInfo.getWindowToken(), 0);
                saveChangeInfo();
                break;
            case R.id.iv_shuru_quxiao:
                userInfoBinding.etChangeName.setText("");
                break;
        }
    }

    private void saveChangeInfo() {
        String key = SharedPreStringGet("LOGIN_COOKIE", "");
        // Surrounding spaces are trimmed before sending and before saving.
        final String content = userInfoBinding.etChangeName.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        // An empty nickname is still sent; an empty signature returns here with no request and no
        // message.
        if (changWhat == CHANG_USER_NICKNAME) {
            params.put("name", content);
        } else if (changWhat == CHANG_USER_SIGNATURE) {
            if (content.isEmpty()) {
                return;
            }
            params.put("signature", content);
        }

        // Runs asynchronously; the screen stays open until saveUserData finishes it.
        okDroid.post()
                .url(HttpUrl.EDITUSERINFO)
                .tag(this)
                .params(params)
                .enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        try {
                            // A missing "msg" or "errCode" throws JSONException, which is caught
                            // below, so nothing is saved.
                            Log.i(TAG, "onSuccess: " + response.get("msg").toString());
                            showToast(response.get("msg").toString());
                            // Only ERRCODE_SUCCESS stores the value and closes the screen. Any other
                            // code only shows the server's "msg".
                            if (Integer.parseInt(response.get("errCode").toString()) == HttpReturnValueUtils.ERRCODE_SUCCESS) {
                                saveUserData(content);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {
                        Log.i(TAG, statusCode + "  onFailed: " + errMsg);
                        showToast(errMsg);
                    }
                });
    }

    /**
     * Saves before posting the event, so the subscriber reading shared preferences sees the new
     * value; the result code is 100 or 200 rather than RESULT_OK.
     */
    private void saveUserData(String content) {
        // content is the text that was sent, whatever the field holds when the response arrives.
        if (changWhat == CHANG_USER_NICKNAME) {
            SharedPreStringSave("USER_NAME", content);
            setResult(CHANG_USER_NICKNAME);
        } else if (changWhat == CHANG_USER_SIGNATURE) {
            SharedPreStringSave("USER_SIGNATURE", content);
            setResult(CHANG_USER_SIGNATURE);
        }

        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setMessage("UPDATA_USERINFO");
        EventBus.getDefault().post(messageEvent);

        finish();
        pushLeft();
    }

    // 监听返回键,结束当前页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the title's back button, this path does not hide the keyboard before finishing.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pushLeft();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
