/*
 * An image view that pulses its opacity forever while blinking is on, and fades out or in when it
 * stops. mShouldBlink records the wish to blink; the animation runs only while the view is
 * visible, and tryToBlink is retried on attach, so a view flagged in XML starts once attached.
 * Hiding the view through setVisibility stops the blink with a fade to invisible, while hideView
 * hides it without touching the animation.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntRange;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lanvino.common.R;
import com.lanvino.common.uireusable.AnimationListenerAdapter;

public class BlinkImageView extends AppCompatImageView {

    private static final int DEFAULT_BLINK_TIME = 1_000;
    private static final float FRAME_TIME = 16.67f;
    private static final String TAG = BlinkImageView.class.getSimpleName();

    private boolean mShouldBlink;
    private int mDuration = DEFAULT_BLINK_TIME;

    public BlinkImageView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public BlinkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public BlinkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BlinkImageView, defStyleAttr, defStyleRes);

        mShouldBlink = attributes.getBoolean(R.styleable.BlinkImageView_autostart, false);
        mDuration = attributes.getInteger(R.styleable.BlinkImageView_duration, DEFAULT_BLINK_TIME);
        // Durations at or below one FRAME_TIME fall back to the default; for example 10 becomes
        // 1000 while 17 is kept.
        if (mDuration <= FRAME_TIME) {
            mDuration = DEFAULT_BLINK_TIME;
        }

        attributes.recycle();
    }

    public boolean isBlinking() {
        // After stopBlinking the fade animation may still be attached, but the cleared flag makes
        // this false.
        return mShouldBlink && getAnimation() != null;
    }

    public void startBlinking() {
        setAlpha(1f);
        // The flag is set before tryToBlink so the attach hook can still start the animation if
        // the view cannot blink right now.
        mShouldBlink = true;
        tryToBlink();
    }

    public void stopBlinking(final boolean toInvisible) {
        if (isBlinking()) {
            clearAnimation();
            mShouldBlink = false;

            // The closing fade starts from the view's alpha property, not the animated value, and
            // fillAfter keeps the final opacity once it ends.
            Animation anim = new AlphaAnimation(getAlpha(), toInvisible ? 0f : 1f);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(500);
            anim.setFillAfter(true);

            anim.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d(TAG, "Animation " + animation + " ended" + (toInvisible ? " to invisible" : ""));
                    // A startBlinking call during the fade sets the flag again, and then the view
                    // is not hidden.
                    if (toInvisible && !mShouldBlink) {
                        hideView();
                    }
                }
            });
            Log.d(TAG, "Starting \"the end\" animation: " + anim);
            startAnimation(anim);
        }
        // Cleared even when no blink was running, so a pending start on attach is cancelled.
        mShouldBlink = false;
    }

    public void setBlinkDuration(@IntRange(from = 0) int duration) {
        mDuration = duration <= FRAME_TIME ? DEFAULT_BLINK_TIME : duration;
    }

    /**
     * Use this when you want to hide the view, but blinking animation is still running and you don't want to stop it yet.
     */
    public void hideView() {
        // Calls the base method directly, skipping this class's override, so no stop fade is
        // started and a running blink keeps its animation.
        super.setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only hiding stops blinking; setting VISIBLE does not restart it, so startBlinking must
        // be called again.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopBlinking(true);
        }
        super.setVisibility(visibility);
    }

    private void tryToBlink() {
        if (mShouldBlink && getVisibility() == VISIBLE) {

            // Any earlier animation is cleared so repeated calls never stack animations.
            clearAnimation();

            Animation anim = new AlphaAnimation(0f, 1f);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(mDuration);
            anim.setFillAfter(true);

            // Repeating in reverse makes each cycle go from 0 to 1 and back, each leg lasting
            // mDuration.
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            Log.d(TAG, "Starting a new animation");
            startAnimation(anim);
        } else {
            Log.d(TAG, "Not starting blink because blinking is off or visibility is not \"visible\"");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tryToBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is left as is, so reattaching restarts blinking through onAttachedToWindow.
        this.clearAnimation();
    }
}
