/*
 * A ViewPager that pages either sideways or up and down, and can block swipes or smooth scrolling.
 * For vertical paging, touch events are remapped by swapping X and Y in proportion to the view
 * size before the base pager sees them. A page transformer then cancels the horizontal slide and
 * moves each page along Y instead. setOrientation ties each axis to its transformer and overscroll
 * mode, so any change of axis must go through it; init calls it once with the XML value. The swipe
 * flag gates both touch paths, and the animation flag overrides smooth scrolling in both
 * setCurrentItem calls.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvino.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AxisViewPager extends ViewPager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int mOrientation = HORIZONTAL;
    private boolean mCanSwipe = true;
    private boolean mAnimationsEnabled = true;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HORIZONTAL, VERTICAL})
    public @interface Orientation {
    }

    public AxisViewPager(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public AxisViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray customAttributes = context.obtainStyledAttributes(attrs, R.styleable.AxisViewPager, 0, 0);
        // The framework orientation attribute is read through a one-entry array, so it sits at
        // index 0 below; with no attribute set, the HORIZONTAL default is kept.
        TypedArray androidAttributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.orientation}, 0, 0);
        mCanSwipe = customAttributes.getBoolean(R.styleable.AxisViewPager_can_swipe, mCanSwipe);
        mAnimationsEnabled = customAttributes.getBoolean(R.styleable.AxisViewPager_animations_enabled, mAnimationsEnabled);
        int orientation = androidAttributes.getInteger(0, mOrientation);
        // An orientation value other than the two constants throws here, during construction.
        setOrientation(orientation);

        customAttributes.recycle();
        androidAttributes.recycle();
    }

    /**
     * Swaps X coordinates with Y
     *
     * @param ev    motion event to operate on
     *
     * @return same motion event (ev) after change
     */
    @NonNull
    private MotionEvent rotateMotionEvent(@NonNull MotionEvent ev) {
        final float width = getWidth();
        final float height = getHeight();

        // X takes Y's fraction of the height and maps it onto the width, and Y the reverse.
        // Example: in a 400x800 view, touch (100, 600) becomes (300, 200), and swapping (300, 200)
        // again gives back (100, 600).
        final float newX = (ev.getY() / height) * width;
        final float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        boolean intercepted = false;
        if (mCanSwipe) {
            // In vertical mode the base pager is given the swapped event, so a vertical drag looks
            // to it like a horizontal one.
            intercepted = super.onInterceptTouchEvent(mOrientation == HORIZONTAL ? ev : rotateMotionEvent(ev));
            if (mOrientation == VERTICAL) {
                // Swapping a second time restores the original coordinates, so a child that
                // receives this event when it is not intercepted sees real positions. With swiping
                // off, nothing is intercepted and children get every event.
                rotateMotionEvent(ev);
            }
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // The swapped event is not restored here, since this view consumes it. With swiping off
        // this returns false without calling the base pager, so no drag starts.
        return mCanSwipe && super.onTouchEvent(mOrientation == HORIZONTAL ? ev : rotateMotionEvent(ev));
    }

    @Override
    public void setCurrentItem(int item) {
        // With animations off, every page change jumps without scrolling.
        if (mAnimationsEnabled) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Smooth scrolling happens only when the caller asks for it and animations are enabled.
        super.setCurrentItem(item, smoothScroll && mAnimationsEnabled);
    }

    public boolean canSwipe() {
        return mCanSwipe;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.mCanSwipe = canSwipe;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(@Orientation int orientation) {
        // Any other value throws before any field changes, so the previous orientation stays.
        if (orientation == HORIZONTAL || orientation == VERTICAL) {
            mOrientation = orientation;
        } else {
            throw new IllegalArgumentException("Orientation attribute must be either 'HORIZONTAL' or 'VERTICAL'");
        }
        // The transformer is replaced on every call, so setting the same axis again just
        // reinstalls it. Vertical mode turns overscroll off entirely.
        if (mOrientation == HORIZONTAL) {
            setPageTransformer(false, new HorizontalPageTransformer());
            setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        } else {
            setPageTransformer(false, new VerticalPageTransformer());
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Makes horizontal pager offsets appear as vertical movement: pages within one page of the
     * center are kept opaque, shifted back by their slide and moved along Y, and pages further
     * away are hidden.
     */
    private final class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                view.setAlpha(1);

                // Counteract the default swipe
                view.setTranslationX(view.getWidth() * -position);

                // Set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                // Example: at position 0.5 on a 400x800 page, X translation is -200, cancelling
                // the pager's slide, and Y translation is 400, so the page sits half a page lower.
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Shrinks and slightly fades pages as they leave the center, with a floor of 0.985 on both
     * scale and alpha.
     */
    private final class HorizontalPageTransformer implements PageTransformer {
        private static final float MIN_SCALE = 0.985f;
        private static final float MIN_ALPHA = 0.985f;
        private static final float HALF = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            if (position >= -1 || position <= 1) {
                int pageHeight = view.getHeight();
                // Scale falls from 1 at the center to MIN_SCALE once the page is 0.015 of a page
                // away, then stays there.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float heightReduction = (1 - scaleFactor) * pageHeight / 2;
                float widthReduction = (1 - scaleFactor) * view.getWidth() / 2;
                view.setPivotY(HALF * pageHeight);
                if (position < 0) {
                    // Pages are nudged by half the width loss, less a quarter of the height loss.
                    // Example: a 1080x1920 page at position 0.5 scales to 0.985, losing 8.1 px per
                    // side in width and 14.4 in height, so it moves by -8.1 + 7.2 = -0.9 px.
                    view.setTranslationX(widthReduction - heightReduction / 2);
                } else {
                    view.setTranslationX(-widthReduction + heightReduction / 2);
                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // The expression reduces to scaleFactor, so alpha tracks the scale between 0.985
                // and 1.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_ALPHA) / (1 - MIN_ALPHA) * (1 - MIN_ALPHA));
            }
        }
    }

    /**
     * Public transformer that resets every rotation, pivot and translation to 0 and scale to 1,
     * and shows only pages less than one page from center.
     */
    public static final class DefaultTransformer implements PageTransformer {
        public DefaultTransformer() {
            super();
        }

        @Override
        public void transformPage(View view, float position) {
            view.setRotationX(0.0f);
            view.setRotationY(0.0f);
            view.setRotation(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setPivotX(0.0f);
            view.setPivotY(0.0f);
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            view.setAlpha((position <= -1f || position >= 1f) ? 0.0f : 1.0f);
        }
    }
}
