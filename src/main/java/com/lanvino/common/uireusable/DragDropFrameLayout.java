/*
 * Shows its content as a small window that floats over the parent, can be dragged within it, and
 * can be expanded to fill the parent and shrunk back again. onLayout records the parent's size and
 * the margins. onMeasure then forces an exact size: the parent's size when maximized, otherwise
 * the minimized size. Touch handling moves the view, keeps it inside the parent minus the
 * configured offsets, and treats a short, nearly still press as a click that maximizes. maximize
 * and minimize either snap at once or animate position and size together, with mIsAnimating
 * silencing the measure and layout logic until the animation ends. Each settled change is
 * published as an OnPositionChangedEvent.
 */
package com.lanvino.common.uireusable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lanvino.common.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class DragDropFrameLayout extends FrameLayout {
    private static final String TAG = DragDropFrameLayout.class.getSimpleName();

    /**
     * Longest press, in milliseconds, that onTouchEvent still treats as a click rather than a
     * drag.
     */
    private static final int CLICK_DELAY_MS = 150;
    private static final int ANIMATION_DURATION_MS = 300;
    /**
     * Sentinel values. A parent size equal to ZERO_F means no layout has recorded it yet, and init
     * copies both so that updateRectF never mutates the shared constants.
     */
    private static final Rect ZERO = new Rect(0, 0, 0, 0);
    private static final RectF ZERO_F = new RectF(0, 0, 0, 0);
    /**
     * Multiplied by the density_pixel dimension to give the default minimized width; the height is
     * half of it. For example, if density_pixel is 3 px the default becomes 900 by 450 px.
     */
    private static final int DEFAULT_MIN_SIZE = 300; // used along with the density pixel resource

    /**
     * Parent bounds in the parent's own coordinates. onLayout always writes left and top as 0, so
     * right and bottom equal the parent's width and height.
     */
    private RectF mParentSize;
    /**
     * Compared in onLayout only so that a change of margins triggers another layout pass.
     */
    private Rect mMargins;
    /**
     * A zero component means "use mDefaultMinSize for that axis" in onMeasure and isMinimized.
     */
    private Point mMinimizedSize;
    private Point mDefaultMinSize;
    /**
     * Where the minimized window should sit. maximize saves the pre-maximize position here, and
     * onLayout applies and clears it once the view is minimized again.
     */
    private PointF mNextPosition;
    /**
     * The top-left corner of the allowed area, used by minimize and getNextPosition when no
     * position has been saved.
     */
    private PointF mDefaultPosition;
    /**
     * Distances from the parent's start, top, end and bottom edges that clampToParent keeps the
     * view away from; these are insets, not coordinates.
     */
    private Rect mOffsets;
    /**
     * Offset from the finger's raw screen position to the view's x, captured on press so the view
     * keeps its grab point instead of jumping under the finger.
     */
    private float mTouchEventDeltaX;
    private float mTouchEventDeltaY;
    private PointF mTouchEventOrigin;
    private long mTouchEventStartTime;
    /**
     * Explicit maximized flag. isMaximized also infers the state from the size and layout params.
     */
    private boolean mIsInMaximizedMode;
    /**
     * True between the start and end callbacks of a maximize or minimize animation. While it is
     * set, onMeasure, onSizeChanged and onLayout skip their own adjustments so the animator's size
     * changes are not overridden.
     */
    private boolean mIsAnimating;
    /**
     * Twice the system touch slop, so a press may drift a little further and still count as a
     * click.
     */
    private int mTouchSlop;

    /**
     * A PublishSubject, so each subscriber only receives events emitted after it subscribes.
     */
    private Subject<OnPositionChangedEvent> mSubject;

    // XML ATTRIBUTES
    private boolean mIsMaximizable;
    /**
     * Defaults to true. When false, maximize and minimize apply their end state at once.
     */
    private boolean mIsAnimated;
    private boolean mIsDraggable;

    public DragDropFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DragDropFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DragDropFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DragDropFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shared by all constructors. It reads the styled attributes with every flag defaulting to
     * true and each size defaulting to 0, and it derives the default minimized size from the
     * density dimension.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        Log.d(TAG, "Initializing " + TAG);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        mParentSize = new RectF(ZERO_F);
        mMargins = new Rect(ZERO);
        mSubject = PublishSubject.create();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.DragDropFrameLayout,
                defStyleAttr,
                defStyleRes);

        mIsMaximizable = typedArray.getBoolean(R.styleable.DragDropFrameLayout_maximizable, true);
        mIsDraggable = typedArray.getBoolean(R.styleable.DragDropFrameLayout_draggable, true);
        mIsAnimated = typedArray.getBoolean(R.styleable.DragDropFrameLayout_animated, true);

        // Negative dimensions are clamped to 0, which onMeasure then treats as "use the default
        // size".
        int minimizedWidth = Math.max(typedArray.getDimensionPixelSize(R.styleable.DragDropFrameLayout_minimizedWidth, 0), 0);
        int minimizedHeight = Math.max(typedArray.getDimensionPixelSize(R.styleable.DragDropFrameLayout_minimizedHeight, 0), 0);
        mMinimizedSize = new Point(minimizedWidth, minimizedHeight);

        int minX = typedArray.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetStart, 0);
        int minY = typedArray.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetTop, 0);
        int maxX = typedArray.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetEnd, 0);
        int maxY = typedArray.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetBottom, 0);

        mOffsets = new Rect(minX, minY, maxX, maxY);
        // Offsets are measured from the parent origin, and mParentSize.left and top are always 0,
        // so this is the first allowed top-left position.
        mDefaultPosition = new PointF(mOffsets.left, mOffsets.top);

        int sizeMultiplier = context.getResources().getDimensionPixelSize(R.dimen.density_pixel);
        int defaultMinWidth = sizeMultiplier * DEFAULT_MIN_SIZE;
        int defaultMinHeight = (int) (defaultMinWidth * 0.5f);
        mDefaultMinSize = new Point(defaultMinWidth, defaultMinHeight);

        // The TypedArray must stay un-recycled until every attribute above has been read.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean hasParentSize = !ZERO_F.equals(mParentSize);
        if (!hasParentSize || mIsAnimating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width, height;
        if (mIsInMaximizedMode) {
            width = (int) mParentSize.width();
            height = (int) mParentSize.height();
        } else {
            if (mMinimizedSize.x == 0) {
                width = mDefaultMinSize.x;
            } else {
                width = mMinimizedSize.x;
            }
            if (mMinimizedSize.y == 0) {
                height = mDefaultMinSize.y;
            } else {
                height = mMinimizedSize.y;
            }
        }

        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(width, height);
        // The EXACTLY specs make FrameLayout measure its children against the forced size and
        // store that same size as the measured dimension.
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        boolean hasParentSize = !ZERO_F.equals(mParentSize);
        if (!hasParentSize || mIsAnimating) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        boolean matchingParent = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT;
        boolean newSizeIsParentSize = w == mParentSize.width() && h == mParentSize.height();
        boolean alreadyAtParentPosition = getX() == mParentSize.left && getY() == mParentSize.top;

        boolean requestLayout = false;

        if (!mIsInMaximizedMode && (matchingParent || newSizeIsParentSize)) {
            mIsInMaximizedMode = true;
            requestLayout = true;
        }

        // Once maximized, it snaps the view back to the parent origin and the parent's size
        // whenever either of them has drifted, then publishes the new position.
        if (mIsInMaximizedMode && (!newSizeIsParentSize || !alreadyAtParentPosition)) {
            setX(mParentSize.left);
            setY(mParentSize.top);
            layoutParams.width = (int) Math.floor(mParentSize.width());
            layoutParams.height = (int) Math.floor(mParentSize.height());
            notifyPositionListeners();
            requestLayout = true;
        }

        if (requestLayout) {
            // The request is posted rather than made directly, because this callback runs inside a
            // layout pass.
            post(this::requestLayout);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        ViewParent parentView = getParent();
        // The cast assumes the parent is a View, which holds for a view attached inside a
        // ViewGroup.
        View parent = (View) parentView;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (!mIsAnimating) {
            // Left and top are 0 because getX and getY are already relative to the parent.
            boolean parentHasDifferentPosition = updateRectF(
                    mParentSize,
                    0, 0,
                    parent.getWidth(),
                    parent.getHeight());

            boolean marginHasChanged = false;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginHasChanged = updateRect(
                        mMargins,
                        marginLayoutParams.getMarginStart(),
                        marginLayoutParams.topMargin,
                        marginLayoutParams.getMarginEnd(),
                        marginLayoutParams.bottomMargin);
            }

            if (parentHasDifferentPosition || marginHasChanged) {
                post(this::requestLayout);
                // onLayout will be triggered again, don't run the rest of this method
                return;
            }
        }

        boolean hasNextPosition = mNextPosition != null;
        if (hasNextPosition && !mIsInMaximizedMode) {
            // The pending position is cleared before setPosition, which only writes it back if the
            // parent size is still zero.
            PointF position = mNextPosition;
            mNextPosition = null;
            setPosition(position);
        } else if (!mIsInMaximizedMode) {
            clampToParent();
        }
    }

    /**
     * Copies each edge into r and reports whether any edge changed, so callers can react only to
     * real changes.
     */
    private boolean updateRect(@NonNull Rect r, int left, int top, int right, int bottom) {
        boolean hasChanged = false;
        if (r.left != left) {
            r.left = left;
            hasChanged = true;
        }
        if (r.top != top) {
            r.top = top;
            hasChanged = true;
        }
        if (r.right != right) {
            r.right = right;
            hasChanged = true;
        }
        if (r.bottom != bottom) {
            r.bottom = bottom;
            hasChanged = true;
        }
        return hasChanged;
    }

    /**
     * Float version of updateRect. Exact float comparison suffices because the values come
     * straight from integer view sizes.
     */
    private boolean updateRectF(@NonNull RectF r, float left, float top, float right, float bottom) {
        boolean hasChanged = false;
        if (r.left != left) {
            r.left = left;
            hasChanged = true;
        }
        if (r.top != top) {
            r.top = top;
            hasChanged = true;
        }
        if (r.right != right) {
            r.right = right;
            hasChanged = true;
        }
        if (r.bottom != bottom) {
            r.bottom = bottom;
            hasChanged = true;
        }
        return hasChanged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;

        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
            case android.view.MotionEvent.ACTION_POINTER_DOWN:
                // A second finger also resets the origin and the grab offset, so the drag and the
                // click timing restart from that pointer's press.
                mTouchEventOrigin = new PointF(event.getRawX(), event.getRawY());
                mTouchEventStartTime = System.currentTimeMillis();
                mTouchEventDeltaX = getX() - event.getRawX();
                mTouchEventDeltaY = getY() - event.getRawY();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                if (mTouchEventOrigin == null) {
                    // A move with no recorded press still gets an origin and start time, so the
                    // release can measure distance and duration.
                    mTouchEventOrigin = new PointF(event.getRawX(), event.getRawY());
                    mTouchEventStartTime = System.currentTimeMillis();
                }

                if (isDraggable() && !isMaximized()) {
                    // Example: the view is at x 100 and the press is at raw x 150, so the delta is
                    // -50. A move to raw x 300 places the view at 250, before clamping.
                    setX(event.getRawX() + mTouchEventDeltaX);
                    setY(event.getRawY() + mTouchEventDeltaY);
                    clampToParent();
                }
                break;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_POINTER_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                boolean isClick;
                // Euclidean distance between press and release. With a scaled slop of 8 the
                // threshold is 16, so a 10 px wobble released within 150 ms is a click, while a 20
                // px move is not.
                float distance = (float) Math.sqrt(
                        Math.pow(mTouchEventOrigin.x - event.getRawX(), 2)
                                + Math.pow(mTouchEventOrigin.y - event.getRawY(), 2));
                int timeDiff = (int) (System.currentTimeMillis() - mTouchEventStartTime);
                isClick = distance <= mTouchSlop;
                isClick = isClick && timeDiff <= CLICK_DELAY_MS;
                isClick = isClick && getVisibility() == View.VISIBLE && isEnabled();

                // A click maximizes, which does nothing if the view is already maximized or not
                // maximizable. It then calls performClick so that click listeners and
                // accessibility see the tap.
                if (isClick) {
                    // Maximize the view.
                    maximize();
                    performClick();
                }

                // Every release or cancel publishes an event, so subscribers learn where a drag
                // ended.
                notifyPositionListeners();
                break;
            default:
                handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @NonNull
    public Observable<OnPositionChangedEvent> getPositionObservable() {
        return mSubject;
    }

    /**
     * Pulls the view back inside the parent bounds shrunk by mOffsets. Left and top are fixed
     * first, so a view larger than the allowed area ends up aligned to the end and bottom.
     * Example: with a parent width of 1080, an end offset of 20, a width of 900 and x 300, 1200 >
     * 1060, so x becomes 160.
     */
    public void clampToParent() {
        if (isMissingParentSize() || mIsInMaximizedMode) {
            return;
        }

        if (getX() < mParentSize.left + mOffsets.left) {
            setX(mParentSize.left + mOffsets.left);
        }

        if (getY() < mParentSize.top + mOffsets.top) {
            setY(mParentSize.top + mOffsets.top);
        }

        if (getX() + getWidth() > mParentSize.right - mOffsets.right) {
            setX(mParentSize.right - getWidth() - mOffsets.right);
        }

        if (getY() + getHeight() > mParentSize.bottom - mOffsets.bottom) {
            setY(mParentSize.bottom - getHeight() - mOffsets.bottom);
        }
    }

    private void notifyPositionListeners() {
        // Each event is a fresh snapshot taken from the view's current state.
        mSubject.onNext(OnPositionChangedEvent.from(this));
    }

    /**
     * Does nothing unless maximizable, which also excludes an already maximized view. Before the
     * parent size is known it only sets the flag, and onMeasure sizes the view to the parent once
     * layout records it.
     */
    public void maximize() {
        if (!isMaximizable()) {
            return;
        }

        if (isMissingParentSize()) {
            mIsInMaximizedMode = true;
            return;
        }

        final ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (!mIsAnimated) {
            mIsAnimating = false;
            mIsInMaximizedMode = true;
            // Saves the current position so that minimize can return the window there.
            mNextPosition = new PointF(getX(), getY());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setX(mParentSize.left);
            setY(mParentSize.top);
            notifyPositionListeners();
            post(this::requestLayout);
            return;
        }

        final Point startSize = new Point(layoutParams.width, layoutParams.height);
        Point endSize = new Point((int) mParentSize.width(), (int) mParentSize.height());

        // Stops any running maximize or minimize before installing new targets and listeners; the
        // builder starts on the next frame.
        animate().cancel();
        animate()
                .x(mParentSize.left)
                .y(mParentSize.top)
                .setInterpolator(new DecelerateInterpolator())
                .setUpdateListener(new SizeUpdatingAnimatorListener(this, startSize, endSize))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mIsAnimating = true;
                        // Captured at animation start, before x and y move, so this is the
                        // position the window was maximized from.
                        mNextPosition = new PointF(getX(), getY());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The maximized flag is set only once the size has reached the parent's,
                        // and the posted layout then lets onMeasure take over sizing.
                        mIsInMaximizedMode = true;
                        mIsAnimating = false;

                        post(DragDropFrameLayout.this::requestLayout);

                        notifyPositionListeners();
                    }
                })
                .setDuration(ANIMATION_DURATION_MS);
    }

    /**
     * Returns to the minimized size at mNextPosition, or at mDefaultPosition when none is saved.
     * Unlike maximize, it continues after clearing the flag when the parent size is unknown.
     */
    public void minimize() {
        if (!isMaximized()) {
            return;
        }

        if (isMissingParentSize()) {
            mIsInMaximizedMode = false;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (mNextPosition == null) {
            // Shares the default PointF object rather than copying it.
            mNextPosition = mDefaultPosition;
        }

        if (!mIsAnimated) {
            mIsAnimating = false;
            mIsInMaximizedMode = false;
            // A zero component here is overridden in onMeasure by the default minimized size.
            layoutParams.width = mMinimizedSize.x;
            layoutParams.height = mMinimizedSize.y;
            setX(mNextPosition.x);
            setY(mNextPosition.y);
            // Raises the window above its siblings so it stays visible after shrinking.
            bringToFront();
            notifyPositionListeners();
            post(this::requestLayout);
            return;
        }

        Point startSize = new Point(layoutParams.width, layoutParams.height);
        Point endSize = new Point(mMinimizedSize.x, mMinimizedSize.y);

        animate().cancel();
        animate()
                .x(mNextPosition.x)
                .y(mNextPosition.y)
                .setInterpolator(new DecelerateInterpolator())
                .setUpdateListener(new SizeUpdatingAnimatorListener(this, startSize, endSize))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bringToFront();
                        mIsAnimating = true;
                        // Cleared at the start so that clampToParent and onMeasure treat the view
                        // as minimized while it shrinks.
                        mIsInMaximizedMode = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsAnimating = false;
                        // The restored position may lie outside the current allowed area, for
                        // example after the parent was resized.
                        clampToParent();
                        notifyPositionListeners();
                        post(DragDropFrameLayout.this::requestLayout);
                    }
                })
                .setDuration(ANIMATION_DURATION_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isMaximized();
    }

    private boolean isMissingParentSize() {
        return ZERO_F.equals(mParentSize);
    }

    public boolean isDraggable() {
        return mIsDraggable;
    }

    /**
     * Pending input is cancelled so that a drag already in progress stops when dragging is
     * switched off.
     */
    public void setDraggable(boolean draggable) {
        mIsDraggable = draggable;
        // Cancel current touch events in case dragging was just disabled
        cancelPendingInputEvents();
    }

    public boolean isAnimated() {
        return mIsAnimated;
    }

    public void setAnimated(boolean animated) {
        mIsAnimated = animated;
        cancelPendingInputEvents();
    }

    public boolean isMaximizable() {
        // Returns false while maximized, which turns maximize into a no-op in that state.
        return mIsMaximizable && !isMaximized();
    }

    /**
     * Compares the actual laid-out size with the effective minimized size, using the defaults for
     * zero components.
     */
    public boolean isMinimized() {
        return getWidth() == (mMinimizedSize.x == 0 ? mDefaultMinSize.x : mMinimizedSize.x)
                && getHeight() == (mMinimizedSize.y == 0 ? mDefaultMinSize.y : mMinimizedSize.y);
    }

    /**
     * Counts as maximized if any one holds: the size equals the known parent size, both layout
     * params are MATCH_PARENT, or the flag is set.
     */
    public boolean isMaximized() {
        boolean sizeIsParentSize = !isMissingParentSize()
                && mParentSize.width() == getWidth()
                && mParentSize.height() == getHeight();

        boolean sizeIsLayoutParamsSize = getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT
                && getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;

        return sizeIsParentSize || sizeIsLayoutParamsSize || mIsInMaximizedMode;
    }

    /**
     * minimize runs while the flag is still on. It only acts when maximized, because of its own
     * check.
     */
    public void setMaximizable(boolean maximizable) {
        if (mIsMaximizable && !maximizable) {
            minimize();
        }
        mIsMaximizable = maximizable;
    }

    @NonNull
    public Point getMinimizedSize() {
        return mMinimizedSize;
    }

    /**
     * Only meaningful while maximized. It returns the position the window will return to, and null
     * otherwise.
     */
    @Nullable
    public PointF getNextPosition() {
        if (!isMaximized()) {
            return null;
        }
        return mNextPosition == null ? mDefaultPosition : mNextPosition;
    }

    public void setMinimizedSize(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        // Zero is rejected here, so this setter cannot restore the default-size fallback that a
        // zero attribute gives.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Width (" + width + ") and height (" + height + ") must both be greater than 0");
        }
        mMinimizedSize = new Point(width, height);
        // Layout is only requested when minimized, since this size only applies then.
        if (!isMaximized()) {
            requestLayout();
        }
    }

    public void setNextPosition(@Nullable PointF nextPosition) {
        // Before the parent size is known, a null is ignored so that a deferred position from
        // setPosition survives. After that, any value including null is stored.
        if (!isMissingParentSize() || nextPosition != null) {
            mNextPosition = nextPosition;
        }
    }

    /**
     * Before the first layout it defers the position to onLayout. Once the parent size is known it
     * moves and clamps the view only when minimized, but it publishes an event in both modes.
     */
    public void setPosition(@NonNull PointF absolutePosition) {
        if (isMissingParentSize()) {
            mNextPosition = absolutePosition;
        } else {
            if (!isMaximized()) {
                setX(absolutePosition.x);
                setY(absolutePosition.y);
                clampToParent();
                post(DragDropFrameLayout.this::requestLayout);
            }
            notifyPositionListeners();
        }
    }

    /**
     * Interpolates the layout params' width and height between two sizes on each animation frame,
     * so the size changes in step with the animated x and y.
     */
    private static final class SizeUpdatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private View mOwnerView;
        private Point mStartSize;
        private Point mEndSize;

        SizeUpdatingAnimatorListener(@NonNull View ownerView, @NonNull Point startSize, @NonNull Point endSize) {
            mOwnerView = ownerView;
            mStartSize = startSize;
            mEndSize = endSize;
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            // Linear in the animation's fraction, truncated to whole pixels. Example: from 900 to
            // 1080 at fraction 0.5 gives 990.
            mOwnerView.getLayoutParams().width = mStartSize.x + (int) ((mEndSize.x - mStartSize.x) * animation.getAnimatedFraction());
            mOwnerView.getLayoutParams().height = mStartSize.y + (int) ((mEndSize.y - mStartSize.y) * animation.getAnimatedFraction());
            mOwnerView.requestLayout();
        }
    }

    /**
     * Immutable snapshot published to subscribers: the view, its maximized state, its current
     * position and the position it will return to.
     */
    public static final class OnPositionChangedEvent {
        public final DragDropFrameLayout origin;
        public final boolean isMaximized;
        public final PointF currentPosition;
        public final PointF nextPosition;

        private OnPositionChangedEvent(@NonNull DragDropFrameLayout origin, @NonNull PointF currentPosition, @NonNull PointF nextPosition, boolean isMaximized) {
            this.origin = origin;
            this.isMaximized = isMaximized;
            this.currentPosition = currentPosition;
            this.nextPosition = nextPosition;
        }

        @NonNull
        public static OnPositionChangedEvent from(@NonNull DragDropFrameLayout origin) {
            PointF currentPosition = new PointF(origin.getX(), origin.getY());
            // When not maximized, getNextPosition is null, so the next position reported is the
            // current position.
            PointF nextPosition = (origin.getNextPosition() != null) ? origin.getNextPosition() : currentPosition;
            return new OnPositionChangedEvent(origin, currentPosition, nextPosition, origin.isMaximized());
        }

    }
}
