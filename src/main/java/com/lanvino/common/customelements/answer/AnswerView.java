/*
 * Draws and drives a circular swipe control: a thumb sits in the middle of a round space bounded
 * by a square, and the user drags it onto a left, right or top option icon. Layout sizes the
 * square from the view size and the option sizes, places the option icons on its edges and centres
 * the thumb. Touch events then move the thumb bounds and compare them with the option bounds,
 * reporting TOUCHING or SELECTED states through a single listener. On release, two integer
 * animators, one per axis, bring the thumb back to the centre, and when they end the state returns
 * to IDLE. While no drag is active, repeating ripple animators draw fading circles; while
 * dragging, the options, the circle outline and the active thumb are drawn instead.
 */
package com.lanvino.common.customelements.answer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lanvino.common.R;
import com.lanvino.common.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * AnswerView is an "Answer call" swipe control.
 * <p/>
 * Component is set of three option icons - left, right, top - surrounded by round space with ripples at
 * the background that are fading out; when you grab the thumb (in the middle) you can
 * roll it anywhere, and options icons will be always align to the round space surrounding border.
 *
 */
public class AnswerView extends View {

    /**
     * Log tag shared by the logging helpers below.
     */
    private static final String TAG = AnswerView.class.getSimpleName();

    /**
     * Indices into the four-element per-control arrays for visibility, enabled state, size and
     * icons. The thumb shares these arrays with the three options, so drawIcon and the hit tests
     * can address any control by index.
     */
    private static final int POS_LEFT = 0;
    private static final int POS_RIGHT = 1;
    private static final int POS_TOP = 2;
    private static final int POS_THUMB = 3;

    /**
     * Defaults are in dp. init multiplies them by the display density and rounds, so 48 dp at
     * density 2.0 becomes 96 px.
     */
    private static final float DEF_OPTION_SIZE = 48.0f;
    private static final float DEF_THUMB_SIZE = 64.0f;
    private static final float DEF_RIPPLE_LINE_WIDTH = 1.5f;
    private static final float DEF_CIRCLE_LINE_WIDTH = 3.0f;
    /**
     * Alpha out of 255 for disabled icons, about two thirds opacity. ALPHA_FULL is set explicitly
     * because non-bitmap drawables keep the alpha last set on them from one draw to the next.
     */
    private static final int ALPHA_DIM = 170;
    private static final int ALPHA_FULL = 255;

    // duration of a single ripple animation in milliseconds
    private static final int ANIM_RIPPLE = 2000;
    // duration of the animation that smoothly moves the thumb back to its idle position
    private static final int ANIM_THUMB = 400;

    /**
     * Peak ripple alpha. onDraw scales it down to zero as each ripple animation runs through its
     * fraction.
     */
    private static final float RIPPLE_ALPHA_MAX = 180.0f;

    /** Component is not in any state, called as "Idle in user space". */
    public static final int IDLE = 0;

    /** User is manipulating with thumb, this state starts right after first ACTION_DOWN on the thumb at any point of round space */
    public static final int MOVING = 1;

    /** User just released thumb and component is doing awesome ANIM_THUMB animation to centrum */
    public static final int SETTLING = 2;
    /**
     * Reported during a drag while the thumb bounds overlap the left, right or top option. When
     * the overlap ends, the state returns to MOVING.
     */
    public static final int TOUCHING_LEFT = 3;
    public static final int TOUCHING_RIGHT = 4;
    public static final int TOUCHING_TOP = 5;

    /** If you receive this after state change, left option has been selected by user. */
    public static final int SELECTED_LEFT = 6;

    /** If you receive this after state change, right option has been selected by user. */
    public static final int SELECTED_RIGHT = 7;

    /** If you receive this after state change, top option has been selected by user. */
    public static final int SELECTED_TOP = 8;

    /**
     * hex formats colors for the debug log, for example white as ffffffff. The other helpers tag
     * messages with TAG, and String.valueOf turns a null message into the text "null".
     */
    private final String hex(int i) { return Integer.toHexString(i); }
    private final void log(@Nullable String msg) { Log.i(TAG, String.valueOf(msg)); }
    private final void debug(@Nullable String msg) { Log.d(TAG, String.valueOf(msg)); }
    private void debugWithSize(@Nullable String msg) { }
    /**
     * Formats with the default locale.
     */
    private final void debugWithFormat(@NonNull String format, @NonNull Object... objects) { Log.d(TAG, String.format(Locale.getDefault(), format, objects)); }

