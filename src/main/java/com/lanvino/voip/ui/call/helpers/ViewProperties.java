/*
 * Detached snapshot of a view's state, such as visibility, enabled, checked, text, colors, image,
 * drag position and URL. The View constructor captures it from a live view, and apply writes it
 * back. Every setter stores a value only when it differs from the current one, then raises the
 * mIsUpdated flag and returns this for chaining. isUpdated lets callers spot snapshots with
 * pending changes, and both the View constructor and apply clear the flag. apply branches on the
 * view's runtime type so one class can serve text, image, toolbar, drawer, drag-and-drop, web and
 * answer views. For most properties it compares against the view's current state before calling a
 * setter.
 */
package com.lanvino.voip.ui.call.helpers;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uireusable.DragDropFrameLayout;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Utils;

public class ViewProperties {
    /**
     * Alpha on the 0–1 float scale: full for enabled views, dimmed for disabled ones.
     */
    private static final float ALPHA_FULL = 1.0f;
    private static final float ALPHA_DIMMED = 0.3f;

    @IdRes
    private int mViewId;
    private int mVisibility = View.VISIBLE;
    private boolean mEnabled = true;
    private boolean mChecked;
    /**
     * Set only through setArtificial; apply does not read it.
     */
    private boolean mIsArtificial;
    /**
     * Dirty flag raised by any setter that changes a value and cleared by the View constructor and
     * by apply.
     */
    private boolean mIsUpdated;
    /**
     * Starts as an empty string, not null, so applying a fresh snapshot to a TextView clears its
     * text.
     */
    @Nullable
    private String mText = "";
    /**
     * Defaults to 0, which is fully transparent black. A snapshot built from an id and applied to
     * a TextView without setTextColor makes the text invisible.
     */
    @ColorInt
    private int mTextColor;

    /**
     * Either {@link #mImageResource} or {@link #mImageInstance} should be used based on the value
     * of {@link #mImageResource}: if {@link #mImageResource} is set --> it will be initially
     * picked up, if it is left as 0 --> {@link #mImageInstance} will be used.
     */
    @DrawableRes
    private int mImageResource;
    @Nullable
    private Drawable mImageInstance;

    /**
     * Used only when mUseBackgroundColor is true.
     */
    private int mBackgroundColor = Color.TRANSPARENT;
    private boolean mUseBackgroundColor;

    private boolean mUsesAbsolutePosition;
    private boolean mIsMaximized;
    /**
     * Both positions may be null; the View constructor never fills them.
     */
    private PointF mAbsolutePosition;
    private PointF mNextAbsolutePosition;

    private boolean mMessagingEnabled;
    /**
     * Defaults to 0, which equals View.VISIBLE, so the answer view's top option is shown unless
     * this is set.
     */
    private int mDeclineWithMessageVisibility;

    private String mURL;

    /**
     * Starts hidden and disabled. Both setters change values away from the field defaults, so a
     * new id-only snapshot already reports isUpdated() as true.
     */
    public ViewProperties(@IdRes int viewId) {
        mViewId = viewId;
        setVisibility(View.GONE);
        setEnabled(false);
    }

