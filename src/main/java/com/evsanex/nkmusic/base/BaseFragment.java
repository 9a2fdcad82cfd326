/*
 * Base fragment that gives subclasses a per-class log tag and shortcuts for toasts, string
 * preferences and the host activity's slide transitions, each routed through getActivity().
 */
package com.evsanex.nkmusic.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.ToastUtils;

public class BaseFragment extends Fragment {

    public String TAG ;
    public BaseFragment() {
        // getClass() returns the runtime subclass, so each fragment logs under its own full class
        // name.
        TAG = getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * getActivity() is null while the fragment is detached, so these helpers are meant to be
     * called only while it is attached.
     */
    public void showToast(String str){
        ToastUtils.show(getActivity(),str);
    }

    public void SharedSaveData(String spName,String msg){
        SharedPreUtils.saveStringData(getActivity(),spName,msg);
    }

    public String SharedStringData(String spName,String msg){
        return SharedPreUtils.getStringData(getActivity(),spName,msg);
    }

    /**
     * overridePendingTransition affects the activity's next transition, so call these right after
     * startActivity or finish.
     */
    public void pushLeft() {
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    public void pushUp() {
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
    public void pushDown() {
        getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }
    public void pushRight() {
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