    /**
     * Limits the state ints passed to changeState and to the listener to the nine public
     * constants. Because the annotation is kept only at source level, lint checks this, not the
     * runtime.
     */
    @IntDef({IDLE, MOVING, SETTLING, TOUCHING_LEFT, TOUCHING_RIGHT, TOUCHING_TOP, SELECTED_LEFT, SELECTED_RIGHT, SELECTED_TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnswerViewState {}


    /**
     * Per-control visibility, indexed by POS_*. A hidden option is neither drawn nor selectable,
     * and a hidden thumb makes ACTION_DOWN return false.
     */
    private boolean[] mVisibility;

    /**
     * Per-control enabled flags. A disabled option is drawn dimmed and ignored by notifyListener;
     * a disabled thumb cannot be grabbed.
     */
    private boolean[] mEnabled;

    /** An array of sizes. */
    private int[] mSize;

    /**
     * Icons shown when a control is not touched. Their bounds are the geometry used by every hit
     * test, and each active icon at the same index is given the same bounds.
     */
    private Drawable[] mInactiveIcons;

    /**
     * Icons shown while the thumb overlaps an option, and for the thumb itself while it is
     * dragged. Their bounds are copied from the matching inactive icon.
     */
    private Drawable[] mActiveIcons;

    /**
     * Number of ripple circles, which is also the length of mRippleAnimators. Loops over the array
     * use this count, so setRippleLineCount reallocates the array to keep the two in step.
     */
    private int mRippleLineCount;

    private int mRippleLineWidth;

    @ColorInt
    private int mRippleLineColor;

    private boolean mCircleVisible;

    private int mCircleLineWidth;

    @ColorInt
    private int mCircleLineColor;

    /** Square (for clarity of calculations) that bounds the round space where the component lives.
     * All option icons are attached to it and the space calculations are based on it. */
    @NonNull
    private Rect mSpaceBounds;

    /**
     * Latest finger position. It is non-null only from a grab on ACTION_DOWN until ACTION_UP or
     * ACTION_CANCEL, and onDraw and the update listener treat its presence as the dragging flag.
     */
    @Nullable
    private Point mTouchPoint;

    /**
     * Only changeState calls this listener, and only for an actual change of state.
     */
    @Nullable
    private OnAnswerViewStateChangedListener mListener;

    /**
     * Last reported state. changeState compares new states against it and drops repeats.
     */
    private int mState = IDLE;
    private @NonNull Paint mCirclePaint;
    private @NonNull Paint mRippleLinePaint;
    private @NonNull Paint mBitmapPaint;

    /** Animators providing the radius of each ripple circle. */
    private @NonNull ValueAnimator[] mRippleAnimators;

    /**
     * Per-axis animators that move the thumb back to the centre. startThumbAnimation sets them,
     * and they are cleared to null when they end or are cancelled.
     */
    @Nullable
    private ValueAnimator mThumbAnimatorTop;
    @Nullable
    private ValueAnimator mThumbAnimatorLeft;

    /**
     * One listener serves every animator, so it tells them apart by identity: a thumb animator
     * moves one pair of thumb edges, and any other animator is a ripple.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation == mThumbAnimatorLeft) {
                // Moves the left edge to the animated x and keeps the width at mSize[POS_THUMB],
                // for example x 300 with a 64 px thumb gives right 364. Top and bottom stay as the
                // vertical animator last wrote them, so the two animators together carry the thumb
                // along a straight path or a curve.
                int x = (int) animation.getAnimatedValue();
                mInactiveIcons[POS_THUMB].setBounds(x,
                        mInactiveIcons[POS_THUMB].getBounds().top,
                        x + mSize[POS_THUMB],
                        mInactiveIcons[POS_THUMB].getBounds().bottom);
                // Copies the bounds to the active thumb so that whichever thumb icon is drawn
                // appears in the same place.
                mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
                invalidate();
            }
            else if(animation == mThumbAnimatorTop) {
                // Same as the horizontal case, moving top and bottom while keeping left and right.
                int y = (int) animation.getAnimatedValue();
                mInactiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds().left,
                        y,
                        mInactiveIcons[POS_THUMB].getBounds().right,
                        y + mSize[POS_THUMB]);
                mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
                invalidate();
            }
            else if(mTouchPoint == null) {
                // we will get here only if animator is animator of ripple
                invalidate();
            }
        }
    };
    /**
     * Turns a finished or cancelled thumb animation back into IDLE and forgets the animator.
     * Ripple animators report here too, but they match neither field and are ignored.
     */
    private AnimatorListenerAdapter mAnimatorStateListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

            // The field is cleared before changeState, so the onAnimationEnd that the framework
            // delivers after a cancel no longer matches and reports nothing more.
            if (animation == mThumbAnimatorLeft) {
                mThumbAnimatorLeft = null;
                changeState(IDLE);
            } else if (animation == mThumbAnimatorTop) {
                mThumbAnimatorTop = null;
                changeState(IDLE);
            }
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            // Reached when the ANIM_THUMB run completes or end() is called. Whichever of the two
            // thumb animators finishes first reports IDLE; the second report is a repeat, and
            // changeState drops it.
            if (animation == mThumbAnimatorLeft) {
                mThumbAnimatorLeft = null;
                changeState(IDLE);
            } else if (animation == mThumbAnimatorTop) {
                mThumbAnimatorTop = null;
                changeState(IDLE);
            }
        }
        @Override
        public void onAnimationStart(Animator animation) {
            debug("Starting " + animation);
        }
    };

    /**
     * All constructors pass their arguments to init. The four-argument form is marked for Lollipop
     * because the View constructor it calls was added there.
     */
    public AnswerView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnswerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads the styled attributes with their defaults, then builds the paints and empty
     * containers. Geometry is not known yet; onLayout fills it in.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        debug("Constructing " + this.toString());

