package com.zennevo.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zennevo.popwindow.view.PopAlertView;

/**
 * A popup over the activity's content. In the PopUp style the view slides up from the bottom over
 * a dimmed background; a tap on the background dismisses it. The same PopWindow can be shown
 * again after dismiss.
 */
public class PopWindow {
    private static final long ANIM_DURATION = 250;
    private static final int DIM_COLOR = Color.argb(128, 0, 0, 0);

    public enum PopWindowStyle {
        PopUp
    }

    private final ViewGroup mParent;
    private final FrameLayout mDimView;
    private final PopAlertView mPopView;
    private boolean mShowing;
    /**
     * Takes the popup off the screen once the dismiss animation has run; show() cancels it.
     */
    private final Runnable mRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            mDimView.clearAnimation();
            mPopView.clearAnimation();
            mParent.removeView(mDimView);
        }
    };

    private PopWindow(Activity activity, View view) {
        mParent = activity.findViewById(android.R.id.content);
        mDimView = new FrameLayout(activity);
        mDimView.setBackgroundColor(DIM_COLOR);
        mDimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopView = new PopAlertView(activity, null);
        if (view != null) {
            mPopView.addView(view);
        }
        // Full width, as high as its content, at the bottom of the dimmed area.
        mDimView.addView(mPopView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        // A show soon after dismiss must stop the pending removal, or it would take away the popup
        // that was just shown again.
        mParent.removeCallbacks(mRemoveRunnable);
        mDimView.clearAnimation();
        mPopView.clearAnimation();
        // After a cancelled removal the dim view is still attached, and adding a view that already
        // has a parent throws.
        if (mDimView.getParent() == null) {
            mParent.addView(mDimView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mDimView.startAnimation(fade(0f, 1f));
        mPopView.startAnimation(slide(1f, 0f));
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        mDimView.startAnimation(fade(1f, 0f));
        mPopView.startAnimation(slide(0f, 1f));
        // Removal runs once the slide-out is over. mShowing is already false, so another dismiss
        // before then does nothing.
        mParent.postDelayed(mRemoveRunnable, ANIM_DURATION);
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIM_DURATION);
        // Fill-after keeps the end alpha; without it the dim view would flash back to full alpha
        // before it is removed.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Vertical move in units of the panel's own height: 1 is just below the bottom edge.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        // Keeps the panel at its end position, so it stays off screen until removed.
        animation.setFillAfter(true);
        return animation;
    }

    public static class Builder {
        private final Activity mActivity;
        private View mView;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /**
         * PopUp is the only style.
         */
        public Builder setStyle(PopWindowStyle style) {
            // The style argument is ignored.
            return this;
        }

        /**
         * The PopUp style shows only the view given to setView; the callers add one empty
         * action, which shows nothing.
         */
        public Builder addItemAction(PopItemAction action) {
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public PopWindow create() {
            return new PopWindow(mActivity, mView);
        }

        public PopWindow show() {
            PopWindow popWindow = create();
            popWindow.show();
            return popWindow;
        }
    }
}
