/*
 * Runs the phone-number sign-up screen: the user types a phone number, requests an SMS code, types
 * the code and submits both to the register endpoint. Text watchers on both fields recheck which
 * buttons are enabled after each edit. A Handler-driven countdown in TotalTime keeps the code
 * button disabled after a request. TotalTime is shared state: CodeBtnChange enables the code
 * button only when it is negative and the phone field is not empty, so every path that ends a
 * countdown sets it back to -1. A layout listener hides the background image while the soft
 * keyboard is shown.
 */
package com.evsanex.nkmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.GetCodeBean;
import com.evsanex.nkmusic.bean.LoginBean;
import com.evsanex.nkmusic.databinding.ActivityRegisteredBinding;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.FinishAllActivity;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.SoftKeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    private ActivityRegisteredBinding SignInBinding;
    private InputMethodManager imm;
    private Intent mIntent;
    private OkDroid okDroid;
    private TranslateAnimation mShowAnim;
    private TranslateAnimation HiddenAmin;
    /**
     * Seconds left on the code countdown; -1 means no countdown is running, and CodeBtnChange
     * treats any negative value as idle.
     */
    private int TotalTime = -1;
    /**
     * Created with the activity, so timeRunnable is run on the main thread's looper and can update
     * views directly.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignInBinding = DataBindingUtil.setContentView(this, R.layout.activity_registered);
        initView();
        setListener();
        setEditChang();

    }


    /**
     * 简单的倒计时
     */
    Runnable timeRunnable = new Runnable() {
        // Each tick decrements first and then shows the value, so starting from 60 the label reads
        // 59s, 58s and on down to 0s, one second apart. On the tick where TotalTime becomes -1,
        // CodeBtnChange re-enables the button and the label gets the resend text instead of
        // another tick being scheduled.
        public void run() {
            TotalTime--;
            SignInBinding.tvLoginCode.setText(TotalTime + "s");
            CodeBtnChange();
            if (TotalTime >= 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacks(this);
                SignInBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
            }
        }
    };


    private void setListener() {
        SignInBinding.flQuickPhoneClear.setOnClickListener(this);
        SignInBinding.flEditCodeClear.setOnClickListener(this);
        SignInBinding.signInBtn.setOnClickListener(this);
        SignInBinding.flLoginDelete.setOnClickListener(this);
        SignInBinding.tvLoginCode.setOnClickListener(this);
        SignInBinding.signInLayout.setOnClickListener(this);
        // Called on every layout pass of the root layout, including those caused by the keyboard
        // opening or closing, so the background image follows keyboard visibility.
        SignInBinding.signInLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SoftKeyboardUtil.isSoftShowing(RegisteredActivity.this)) {
                    HiddenAmin.start();
                    SignInBinding.ivRegisteredBg.setVisibility(View.GONE);
                } else {
                    mShowAnim.start();
                    SignInBinding.ivRegisteredBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        okDroid = MyApplication.getInstance().okDroid;
        showAnim();
        HideAnim();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_quick_phone_clear://手机的清除按钮
                SignInBinding.editQuickPhone.setText("");
                break;
            case R.id.fl_edit_code_clear://验证码的清除按钮
                SignInBinding.editCode.setText("");
                break;
            case R.id.fl_login_delete://注册界面的关闭按钮
                imm.hideSoftInputFromWindow(SignInBinding.signInLayout.getWindowToken(),0);
                finish();
                pushLeft();
                break;
            case R.id.sign_in_btn://注册按钮的点击事件
                SignInBinding.ivRegisteredBg.setVisibility(View.VISIBLE);
                SignIn();
                break;
            case R.id.tv_login_code://获取验证码的点击事件
                GetCode();
                break;
            case R.id.sign_in_layout://注册界面的空白点击事件
                imm.hideSoftInputFromWindow(SignInBinding.signInLayout.getWindowToken(),0);
                break;
        }
    }

    /**
     * 注册按钮的点击响应事件
     */
    private void SignIn() {
        imm.hideSoftInputFromWindow(SignInBinding.signInLayout.getWindowToken(),0);
        Map<String, String> map = new HashMap<>();
        // Both values are trimmed before sending; the button is only enabled once signInBtnEnabled
        // saw at least 11 phone characters and 6 code characters.
        final String passwordPhone = SignInBinding.editQuickPhone.getText().toString().trim();
        final String code = SignInBinding.editCode.getText().toString().trim();
        map.put("code", code);
        map.put("tel", passwordPhone);
        okDroid.post()
                .url(HttpUrl.REGISTER)
                .tag(this)
                .params(map)
                .enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.i(TAG, statusCode + "  onSuccess");
                        LoginBean loginBean = GsonUtil.getBean(response.toString(), LoginBean.class);
                        // The server message is shown for every parsed reply; only errCode "1001"
                        // goes on to save the returned key under LOGIN_COOKIE and open
                        // MainActivity, any other code leaves the user on this screen.
                        SignInBinding.tvErrorTip.setText(loginBean.getMsg());
                        //注册成功，返回key值
                        if (loginBean.getErrCode().equals("1001")){
                            imm.hideSoftInputFromWindow(SignInBinding.signInLayout.getWindowToken(),0);
                            SharedPreStringSave("LOGIN_COOKIE",loginBean.getKey());
                            mIntent=new Intent(RegisteredActivity.this,MainActivity.class);
                            startActivity(mIntent);
                            pushLeft();
                            FinishAllActivity.finishActivity();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {
                        // On a request failure the message is shown in the error tip and both
                        // fields keep their contents for a retry.
                        Log.e(TAG, statusCode + "  onFailed: " + errMsg);
                        SignInBinding.tvErrorTip.setText(errMsg);
                    }
                });

    }

    /**
     * 获取验证码的点击事件
     */
    private void GetCode() {
        final String passwordPhone = SignInBinding.editQuickPhone.getText().toString().trim();
        // Only an exact trimmed length of 11 is accepted; a 10-character input shows the format
        // error, and no request or countdown starts.
        if (passwordPhone.length() != 11) {
            SignInBinding.tvErrorTip.setText(getResources().getString(R.string.label_register_phone_format_error));
        } else {
            //显示正在获取验证码的提示
            SignInBinding.tvErrorTip.setText(getResources().getString(R.string.label_register_requestCode));
            Map<String, String> map = new HashMap<>();
            map.put("tel", passwordPhone);
            //倒计时开始
            TotalTime = 60;
            // Without this, a second chain of ticks would run alongside the first and TotalTime
            // would drop by two each second.
            mHandler.removeCallbacks(timeRunnable); // one countdown at a time
            mHandler.post(timeRunnable);
            okDroid.post()
                    .url(HttpUrl.GETCODE)
                    .tag(this)
                    .params(map)
                    .enqueue(new JsonResHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            Log.i(TAG, "onSuccess: " +response.toString());
                            GetCodeBean getCodeBean = GsonUtil.getBean(response.toString(), GetCodeBean.class);
                            SignInBinding.tvErrorTip.setText(getCodeBean.getMsg());
                            // A parsed reply with an errCode other than ERRCODE_SUCCESS ends the
                            // countdown early. TotalTime = -1 makes the next queued tick reach -2
                            // and stop, and CodeBtnChange re-enables the button right away.
                            if (getCodeBean.getErrCode() != HttpReturnValueUtils.ERRCODE_SUCCESS) {
                                //验证码获取失败，重置状态
                                SignInBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                                TotalTime = -1;
                                CodeBtnChange();
                            }
                        }

                        @Override
                        public void onFailed(int statusCode, String errMsg) {
                            //验证码获取失败，显示错误，重置状态
                            Log.e(TAG, statusCode + "  onFailed: " + errMsg);
                            SignInBinding.tvErrorTip.setText(errMsg);
                            SignInBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                            TotalTime = -1;
                            CodeBtnChange();

                        }
                    });
        }
    }

    /**
     * 手机和验证码的输入监听
     */
    private void setEditChang() {
        SignInBinding.editQuickPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // The clear button shows while the field holds at least one character, spaces
                // included, because this length is not trimmed.
                if (str.length() > 0) {
                    SignInBinding.flQuickPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    SignInBinding.flQuickPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                signInBtnEnabled();
            }
        });
        SignInBinding.editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.length() > 0) {
                    SignInBinding.flEditCodeClear.setVisibility(View.VISIBLE);
                } else {
                    SignInBinding.flEditCodeClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                signInBtnEnabled();
            }
        });
    }

    private void signInBtnEnabled() {
        //手机和验证码达到一定长度，就将按钮设置为可以点击
        String passwordPhone = SignInBinding.editQuickPhone.getText().toString().trim();
        String code = SignInBinding.editCode.getText().toString().trim();
        // Needs more than 10 trimmed phone characters and more than 5 trimmed code characters: 11
        // and 6 enable the button, 11 and 5 do not. Color, background and enabled flag change
        // together so the look matches the state.
        if (passwordPhone.length() > 10 && code.length() > 5) {//合理的信息输入条件
            SignInBinding.signInBtn.setTextColor(getResources().getColor(R.color._FFFFFF));
            SignInBinding.signInBtn.setBackgroundResource(R.drawable.login_textview_btn_select_bg);
            SignInBinding.signInBtn.setEnabled(true);
        } else {
            SignInBinding.signInBtn.setTextColor(getResources().getColor(R.color._F5F3F3));
            SignInBinding.signInBtn.setBackgroundResource(R.drawable.login_textview_btn_unselect_bg);
            SignInBinding.signInBtn.setEnabled(false);
        }
        // The code button also depends on the phone field, so it is rechecked on each edit of
        // either field.
        CodeBtnChange();
    }

    /**
     * 倒计时进行中或手机号为空时，验证码按钮不能点击，使其处于灰色的背景中
     */
    private void CodeBtnChange() {
        String passwordPhone = SignInBinding.editQuickPhone.getText().toString().trim();
        // Any non-empty phone length passes here; the exact 11-character check is made only in
        // GetCode.
        if (TotalTime < 0 && !passwordPhone.isEmpty()) {
            SignInBinding.tvLoginCode.setTextColor(getResources().getColor(R.color._000000));
            SignInBinding.tvLoginCode.setBackgroundResource(R.drawable.login_code_textview_btn_load_bg);
            SignInBinding.tvLoginCode.setEnabled(true);
        } else {
            SignInBinding.tvLoginCode.setTextColor(getResources().getColor(R.color._B2B2B2));
            SignInBinding.tvLoginCode.setBackgroundResource(R.drawable.login_code_textview_btn_unload_bg);
            SignInBinding.tvLoginCode.setEnabled(false);
        }
    }

    private void showAnim() {
        // Moves from its own position to one own height above (Y from 0 to -1.0 of its height)
        // over 800 ms.
        mShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mShowAnim.setDuration(800);
    }

    private void HideAnim() {
        // Moves from one own height below (1.0) back to its own position over 800 ms.
        HiddenAmin = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        HiddenAmin.setDuration(800);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen resets the countdown label and state; a tick still queued then sees a
        // negative TotalTime and stops after one more run.
        SignInBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
        TotalTime = -1;
        CodeBtnChange();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so finish, hiding the keyboard and pushLeft run in that order
        // instead of the default back handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            imm.hideSoftInputFromWindow(SignInBinding.signInLayout.getWindowToken(),0);
            pushLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
