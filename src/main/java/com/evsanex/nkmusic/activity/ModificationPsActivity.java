/*
 * Lets a logged-in user change their password through a data-bound form. Each input shows its
 * clear button while it has text, and both TextWatchers call SaveEnable, which enables Save only
 * when both trimmed inputs have at least 6 characters. ShowPs toggles both fields between masked
 * and visible text. Save checks that the new password is made only of ASCII letters and digits and
 * has at least one of each. It then hashes both passwords with MD5Utils.MD5 and posts them with
 * the stored key. When the server answers errCode "1001", the stored key is cleared, LoginActivity
 * is opened and FinishAllActivity.finishActivity is called.
 */
package com.evsanex.nkmusic.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.ChangePsBean;
import com.evsanex.nkmusic.databinding.ActivityModificationPsBinding;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.FinishAllActivity;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModificationPsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Generated binding for activity_modification_ps; every view here is reached through it,
     * including those of the included title bar.
     */
    private ActivityModificationPsBinding ChangePsBinding;
    private MyApplication myApplication;
    private OkDroid okDroid;
    private InputMethodManager imm;
    /**
     * Holds the mode DisplayPs will apply next, then flips. initView calls DisplayPs once with
     * false, which masks both fields and sets the flag to true, so the first tap shows the text.
     */
    private boolean ShowPs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangePsBinding = DataBindingUtil.setContentView(this,R.layout.activity_modification_ps);
        initView();
        EditChange();   //输入框的动态变化
    }
    private void EditChange() {
        // Save starts disabled and only the TextWatchers below can enable it.
        ChangePsBinding.tvSave.setEnabled(false);
        ChangePsBinding.inputOldPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String mEditText = s.toString();
                if (mEditText.length()>0){
                    ChangePsBinding.flOldPasswordClear.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE keeps the clear button's space, so the layout
                    // does not shift while typing.
                    ChangePsBinding.flOldPasswordClear.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks both fields after every edit, since Save depends on the old and the
                // new password together.
                SaveEnable();
            }
        });
        ChangePsBinding.inputNewPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String mEditText = s.toString();
                if (mEditText.length()>0){
                    ChangePsBinding.flNewPasswordClear.setVisibility(View.VISIBLE);
                }else {
                    ChangePsBinding.flNewPasswordClear.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                SaveEnable();
            }
        });
    }

    /**
     * Both lengths are measured after trim, and >5 means at least 6 characters. For example,
     * "abc12" (5) keeps Save disabled, while "abc123" enables it with the pressed background.
     */
    private void SaveEnable() {
        String oldPs = ChangePsBinding.inputOldPassword.getText().toString().trim();//登录密码内容
        String newPs = ChangePsBinding.inputNewPassword.getText().toString().trim();//登录密码内容
        if (oldPs.length()>5 && newPs.length()>5){
            ChangePsBinding.tvSave.setBackgroundResource(R.drawable.modification_ps_save_btn_press_bg);
            ChangePsBinding.tvSave.setEnabled(true);
        }else {
            ChangePsBinding.tvSave.setBackgroundResource(R.drawable.modification_ps_save_btn_nolmal_bg);
            ChangePsBinding.tvSave.setEnabled(false);
        }
    }

    private void initView() {
        myApplication=MyApplication.getInstance();
        okDroid=myApplication.okDroid;
        imm= (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        ImmersionBar.setTitleBar(this,ChangePsBinding.editPasswordTitle.clTitleBg);
        ChangePsBinding.editPasswordTitle.flActivityDelete.setVisibility(View.GONE);
        ChangePsBinding.editPasswordTitle.tvTitle.setText(getString(R.string.alter_password));
        ChangePsBinding.editPasswordTitle.flActivityBack.setOnClickListener(this);
        ChangePsBinding.tvSave.setOnClickListener(this);
        ChangePsBinding.flNewPasswordClear.setOnClickListener(this);
        ChangePsBinding.flOldPasswordClear.setOnClickListener(this);
        ChangePsBinding.llDisplayPassword.setOnClickListener(this);
        ChangePsBinding.tvChangeForgotPassword.setOnClickListener(this);
        DisplayPs();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any action, whichever view was clicked.
        imm.hideSoftInputFromWindow(ChangePsBinding.clModificationLayout.getWindowToken(), 0);
        switch (v.getId()){
            case R.id.fl_activity_back:
                finish();
                pushLeft();
                break;
            case R.id.fl_new_password_clear:
                ChangePsBinding.inputNewPassword.setText("");
                break;
            case R.id.fl_old_password_clear:
                ChangePsBinding.inputOldPassword.setText("");
                break;
            case R.id.ll_display_password:
                DisplayPs();
                break;
            case R.id.tv_change_forgot_password:
                //忘记密码，跳到找回密码界面
                Intent mIntent = new Intent(ModificationPsActivity.this, ForgetPSActivity.class);
                startActivity(mIntent);
                pushRight();
                break;
            case R.id.tv_save:
                modificationPs();
                break;
        }
    }

    /**
     * Sets both fields and the eye icon to the mode in ShowPs, then inverts ShowPs so the next
     * call applies the other mode.
     */
    private void DisplayPs() {
        if (ShowPs) {
            ChangePsBinding.ivDisplayPs.setImageResource(R.mipmap.xianshi_press);
            ChangePsBinding.inputOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ChangePsBinding.inputNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ChangePsBinding.ivDisplayPs.setImageResource(R.mipmap.xianshi_default);
            ChangePsBinding.inputOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ChangePsBinding.inputNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        ShowPs = !ShowPs;
    }

    /*提交更改过之后的登录密码*/
    private void modificationPs() {
        String key = SharedPreStringGet("LOGIN_COOKIE","");
        String oldPs = ChangePsBinding.inputOldPassword.getText().toString().trim();//登录密码内容
        String newPs = ChangePsBinding.inputNewPassword.getText().toString().trim();//登录密码内容
        boolean letterDigit = isLetterDigit(newPs);
        if (!letterDigit){
            ChangePsBinding.tvChangeState.setText(getString(R.string.input_number_and_letter));
            return;
        }

        // Hashing happens after validation, so the check sees the typed text while the server
        // receives only the two MD5 results.
        oldPs=MD5Utils.MD5(oldPs);
        newPs=MD5Utils.MD5(newPs);

        final Map<String,String> map=new HashMap<>();
        map.put("key",key);
        map.put("old_password",oldPs);
        map.put("new_password",newPs);
        okDroid.post().url(HttpUrl.EDITPW).tag(this).params(map).enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode,JSONObject response) {
                Log.i(TAG, statusCode+"  onSuccess: "+response.toString());
                // The response is mapped to ChangePsBean. When the mapping gives null, nothing on
                // screen changes.
                ChangePsBean changePsBean = GsonUtil.getBean(response.toString(), ChangePsBean.class);
                if (changePsBean !=null){
                    // The server's msg is shown for every parsed response, whether the change
                    // succeeded or not.
                    ChangePsBinding.tvChangeState.setText(changePsBean.getMsg());
                    // errCode is compared as the string "1001", not as a number.
                    if(changePsBean.getErrCode().equals("1001")){
                        // Clearing the stored key before opening LoginActivity means the user must
                        // log in again. FinishAllActivity.finishActivity is then called after the
                        // login screen is started.
                        SharedPreStringSave("LOGIN_COOKIE","");
                        Intent mIntent = new Intent(ModificationPsActivity.this, LoginActivity.class);
                        startActivity(mIntent);
                        pushRight();
                        FinishAllActivity.finishActivity();
                    }
                }
            }
            @Override
            public void onFailed(int statusCode,String errMsg) {
                Log.i(TAG, statusCode+"  onFailed: "+errMsg);
                showToast(errMsg);
            }
        });
    }
    /**
     * Checks that the new password contains at least one digit and at least one letter, and that
     * every character matches [a-zA-Z0-9]. For example, "abc123" passes, "abcdef" fails for
     * lacking a digit, and "abc_123" fails the regex. An empty string fails because the pattern
     * needs at least one character.
     */
    private boolean isLetterDigit(String newPs) {
        boolean isDigit = false, isLetter = false;
        for (int i = 0; i<newPs.length();i++) {
            if(Character.isDigit(newPs.charAt(i)))
                isDigit = true;       //获取是否有数字
            if(Character.isLetter(newPs.charAt(i)))
                isLetter = true;     //获取是否有字母
        }
        // Character.isLetter also accepts non-ASCII letters, so this pattern is what limits the
        // password to ASCII letters and digits.
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRightful = isDigit && isLetter
                && newPs.matches(regex);
        return isRightful;
    }

}
