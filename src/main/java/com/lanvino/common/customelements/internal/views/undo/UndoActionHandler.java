/*
 * Drives an UndoActionView through a fluent wrapper: every setter forwards to the view and returns
 * this, so calls can be chained. The constructor first hides the bar instantly and then paints it
 * with colors read from app settings. Text setters refresh and redraw the view at once, while
 * listener and duration changes take effect only when the view next uses them. After onDestroy the
 * handler must not be used, since every method dereferences the view it held.
 */
package com.lanvino.common.customelements.internal.views.undo;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;

public class UndoActionHandler
{
    private UndoActionView mView;

    public UndoActionHandler(UndoActionView undoView)
    {
        mView = undoView;
        hide(true);
        recolor();
    }

    public UndoActionHandler recolor() {
        // The view's setBackgroundColor only stores the value; updateContents below is what
        // actually paints it.
        mView.setBackgroundColor(readColor(ESetting.ColorNavBar));
        mView.setButtonHoverColor(readColor(ESetting.ColorBrandDefault));
        mView.setButtonTextColor(Coloring.get().getContrastColor(mView.getBackgroundColor()));
        mView.setMessageTextColor(readColor(ESetting.ColorSegControl));
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    private
    @ColorInt
    int readColor(ESetting colorSetting) {
        // The setting is stored as a string and decoded into a packed ARGB int by Coloring.
        return Coloring.get().decodeColor(Controllers.get().settings.getStr(colorSetting));
    }

    public UndoActionHandler setListener(UndoActionView.UndoActionListener listener) {
        mView.setListener(listener);
        return this;
    }

    /**
     * No redraw is needed here because the view reads its duration only when it schedules the
     * auto-hide, after a show animation ends.
     */
    public UndoActionHandler setDuration(int duration) {
        mView.setDuration(duration);
        return this;
    }

    public UndoActionHandler setButtonText(@StringRes int textId) {
        mView.setButtonText(textId);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setButtonText(@NonNull String text) {
        mView.setButtonText(text);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setMessageText(@StringRes int textId) {
        mView.setMessageText(textId);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler setMessageText(@NonNull String text) {
        mView.setMessageText(text);
        mView.updateContents();
        mView.invalidate();
        return this;
    }

    public UndoActionHandler bringToFront() {
        mView.bringToFront();
        return this;
    }

    public boolean isAnimating() {
        return mView.isAnimating();
    }

    public boolean isHidden() {
        return mView.isHidden();
    }

    /**
     * Drops the view reference. Any later call on this handler will throw a NullPointerException.
     */
    public void onDestroy() {
        mView = null;
    }

    /**
     * Pass one of UndoActionView.POSITION_* constants as @param position
     */
    public UndoActionHandler show(int position) {
        mView.show(position);
        return this;
    }

    /**
     * @param instant true causes immediate hide, no animations
     */
    public UndoActionHandler hide(boolean instant) {
        mView.hide(instant);
        return this;
    }
}
