/*
 * Colors a FloatingActionButton from the background setting. The decoded color becomes the
 * button's tint, and its contrast color tints the existing icon drawable, which is then set back
 * on the button.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class FloatingActionButtonCustomizer extends AbstractCustomizer
{
    private final String TAG = FloatingActionButtonCustomizer.class.getSimpleName();

    private ISettingsCtrlActions mSettings;

    /**
     * Default constructor.
     * @param c Main controller.
     */
    public FloatingActionButtonCustomizer(@NonNull final Context context, IController c)
    {
        super(context);
        mSettings = c.getSettingsCtrl().getEvents();

        if(mSettings == null)
            throw new IllegalArgumentException("Controllers must be non-null!");
    }

    @Override
    @SuppressLint("NewApi")
    public void applyChanges()
    {
        if (mTarget == null)
        {
            Log.e(TAG, "Target should be set prior to this call");
        }
        else
        {
            // The cast requires the target to be a FloatingActionButton.
            FloatingActionButton view = (FloatingActionButton)mTarget;

            // Only the background setting is read, so setForegroundColor has no effect here.
            int backColor = Coloring.get().decodeColor(mSettings.getStr(mBackgroundColor));
            int forecolor  = Coloring.get().getContrastColor(backColor);
            Drawable drawable = Coloring.get().createContrastStateDrawable(forecolor, backColor, true, view.getDrawable());

            // ColorStateList.valueOf gives the same color for every state, so the tint does not
            // change when pressed.
            view.setBackgroundTintList(ColorStateList.valueOf(backColor));
            view.setImageDrawable(drawable);
        }
    }
}
