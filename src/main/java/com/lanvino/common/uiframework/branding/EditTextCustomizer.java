/*
 * Recolors an EditText. It derives a background color from the stored setting, then picks the text
 * and compound-drawable colors either from that background's contrast (inverse mode) or from the
 * foreground setting. It then sets a new background drawable, the text colors and a
 * ColoringTouchListener. The tag switches individual colors to other fixed settings, so one class
 * serves several differently branded fields.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Customizer for EditText
 */
public class EditTextCustomizer extends AbstractCustomizer
{
    private final String LOG_TAG = EditTextCustomizer.class.getSimpleName();

    private Coloring            mFactory;
    private ISettingsCtrlActions mSettings;

    /**
     * Creates a customizer that reads its colors from the settings.
     * @param c - client controller.
     */
    public EditTextCustomizer(@NonNull final Context context, IController c)
    {
        super(context);

        mFactory = Coloring.get();
        mSettings = c.getSettingsCtrl().getEvents();

        if(mSettings == null)
            throw new IllegalArgumentException("Controllers must be non-null!");
    }

    @Override
    @SuppressLint("NewApi")
    public void applyChanges()
    {
        if(mTarget == null)
        {
            Log.e(LOG_TAG, "Target should be set prior to this call");
        }
        else
        {
            // Stays 0 when no background setting was given.
            int bcol = 0;

            if (mBackgroundColor != null)
                bcol = mFactory.decodeColor(mSettings.getStr(mBackgroundColor));

            int actualFc = 0, actualBc = 0;
            int fcol = Color.BLACK;

            // In inverse mode the text color is the contrast of the background. The background
            // used later is replaced by the default brand color, except for Tag.OSO and Tag.FCS.
            if (mIsInverse)
            {
                fcol = mFactory.getContrastColor(bcol);
                actualBc = bcol;
                actualFc = fcol;

                if (mTag != Tag.OSO && mTag != Tag.FCS)
                    actualBc = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
            }
            else
            {
                if (mTag == Tag.PNFC)
                    fcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneNumberText));
                else if (mForegroundColor != null)
                    fcol = mFactory.decodeColor(mSettings.getStr(mForegroundColor));

                actualFc = fcol;
                actualBc = bcol;
            }

            int dbcol = 0;

            // Only these three tags pass a real color as the drawable's first and third argument;
            // every other tag passes 0.
            if (mTag == Tag.OSO || mTag == Tag.FCS || mTag == Tag.PNFC)
                dbcol = actualBc;

            // col is the main background color, also reused for the text's contrast states and for
            // the touch listener. For example, inverse mode with Tag.OSO keeps col = bcol, so the
            // text becomes the contrast of bcol, while Tag.FCS swaps col to the default brand
            // color.
            int col = actualBc;

            if (mTag == Tag.FCS)
                col = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
            else if (mTag == Tag.PNFC)
                col = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));

            Rect rect = null;
            // Reuses the old background's bounds when there is one; otherwise it passes null.
            if (mTarget.getBackground() != null)
                rect = mTarget.getBackground().getBounds();

            Drawable dr = mFactory.createBackgroundDrawable(dbcol, col, dbcol, mShouldFade, rect);
            mTarget.setBackground(dr);

            if (mTag == Tag.OSO)
            {
                if (mIsInverse)
                    ((EditText) mTarget).setTextColor(mFactory.getContrastColor(col));
                else
                    ((EditText) mTarget).setTextColor(actualFc);
            }
            else
                ((EditText) mTarget).setTextColor(mFactory.createContrastStateColors(actualFc, col));

            int compoundActualColor = actualFc;

            if (mTag == Tag.CDBDC)
                compoundActualColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
            else if (mTag == Tag.CDBTC)
                compoundActualColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandTint));
            else if (mTag == Tag.CDCCT)
                compoundActualColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorCallText));

            // The casts here and above require the target to be an EditText. Each call installs a
            // new listener, replacing the previous one.
            mTarget.setOnTouchListener(new ColoringTouchListener((EditText) mTarget, compoundActualColor, col));
        }
    }
}
