package com.evsanex.nkmusic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.utils.FinishAllActivity;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.ToastUtils;

/**
 * Shared base for activities, with toast, preference and transition helpers. Every activity
 * registers itself with FinishAllActivity while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * TAG holds the runtime subclass name, so each activity logs under its own class.
     */
    public String TAG = getClass().getName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so every subclass is tracked from creation on.
        FinishAllActivity.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the activity leaves the list on every path through
        // onDestroy.
        FinishAllActivity.removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String str) {
        ToastUtils.show(this, str);
    }

    public void SharedPreStringSave(String spName, String msg) {
        SharedPreUtils.saveStringData(this, spName, msg);
    }

    public String SharedPreStringGet(String spName, String msg) {
        return SharedPreUtils.getStringData(this, spName, msg);
    }

    /**
     * overridePendingTransition only takes effect right after startActivity or finish.
     */
    public void pushLeft() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    public void pushUp() {
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
    public void pushDown() {
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }
    public void pushRight() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
