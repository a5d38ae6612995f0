/*
 * Builds a snackbar-like undo bar as a RelativeLayout with a message and an "undo" button, both
 * created in code during onFinishInflate. Texts must come from XML attributes, and colors and
 * duration fall back to field defaults. The bar slides by animating translationY: show moves it up
 * to a target position, and when that animation ends a Timer posts an automatic hide back to the
 * UI thread. hide slides the bar down by its own height and reports onUndoHidden unless the button
 * was clicked. A click reports onUndoClicked instead. The setters only store values, and
 * updateContents applies them to the child views.
 */
package com.lanvino.common.customelements.internal.views.undo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Timer;
import java.util.TimerTask;

public class UndoActionView extends RelativeLayout implements View.OnClickListener {
    public static final int POSITION_LOW = 1;
    public static final int POSITION_HIGH = 2;
    @IntDef({
            POSITION_LOW,
            POSITION_HIGH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Positions {
    }
    /**
     * Length in milliseconds of both the show and hide slide animations.
     */
    private static final int ANIM_DURATION = 300;

    private static final String TAG = UndoActionView.class.getSimpleName();

    private String mButtonText = "UNDO";
    private String mMessageText = "We forgot to put the message here";
    private int mDuration = 5000;
    private int mBackgroundColor = Color.DKGRAY;
    private int mButtonTextColor = Color.YELLOW;
    private int mButtonHoverColor = Color.RED;
    private int mMessageTextColor = Color.GREEN;

    private Handler mHandler;
    private TextView mButton;
    private TextView mMessage;
    private Animator mAnimatorUp;
    private Animator mAnimatorDown;
    /**
     * mPositionLow and mPositionHigh are screen Y coordinates for the bar's top edge. They are
     * derived in onSizeChanged from mScreenH, which onFinishInflate sets from the display height.
     */
    private int mPositionLow;
    private int mPositionHigh;
    private int mScreenH;

    private Timer mTimer;
    private TimerTask mHideTask;
    private UndoActionListener mListener;
    /**
     * Set by onClick so that the following hide skips onUndoHidden; both show and hide clear it
     * again.
     */
    private boolean mClicked;
    private boolean mIsAnimating;

    public UndoActionView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public UndoActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public UndoActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UndoActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A missing button text attribute throws at inflation time. Each color and the duration keep
     * their field default when their attribute is absent.
     */
    private void init(AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UndoActionView, defStyle, defStyleRes);
        mButtonText = a.getString(R.styleable.UndoActionView_undo_button_text);
        if (mButtonText == null) {
            throw new RuntimeException("Text attribute [undo_button_text] not set.");
        }
        mMessageText = a.getString(R.styleable.UndoActionView_undo_message_text);
        if (mButtonText == null) {
            throw new RuntimeException("Text attribute [undo_message_text] not set.");
        }

        mBackgroundColor = a.getColor(R.styleable.UndoActionView_undo_background_color, mBackgroundColor);
        mButtonTextColor = a.getColor(R.styleable.UndoActionView_undo_button_text_color, mButtonTextColor);
        mButtonHoverColor = a.getColor(R.styleable.UndoActionView_undo_button_hover_color, mButtonHoverColor);
        mMessageTextColor = a.getColor(R.styleable.UndoActionView_undo_message_text_color, mMessageTextColor);
        mDuration = a.getInteger(R.styleable.UndoActionView_undo_duration, mDuration);

        // The TypedArray is returned to the pool here, so it must not be read after this call.
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Example: with mScreenH 1920 and height 144, the low position is 1920 (just off screen)
        // and the high one is 1776. In edit mode mScreenH stays 0, so both positions are 0 or
        // negative.
        mPositionLow = mScreenH;
        mPositionHigh = mScreenH - getHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            // The Handler binds to the looper of the thread inflating the view. The timer callback
            // uses it to get back onto that thread.
            mHandler = new Handler();
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            mScreenH = size.y;
        }

        // programmatically create "Button".
        int bid = "undo_action_button".hashCode(); // id stable across restarts and configs
        mButton = new TextView(getContext());
        mButton.setId(bid);
        LayoutParams bParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_END and setMarginEnd exist only from API 17. Older releases fall back to
        // right alignment and the right margin set just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            bParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        bParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        bParams.setMargins(0, 0, margin, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bParams.setMarginEnd(margin);
        }
        mButton.setLayoutParams(bParams);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTypeface(Typeface.SANS_SERIF);
        mButton.setAllCaps(true);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_large));
        int padding = getResources().getDimensionPixelSize(R.dimen.spacing_micro);
        mButton.setPadding(padding, padding, padding, padding);
        mButton.setBackgroundColor(Color.TRANSPARENT);
        mButton.setOnClickListener(this);
        addView(mButton);


        // programmatically create "text view".
        int mid = "undo_action_message".hashCode(); // id stable across restarts and configs
        mMessage = new TextView(getContext());
        mMessage.setId(mid);
        LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            mParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // The wider end-side margin keeps space toward the button's side, and the message is cut
        // on one line with a trailing ellipsis.
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.spacing_ultra);
        mParams.setMargins(margin, 0, rightMargin, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mParams.setMarginEnd(rightMargin);
            mParams.setMarginStart(margin);
        }
        mMessage.setLayoutParams(mParams);
        mMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mMessage.setTypeface(Typeface.SANS_SERIF);
        mMessage.setAllCaps(false);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_large));
        mMessage.setBackgroundColor(Color.TRANSPARENT);
        mMessage.setEllipsize(TextUtils.TruncateAt.END);
        mMessage.setSingleLine(true);
        mMessage.setClickable(false);
        addView(mMessage);


        // Applies the attribute texts and colors to the newly created children.
        updateContents();
        invalidate();
    }

    /**
     * Swapping one non-null listener for another does not notify or hide for the old one.
     */
    public void setListener(UndoActionListener listener) {
        // An active listener is being cleared: notify it and hide.
        if (mListener != null && listener == null) {
            hide(false);
        }
        mListener = listener;
    }

    /**
     * Must run only after onFinishInflate, because it dereferences mButton. It calls
     * super.setBackgroundColor because this class overrides setBackgroundColor to only store the
     * value.
     */
    public void updateContents() {
        super.setBackgroundColor(mBackgroundColor);

        if (!isInEditMode()) {
            mButton.setTextColor(Coloring.get().createContrastStateColors(mButtonTextColor, mButtonHoverColor));
        } else {
            mButton.setTextColor(mButtonTextColor);
        }

        Drawable back;
        // On the first call the button's background is the transparent ColorDrawable set in
        // onFinishInflate; later calls see the drawable built here last time. Its bounds are
        // passed on to the new drawable.
        Rect originalBounds = mButton.getBackground().getBounds();
        if (!isInEditMode()) {
            back = Coloring.get().createBackgroundDrawable(Color.TRANSPARENT, mButtonHoverColor, Color.TRANSPARENT, true, originalBounds);
        } else {
            back = new ColorDrawable(mButtonHoverColor);
        }
        mButton.setBackground(back);

        mButton.setText(mButtonText);
        mMessage.setTextColor(mMessageTextColor);
        mMessage.setText(mMessageText);
        super.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending auto-hide so it cannot fire after detach. The instant hide still reports
        // onUndoHidden to an unclicked listener but keeps that listener.
        cancelTimer();
        hide(true);
    }

    public boolean isAnimating() {
        return mIsAnimating;
    }

    /**
     * A cancelled Timer cannot be reused, so scheduleTimer creates a fresh Timer each time.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHideTask != null) {
            mHideTask.cancel();
        }
    }

    private void scheduleTimer() {
        // This is integer division: 5000 logs 5 seconds, and 1500 logs 1.
        Log.d(TAG, "Scheduling timer, hiding in " + mDuration / 1000 + " seconds");
        cancelTimer();
        mTimer = new Timer("UndoActionHide", true);
        mHideTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "Scheduled hide occurred");
                // TimerTask runs on the Timer's own thread, so the hide is posted to the Handler
                // to touch views on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hide(false);
                    }
                });
            }
        };
        mTimer.schedule(mHideTask, mDuration);
    }

    /**
     * Any value other than POSITION_HIGH, including unknown ones, maps to the low position.
     */
    private @Positions
    int getPosition(@Positions int position) {
        @Positions
        int y;

        switch (position) {
            case POSITION_HIGH:
                y = mPositionHigh;
                break;
            case POSITION_LOW:
            default:
                y = mPositionLow;
        }

        return y;
    }

    /**
     * Returns true only when translationY exactly equals the hidden offset that hide uses.
     * Mid-animation, or after show, it returns false.
     */
    public boolean isHidden() {
        int l = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        int defaultSize = getHeight() == 0 ? l : getHeight();
        return getTranslationY() == defaultSize;
    }

    public void show(@Positions int position) {
        int goingTo = getPosition(position);
        Log.d(TAG, String.format("Show: Standing at Y%s, going to Y%s", getTop(), goingTo));

        float initialTranslationY = getTranslationY();
        // Example: with mScreenH 1920 and height 144, POSITION_HIGH gives goingTo 1776 and a
        // translation of -144, while POSITION_LOW gives 1920 and a translation of 0. The animation
        // starts from the current translation, so an interrupted hide turns back from where it
        // stands.
        float finalTranslationY = -(mScreenH - goingTo);

        mAnimatorUp = ObjectAnimator.ofFloat(this, TRANSLATION_Y, initialTranslationY, finalTranslationY);

        mAnimatorUp.setDuration(ANIM_DURATION);
        mAnimatorUp.setInterpolator(new DecelerateInterpolator());
        mAnimatorUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mButton.setFocusable(false);
                mButton.setClickable(false);
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mButton.setClickable(true);
                mIsAnimating = false;
                // The auto-hide countdown starts only once the bar has finished sliding in.
                // Animator also calls onAnimationEnd on cancel, so cancelling this animator
                // schedules a timer too.
                scheduleTimer();
            }
        });

        // Stops a running slide-down so the two animators do not fight over translationY.
        if (mAnimatorDown != null) {
            mAnimatorDown.cancel();
        }
        mAnimatorUp.start();
        // Clears any earlier click so this new showing can report onUndoHidden.
        mClicked = false;
    }

    /**
     * Executes hide and forgets about UndoActionListener unless instant == true.
     */
    public void hide(boolean instant) {
        Log.d(TAG, String.format("Hide: Standing at Y%s, going to Y%s", getTop(), mScreenH));

        int l = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
        // Before layout the height is 0, so the list_item_size_smaller dimension stands in as the
        // offset. The hidden state is the bar pushed down by its own height.
        int defaultSize = getHeight() == 0 ? l : getHeight();
        float initialTranslationY = getTranslationY();
        int finalTranslationY = defaultSize;

        if (instant) {
            setTranslationY(finalTranslationY);
            invalidate();
        } else {
            mAnimatorDown = ObjectAnimator.ofFloat(this, TRANSLATION_Y, initialTranslationY, finalTranslationY);
            mAnimatorDown.setDuration(ANIM_DURATION);
            mAnimatorDown.setInterpolator(new DecelerateInterpolator());
            mAnimatorDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mButton.setFocusable(false);
                    mButton.setClickable(false);
                    mIsAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mButton.setClickable(true);
                    mIsAnimating = false;
                }
            });

            if (mAnimatorUp != null) {
                // Cancelling the up animator fires its onAnimationEnd, which schedules a new
                // timer. The cancelTimer at the end of this method removes that timer again.
                mAnimatorUp.cancel();
            }
            mAnimatorDown.start();
        }

        // When hide was triggered by a click, onUndoHidden is skipped and the listener is left for
        // onClick to handle. Otherwise a non-instant hide drops the listener so later hides do not
        // notify it again.
        if (mListener != null && !mClicked) {
            mListener.onUndoHidden();
            if (!instant) { // an instant hide keeps the listener
                mListener = null;
            }
        }

        mClicked = false;
        // Runs on every path, including instant hides and hides started by the timer itself.
        cancelTimer();
    }

    @Override
    public void onClick(View v) {
        // mClicked must be set before hide so hide skips onUndoHidden and keeps the listener. Hide
        // then resets the flag, but the listener is still there for onUndoClicked below.
        mClicked = true;
        hide(false);

        if (mListener != null) {
            mListener.onUndoClicked();
            // Clearing the listener ensures a click is reported at most once.
            mListener = null;
        }
    }

    /**
     * The resource string is resolved now; the new text appears only after updateContents.
     */
    public void setButtonText(@StringRes int textId) {
        this.mButtonText = getResources().getString(textId);
    }

    public void setButtonText(@NonNull String text) {
        this.mButtonText = text;
    }

    public @ColorInt
    int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * Only records the color; the drawn background changes when updateContents calls the
     * superclass version.
     */
    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    public void setButtonTextColor(@ColorInt int textColor) {
        this.mButtonTextColor = textColor;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Value in milliseconds, passed to Timer.schedule. It takes effect at the next scheduleTimer,
     * after a show animation ends.
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setMessageTextColor(@ColorInt int messageTextColor) {
        this.mMessageTextColor = messageTextColor;
    }

    public void setButtonHoverColor(@ColorInt int buttonHoverColor) {
        this.mButtonHoverColor = buttonHoverColor;
    }

    public void setMessageText(@StringRes int textId) {
        this.mMessageText = getResources().getString(textId);
    }

    public void setMessageText(@NonNull String text) {
        this.mMessageText = text;
    }

    /**
     * onUndoClicked fires when the button is pressed. onUndoHidden fires when the bar is hidden
     * without a click.
     */
    public interface UndoActionListener {
        void onUndoClicked();

        void onUndoHidden();
    }

    /**
     * Empty implementations, so callers can override only the callback they need.
     */
    public static class UndoActionAdapter implements UndoActionListener {

        @Override
        public void onUndoClicked() {
        }

        @Override
        public void onUndoHidden() {
        }
    }
}
