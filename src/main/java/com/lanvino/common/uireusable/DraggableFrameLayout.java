/*
 * Lets a FrameLayout be dragged around inside its parent by rewriting its layout margins, and
 * turns short taps into clicks. A touch-down records the finger offset, reads the anchoring edge
 * from the layout params and computes drag bounds from the parent size and the extra parent
 * margins; each move then writes left and top margins and sets right and bottom to their
 * negatives. Margin signs follow the anchor: left or top anchoring gives positive margins, any
 * other anchoring gives negative ones whose magnitude is the distance from the right or bottom
 * edge. A relative position can be read or applied, and if the parent size is not known yet it is
 * kept and applied from onSizeChanged.
 */
package com.lanvino.common.uireusable;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class DraggableFrameLayout extends FrameLayout
{
    private static final String TAG = DraggableFrameLayout.class.getSimpleName();
    /**
     * Longest time in milliseconds from ACTION_DOWN to the release for the gesture to count as a
     * click, however far the finger moved.
     */
    private static final long CLICK_TIME = 200l;

    /**
     * Refreshed from getLayoutParams() on touch-down, in readViewGravity and in
     * getRelativePosition; setPosition writes into it, so one of those must have run first.
     */
    private ViewGroup.MarginLayoutParams mParams;
    /**
     * Margin minus the raw touch coordinate at ACTION_DOWN; adding the current raw coordinate
     * gives the new margin, so the grab offset stays under the finger.
     */
    private int mInitialX;
    private int mInitialY;
    private int mPreviewHeight;
    private int mPreviewWidth;

    /**
     * -1 means no gesture is being timed.
     */
    private long mStartTime = -1;
    private boolean mTouchEnabled = true;
    private boolean mLocked = false;
    private boolean screenSizeSet = false;
    /**
     * Until the parent size is known, these large values keep the upper drag bound from clamping.
     */
    private int mScreenWidth = 10000000;
    private int mScreenHeight = 100000000;

    /**
     * +1 when anchored to the top (or left) edge, -1 otherwise; multiplied into margins and bound
     * checks.
     */
    private int mTopGravitySign = 1;
    private int mLeftGravitySign = 1;

    /**
     * Relative position waiting for a known parent size; onSizeChanged applies it and clears it.
     */
    private PointF mRelativePosition = null;

    /**
     * Extra insets kept free inside the parent; which one serves as the minimum and which reduces
     * the maximum depends on the gravity signs.
     */
    private int mLeftParentMargin = 0;
    private int mTopParentMargin = 0;
    private int mRightParentMargin = 0;
    private int mBottomParentMargin = 0;
    private boolean mRotateInPortrait = false;

    /**
     * Drag bounds as distances from the anchored edge, set by calculateScreenSize on each
     * ACTION_DOWN and zero until the first touch.
     */
    private int mMinXPos;
    private int mMaxXPos;
    private int mMinYPos;
    private int mMaxYPos;

    private State mState = State.DISABLED;
    private boolean mPropagateTouch = true;

    public DraggableFrameLayout(Context context)
    {
        super(context);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Enables or disables touch events handling (dragging and clicks).
     */
    public void enableTouchEvent(boolean touchEnabled)
    {
        mTouchEnabled = touchEnabled;
    }

    public boolean isTouchable()
    {
        return mTouchEnabled;
    }

    /**
     * Sets whether a click on this layout is also passed on to its enabled, visible children.
     */
    public void setPropagateTouch(boolean propagateTouch)
    {
        mPropagateTouch = propagateTouch;
    }

    public boolean isTouchPropagated()
    {
        return mPropagateTouch;
    }

    public void lock()
    {
        mLocked = true;
    }

    public void unlock()
    {
        mLocked = false;
    }

    public void setParentDimensions(int width, int height)
    {
        // Non-positive sizes, as from a parent not laid out yet, are ignored, so screenSizeSet
        // stays false.
        if (width > 0 && height > 0)
        {
            mScreenWidth = width;
            mScreenHeight = height;
            screenSizeSet = true;
        }
    }

    /**
     * Assumes the parent is a ViewGroup; any other parent fails the cast. Without a parent the
     * dimensions stay unknown.
     */
    private void setParentDimensions()
    {
        if (getParent() != null)
        {
            int width = ((ViewGroup) getParent()).getWidth();
            int height = ((ViewGroup) getParent()).getHeight();
            setParentDimensions(width, height);
        }
    }

    /**
     * Gets the relative position as the margins divided by the parent size, where 0 is the most left-top position.
     * The view can be extended over right and bottom screen borders, so the relative position in that case can be
     * greater than 1.
     *
     * @return the relative position, or (-1, -1) if the parent size is not known yet
     */
    public PointF getRelativePosition()
    {
        mParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        PointF relativePosition = new PointF();
        if (screenSizeSet == true)
        {
            // Multiplying by the sign removes the anchor's sign: a leftMargin of -300 in a 1000 px
            // parent gives -0.3 * -1 = 0.3, and a zero margin gives 0.
            relativePosition.x = (float) mParams.leftMargin / mScreenWidth * Math.signum(mParams.leftMargin);
            relativePosition.y = (float) mParams.topMargin / mScreenHeight * Math.signum(mParams.topMargin);
        }
        else
        {
            relativePosition.set(-1f, -1f);// negative marks an unknown position
        }

        return relativePosition;
    }

    public boolean setRelativePosition(PointF relativePosition)
    {
        boolean positioned = false;
        readViewGravity();
        // the parent dimensions are needed to convert the relative position
        if (relativePosition.x < 0 || relativePosition.y < 0)
        {
            setParentDimensions();
        }

        if (!screenSizeSet)
        {
            setParentDimensions();
        }

        // Both coordinates must be strictly positive, so a coordinate of exactly 0 is kept as
        // pending instead of applied; e.g. x 0.3 in a 1000 px parent with right anchoring gives a
        // left margin of -300.
        if (relativePosition.x > 0 && relativePosition.y > 0 && screenSizeSet)
        {
            int left = (int) (relativePosition.x * mScreenWidth) * mLeftGravitySign;
            int top = (int) (relativePosition.y * mScreenHeight) * mTopGravitySign;
            // Without minLimit only the minimum bounds from the last touch-down are enforced, and
            // those are zero if no touch has happened yet.
            setPosition(left, top, false);
            positioned = true;
        }
        else
        {
            // keep it to apply once the size is known
            mRelativePosition = relativePosition;
        }

        return positioned;
    }

    public void setState(State state)
    {
        mState = state;
    }

    public State getState()
    {
        return mState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
        // setRelativePosition stores the value again when it still cannot be applied, so it is
        // retried on the next size change.
        if (mRelativePosition != null && setRelativePosition(mRelativePosition))
        {// layout has been completed and the pending relative position could be used
            mRelativePosition = null;
        }
    }

    /**
     * Caps the magnitude of value at |max| and keeps the sign of value: (900, 800) gives 800,
     * (-900, 800) gives -800, (0, 800) gives 0.
     */
    private int getAbsMinWithSameSign(int value, int max)
    {
        int min = Math.min(Math.abs(value), Math.abs(max));
        return Integer.signum(value) * min;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Every event is consumed by the true below, even while disabled or locked, so no view
        // further up handles it.
        if (mTouchEnabled && !mLocked)
        {
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                mParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();

                // Timing starts only when no gesture is being timed, so a second DOWN without a
                // release keeps the first start time.
                if (mStartTime == -1)
                    mStartTime = System.currentTimeMillis();
                // Parent size, anchoring and bounds are refreshed at the start of every drag, so
                // layout or parent changes between drags are picked up.
                setParentDimensions();
                readViewGravity();
                calculateScreenSize();

                mInitialX = mParams.leftMargin - (int) event.getRawX();
                mInitialY = mParams.topMargin - (int) event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel within CLICK_TIME of the down counts as a click, even when
                // the view was dragged.
                if (mStartTime != -1 && System.currentTimeMillis() - mStartTime < CLICK_TIME)
                {
                    performClick();
                    if (mPropagateTouch)
                    {
                        // Children get the click here because onInterceptTouchEvent keeps touches
                        // away from them while touch is enabled.
                        for (int i = 0; i < this.getChildCount(); i++)
                        {
                            View view = this.getChildAt(i);
                            if (view.isEnabled() && view.getVisibility() == VISIBLE)
                            {
                                view.performClick();
                            }
                        }
                    }
                }
                mStartTime = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // minLimit true clamps both ends: in a 1000 px parent with a 200 px view, no
                // parent margins and left anchoring, x stays within 0..800.
                setPosition((int) event.getRawX() + mInitialX, (int) event.getRawY() + mInitialY, true);
                break;
            }
        }
        return true;
    }

    public void setParentMargins(int left, int top, int right, int bottom)
    {
        mLeftParentMargin = left;
        mTopParentMargin = top;
        mRightParentMargin = right;
        mBottomParentMargin = bottom;
    }

    @SuppressLint("RtlHardcoded")
    public void readViewGravity()
    {
        // Only FrameLayout and RelativeLayout params are read; for any other kind the previous
        // signs and mParams stay. Any vertical gravity other than TOP, such as center or bottom,
        // gives -1.
        if (this.getLayoutParams() instanceof FrameLayout.LayoutParams)
        {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) this.getLayoutParams();
            mTopGravitySign = (flParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 1 : -1;
            mLeftGravitySign = (flParams.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? 1 : -1;
            mParams = flParams;
        }
        else if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams)
        {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
            // rules are indexed by verb, a set boolean rule holds RelativeLayout.TRUE
            int[] rules = rlParams.getRules();
            boolean topRule = rules[RelativeLayout.ALIGN_PARENT_TOP] == RelativeLayout.TRUE;
            boolean leftRule = rules[RelativeLayout.ALIGN_PARENT_LEFT] == RelativeLayout.TRUE;
            mTopGravitySign = topRule ? 1 : -1;
            mLeftGravitySign = leftRule ? 1 : -1;
            mParams = rlParams;
        }
    }

    private void calculateScreenSize()
    {
        // The minimum is the parent margin on the anchored side; the maximum subtracts the view
        // size and the opposite margin. E.g. right anchoring with right margin 20, left margin 10,
        // parent 1000 and view 200 gives min 20 and max 790.
        mMinXPos = mLeftGravitySign > 0 ? mLeftParentMargin : mRightParentMargin;
        mMaxXPos = mScreenWidth - getWidth() - (mLeftGravitySign > 0 ? mRightParentMargin : mLeftParentMargin);
        mMinYPos = mTopGravitySign > 0 ? mTopParentMargin : mBottomParentMargin;
        mMaxYPos = mScreenHeight - getHeight() - (mTopGravitySign > 0 ? mBottomParentMargin : mTopParentMargin);
    }

    private void setPosition(int xPos, int yPos, boolean minLimit)
    {

        // left overflow
        if (mLeftGravitySign * xPos < mMinXPos)
        {
            xPos = mLeftGravitySign * mMinXPos;
        }
        // Top overflow
        if (mTopGravitySign * yPos < mMinYPos)
        {
            yPos = mTopGravitySign * mMinYPos;
        }

        if (minLimit)
        {
            mParams.leftMargin = getAbsMinWithSameSign(xPos, mMaxXPos);
        }
        else
        {
            mParams.leftMargin = xPos;
        }

        if (minLimit)
        {
            mParams.topMargin = getAbsMinWithSameSign(yPos, mMaxYPos);
        }
        else
        {
            mParams.topMargin = yPos;
        }

        // Setting each opposite margin to the negative keeps the view's measured size while it
        // moves, because the two margins cancel out of the space available to it.
        mParams.bottomMargin = -mParams.topMargin; // Shift
        mParams.rightMargin = -mParams.leftMargin;
        this.requestLayout();
    }

    public void setPreviewParams(final int width, final int height, final boolean rotateInPortrait)
    {
        mPreviewHeight = height;
        mPreviewWidth = width;
        mRotateInPortrait = rotateInPortrait;
    }

    public int getPreviewHeight()
    {
        return mPreviewHeight;
    }

    public int getPreviewWidth()
    {
        return mPreviewWidth;
    }

    public boolean doRotateInPortrait()
    {
        return mRotateInPortrait;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Intercepts every gesture while touch is enabled, and also while locked, so children
        // never get touches directly; with touch disabled and unlocked they receive them as usual.
        return mTouchEnabled || mLocked;
    }

    /**
     * Display mode set and read by callers; this class only stores it.
     */
    public enum State
    {
        MAXIMIZED,
        PREVIEW,
        DISABLED;
    }
}
