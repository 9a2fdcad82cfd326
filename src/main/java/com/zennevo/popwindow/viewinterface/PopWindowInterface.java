package com.zennevo.popwindow.viewinterface;

import android.view.View;

import com.zennevo.popwindow.PopItemAction;

/**
 * PopWindow显示界面的接口类
 */

public interface PopWindowInterface{

    /**
     * 弹出框显示开始的监听
     */
    interface OnStartShowListener {
        /**
         * Called with the popup that is starting to show.
         */
        void onStartShow(PopWindowInterface popWindow);
    }

    /**
     * 弹出框消失开始的监听
     */
    interface OnStartDismissListener {
        /**
         * Called with the popup that is starting to dismiss.
         */
        void onStartDismiss(PopWindowInterface popWindow);
    }

    /**
     * 设置整个PopWindow主view
     *
     * @param view
     */
    void setView(View view);

    /**
     * 添加内容view到主view中
     *
     * @param view
     */
    void addContentView(View view);

    /**
     * 添加菜单项的点击事件
     *
     * @param action
     */
    void addItemAction(PopItemAction action);

    /**
     * 设置PopWindow显示的外边距
     *
     * @param leftMargin   距离左侧的距离
     * @param topMargin    距离顶部的距离
     * @param rightMargin  距离右侧的距离
     * @param bottomMargin 距离底部的距离
     */
    void setPopWindowMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin);

    /**
     * 设置是否显示圆圈背景
     *
     * @param isShowCircleBackground true：显示，false：不显示
     */
    void setIsShowCircleBackground(boolean isShowCircleBackground);

    /**
     * 设置是否显示分割线
     *
     * @param isShowLine true：显示，false：不显示
     */
    void setIsShowLine(boolean isShowLine);
}
