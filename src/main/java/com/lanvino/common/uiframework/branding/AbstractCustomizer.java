/*
 * Base for view customizers. Callers store a target view and styling options through the setters,
 * then call applyChanges, where each subclass reads these protected fields and recolors the
 * target. Nothing is applied when a setter runs, so setTarget and the other setters must come
 * before applyChanges to take effect. The Context is held only through a weak reference.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanvino.common.controller.settings.ESetting;

import java.lang.ref.WeakReference;

/**
 *  Abstract class that contains main logic of customization of view.
 */
public abstract class AbstractCustomizer
{
    protected View mTarget;
    protected ESetting mBackgroundColor;
    protected ESetting mForegroundColor;
    protected boolean  mIsInverse;
    protected boolean  mShouldFade;
    /**
     * Selects subclass-specific variants and is compared against the Tag constants. If setTag is
     * never called it stays 0, which equals Tag.URIS rather than Tag.NS.
     */
    protected int      mTag;
    protected boolean  mHasThinFont;
    /**
     * Held weakly so a customizer kept past its screen does not keep the Context reachable.
     */
    private final WeakReference<Context> mContextRef;

    protected AbstractCustomizer(@NonNull Context context)
    {
        mContextRef = new WeakReference<>(context);
    }

    // Methods
    ////////////////////////////////////////////////////////////////////////////////////////
    @NonNull
    protected Context getContext()
    {
        return mContextRef.get();
    }

    public abstract void applyChanges();

    public void setBackgroundColor(ESetting backgroundColor)
    {
        mBackgroundColor = backgroundColor;
    }

    /**
     * isInverse is stored beside the color. EditTextCustomizer uses it to derive the text color
     * from the background's contrast color instead of from this setting.
     */
    public void setForegroundColor(ESetting foregroundColor, boolean isInverse)
    {
        mForegroundColor = foregroundColor;
        mIsInverse = isInverse;
    }

    public void setShouldFade(boolean shouldFade)
    {
        mShouldFade = shouldFade;
    }

    public void setTag(int tag)
    {
        mTag = tag;
    }

    public void setThinFont(boolean isThin)
    {
        mHasThinFont = isThin;
    }

    public void setTarget(View v)
    {
        mTarget = v;
    }

    public static class Tag
    {
        public static final int NS   = -1;
        public static final int URIS = 0;
        public static final int CDBDC = 1;
        public static final int CDBTC = 2;
        public static final int CDCCT = 3;
        public static final int IBC  = 4;
        public static final int OSO  = 5;
        public static final int DBC  = 6;
        public static final int DNCF = 7;
        public static final int DNCB = 8;
        public static final int FCS  = 9;
        public static final int PDBC = 10;
        public static final int PDEBC= 11;
        public static final int PDDB = 12;
        public static final int PNFC = 13;
        public static final int FSC  = 14;
        public static final int AOBC = 15;
        public static final int BB   = 16;
        public static final int LBC  = 17;
    }
}