        // Pixels per dp, used to turn the DEF_* dp defaults into pixels when the XML gives no
        // dimension.
        final float PX_DENSITY = getResources().getDisplayMetrics().density;

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnswerView, defStyleAttr, defStyleRes);

        // Ripple line count defaults to 6. It sets the size of the animator array, which
        // setRippleLineCount sizes anew.
        mRippleLineCount = ta.getInteger(R.styleable.AnswerView_rippleLineCount, 6);
        mRippleLineWidth = ta.getDimensionPixelSize(R.styleable.AnswerView_rippleLineWidth, Math.round(DEF_RIPPLE_LINE_WIDTH * PX_DENSITY));
        mRippleLineColor = ta.getColor(R.styleable.AnswerView_rippleLineColor, 0xFFFFFFFF);

        mCircleVisible = ta.getBoolean(R.styleable.AnswerView_circleVisible, true);
        mCircleLineWidth = ta.getDimensionPixelSize(R.styleable.AnswerView_circleLineWidth, Math.round(DEF_CIRCLE_LINE_WIDTH * PX_DENSITY));
        mCircleLineColor = ta.getColor(R.styleable.AnswerView_circleColor, 0xFFFFFFFF);

        debugWithFormat("Ripple: count=%d, width=%d, color=%s; Circle: width=%d, color=%s, visible=%b",
                mRippleLineCount, mRippleLineWidth, hex(mRippleLineColor),
                mCircleLineWidth, hex(mCircleLineColor), mCircleVisible);

        // set initial controls visibility
        mVisibility = new boolean[] {true, true, true, true};
        // Each control is visible unless its attribute says otherwise.
        mVisibility[POS_LEFT] = ta.getBoolean(R.styleable.AnswerView_leftOptionVisible, true);
        mVisibility[POS_RIGHT] = ta.getBoolean(R.styleable.AnswerView_rightOptionVisible, true);
        mVisibility[POS_TOP] = ta.getBoolean(R.styleable.AnswerView_topOptionVisible, true);
        mVisibility[POS_THUMB] = ta.getBoolean(R.styleable.AnswerView_thumbVisible, true);
        debugWithFormat("Visibilities: left=%b, right=%b, top=%b, thumb=%b",
                mVisibility[POS_LEFT], mVisibility[POS_RIGHT], mVisibility[POS_TOP], mVisibility[POS_THUMB]);

        // set initial controls enabled states
        mEnabled = new boolean[] {true, true, true, true};
        mEnabled[POS_LEFT] = ta.getBoolean(R.styleable.AnswerView_leftOptionEnabled, true);
        mEnabled[POS_RIGHT] = ta.getBoolean(R.styleable.AnswerView_rightOptionEnabled, true);
        mEnabled[POS_TOP] = ta.getBoolean(R.styleable.AnswerView_topOptionEnabled, true);
        mEnabled[POS_THUMB] = ta.getBoolean(R.styleable.AnswerView_thumbEnabled, true);
        debugWithFormat("Enabled: left=%b, right=%b, top=%b, thumb=%b",
                mEnabled[POS_LEFT], mEnabled[POS_RIGHT], mEnabled[POS_TOP], mEnabled[POS_THUMB]);

        mSize = new int[] {0, 0, 0, 0};
        mSize[POS_LEFT] = ta.getDimensionPixelSize(R.styleable.AnswerView_leftOptionSize, Math.round(DEF_OPTION_SIZE * PX_DENSITY));
        mSize[POS_RIGHT] = ta.getDimensionPixelSize(R.styleable.AnswerView_rightOptionSize, Math.round(DEF_OPTION_SIZE * PX_DENSITY));
        mSize[POS_TOP] = ta.getDimensionPixelSize(R.styleable.AnswerView_topOptionSize, Math.round(DEF_OPTION_SIZE * PX_DENSITY));
        mSize[POS_THUMB] = ta.getDimensionPixelSize(R.styleable.AnswerView_thumbSize, Math.round(DEF_THUMB_SIZE * PX_DENSITY));
        debugWithFormat("Sizes: left=%d, right=%d, top=%d, thumb=%d",
                mSize[POS_LEFT], mSize[POS_RIGHT], mSize[POS_TOP], mSize[POS_THUMB]);

        // A missing icon attribute becomes a transparent drawable. Every slot therefore holds a
        // drawable, and later code calls getBounds, setBounds and draw without null checks.
        mInactiveIcons = new Drawable[] {null, null, null, null};
        mInactiveIcons[POS_LEFT] = ta.getDrawable(R.styleable.AnswerView_leftIconInactive);
        if (mInactiveIcons[POS_LEFT] == null) mInactiveIcons[POS_LEFT] = createEmptyDrawable();
        mInactiveIcons[POS_RIGHT] = ta.getDrawable(R.styleable.AnswerView_rightIconInactive);
        if (mInactiveIcons[POS_RIGHT] == null) mInactiveIcons[POS_RIGHT] = createEmptyDrawable();
        mInactiveIcons[POS_TOP] = ta.getDrawable(R.styleable.AnswerView_topIconInactive);
        if (mInactiveIcons[POS_TOP] == null) mInactiveIcons[POS_TOP] = createEmptyDrawable();
        mInactiveIcons[POS_THUMB] = ta.getDrawable(R.styleable.AnswerView_thumbIconInactive);
        if (mInactiveIcons[POS_THUMB] == null) mInactiveIcons[POS_THUMB] = createEmptyDrawable();
        debugWithFormat("Inactive icons: left=%s, right=%s, top=%s, thumb=%s",
                mInactiveIcons[POS_LEFT], mInactiveIcons[POS_RIGHT], mInactiveIcons[POS_TOP], mInactiveIcons[POS_THUMB]);

        mActiveIcons = new Drawable[] {null, null, null, null};
        mActiveIcons[POS_LEFT] = ta.getDrawable(R.styleable.AnswerView_leftIconActive);
        if (mActiveIcons[POS_LEFT] == null) mActiveIcons[POS_LEFT] = createEmptyDrawable();
        mActiveIcons[POS_RIGHT] = ta.getDrawable(R.styleable.AnswerView_rightIconActive);
        if (mActiveIcons[POS_RIGHT] == null) mActiveIcons[POS_RIGHT] = createEmptyDrawable();
        mActiveIcons[POS_TOP] = ta.getDrawable(R.styleable.AnswerView_topIconActive);
        if (mActiveIcons[POS_TOP] == null) mActiveIcons[POS_TOP] = createEmptyDrawable();
        mActiveIcons[POS_THUMB] = ta.getDrawable(R.styleable.AnswerView_thumbIconActive);
        if (mActiveIcons[POS_THUMB] == null) mActiveIcons[POS_THUMB] = createEmptyDrawable();
        debugWithFormat("Active icons: left=%s, right=%s, top=%s, thumb=%s",
                mActiveIcons[POS_LEFT], mActiveIcons[POS_RIGHT], mActiveIcons[POS_TOP], mActiveIcons[POS_THUMB]);

        // Recycled only after the last attribute read, since a TypedArray must not be read after
        // recycle.
        ta.recycle();

        // Stroke style draws the circles as outlines rather than filled discs.
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG/*keep antialiasing*/);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStrokeMiter(mCircleLineWidth);
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setColor(mCircleLineColor);

        mRippleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG/*keep antialiasing*/);
        mRippleLinePaint.setStyle(Paint.Style.STROKE);
        mRippleLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mRippleLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mRippleLinePaint.setStrokeMiter(mRippleLineWidth);
        mRippleLinePaint.setStrokeWidth(mRippleLineWidth);
        mRippleLinePaint.setColor(mRippleLineColor);

        // Used only to draw BitmapDrawables at a chosen alpha. Filtering smooths the bitmap when
        // it is scaled to the icon bounds.
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG/*keep antialiasing*/);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(false);

        // Stays empty until the first layout. onAttachedToWindow relies on this to tell whether a
        // layout has already happened.
        mSpaceBounds = new Rect(0, 0, 0, 0);

        // Slots stay null until startRippleAnimations, and isAnimating treats null as not running.
        mRippleAnimators = new ValueAnimator[mRippleLineCount];
        for(int i = 0; i < mRippleLineCount; ++i) {
            mRippleAnimators[i] = null;
        }

        log("Constructed " + this.toString());
    }

    /** Register listener for AnswerView state changes. */
    public void setOnStateChangedListener(@Nullable OnAnswerViewStateChangedListener listener) {
        mListener = listener;
    }

    public int getState() {
        return mState;
    }

    /**
     * Reports only real transitions, so a drag that keeps the thumb over the same option notifies
     * once. The state is stored before the listener runs, so getState inside the callback already
     * returns the new value.
     */
    private void changeState(@AnswerViewState int state) {
        if (state == mState) return;

        debug("Changing state to " + state);
        mState = state;

        if (mListener != null)
            mListener.onAnswerViewStateChanged(this, state);
    }


    /**
     * Placeholder icon that draws nothing visible but still holds bounds.
     */
    private Drawable createEmptyDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    private void endAnimation(@Nullable Animator animation) {
        if( isAnimating(animation) ) {
            animation.end();
        }
    }

    private void cancelAnimation(@Nullable Animator animation) {
        if( isAnimating(animation) ) {
            animation.cancel();
        }
    }

    /**
     * Counts an animator as active while it runs and also while it waits out a start delay,
     * through isStarted. A null animator is inactive.
     */
    private boolean isAnimating(@Nullable Animator animation) {
        return animation != null && (animation.isRunning() || animation.isStarted());
    }

    /**
     * Returns true only while both axis animators are active. If either one has ended or is null,
     * it returns false.
     */
    private boolean isThumbAnimating() {
        return isAnimating(mThumbAnimatorLeft) && isAnimating(mThumbAnimatorTop);
    }

    /**
     * cancel goes through mAnimatorStateListener, which reports IDLE. The fields are also nulled
     * here for animators that were no longer active.
     */
    private void cancelThumbAnimation() {
        cancelAnimation(mThumbAnimatorLeft);
        cancelAnimation(mThumbAnimatorTop);
        mThumbAnimatorLeft = null;
        mThumbAnimatorTop = null;
    }

    /**
     * end() jumps each animator to its final value, so the thumb lands in the centre and the state
     * listener reports IDLE.
     */
    private void endThumbAnimation() {
        endAnimation(mThumbAnimatorLeft);
        endAnimation(mThumbAnimatorTop);
        mThumbAnimatorLeft = null;
        mThumbAnimatorTop = null;
    }

    /**
     * Animates from the thumb's current top-left corner to the corner that centres it in
     * mSpaceBounds. With a centre of (200, 400) and a 64 px thumb, the target is (168, 368). The
     * anticipate-overshoot curve first pulls back a little, passes the centre, then settles on it.
     */
    private void startThumbAnimation() {
        mThumbAnimatorLeft = ValueAnimator.ofInt(
                mInactiveIcons[POS_THUMB].getBounds().left,
                mSpaceBounds.centerX() - mSize[POS_THUMB] / 2);
        mThumbAnimatorLeft.setDuration(ANIM_THUMB);
        mThumbAnimatorLeft.setInterpolator(new AnticipateOvershootInterpolator());
        mThumbAnimatorLeft.addListener(mAnimatorStateListener);
        mThumbAnimatorLeft.addUpdateListener(mAnimatorUpdateListener);

        mThumbAnimatorTop = ValueAnimator.ofInt(
                mInactiveIcons[POS_THUMB].getBounds().top,
                mSpaceBounds.centerY() - mSize[POS_THUMB] / 2);
        mThumbAnimatorTop.setDuration(ANIM_THUMB);
        mThumbAnimatorTop.setInterpolator(new AnticipateOvershootInterpolator());
        mThumbAnimatorTop.addListener(mAnimatorStateListener);
        mThumbAnimatorTop.addUpdateListener(mAnimatorUpdateListener);

        // Both animators start in the same call, so they run in step over ANIM_THUMB ms.
        mThumbAnimatorLeft.start();
        mThumbAnimatorTop.start();
    }

    private void startRippleAnimations() {
        for(int i = 0; i < mRippleLineCount; ++i) {
            // The animated value is used as the circle radius in onDraw. It runs from 0 to
            // mSpaceBounds.centerY() over ANIM_RIPPLE ms, slowing down toward the end, and repeats
            // forever.
            mRippleAnimators[i] = ValueAnimator.ofInt(0, mSpaceBounds.centerY());
            mRippleAnimators[i].setDuration(ANIM_RIPPLE);
            mRippleAnimators[i].setInterpolator(new DecelerateInterpolator());
            // Staggers the ripples by height / count ms each. A 600 px square with 6 lines starts
            // them at 0, 100, …, 500 ms. Integer division applies, so a 100 px square with 6 lines
            // gives 16 ms steps.
            mRippleAnimators[i].setStartDelay((mSpaceBounds.height() / mRippleLineCount) * i);
            mRippleAnimators[i].setRepeatCount(ValueAnimator.INFINITE);

            mRippleAnimators[i].addListener(mAnimatorStateListener);
            mRippleAnimators[i].addUpdateListener(mAnimatorUpdateListener);

            mRippleAnimators[i].start();
        }
    }

    /**
     * Cancels and clears every slot for the current count. setRippleLineCount therefore calls it
     * before changing the count and reallocating the array.
     */
    private void cancelRippleAnimations() {
        for(int i = 0; i < mRippleLineCount; ++i) {
            cancelAnimation(mRippleAnimators[i]);
            mRippleAnimators[i] = null;
        }
    }

    /**
     * Fits a square into the view, limited by the shorter side. The option icons are centred on
     * the square's edges, so half of each icon size is reserved between the padding and the
     * square.
     */
    private void calculateSpaceBounds() {
        if (getWidth() < getHeight()) {
            // Portrait example: width 400, height 800, no padding, 48 px left and right options.
            // This gives size 352, left 24, right 376, top 224 and bottom 576, a 352 px square
            // centred vertically.
            int size = getWidth() - getPaddingRight() - getPaddingLeft() - mSize[POS_LEFT]/2 - mSize[POS_RIGHT]/2;
            mSpaceBounds.left = getPaddingLeft() + mSize[POS_LEFT]/2;
            mSpaceBounds.right = getWidth() - getPaddingRight() - mSize[POS_RIGHT]/2;
            mSpaceBounds.top = getHeight()/2 - size/2;
            mSpaceBounds.bottom = getHeight()/2 + size/2;
        } else {
            // Landscape or square view: the top icon size is reserved, half above the square and
            // half below it, and the square is centred horizontally. For example, 800 × 400 with
            // no padding and a 48 px top icon gives size 352, top 24, bottom 376, left 224 and
            // right 576.
            int size = getHeight() - getPaddingTop() - getPaddingBottom() - mSize[POS_TOP];
            mSpaceBounds.top = getPaddingTop() + mSize[POS_TOP]/2;
            mSpaceBounds.bottom = getHeight() - getPaddingBottom() - mSize[POS_TOP]/2;
            mSpaceBounds.left = getWidth()/2 - size/2;
            mSpaceBounds.right = getWidth()/2 + size/2;
        }
    }

    /**
     * Centres the left and right icons on the middles of the square's left and right edges, and
     * the top icon on the middle of its top edge. It edits the Rect returned by getBounds of each
     * inactive icon in place, then copies it to the active icon.
     */
    private void initializeIconBounds() {
        // Example: square left 24, centreY 400 and a 48 px icon give bounds from 0 to 48 across
        // and from 376 to 424 down.
        mInactiveIcons[POS_LEFT].getBounds().left = mSpaceBounds.left - mSize[POS_LEFT]/2;
        mInactiveIcons[POS_LEFT].getBounds().right = mSpaceBounds.left + mSize[POS_LEFT]/2;
        mInactiveIcons[POS_LEFT].getBounds().top = mSpaceBounds.centerY() - mSize[POS_LEFT]/2;
        mInactiveIcons[POS_LEFT].getBounds().bottom = mSpaceBounds.centerY() + mSize[POS_LEFT]/2;
        mActiveIcons[POS_LEFT].setBounds(mInactiveIcons[POS_LEFT].getBounds());

        mInactiveIcons[POS_RIGHT].getBounds().left = mSpaceBounds.right - mSize[POS_RIGHT]/2;
        mInactiveIcons[POS_RIGHT].getBounds().right = mSpaceBounds.right + mSize[POS_RIGHT]/2;
        mInactiveIcons[POS_RIGHT].getBounds().top = mSpaceBounds.centerY() - mSize[POS_RIGHT]/2;
        mInactiveIcons[POS_RIGHT].getBounds().bottom = mSpaceBounds.centerY() + mSize[POS_RIGHT]/2;
        mActiveIcons[POS_RIGHT].setBounds(mInactiveIcons[POS_RIGHT].getBounds());

        mInactiveIcons[POS_TOP].getBounds().left = mSpaceBounds.centerX() - mSize[POS_TOP]/2;
        mInactiveIcons[POS_TOP].getBounds().right = mSpaceBounds.centerX() + mSize[POS_TOP]/2;
        mInactiveIcons[POS_TOP].getBounds().top = mSpaceBounds.top - mSize[POS_TOP]/2;
        mInactiveIcons[POS_TOP].getBounds().bottom = mSpaceBounds.top + mSize[POS_TOP]/2;
        mActiveIcons[POS_TOP].setBounds(mInactiveIcons[POS_TOP].getBounds());

        // The thumb is placed last, against the final square.
        calculateThumbBounds();
    }

    /**
     * Centres the thumb on the finger while dragging, otherwise on the square's centre. The whole
     * step is skipped while both return animators are active, so a layout pass does not snap the
     * thumb away in mid-animation.
     */
    private void calculateThumbBounds() {
        if(!isThumbAnimating()) {
            int left, right;
            int top, bottom;
            if (mTouchPoint == null) {
                left = mSpaceBounds.centerX() - mSize[POS_THUMB]/2;
                right = mSpaceBounds.centerX() + mSize[POS_THUMB]/2;
                top = mSpaceBounds.centerY() - mSize[POS_THUMB]/2;
                bottom = mSpaceBounds.centerY() + mSize[POS_THUMB]/2;
            } else {
                left = mTouchPoint.x - mSize[POS_THUMB]/2;
                right = mTouchPoint.x + mSize[POS_THUMB]/2;
                top = mTouchPoint.y - mSize[POS_THUMB]/2;
                bottom = mTouchPoint.y + mSize[POS_THUMB]/2;
            }
            mInactiveIcons[POS_THUMB].setBounds(left, top, right, bottom);
            mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
        }
    }

    /** Get distance of points in pixels. */
    private int distance(@NonNull Point p1, @NonNull Point p2) {
        // Euclidean distance, rounded to whole pixels.
        return (int) Math.round(Math.sqrt(Math.pow(p1.x - p2.x, 2.0d) + Math.pow(p1.y - p2.y, 2.0d)));
    }

    /** Get distance of point and center of rectangle. */
    private int distance(@NonNull Point p, @NonNull Rect rect) {
        // The rectangle's centre is (left + right) >> 1, because + binds tighter than >>. The
        // shift rounds down, so left 10 and right 75 give 42.
        return (int) Math.round(Math.sqrt(Math.pow(p.x - (rect.left + rect.right >> 1), 2.0d) + Math.pow(p.y - (rect.top + rect.bottom >> 1), 2.0d)));
    }

    /** Get distance of centro of rectangles. */
    private int distance(@NonNull Rect rect1, @NonNull Rect rect2) {
        // Uses the same centre rule for both rectangles.
        return (int) Math.round(Math.sqrt(Math.pow((rect1.left + rect1.right >> 1) - (rect2.left + rect2.right >> 1), 2.0d) + Math.pow((rect1.top + rect1.bottom >> 1) - (rect2.top + rect2.bottom >> 1), 2.0d)));
    }

    /** Return TRUE if point is inside circle. */
    private boolean isPointInCircle(@NonNull Point point, @NonNull Rect circle) {
        // Rounds the distance, then compares it strictly against half the width, itself an integer
        // division. With width 352, a point 175.6 px away rounds to 176 and counts as outside.
        return Math.round(Math.sqrt(Math.pow(point.x - circle.centerX(), 2.0d) + Math.pow(point.y - circle.centerY(), 2.0d))) < circle.width() / 2;
    }

    /** Return TRUE if all four corners of defined rectangle are inside circle. */
    private boolean isRectInCircle(@NonNull Rect rect, @NonNull Rect circle) {
        // Applies the same rounded, strict radius test as isPointInCircle to each of the four
        // corners.
        return Math.round(Math.sqrt(Math.pow(rect.left - circle.centerX(), 2.0d) + Math.pow(rect.top - circle.centerY(), 2.0d))) < circle.width() / 2
                && Math.round(Math.sqrt(Math.pow(rect.left - circle.centerX(), 2.0d) + Math.pow(rect.bottom - circle.centerY(), 2.0d))) < circle.width() / 2
                && Math.round(Math.sqrt(Math.pow(rect.right - circle.centerX(), 2.0d) + Math.pow(rect.top - circle.centerY(), 2.0d))) < circle.width() / 2
                && Math.round(Math.sqrt(Math.pow(rect.right - circle.centerX(), 2.0d) + Math.pow(rect.bottom - circle.centerY(), 2.0d))) < circle.width() / 2;
    }

    /** Change state of AnswerView if necessary, by checking user position and flag whether its release or move event. */
    private boolean notifyListener(boolean release) {
        // Checks left, then right, then top, and stops at the first overlap, so a thumb over both
        // left and top reports left. Rect.intersects needs real overlap; rectangles that only
        // share an edge do not count. A false result means no state was set, and the caller then
        // picks MOVING or SETTLING.
        if (mVisibility[POS_LEFT] && mEnabled[POS_LEFT] && Rect.intersects(mInactiveIcons[POS_LEFT].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
            changeState(release ? SELECTED_LEFT : TOUCHING_LEFT);
            return true;
        } else if (mVisibility[POS_RIGHT] && mEnabled[POS_RIGHT] && Rect.intersects(mInactiveIcons[POS_RIGHT].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
            changeState(release ? SELECTED_RIGHT : TOUCHING_RIGHT);
            return true;
        } else if (mVisibility[POS_TOP] && mEnabled[POS_TOP] && Rect.intersects(mInactiveIcons[POS_TOP].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
            changeState(release ? SELECTED_TOP : TOUCHING_TOP);
            return true;
        } else {
            return false;
        }
    }

    /**
     * ACTION_DOWN grabs the thumb, ACTION_MOVE follows the finger and reports overlap, and
     * ACTION_UP or ACTION_CANCEL reports the selection and sends the thumb home. Events that are
     * not processed go to View's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mVisibility[POS_THUMB] && mEnabled[POS_THUMB]) {
                    Point thisTouch;
                    thisTouch = new Point((int) event.getX(), (int) event.getY());
                    int distance = distance(thisTouch, mInactiveIcons[POS_THUMB].getBounds());
                    // The grab radius is the full thumb size, measured from the thumb's centre.
                    // With a 64 px thumb, a touch up to 63 px from the centre grabs it.
                    if (distance < mSize[POS_THUMB]) {
                        // Grabbing a thumb on its way back stops the animation. The cancel reports
                        // IDLE, so the listener sees IDLE and then MOVING.
                        if(isThumbAnimating()) {
                            cancelThumbAnimation();
                        }
                        mTouchPoint = thisTouch;
                        calculateThumbBounds();
                        changeState(MOVING);
                        // Stops parent views from intercepting the drag while the thumb is held.
                        // It is allowed again on ACTION_UP and ACTION_CANCEL.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        processed = true;
                    }
                } else {
                    // hidden or disabled thumb does not consume the gesture
                    return false;
                }
            } break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Clearing the touch point ends dragging for onDraw. The thumb bounds stay where
                // the finger left them, and notifyListener and the return animation both start
                // from there.
                mTouchPoint = null;
                // A thumb released over a visible, enabled option reports SELECTED_*, otherwise
                // SETTLING. Either way the return animation ends in IDLE, so a selection is
                // followed by IDLE about ANIM_THUMB ms later.
                if (!notifyListener(true)) {
                    changeState(SETTLING);
                }
                startThumbAnimation();
                getParent().requestDisallowInterceptTouchEvent(false);
                processed = true;
            } break;
            case MotionEvent.ACTION_MOVE:
                // Only a drag that ACTION_DOWN started on the thumb moves it; a move without a
                // prior grab, where mTouchPoint is null, is left to the view.
                if (mTouchPoint == null) {
                    break;
                }
                // Reuses the Point object that was created at grab time.
                mTouchPoint.set((int) event.getX(), (int) event.getY());
                // The thumb follows the finger only while the finger is inside the circle. Outside
                // it, the thumb stays at its last inside position, and overlap is judged from
                // there.
                if (isPointInCircle(mTouchPoint, mSpaceBounds)) {
                    calculateThumbBounds();
                }
                // Runs after the thumb has moved, so TOUCHING_* reflects the new bounds. With no
                // overlap the state falls back to MOVING, which changeState drops if nothing
                // changed.
                if (!notifyListener(false)) {
                    changeState(MOVING);
                }
                processed = true;
                break;
        }

        // Every processed event redraws, because what is drawn depends on mTouchPoint and the
        // thumb bounds.
        if (processed) {
            invalidate();
            return true;
        }
        else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        debugWithSize("Finished inflate");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        debugWithSize("Attached to window");
        // Non-empty bounds mean a layout has already happened, as when the view is attached again.
        // Before the first layout the square is empty, and onLayout starts the ripples instead.
        if (mSpaceBounds.centerY() > 0) {
            startRippleAnimations();
        }
        changeState(IDLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        debugWithSize("Detached from window");
        // Stops the ripples and snaps the thumb to the centre so that no animator keeps running
        // for a detached view. IDLE is reported at most once.
        cancelRippleAnimations();
        endThumbAnimation();
        changeState(IDLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        debugWithSize("Measured, not handing..");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputes the square and every icon position on each layout pass. Ripples start on the
        // first layout, and again after setRippleLineCount has replaced the array with empty
        // slots.
        super.onLayout(changed, left, top, right, bottom);
        debugWithSize("Layout");
        calculateSpaceBounds();
        initializeIconBounds();
        // Only the first ripple animator is checked; with a line count of 0 this array is empty
        // and there are no ripples to start.
        if (mRippleLineCount > 0 && !isAnimating(mRippleAnimators[0])) {
            startRippleAnimations();
        }
    }

    /**
     * Draws one option, and only during a drag. An enabled option shows its active icon while the
     * thumb overlaps it and its inactive icon at full alpha otherwise; a disabled option shows its
     * inactive icon dimmed.
     */
    private void drawIcon(int icon, Canvas canvas) {
        if(!mVisibility[icon] || mTouchPoint == null) return;

        // Paint how Icon should look
        if(mEnabled[icon]) {
            // Tests overlap on the inactive bounds, as notifyListener does, so the highlighted
            // icon matches the reported TOUCHING state.
            if (Rect.intersects(mInactiveIcons[icon].getBounds(), mInactiveIcons[POS_THUMB].getBounds())) {
                // Bitmaps are drawn through mBitmapPaint, with the whole bitmap scaled into the
                // icon bounds. The alpha therefore comes from the paint, and the drawable itself
                // is left unchanged.
                if (mActiveIcons[icon] instanceof BitmapDrawable) {
                    Bitmap b = ((BitmapDrawable) mActiveIcons[icon]).getBitmap();
                    mBitmapPaint.setAlpha(ALPHA_FULL);
                    canvas.drawBitmap(b, null, mActiveIcons[icon].getBounds(), mBitmapPaint);
                } else {
                    mActiveIcons[icon].draw(canvas);
                }
            } else {
                if(mInactiveIcons[icon] instanceof BitmapDrawable) {
                    Bitmap b = ((BitmapDrawable)mInactiveIcons[icon]).getBitmap();
                    mBitmapPaint.setAlpha(ALPHA_FULL);
                    canvas.drawBitmap(b, null, mInactiveIcons[icon].getBounds(), mBitmapPaint);
                } else {
                    // Other drawables carry their own alpha, and it persists between draws, so it
                    // is reset to full here in case a dimmed draw set it lower.
                    mInactiveIcons[icon].setAlpha(ALPHA_FULL);
                    mInactiveIcons[icon].draw(canvas);
                }
            }
        } else {
            if(mInactiveIcons[icon] instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable)mInactiveIcons[icon]).getBitmap();
                // The disabled case uses the same two paths, with ALPHA_DIM instead of full alpha.
                mBitmapPaint.setAlpha(ALPHA_DIM);
                canvas.drawBitmap(b, null, mInactiveIcons[icon].getBounds(), mBitmapPaint);
            } else {
                mInactiveIcons[icon].setAlpha(ALPHA_DIM);
                mInactiveIcons[icon].draw(canvas);
            }
        }
    }

    /**
     * Draws the ripples, then the circle outline, then the option icons, with the thumb on top.
     * Ripples appear only when not dragging; the circle and the options appear only while
     * dragging.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw animated ripples
        if(mRippleLineCount > 0 && mTouchPoint == null) {
            for(int i = 0; i < mRippleLineCount; ++i) {
                if(isAnimating(mRippleAnimators[i]) ) {
                    // Alpha falls as the animated fraction grows. At 0.25 it is round(0.75 × 180)
                    // = 135, and at 1 it is 0, so each ripple fades as it widens.
                    int alpha = Math.round((1.0f - mRippleAnimators[i].getAnimatedFraction()) * RIPPLE_ALPHA_MAX);
                    mRippleLinePaint.setAlpha(alpha);
                    canvas.drawCircle(
                            mSpaceBounds.centerX(),
                            mSpaceBounds.centerY(),
                            (Integer) mRippleAnimators[i].getAnimatedValue(),
                            mRippleLinePaint);
                }
            }
        }

        // Draw active area
        if(mCircleVisible && mTouchPoint != null) {
            // The radius is half the square's width, the same circle that isPointInCircle tests
            // against.
            canvas.drawCircle(
                    mSpaceBounds.centerX(),
                    mSpaceBounds.centerY(),
                    mSpaceBounds.width() / 2,
                    mCirclePaint);
        }

        // Draw icons
        drawIcon(POS_LEFT, canvas);
        drawIcon(POS_RIGHT, canvas);
        drawIcon(POS_TOP, canvas);
        // A visible thumb is drawn in every state. While dragged, its active icon is drawn; when
        // not dragged it is drawn at full alpha, or dimmed if disabled.
        if(mVisibility[POS_THUMB]) { // Always draw visible thumb
            // Paint how Icon should look
            if (mEnabled[POS_THUMB]) {
                if(mTouchPoint != null) // change icon if it is touched
                    mActiveIcons[POS_THUMB].draw(canvas);
                else {
                    mInactiveIcons[POS_THUMB].setAlpha(ALPHA_FULL);
                    mInactiveIcons[POS_THUMB].draw(canvas);
                }
            } else {
                mInactiveIcons[POS_THUMB].setAlpha(ALPHA_DIM);
                mInactiveIcons[POS_THUMB].draw(canvas);
            }
        }
    }

    /**
     * Implement this if you want to get notifications about state changes.
     */
    public interface OnAnswerViewStateChangedListener {
        /**
         * Receive notification about AnswerView state change.
         *
         * @param v            source of notification, usually AnswerView that calls this callback
         * @param state        new state that replaced old one, see {@link AnswerView} for options
         */
        void onAnswerViewStateChanged(@NonNull AnswerView v, @AnswerViewState int state);
    }

    public int getRippleLineCount() {
        return mRippleLineCount;
    }

    /**
     * The ripples of the old count are stopped and the animator array is sized for the new count;
     * the layout requested here starts the new ripples.
     */
    public void setRippleLineCount(int rippleLineCount) {
        cancelRippleAnimations();
        this.mRippleLineCount = rippleLineCount;
        // A negative count makes this allocation throw NegativeArraySizeException, after the old
        // ripples are already cancelled and the count is already stored.
        mRippleAnimators = new ValueAnimator[mRippleLineCount];
        requestLayout();
        postInvalidate();
    }

    public int getRippleLineWidth() {
        return mRippleLineWidth;
    }

    public void setRippleLineWidth(int pxRippleLineWidth) {
        this.mRippleLineWidth = pxRippleLineWidth;
        postInvalidate();
    }

    public @ColorInt int getRippleLineColor() {
        return mRippleLineColor;
    }

    /**
     * Also sets the paint color, so the next frame draws ripples in the new color.
     */
    public void setRippleLineColor(@ColorInt int rippleLineColor) {
        this.mRippleLineColor = rippleLineColor;
        mRippleLinePaint.setColor(rippleLineColor);
        postInvalidate();
    }

    public @ColorInt int getCircleLineColor() {
        return mCircleLineColor;
    }

    /**
     * Also sets the paint color, so the next drag draws the outline in the new color.
     */
    public void setCircleLineColor(@ColorInt int circleLineColor) {
        this.mCircleLineColor = circleLineColor;
        mCirclePaint.setColor(mCircleLineColor);
        postInvalidate();
    }

    public int getCircleLineWidth() {
        return mCircleLineWidth;
    }

    public void setCircleLineWidth(int pxCircleLineWidth) {
        this.mCircleLineWidth = pxCircleLineWidth;
        postInvalidate();
    }

    public boolean isCircleVisible() {
        return mCircleVisible;
    }

    /**
     * The outline is drawn only during a drag, so this takes effect only then.
     */
    public void setCircleVisible(boolean visible) {
        this.mCircleVisible = visible;
        postInvalidate();
    }

    public boolean isLeftOptionVisible() {
        return mVisibility[POS_LEFT];
    }

    /**
     * Visibility also gates notifyListener, so hiding an option also stops it from being selected.
     */
    public void setLeftOptionVisible(boolean visible) {
        this.mVisibility[POS_LEFT] = visible;
        postInvalidate();
    }

    public boolean isRightOptionVisible() {
        return mVisibility[POS_RIGHT];
    }

    public void setRightOptionVisible(boolean visible) {
        this.mVisibility[POS_RIGHT] = visible;
        postInvalidate();
    }

    public boolean isTopOptionVisible() {
        return mVisibility[POS_TOP];
    }

    public void setTopOptionVisible(boolean visible) {
        this.mVisibility[POS_TOP] = visible;
        postInvalidate();
    }

    public boolean isThumbVisible() {
        return mVisibility[POS_THUMB];
    }

    /**
     * A hidden thumb is not drawn, and ACTION_DOWN then returns false, so the view does not
     * consume the gesture.
     */
    public void setThumbVisible(boolean visible) {
        this.mVisibility[POS_THUMB] = visible;
        postInvalidate();
    }

    public boolean isLeftOptionEnabled() {
        return mEnabled[POS_LEFT];
    }

    /**
     * A disabled option stays visible, drawn dimmed during a drag, and cannot be selected.
     */
    public void setLeftOptionEnabled(boolean enabled) {
        this.mEnabled[POS_LEFT] = enabled;
        postInvalidate();
    }

    public boolean isRightOptionEnabled() {
        return mEnabled[POS_RIGHT];
    }

    public void setRightOptionEnabled(boolean enabled) {
        this.mEnabled[POS_RIGHT] = enabled;
        postInvalidate();
    }

    public boolean isTopOptionEnabled() {
        return mEnabled[POS_TOP];
    }

    public void setTopOptionEnabled(boolean enabled) {
        this.mEnabled[POS_TOP] = enabled;
        postInvalidate();
    }

    public boolean isThumbEnabled() {
        return mEnabled[POS_THUMB];
    }

    /**
     * A disabled thumb is drawn dimmed and cannot be grabbed.
     */
    public void setThumbEnabled(boolean enabled) {
        this.mEnabled[POS_THUMB] = enabled;
        postInvalidate();
    }

    public int getLeftOptionSize() {
        return mSize[POS_LEFT];
    }

    /**
     * Only the stored size changes here. Icon and square bounds are computed from mSize in
     * onLayout, so the new size takes effect in the layout at the next layout pass.
     */
    public void setLeftOptionSize(int pxSize) {
        this.mSize[POS_LEFT] = pxSize;
        postInvalidate();
    }

    public int getRightOptionSize() {
        return mSize[POS_RIGHT];
    }

    public void setRightOptionSize(int pxSize) {
        this.mSize[POS_RIGHT] = pxSize;
        postInvalidate();
    }

    public int getTopOptionSize() {
        return mSize[POS_TOP];
    }

    public void setTopOptionSize(int pxSize) {
        this.mSize[POS_TOP] = pxSize;
        postInvalidate();
    }

    public int getThumbSize() {
        return mSize[POS_THUMB];
    }

    /**
     * ACTION_DOWN reads the thumb size at once for the grab radius, and calculateThumbBounds and
     * startThumbAnimation read it on their next call.
     */
    public void setThumbSize(int pxSize) {
        this.mSize[POS_THUMB] = pxSize;
        postInvalidate();
    }

    public @NonNull Drawable getLeftInactiveIcon() {
        return mInactiveIcons[POS_LEFT];
    }

    /**
     * A null icon is replaced with a transparent drawable, so the drawing and bounds code never
     * sees null. The new drawable takes the bounds of the icon in the other state, which always
     * match the old one's, so it is drawn in place without waiting for a layout.
     */
    public void setLeftInactiveIcon(@Nullable Drawable icon) {
        this.mInactiveIcons[POS_LEFT] = icon;
        if (mInactiveIcons[POS_LEFT] == null) mInactiveIcons[POS_LEFT] = createEmptyDrawable();
        mInactiveIcons[POS_LEFT].setBounds(mActiveIcons[POS_LEFT].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getRightInactiveIcon() {
        return mInactiveIcons[POS_RIGHT];
    }

    public void setRightInactiveIcon(@Nullable Drawable icon) {
        this.mInactiveIcons[POS_RIGHT] = icon;
        if (mInactiveIcons[POS_RIGHT] == null) mInactiveIcons[POS_RIGHT] = createEmptyDrawable();
        mInactiveIcons[POS_RIGHT].setBounds(mActiveIcons[POS_RIGHT].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getTopInactiveIcon() {
        return mInactiveIcons[POS_TOP];
    }

    public void setTopInactiveIcon(@Nullable Drawable icon) {
        this.mInactiveIcons[POS_TOP] = icon;
        if (mInactiveIcons[POS_TOP] == null) mInactiveIcons[POS_TOP] = createEmptyDrawable();
        mInactiveIcons[POS_TOP].setBounds(mActiveIcons[POS_TOP].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getThumbInactiveIcon() {
        return mInactiveIcons[POS_THUMB];
    }

    /**
     * Drags and animation update both thumb icons to the same bounds, so copying the active
     * thumb's bounds places the new icon where the thumb currently is.
     */
    public void setThumbInactiveIcon(@Nullable Drawable icon) {
        this.mInactiveIcons[POS_THUMB] = icon;
        if (mInactiveIcons[POS_THUMB] == null) mInactiveIcons[POS_THUMB] = createEmptyDrawable();
        mInactiveIcons[POS_THUMB].setBounds(mActiveIcons[POS_THUMB].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getLeftActiveIcon() {
        return mActiveIcons[POS_LEFT];
    }

    /**
     * The active left icon is shown only while the thumb overlaps the left option during a drag.
     */
    public void setLeftActiveIcon(@Nullable Drawable icon) {
        this.mActiveIcons[POS_LEFT] = icon;
        if (mActiveIcons[POS_LEFT] == null) mActiveIcons[POS_LEFT] = createEmptyDrawable();
        mActiveIcons[POS_LEFT].setBounds(mInactiveIcons[POS_LEFT].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getRightActiveIcon() {
        return mActiveIcons[POS_RIGHT];
    }

    public void setRightActiveIcon(@Nullable Drawable icon) {
        this.mActiveIcons[POS_RIGHT] = icon;
        if (mActiveIcons[POS_RIGHT] == null) mActiveIcons[POS_RIGHT] = createEmptyDrawable();
        mActiveIcons[POS_RIGHT].setBounds(mInactiveIcons[POS_RIGHT].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getTopActiveIcon() {
        return mActiveIcons[POS_TOP];
    }

    public void setTopActiveIcon(@Nullable Drawable icon) {
        this.mActiveIcons[POS_TOP] = icon;
        if (mActiveIcons[POS_TOP] == null) mActiveIcons[POS_TOP] = createEmptyDrawable();
        mActiveIcons[POS_TOP].setBounds(mInactiveIcons[POS_TOP].getBounds());
        postInvalidate();
    }

    public @NonNull Drawable getThumbActiveIcon() {
        return mActiveIcons[POS_THUMB];
    }

    /**
     * The bounds come from the inactive thumb, which holds the thumb's current position, so the
     * new active icon appears in place on the next dragged frame.
     */
    public void setThumbActiveIcon(@Nullable Drawable icon) {
        this.mActiveIcons[POS_THUMB] = icon;
        if (mActiveIcons[POS_THUMB] == null) mActiveIcons[POS_THUMB] = createEmptyDrawable();
        mActiveIcons[POS_THUMB].setBounds(mInactiveIcons[POS_THUMB].getBounds());
        postInvalidate();
    }
}
