/*
 * Hosts the radio section as a ViewPager with the collection page at index 0 and the classify page
 * at index 1, kept in sync with a two-button RadioGroup in both directions. Every selection change
 * calls changeXiala, which enables the dropdown toggle only when the collection button is not
 * checked. Clicking the toggle flips the flag on a shared RadioXialaEvent, swaps its icon and
 * posts the event on the default EventBus. onKeyDown lets the host close an open dropdown with
 * Back.
 */
package com.evsanex.nkmusic.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.MyPapgerAdapter;
import com.evsanex.nkmusic.base.BaseFragment;
import com.evsanex.nkmusic.databinding.FragmentXmlyradioBinding;
import com.evsanex.nkmusic.entity.RadioXialaEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 电台主页
 * 我的收藏
 * 电台分类
 */

public class XMLYRadioFragment extends BaseFragment implements View.OnClickListener {

    private FragmentXmlyradioBinding xmlyradioBinding;
    private MyPapgerAdapter xmlyRadioPagerAdapter;
    /**
     * List order sets the page indices that both listeners rely on.
     */
    private ArrayList<Fragment> xmlyRadioFragments;

    /**
     * One event instance is reused for every post; its flag is this fragment's record of whether
     * the dropdown is open.
     */
    private RadioXialaEvent radioXialaEvent = new RadioXialaEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        xmlyradioBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_xmlyradio, container, false);
        initView();
        return xmlyradioBinding.getRoot();
    }

    private void initView() {
        xmlyRadioFragments = new ArrayList<>();
        xmlyRadioFragments.add(new RadioMycollectFragment());
        xmlyRadioFragments.add(new RadioClassifyFragment());
        xmlyRadioPagerAdapter = new MyPapgerAdapter(getChildFragmentManager(), xmlyRadioFragments);
        xmlyradioBinding.radioViewPager.setAdapter(xmlyRadioPagerAdapter);
        xmlyradioBinding.xmlyRadioRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons change no page but still re-run changeXiala.
                switch (checkedId) {
                    case R.id.mycollect:
                        xmlyradioBinding.radioViewPager.setCurrentItem(0);
                        break;
                    case R.id.radio_classify:
                        xmlyradioBinding.radioViewPager.setCurrentItem(1);
                        break;
                }
                changeXiala();
            }
        });
        //设置默认首次导航位置
        xmlyradioBinding.mycollect.performClick();
        //设置ViewPager滑动切换的监听器
        xmlyradioBinding.radioViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        // setChecked fires onCheckedChanged, which sets the same page again and
                        // calls changeXiala a second time.
                        xmlyradioBinding.mycollect.setChecked(true);
                        break;
                    case 1:
                        xmlyradioBinding.radioClassify.setChecked(true);
                        break;
                }
                changeXiala();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        xmlyradioBinding.flRadioXiala.setOnClickListener(this);
    }

    private void changeXiala() {
        // On the collection page the toggle cannot be clicked.
        if (xmlyradioBinding.mycollect.isChecked()) {
            xmlyradioBinding.flRadioXiala.setEnabled(false);
        } else {
            xmlyradioBinding.flRadioXiala.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_radio_xiala:
                // A closed dropdown shows the collapse icon and becomes open; an open one goes
                // back to the expand icon. Either way the updated event is posted for subscribers.
                if (!radioXialaEvent.isXiala()) {
                    xmlyradioBinding.ivRadioXiala.setImageResource(R.mipmap.shouqi);
                    radioXialaEvent.setXiala(true);
                    Log.i(TAG, "onClick: 其实是待收起");
                } else {
                    xmlyradioBinding.ivRadioXiala.setImageResource(R.mipmap.xiala);
                    radioXialaEvent.setXiala(false);
                    Log.i(TAG, "onClick: 其实是待放开");
                }
                EventBus.getDefault().post(radioXialaEvent);
                break;
        }
    }

    /**
     * Fragments receive no key events from the framework, so the host has to forward them here.
     * Returns true only when Back closed an open dropdown; otherwise it returns false so the host
     * can handle Back itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("XMLYRadioFragment", "onKeyDown: 33333333");
            if (radioXialaEvent.isXiala()) {
                xmlyradioBinding.ivRadioXiala.setImageResource(R.mipmap.xiala);
                radioXialaEvent.setXiala(false);
                EventBus.getDefault().post(radioXialaEvent);
                flag = true;
            }

        }
        return flag;
    }

}
