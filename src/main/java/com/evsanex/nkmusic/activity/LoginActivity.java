/*
 * Handles sign-in in two modes picked by a radio group: phone plus password, hashed by MD5Utils
 * before sending, or phone plus SMS code. Text watchers on the four inputs show each clear button
 * and recompute whether the login and get-code buttons are enabled. Requesting a code starts a
 * countdown on a main-thread Handler. TotalTime is the shared state: any value below zero means no
 * countdown is running. Both requests use the application's OkDroid with a JsonResHandler, so
 * their callbacks run on the main thread and may touch views directly.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.GetCodeBean;
import com.evsanex.nkmusic.bean.LoginBean;
import com.evsanex.nkmusic.databinding.ActivityLoginBinding;
import com.evsanex.nkmusic.databinding.ActivityLoginDetailLayoutPasswordBinding;
import com.evsanex.nkmusic.databinding.ActivityLoginDetailLayoutQuickBinding;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.FinishAllActivity;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.MD5Utils;
import com.evsanex.nkmusic.utils.SoftKeyboardUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sign-in screen: password login (phone + password) or quick login (phone + SMS code), switched by
 * two tabs. On success the session key is kept as LOGIN_COOKIE and the main screen is started.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The root binding and the two mode layouts included in it; the radio listener keeps only one
     * mode layout visible.
     */
    private ActivityLoginBinding loginBinding;
    private ActivityLoginDetailLayoutPasswordBinding passwordBinding;
    private ActivityLoginDetailLayoutQuickBinding quickBinding;
    private InputMethodManager imm;
    private Intent mIntent;
    private OkDroid okDroid;
    /**
     * Seconds left on the code countdown; -1 means idle, which is what lets CodeBtnChange enable
     * the get-code button.
     */
    private int TotalTime = -1;
    /**
     * Created during activity construction on the main thread, so the countdown ticks run there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        passwordBinding = loginBinding.loginPassword;
        quickBinding = loginBinding.loginQuick;
        initView();
        setListener();
        setEditChang();
    }

    /**
     * 验证码的倒计时
     */
    Runnable timeRunnable = new Runnable() {
        // Each tick reschedules itself one second later. Starting from 60, the first tick shows
        // 59s. The tick that shows 0s still reschedules, and the next one drops TotalTime to -1.
        // That re-enables the button through CodeBtnChange and replaces the -1s text with the
        // resend label.
        public void run() {
            TotalTime--;
            quickBinding.tvLoginCode.setText(TotalTime + "s");
            CodeBtnChange();
            if (TotalTime >= 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                mHandler.removeCallbacks(this);
                quickBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
            }
        }
    };

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The application-wide instance, so these requests share its single OkHttp client.
        okDroid = MyApplication.getInstance().okDroid;
    }

    private void setListener() {
        passwordBinding.flPasswordPhoneClear.setOnClickListener(this);
        passwordBinding.flEditPasswordClear.setOnClickListener(this);
        passwordBinding.tvRegister.setOnClickListener(this);
        passwordBinding.tvForgetPassword.setOnClickListener(this);
        quickBinding.flQuickPhoneClear.setOnClickListener(this);
        quickBinding.flEditCodeClear.setOnClickListener(this);
        quickBinding.tvLoginCode.setOnClickListener(this);
        loginBinding.loginBtn.setOnClickListener(this);
        loginBinding.flLoginDelete.setOnClickListener(this);
        loginBinding.loginLayout.setOnClickListener(this);
        //密码登录和验证码登录的切换
        loginBinding.rgLoginMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching modes swaps the visible layout, clears the old error tip and re-checks
                // the login button against the fields of the mode now active.
                boolean password = checkedId == R.id.rb_password_login;
                passwordBinding.getRoot().setVisibility(password ? View.VISIBLE : View.GONE);
                quickBinding.getRoot().setVisibility(password ? View.GONE : View.VISIBLE);
                loginBinding.tvErrorTip.setText("");
                loginBtnEnabled();
            }
        });
        // Called on every layout pass, including when the soft keyboard resizes the window, so the
        // header image hides and reappears along with the keyboard.
        loginBinding.loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //键盘弹出时隐藏顶部背景
                if (SoftKeyboardUtil.isSoftShowing(LoginActivity.this)) {
                    loginBinding.ivLoginBg.setVisibility(View.GONE);
                } else {
                    loginBinding.ivLoginBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view on the screen; ids not listed fall through and
        // do nothing.
        switch (v.getId()) {
            case R.id.fl_password_phone_clear://密码登录手机的清除按钮
                passwordBinding.editPasswordPhone.setText("");
                break;
            case R.id.fl_edit_password_clear://密码的清除按钮
                passwordBinding.editPassword.setText("");
                break;
            case R.id.fl_quick_phone_clear://快捷登录手机的清除按钮
                quickBinding.editQuickPhone.setText("");
                break;
            case R.id.fl_edit_code_clear://验证码的清除按钮
                quickBinding.editCode.setText("");
                break;
            case R.id.tv_register://注册
                mIntent = new Intent(this, RegisteredActivity.class);
                startActivity(mIntent);
                pushRight();
                break;
            case R.id.tv_forget_password://忘记密码
                mIntent = new Intent(this, ForgetPSActivity.class);
                startActivity(mIntent);
                pushRight();
                break;
            case R.id.tv_login_code://获取验证码
                GetCode();
                break;
            case R.id.login_btn://登录
                // Forces the header image back at once, since Login() hides the keyboard, instead
                // of waiting for the layout listener.
                loginBinding.ivLoginBg.setVisibility(View.VISIBLE);
                Login();
                break;
            case R.id.fl_login_delete://关闭登录界面
                imm.hideSoftInputFromWindow(loginBinding.loginLayout.getWindowToken(), 0);
                finish();
                pushLeft();
                break;
            case R.id.login_layout://空白处点击收起键盘
                imm.hideSoftInputFromWindow(loginBinding.loginLayout.getWindowToken(), 0);
                break;
        }
    }

    /**
     * 登录：密码登录提交手机号和MD5密码，快捷登录提交手机号和验证码
     */
    private void Login() {
        imm.hideSoftInputFromWindow(loginBinding.loginLayout.getWindowToken(), 0);
        Map<String, String> map = new HashMap<>();
        // The checked radio button decides which mode's fields are read; text left in the hidden
        // layout is ignored.
        if (loginBinding.rbPasswordLogin.isChecked()) {
            map.put("tel", passwordBinding.editPasswordPhone.getText().toString().trim());
            // Only the hash is sent, and it is taken of the trimmed text, so spaces typed at
            // either end of the password do not count.
            map.put("password", MD5Utils.MD5(passwordBinding.editPassword.getText().toString().trim()));
        } else {
            map.put("tel", quickBinding.editQuickPhone.getText().toString().trim());
            map.put("code", quickBinding.editCode.getText().toString().trim());
        }
        okDroid.post()
                .url(HttpUrl.LOGIN)
                .tag(this)
                .params(map)
                .enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        Log.i(TAG, statusCode + "  onSuccess");
                        // The JSONObject is turned back into text and mapped to LoginBean; the
                        // server's msg is shown whether or not the login succeeded.
                        LoginBean loginBean = GsonUtil.getBean(response.toString(), LoginBean.class);
                        loginBinding.tvErrorTip.setText(loginBean.getMsg());
                        //登录成功，保存key值
                        if ("1001".equals(loginBean.getErrCode())) {
                            SharedPreStringSave("LOGIN_COOKIE", loginBean.getKey());
                            mIntent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(mIntent);
                            pushLeft();
                            FinishAllActivity.finishActivity();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {
                        Log.e(TAG, statusCode + "  onFailed: " + errMsg);
                        // Transport errors arrive with status 0 and non-2xx replies with their
                        // code, both with OkDroidBuilder's text; read or parse failures arrive
                        // with JsonResHandler's message.
                        loginBinding.tvErrorTip.setText(errMsg);
                    }
                });
    }

    /**
     * 获取验证码，与注册界面相同
     */
    private void GetCode() {
        String codePhone = quickBinding.editQuickPhone.getText().toString().trim();
        // Only the length is checked: any 11 characters pass, digits or not.
        if (codePhone.length() != 11) {
            loginBinding.tvErrorTip.setText(getResources().getString(R.string.label_register_phone_format_error));
            return;
        }
        loginBinding.tvErrorTip.setText(getResources().getString(R.string.label_register_requestCode));
        Map<String, String> map = new HashMap<>();
        map.put("tel", codePhone);
        //倒计时开始
        TotalTime = 60;
        // Otherwise each queued copy would decrement TotalTime, and the count would run several
        // seconds per second.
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
                        loginBinding.tvErrorTip.setText(getCodeBean.getMsg());
                        // Any errCode other than ERRCODE_SUCCESS unlocks the button at once. The
                        // pending tick then ends the countdown: it drops TotalTime to -2, finds it
                        // below zero and stops rescheduling.
                        if (getCodeBean.getErrCode() != HttpReturnValueUtils.ERRCODE_SUCCESS) {
                            //验证码获取失败，重置状态
                            quickBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                            TotalTime = -1;
                            CodeBtnChange();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {
                        Log.e(TAG, statusCode + "  onFailed: " + errMsg);
                        loginBinding.tvErrorTip.setText(errMsg);
                        quickBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
                        // Same reset as a refused code, so a failed request unlocks the button
                        // immediately.
                        TotalTime = -1;
                        CodeBtnChange();
                    }
                });
    }

    /**
     * 输入框的监听：有内容时显示清除按钮，并刷新登录按钮的状态
     */
    private void setEditChang() {
        // Each mode has a phone field and a secret field; all four get the same watcher behaviour,
        // each with its own clear button.
        watchEdit(passwordBinding.editPasswordPhone, passwordBinding.flPasswordPhoneClear);
        watchEdit(passwordBinding.editPassword, passwordBinding.flEditPasswordClear);
        watchEdit(quickBinding.editQuickPhone, quickBinding.flQuickPhoneClear);
        watchEdit(quickBinding.editCode, quickBinding.flEditCodeClear);
    }

    private void watchEdit(EditText editText, final View clear) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows while the field holds any text, spaces included, since
                // this length is not trimmed.
                if (s.toString().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so both buttons follow typing, pasting and the clear
                // buttons' setText("").
                loginBtnEnabled();
            }
        });
    }

    private void loginBtnEnabled() {
        //当前登录方式的手机号和密码（或验证码）达到一定长度，登录按钮才可点击
        String phone;
        String secret;
        if (loginBinding.rbPasswordLogin.isChecked()) {
            phone = passwordBinding.editPasswordPhone.getText().toString().trim();
            secret = passwordBinding.editPassword.getText().toString().trim();
        } else {
            phone = quickBinding.editQuickPhone.getText().toString().trim();
            secret = quickBinding.editCode.getText().toString().trim();
        }
        // Both lengths are trimmed. For example, an 11-character phone (length > 10) with a
        // 6-character code or password (length > 5) enables the button, while a 5-character secret
        // keeps it disabled.
        if (phone.length() > 10 && secret.length() > 5) {
            loginBinding.loginBtn.setTextColor(getResources().getColor(R.color._FFFFFF));
            loginBinding.loginBtn.setBackgroundResource(R.drawable.login_textview_btn_select_bg);
            loginBinding.loginBtn.setEnabled(true);
        } else {
            loginBinding.loginBtn.setTextColor(getResources().getColor(R.color._F5F3F3));
            loginBinding.loginBtn.setBackgroundResource(R.drawable.login_textview_btn_unselect_bg);
            loginBinding.loginBtn.setEnabled(false);
        }
        // The get-code button depends on the quick-login phone field, so it is refreshed after
        // every edit too.
        CodeBtnChange();
    }

    /**
     * 倒计时进行中或手机号为空时，验证码按钮不能点击
     */
    private void CodeBtnChange() {
        String codePhone = quickBinding.editQuickPhone.getText().toString().trim();
        // Enabled only when no countdown is running and the trimmed quick-login phone is not
        // empty; the 11-character check happens later, in GetCode.
        if (TotalTime < 0 && !codePhone.isEmpty()) {
            quickBinding.tvLoginCode.setTextColor(getResources().getColor(R.color._000000));
            quickBinding.tvLoginCode.setBackgroundResource(R.drawable.login_code_textview_btn_load_bg);
            quickBinding.tvLoginCode.setEnabled(true);
        } else {
            quickBinding.tvLoginCode.setTextColor(getResources().getColor(R.color._B2B2B2));
            quickBinding.tvLoginCode.setBackgroundResource(R.drawable.login_code_textview_btn_unload_bg);
            quickBinding.tvLoginCode.setEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels any countdown and resets the button, so on return a new code
        // can be requested straight away.
        mHandler.removeCallbacks(timeRunnable);
        quickBinding.tvLoginCode.setText(getResources().getText(R.string.resend_verification_code));
        TotalTime = -1;
        CodeBtnChange();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide-left transition as the close button. It consumes the
        // key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            imm.hideSoftInputFromWindow(loginBinding.loginLayout.getWindowToken(), 0);
            pushLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
