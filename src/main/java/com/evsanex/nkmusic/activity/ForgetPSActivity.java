/*
 * Drives the password-reset screen: the user enters a phone number, requests a verification code,
 * then types the code and a new password and submits them. Text watchers on the three fields keep
 * the clear buttons and the two action buttons enabled or greyed. TotalTime is shared by the
 * one-second countdown runnable, both network callbacks and CodeBtnChange, with any negative value
 * meaning no countdown is running. Both requests go through the application-wide OkDroid client,
 * and their results are reported in tvErrorTip.
 */
package com.evsanex.nkmusic.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.evsanex.nkmusic.databinding.ActivityForgetPsBinding;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.FinishAllActivity;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.MD5Utils;
import com.evsanex.nkmusic.utils.SoftKeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPSActivity extends BaseActivity implements View.OnClickListener {
    private ActivityForgetPsBinding forgetPsBinding;
    private InputMethodManager imm;
    private TranslateAnimation mShowAnim;
    private TranslateAnimation HiddenAmin;
    private OkDroid okDroid;
    /**
     * Seconds left in the resend countdown. Any negative value means idle, which CodeBtnChange
     * reads as permission to enable the code button when the phone field is non-empty.
     */
    private int TotalTime = -1;
    private Intent mIntent;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted ticks run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * One tick of the countdown. GetCode sets TotalTime to 60 and posts this at once, so the first
     * tick shows 59s. Ticks repeat every 1000 ms down to 0s, and the tick that drops the value to
     * -1 stops reposting and puts the resend label back. Setting TotalTime to -1 elsewhere does
     * not cancel a pending tick; that tick decrements again, finds the value negative and stops
     * the same way.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            TotalTime--;
            forgetPsBinding.tvLoginCode.setText(TotalTime + "s");
            // Keeps the code button disabled while the count is non-negative, and re-enables it on
            // the final tick.
            CodeBtnChange();
            if (TotalTime >= 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacks(this);
                forgetPsBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forgetPsBinding = DataBindingUtil.setContentView(this, R.layout.activity_forget_ps);
        // initView must run before setListener, because the layout listener starts the two
        // animations created in initView.
        initView();
        setListener();
        setEditChang();
    }

    //添加监听事件
    private void setListener() {
        forgetPsBinding.flQuickPhoneClear.setOnClickListener(this);
        forgetPsBinding.flEditCodeClear.setOnClickListener(this);
        forgetPsBinding.flPasswordClear.setOnClickListener(this);
        forgetPsBinding.completeBtn.setOnClickListener(this);
        forgetPsBinding.flLoginDelete.setOnClickListener(this);
        forgetPsBinding.tvLoginCode.setOnClickListener(this);
        forgetPsBinding.forgetLayout.setOnClickListener(this);
        // Fires on every layout pass, including the pass caused by the soft keyboard opening or
        // closing. The background image is gone while the keyboard shows and visible otherwise.
        forgetPsBinding.forgetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (SoftKeyboardUtil.isSoftShowing(ForgetPSActivity.this)) {
                    //soft keyboard popped up
                    HiddenAmin.start();
                    forgetPsBinding.ivForgetBg.setVisibility(View.GONE);

                } else {
                    mShowAnim.start();
                    forgetPsBinding.ivForgetBg.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    //初始化控件
    private void initView() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        okDroid = MyApplication.getInstance().okDroid;
        showAnim();
        HideAnim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_login_delete: //返回按钮
                finish();
                break;
            case R.id.forget_layout:
                // Tapping empty space on the root layout dismisses the keyboard.
                imm.hideSoftInputFromWindow(forgetPsBinding.forgetLayout.getWindowToken(), 0);
                break;
            case R.id.fl_quick_phone_clear:  //快速登录删除
                forgetPsBinding.editQuickPhone.setText("");
                break;
            case R.id.fl_password_clear:  //登录密码删除
                forgetPsBinding.editPassword.setText("");
                break;
            case R.id.fl_edit_code_clear:  //验证码删除
                forgetPsBinding.editCode.setText("");
                break;
            case R.id.tv_login_code:  //获得验证码
                GetCode();
                break;
            case R.id.complete_btn:  //完成按钮
                ForGetPs();
                break;
        }
    }


    //忘记密码
    private void ForGetPs() {
        //收回键盘
        imm.hideSoftInputFromWindow(
                forgetPsBinding.forgetLayout.getWindowToken(), 0);
        // Fields are trimmed but not checked here; signInBtnEnabled only enables the complete
        // button once its length thresholds are met.
        String passwordPhone = forgetPsBinding.editQuickPhone.getText().toString().trim();
        String passwordText = forgetPsBinding.editPassword.getText().toString().trim();
        String code = forgetPsBinding.editCode.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("tel", passwordPhone);
        map.put("code", code);
        // The new password is sent as the digest returned by MD5Utils rather than as typed.
        map.put("password", MD5Utils.MD5(passwordText));
        okDroid.post()
                .url(HttpUrl.FORGETPW)
                .tag(this)
                .params(map)
                .enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.i(TAG, statusCode + "  onSuccess: " + response.toString());
                        GetCodeBean getCodeBean = GsonUtil.getBean(response.toString(), GetCodeBean.class);
                        // The server message is shown whatever the error code is.
                        forgetPsBinding.tvErrorTip.setText(getCodeBean.getMsg());
                        if (getCodeBean.getErrCode() == HttpReturnValueUtils.ERRCODE_SUCCESS) {
                            // On success the stored login cookie is blanked, the login screen is
                            // opened and FinishAllActivity.finishActivity() is called.
                            SharedPreStringSave("LOGIN_COOKIE", "");
                            mIntent = new Intent(ForgetPSActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            pushLeft();
                            FinishAllActivity.finishActivity();
                        } else {
                            // Any other error code frees the code button at once, so the user can
                            // ask for a fresh code.
                            forgetPsBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                            TotalTime = -1;
                            CodeBtnChange();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {
                        Log.e(TAG, statusCode + "  onFailed: " + errMsg);
                        //请求失败
                        forgetPsBinding.tvErrorTip.setText(errMsg);
                    }
                });

    }


    //获取验证码
    private void GetCode() {
        String codePhone = forgetPsBinding.editQuickPhone.getText().toString().trim();
        // Only the length is checked. An 11-character number passes, while 10 or 12 characters
        // show the format error and send nothing.
        if (codePhone.length() != 11) {
            forgetPsBinding.tvErrorTip.setText(getResources().getString(R.string.label_register_phone_format_error));
            return;
        }
        forgetPsBinding.tvErrorTip.setText(getResources().getString(R.string.label_register_requestCode));
        Map<String, String> map = new HashMap<>();
        map.put("tel", codePhone);
        //计时
        TotalTime = 60;
        mHandler.removeCallbacks(timeRunnable); // one countdown at a time
        mHandler.post(timeRunnable);
        okDroid.post()
                .url(HttpUrl.GETCODE)
                .tag(this)
                .params(map)
                .enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.i(TAG, "onSuccess: " + response.toString());
                        GetCodeBean getCodeBean = GsonUtil.getBean(response.toString(), GetCodeBean.class);
                        forgetPsBinding.tvErrorTip.setText(getCodeBean.getMsg());
                        // A successful response leaves the countdown running.
                        if (getCodeBean.getErrCode() != HttpReturnValueUtils.ERRCODE_SUCCESS) {
                            forgetPsBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                            TotalTime = -1;
                            CodeBtnChange();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {
                        Log.e(TAG, statusCode + "  onFailed: " + errMsg);
                        //请求失败
                        forgetPsBinding.tvErrorTip.setText(errMsg);
                        forgetPsBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                        TotalTime = -1;
                        CodeBtnChange();
                    }
                });
    }

    /**
     * Each of the three fields gets the same watcher: onTextChanged shows or hides its own clear
     * button by whether the text is empty, and afterTextChanged rechecks the complete button.
     */
    private void setEditChang() {
        forgetPsBinding.editQuickPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() > 0) {
                    forgetPsBinding.flQuickPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    forgetPsBinding.flQuickPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                signInBtnEnabled();
            }
        });
        forgetPsBinding.editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() > 0) {
                    forgetPsBinding.flEditCodeClear.setVisibility(View.VISIBLE);
                } else {
                    forgetPsBinding.flEditCodeClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                signInBtnEnabled();
            }
        });
        forgetPsBinding.editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() > 0) {
                    forgetPsBinding.flPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    forgetPsBinding.flPasswordClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                signInBtnEnabled();
            }
        });

    }

    //按钮是否可用
    private void signInBtnEnabled() {
        String passwordPhone = forgetPsBinding.editQuickPhone.getText().toString().trim();
        String passwordText = forgetPsBinding.editPassword.getText().toString().trim();
        String code = forgetPsBinding.editCode.getText().toString().trim();
        // The thresholds are strict greater-than: the phone needs at least 11 characters, and the
        // password and code at least 6 each. A 5-character code, for example, keeps the button
        // disabled.
        if (passwordPhone.length() > 10 && passwordText.length() > 5 && code.length() > 5) {
            forgetPsBinding.completeBtn.setTextColor(getResources().getColor(R.color._FFFFFF));
            forgetPsBinding.completeBtn.setBackgroundResource(R.drawable.login_textview_btn_select_bg);
            forgetPsBinding.completeBtn.setEnabled(true);
        } else {
            forgetPsBinding.completeBtn.setTextColor(getResources().getColor(R.color._F5F3F3));
            forgetPsBinding.completeBtn.setBackgroundResource(R.drawable.login_textview_btn_unselect_bg);
            forgetPsBinding.completeBtn.setEnabled(false);
        }
        // Also refreshes the code button, because editing the phone can enable or disable it while
        // no countdown runs.
        CodeBtnChange();
    }

    private void CodeBtnChange() {
        String passwordPhone = forgetPsBinding.editQuickPhone.getText().toString().trim();
        // Enabled only when idle (TotalTime below 0) and the phone field is non-empty. A running
        // countdown keeps it disabled even when the number is filled in.
        if (TotalTime < 0 && !passwordPhone.isEmpty()) {
            forgetPsBinding.tvLoginCode.setTextColor(getResources().getColor(R.color._000000));
            forgetPsBinding.tvLoginCode.setBackgroundResource(R.drawable.login_code_textview_btn_load_bg);
            forgetPsBinding.tvLoginCode.setEnabled(true);
        } else {
            forgetPsBinding.tvLoginCode.setTextColor(getResources().getColor(R.color._B2B2B2));
            forgetPsBinding.tvLoginCode.setBackgroundResource(R.drawable.login_code_textview_btn_unload_bg);
            forgetPsBinding.tvLoginCode.setEnabled(false);
        }
    }

    /**
     * 向上移动的动画
     */
    private void showAnim() {
        // Moves from its own position to one full height above it (Y goes from 0 to -1 in
        // self-relative units) over 800 ms. It is started when the keyboard is not showing.
        mShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1);
        mShowAnim.setDuration(800);
    }

    /**
     * 从下方移回原位的动画
     */
    private void HideAnim() {
        // Slides from one full height below back to its own position (Y goes from 1 to 0) over 800
        // ms. It is started when the keyboard shows.
        HiddenAmin = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        HiddenAmin.setDuration(800);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen resets the countdown to idle, and any pending tick stops on its next
        // run. On return the resend label shows, and the button is enabled if a phone number is
        // entered.
        forgetPsBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
        TotalTime = -1;
        CodeBtnChange();

    }
}
