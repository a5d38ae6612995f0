/*
 * Stand-in for com.kennyc.view.MultiStateView (the multistateview library is not served by Maven
 * Central): a FrameLayout that shows one of four views, content, error, empty or loading. Children
 * from the layout take their state from their tag ("error", "empty", "loading"; untagged is content);
 * setViewForState inflates or sets the view of a state.
 */
package com.kennyc.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final SparseArray<View> mViews = new SparseArray<>();
    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mViews.put(stateOfTag(child.getTag()), child);
        }
        showState();
    }

    private static int stateOfTag(Object tag) {
        if ("error".equals(tag)) return VIEW_STATE_ERROR;
        if ("empty".equals(tag)) return VIEW_STATE_EMPTY;
        if ("loading".equals(tag)) return VIEW_STATE_LOADING;
        return VIEW_STATE_CONTENT;
    }

    @Nullable
    public View getView(int state) {
        return mViews.get(state);
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        mViewState = state;
        showState();
    }

    public void setViewForState(@LayoutRes int layoutRes, int state) {
        setViewForState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), state);
    }

    public void setViewForState(View view, int state) {
        View old = mViews.get(state);
        if (old != null) {
            removeView(old);
        }
        mViews.put(state, view);
        addView(view);
        showState();
    }

    /** Whether the switch between states is animated (a fade of the views through the layout transition). */
    public void setAnimateLayoutChanges(boolean animate) {
        setLayoutTransition(animate ? new android.animation.LayoutTransition() : null);
    }

    private void showState() {
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setVisibility(mViews.keyAt(i) == mViewState ? View.VISIBLE : View.GONE);
        }
    }
}
