/*
 * Pairs each call quality level with its icon, color and label resources; callers resolve the
 * returned ids against a context.
 */
package com.lanvino.voip.ui.call.helpers;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.lanvino.voip.R;

public enum ECallQuality
{
    UNKNOWN(R.drawable.ic_connectionhealth_unknown, R.color.call_quality_unknown, R.string.tCallQualityUnknown),
    GOOD(R.drawable.ic_connectionhealth_good, R.color.call_quality_good, R.string.tCallQualityGood),
    FAIR(R.drawable.ic_connectionhealth_fair, R.color.call_quality_fair, R.string.tCallQualityFair),
    POOR(R.drawable.ic_connectionhealth_poor, R.color.call_quality_poor, R.string.tCallQualityPoor);

    @DrawableRes private int mDrawable;
    @ColorRes private int mColor;
    @StringRes private int mLabel;


    /**
     * Stores resource ids only; each getter returns the id passed here.
     */
    ECallQuality(@DrawableRes int drawable, @ColorRes int color, @StringRes int label)
    {
        mDrawable = drawable;
        mColor = color;
        mLabel = label;
    }


    @DrawableRes
    public int getDrawable()
    {
        return mDrawable;
    }

    @ColorRes
    public int getColor()
    {
        return mColor;
    }

    @StringRes
    public int getLabel()
    {
        return mLabel;
    }
}
