// Stand-in for SmartRefreshLayout 1.x: stacks a ClassicsHeader, the content and a ClassicsFooter;
// pulling down at the top refreshes, pulling up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** The children move by this share of the finger's way. */
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private OnRefreshLoadMoreListener mListener;
    private RefreshState mState = RefreshState.None;
    private boolean mNoMoreData;
    private boolean mDragging;
    private boolean mPullDown;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only ClassicsHeader and ClassicsFooter children are recognized and any other child
            // becomes the content, while the library accepts any view that implements its header
            // or footer interfaces.
            if (child instanceof ClassicsHeader) {
                mHeader = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else {
                mContent = child;
            }
        }
    }

    /** Loading starts only on a pull here, which is what false asks for. */
    public void setEnableAutoLoadMore(boolean enable) {
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    public RefreshState getState() {
        return mState;
    }

    /**
     * The layout returns to None at once and shows no finished label, where the library first
     * shows a finished state and then slides back.
     */
    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            moveTo(RefreshState.None, 0);
        }
    }

    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            moveTo(RefreshState.None, 0);
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mState == RefreshState.Loading) {
            moveTo(RefreshState.None, 0);
        } else if (mFooter != null) {
            mFooter.showState(mState, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (mContent != null) {
            width += mContent.getMeasuredWidth();
            height += mContent.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The header sits just above the top edge and the footer just below the bottom edge. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPossible(ev.getY() - mDownY);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch: follow it here.
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    startDragIfPossible(dy);
                }
                if (mDragging) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    moveTo(RefreshState.None, 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A pull starts only when idle, down with the content at its top or up with it at its end. */
    private void startDragIfPossible(float dy) {
        if (mState != RefreshState.None || mContent == null) {
            return;
        }
        if (dy > mTouchSlop && mHeader != null && !mContent.canScrollVertically(-1)) {
            mDragging = true;
            mPullDown = true;
        } else if (dy < -mTouchSlop && mFooter != null && !mContent.canScrollVertically(1)) {
            mDragging = true;
            mPullDown = false;
        }
    }

    private void drag(float dy) {
        int offset = (int) (dy * DRAG_RATE);
        if (mPullDown) {
            offset = Math.max(0, offset);
            moveTo(offset >= mHeader.getHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh, offset);
        } else {
            offset = Math.min(0, offset);
            moveTo(-offset >= mFooter.getHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad, offset);
        }
    }

    private void release() {
        mDragging = false;
        if (mState == RefreshState.ReleaseToRefresh) {
            // A refresh starts over, so there may be more data again.
            mNoMoreData = false;
            moveTo(RefreshState.Refreshing, mHeader.getHeight());
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            moveTo(RefreshState.Loading, -mFooter.getHeight());
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            moveTo(RefreshState.None, 0);
        }
    }

    /** Sets the state, shows its label and moves the children by offset (down when positive). */
    private void moveTo(RefreshState state, int offset) {
        mState = state;
        if (mHeader != null) {
            mHeader.showState(state);
        }
        if (mFooter != null) {
            mFooter.showState(state, mNoMoreData);
        }
        // The children jump to the offset at once, with no animation; the library animates each
        // release and finish into place.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
