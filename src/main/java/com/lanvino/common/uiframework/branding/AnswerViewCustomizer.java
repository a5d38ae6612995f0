/*
 * Applies settings-driven colors to an AnswerView. The background setting colors the view, its
 * contrast color goes to the ripple lines, and the foreground setting colors the circle line.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class AnswerViewCustomizer extends AbstractCustomizer
{
    private final String TAG = ViewGroupCustomizer.class.getSimpleName();

    private ISettingsCtrlActions mSettings;
    private Coloring             mColoring;

    public AnswerViewCustomizer(@NonNull final Context context, IController c)
    {
        super(context);

        mColoring = Coloring.get();
        mSettings = c.getSettingsCtrl().getEvents();

        // Fails at construction, so applyChanges never runs without a settings source.
        if(mSettings == null)
            throw new IllegalArgumentException("Controllers must be non-null!");
    }

    @Override
    public void applyChanges()
    {
        if(mTarget == null)
        {
            Log.e(TAG, "Target should be set prior to this call");
        }
        else
        {
            int bcol = mColoring.decodeColor(mSettings.getStr(mBackgroundColor));
            int fcol = mColoring.getContrastColor(bcol);
            int bigCircleColor = mColoring.decodeColor(mSettings.getStr(mForegroundColor));

            // The cast is unchecked, so a target that is not an AnswerView throws
            // ClassCastException. The colors come from the settings stored by setBackgroundColor
            // and setForegroundColor.
            AnswerView answerView = (AnswerView)mTarget;
            answerView.setBackgroundColor(bcol);
            answerView.setRippleLineColor(fcol);
            answerView.setCircleLineColor(bigCircleColor);
        }
    }
}
