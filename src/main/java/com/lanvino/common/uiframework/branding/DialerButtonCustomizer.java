/*
 * Recolors a DialerButton from two fixed settings: the phone text color for its content and the
 * phone selection color for its background drawable. The colors stored on the base class are not
 * read. On Lollipop and later it also clips the button to an oval outline. A public static helper
 * builds a centered circular outline provider for any view.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.internal.views.buttons.DialerButton;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class DialerButtonCustomizer extends AbstractCustomizer
{
    private final String TAG = DialerButtonCustomizer.class.getSimpleName();

    private ISettingsCtrlActions mSettings;

    /**
     * Default constructor.
     * @param c Main controller.
     */
    public DialerButtonCustomizer(@NonNull final Context context, IController c)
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
            int bcol = Coloring.get().decodeColor(mSettings.getStr(ESetting.ColorPhoneText));
            int acol = Coloring.get().decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));

            DialerButton view = (DialerButton)mTarget;
            view.setContentColor(bcol);
            view.setBackground(Coloring.get().createBackgroundDrawable(0, acol, acol, true));

            // Outline providers exist only from API 21, and the NewApi suppression relies on this
            // version check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                view.setOutlineProvider(createNumberOutlineProvider(mTarget.getContext()));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ViewOutlineProvider createNumberOutlineProvider(@NonNull Context context)
    {
        // The oval has a fixed size of twice the list item size and is anchored at the view's
        // top-left, whatever the view's actual size. For example, a 48 px item gives d = 96, so
        // left = 48 - 48 = 0, right = 96 and bottom = 96.
        float d = context.getResources().getDimensionPixelSize(R.dimen.list_item_size) * 2;

        final int left   = 0 + Math.round(d / 2) - Math.round(d / 2);
        final int right  = 0 + Math.round(d / 2) + Math.round(d / 2);
        final int bottom = 0 + (int)d;

        return new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                outline.setOval(left, 0, right, bottom);
                // Clipping is enabled inside getOutline, so it takes effect as soon as the view
                // first queries its outline.
                view.setClipToOutline(true);
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ViewOutlineProvider createOutlineProvider(@NonNull final Context context, @DimenRes int dimension)
    {
        return new ViewOutlineProvider()
        {
            @Override
            public void getOutline(View view, Outline outline)
            {
                // A dimension of -1 means no inset. The resource is read again on each outline
                // query.
                final int padding = (dimension == -1 ? 0 : context.getResources().getDimensionPixelSize(dimension));
                final int h = view.getHeight();
                final int w = view.getWidth();

                // Builds a square inset by the padding and centered horizontally, with a radius of
                // half its side, so the result is a circle. For example, w = 200, h = 100 and
                // padding = 10 give left 60, right 140, top 10, bottom 90 and radius 40.
                final int left   = padding + Math.round(w / 2.0F) - Math.round(h / 2.0F);
                final int right  = Math.round(w / 2.0F) + Math.round(h / 2.0F) - padding;
                final int bottom = h - padding;
                final int radius = Math.round(h / 2.0F) - padding;

                outline.setRoundRect(left, padding, right, bottom, radius);
                view.setClipToOutline(true);
            }
        };
    }
}