    /**
     * Delegates to the id constructor first, so any property the view type does not supply keeps
     * the hidden/disabled/empty defaults.
     */
    public ViewProperties(@NonNull View view) {
        this(view.getId());

        setVisibility(view.getVisibility());
        setEnabled(view.isEnabled());

        // For a drawer, enabled means the start drawer is not locked, overriding the isEnabled
        // value read above.
        if (view instanceof DrawerLayout) {
            final int mode = ((DrawerLayout) view).getDrawerLockMode(GravityCompat.START);
            setEnabled(mode == DrawerLayout.LOCK_MODE_UNDEFINED || mode == DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // Checked means active for a two-state image and an open start drawer for a DrawerLayout.
        if (view instanceof TwoStateImageView) {
            setChecked(((TwoStateImageView) view).isActive());
        } else if (view instanceof DrawerLayout) {
            setChecked(((DrawerLayout) view).isDrawerOpen(GravityCompat.START));
        }

        if (view instanceof TextView) {
            setText(((TextView) view).getText().toString());
            setTextColor(((TextView) view).getCurrentTextColor());
        }

        if (view instanceof Toolbar) {
            // Toolbar's title is a CharSequence, so it is converted to a String first
            final CharSequence title = ((Toolbar) view).getTitle();
            setText(title != null ? title.toString() : null);
        }

        // Captured as an instance while mImageResource stays 0, so apply restores this drawable
        // rather than a resource.
        if(view instanceof ImageView){
            setImageInstance(((ImageView) view).getDrawable());
        }

        // Only the maximized flag is captured; the absolute and next positions stay null.
        if(view instanceof DragDropFrameLayout){
            setUsesAbsolutePosition(true);
            setMaximized(((DragDropFrameLayout) view).isMaximized());
        }

        if(view instanceof WebView){
            setURL(((WebView) view).getUrl());
        }

        // A snapshot taken from a live view matches it, so it starts clean despite the setter
        // calls above.
        mIsUpdated = false;
    }

    @SuppressWarnings("PMD.CyclomaticComplexity")
    public void apply(@NonNull View view) {
        if (view.getVisibility() != mVisibility) {
            view.setVisibility(mVisibility);
        }

        // DrawerLayout is skipped because its enabled state is expressed through lock mode further
        // down. Alpha changes only when the enabled state actually flips.
        if (view.isEnabled() != mEnabled && !(view instanceof DrawerLayout)) {
            view.setEnabled(mEnabled);
            if (!(view instanceof GLSurfaceView)) {     //GLSurfaceView is not dimmed
                view.setAlpha(mEnabled ? ALPHA_FULL : ALPHA_DIMMED);
            }
        }

        // Compares colors only when the current background is a ColorDrawable. Any other
        // background, or none, is always replaced.
        if(getUseBackgroundColor()){
            if(view.getBackground() instanceof ColorDrawable){
                if (getBackgroundColor() != ((ColorDrawable) view.getBackground()).getColor()) {
                    view.setBackgroundColor(getBackgroundColor());
                }
            } else {
                view.setBackgroundColor(getBackgroundColor());
            }
        }

        if (view instanceof TwoStateImageView) {
            final TwoStateImageView tsv = (TwoStateImageView) view;
            if (tsv.isActive() != mChecked) {
                tsv.setActive(mChecked);
            }
        }

        if (view instanceof TextView) {
            final TextView tv = (TextView) view;
            if (!TextUtils.equals(tv.getText(), mText)) {
                tv.setText(mText);
            }

            if (tv.getCurrentTextColor() != mTextColor) {
                tv.setTextColor(mTextColor);
            }
        }

        if (view instanceof Toolbar) {
            final Toolbar toolbar = (Toolbar) view;
            if (!TextUtils.equals(toolbar.getTitle(), mText)) {
                toolbar.setTitle(mText);
            }
        }

        // Always reapplied without comparison. A nonzero resource wins over the instance; with
        // resource 0 and a null instance, the image is cleared.
        if (view instanceof ImageView){
            if(mImageResource != 0){
                ((ImageView) view).setImageResource(mImageResource);
            } else {
                ((ImageView) view).setImageDrawable(mImageInstance);
            }
        }

        // Updated on every apply. The top option is visible only for exactly VISIBLE, so INVISIBLE
        // and GONE both hide it.
        if (view instanceof AnswerView) {
            final AnswerView av = (AnswerView) view;
            av.setTopOptionEnabled(mMessagingEnabled);
            av.setTopOptionVisible(mDeclineWithMessageVisibility == View.VISIBLE);
        }

        // When enabled, the drawer is unlocked and its open state follows mChecked. When disabled,
        // it is locked closed and mChecked is ignored.
        if (view instanceof DrawerLayout) {
            final DrawerLayout dl = ((DrawerLayout) view);
            final boolean isOpen = dl.isDrawerOpen(GravityCompat.START);

            if (mEnabled) {
                dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                if (mChecked && !isOpen) {
                    dl.openDrawer(GravityCompat.START);
                } else if (!mChecked && isOpen) {
                    dl.closeDrawer(GravityCompat.START);
                }
            } else {
                dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

        // Requires both the flag and the view type, so a snapshot built from an id must call
        // setUsesAbsolutePosition(true) first.
        if (usesAbsolutePosition() && view instanceof DragDropFrameLayout) {
            final DragDropFrameLayout dragView = (DragDropFrameLayout) view;

            PointF absolutePosition = getAbsolutePosition();

            if (isMaximized()) {
                if(absolutePosition != null) {
                    dragView.setPosition(absolutePosition);
                }

                // The next position falls back to mNextAbsolutePosition when the absolute position
                // is missing or exactly (0,0). For example, absolute (0,0) is still set as the
                // current position, but the stored next position is used as the target.
                if (absolutePosition == null || absolutePosition.equals(0, 0)) {
                    absolutePosition = getNextAbsolutePosition();
                }
                dragView.setNextPosition(absolutePosition);

                if (!dragView.isMaximized()) {
                    dragView.maximize();
                }
            } else {
                if (absolutePosition != null) {
                    dragView.setPosition(absolutePosition);
                }
                dragView.setNextPosition(getNextAbsolutePosition());
                // Minimizes only if the view knows a positive minimized size in both axes;
                // otherwise it stays maximized.
                if (dragView.isMaximized() && dragView.getMinimizedSize().x > 0 && dragView.getMinimizedSize().y > 0) {
                    dragView.minimize();
                }
            }
        }

        // Loads the URL on every apply, even if it has not changed.
        if (view instanceof WebView) {
            ((WebView) view).loadUrl(getURL());
        }

        mIsUpdated = false;
    }

    public boolean isUpdated() {
        return mIsUpdated;
    }

    @IdRes
    public int getViewId() {
        return mViewId;
    }

    public int getVisibility() {
        return mVisibility;
    }

    @NonNull
    public ViewProperties setVisibility(int visibility) {
        if (mVisibility != visibility) {
            mVisibility = visibility;
            mIsUpdated = true;
        }
        return this;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    @NonNull
    public ViewProperties setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            mIsUpdated = true;
        }
        return this;
    }

    public boolean isChecked() {
        return mChecked;
    }

    @NonNull
    public ViewProperties setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            mIsUpdated = true;
        }
        return this;
    }

    public boolean isArtificial() {
        return mIsArtificial;
    }

    @NonNull
    public ViewProperties setArtificial(boolean artificial) {
        if (mIsArtificial != artificial) {
            mIsArtificial = artificial;
            mIsUpdated = true;
        }
        return this;
    }

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public ViewProperties setText(@Nullable String text) {
        // TextUtils.equals treats null and "" as different, so switching between them counts as a
        // change.
        if (!TextUtils.equals(text, mText)) {
            mText = text;
            mIsUpdated = true;
        }
        return this;
    }

    @ColorInt
    public int getTextColor() {
        return mTextColor;
    }

    @NonNull
    public ViewProperties setTextColor(@ColorInt int textColor) {
        if (mTextColor != textColor) {
            mTextColor = textColor;
            mIsUpdated = true;
        }
        return this;
    }

    @ColorInt
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    @NonNull
    public ViewProperties setBackgroundColor(@ColorInt int backgroundColor) {
        if (mBackgroundColor != backgroundColor) {
            mBackgroundColor = backgroundColor;
            mIsUpdated = true;
        }
        return this;
    }

    public boolean getUseBackgroundColor(){
        return mUseBackgroundColor;
    }

    @NonNull
    public ViewProperties setUseBackgroundColor(boolean useBackgroundColor){
        if(mUseBackgroundColor != useBackgroundColor){
            mUseBackgroundColor = useBackgroundColor;
            mIsUpdated = true;
        }
        return this;
    }

    @DrawableRes
    public int getImageResource() {
        return mImageResource;
    }

    @NonNull
    public ViewProperties setImageResource(@DrawableRes int imageResourceId) {
        // A nonzero resource takes precedence over any image instance in apply.
        if (mImageResource != imageResourceId) {
            mImageResource = imageResourceId;
            mIsUpdated = true;
        }
        return this;
    }

    @Nullable
    public Drawable getImageInstance() {
        return mImageInstance;
    }

    @NonNull
    public ViewProperties setImageInstance(@Nullable Drawable imageInstance) {
        if (!AndroidUtils.drawableEquals(mImageInstance, imageInstance)) {
            mImageInstance = imageInstance;
            mIsUpdated = true;
        }
        return this;
    }


    public boolean isMessagingEnabled() {
        return mMessagingEnabled;
    }

    @NonNull
    public ViewProperties setMessagingEnabled(boolean enabled) {
        if (mMessagingEnabled != enabled) {
            mMessagingEnabled = enabled;
            mIsUpdated = true;
        }
        return this;
    }

    public int getDeclineWithMessageVisibility() {
        return mDeclineWithMessageVisibility;
    }

    @NonNull
    public ViewProperties setDeclineWithMessageVisibility(int visibility) {
        if (mDeclineWithMessageVisibility != visibility) {
            mDeclineWithMessageVisibility = visibility;
            mIsUpdated = true;
        }
        return this;
    }

    public boolean usesAbsolutePosition(){
        return mUsesAbsolutePosition;
    }

    @NonNull
    public ViewProperties setUsesAbsolutePosition(boolean usesAbsolutePosition){
        if(usesAbsolutePosition != mUsesAbsolutePosition){
            mUsesAbsolutePosition = usesAbsolutePosition;
            mIsUpdated = true;
        }
        return this;
    }

    @Nullable
    public PointF getAbsolutePosition(){
        return mAbsolutePosition;
    }

    @NonNull
    public ViewProperties setAbsolutePosition(@Nullable PointF absolutePosition){
        if(!Utils.equals(absolutePosition, mAbsolutePosition)){
            mAbsolutePosition = absolutePosition;
            mIsUpdated = true;
        }
        return this;
    }

    @Nullable
    public PointF getNextAbsolutePosition(){
        return mNextAbsolutePosition;
    }

    @NonNull
    public ViewProperties setNextAbsolutePosition(@Nullable PointF nextAbsolutePosition){
        if(!Utils.equals(nextAbsolutePosition, mNextAbsolutePosition)){
            mNextAbsolutePosition = nextAbsolutePosition;
            mIsUpdated = true;
        }
        return this;
    }

    public boolean isMaximized(){
        return mIsMaximized;
    }

    @NonNull
    public ViewProperties setMaximized(boolean isMaximized){
        if(isMaximized != mIsMaximized){
            mIsMaximized = isMaximized;
            mIsUpdated = true;
        }
        return this;
    }

    @Nullable
    public String getURL(){
        return mURL;
    }

    @NonNull
    public ViewProperties setURL(@Nullable String url){
        if(!Utils.equals(url, mURL)){
            mURL = url;
            mIsUpdated = true;
        }
        return this;
    }
}
