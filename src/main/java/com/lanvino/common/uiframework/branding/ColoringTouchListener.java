/*
 * Gives a TextView's compound drawables a pressed look. At construction it builds two tinted sets
 * and puts the normal set on the view. onTouch swaps to the pressed set while a touch is down or
 * moving inside the view, and back when the touch ends or leaves the bounds. onTouch always
 * returns false, so the view still handles every event itself.
 */
package com.lanvino.common.uiframework.branding;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.uiframework.coloring.Coloring;

/**
 *  Custom touch listener that helps to change coloring of drawables.
 */
public class ColoringTouchListener implements View.OnTouchListener
{
    /**
     * Indexed like getCompoundDrawables: left, top, right, bottom. A null slot means no drawable
     * on that side.
     */
    private Drawable[] mOriginal;
    private Drawable[] mColored;
    private TextView mView;
    /**
     * True from a down or move event until an up or cancel event.
     */
    private boolean  mIsDragging;

    /**
     * Constructor that accept 2 colors, that we use for coloring drawables. It colors original and and colored drawables.
     * @param view - view where we colors drawables.
     * @param fcol - foreground contrast color.
     * @param bcol - background contrast color.
     */
    public ColoringTouchListener(TextView view, int fcol, int bcol)
    {
        mView = view;
        Drawable[] origdr = mView.getCompoundDrawables();
        mOriginal = new Drawable[origdr.length];

        Coloring factory = Coloring.get();

        for (int i = 0; i < origdr.length; i++)
        {
            if (origdr[i] != null)
            {
                mOriginal[i] = factory.colorDrawable(origdr[i], fcol);
                // Copies the bounds because setCompoundDrawables draws each drawable with the
                // bounds it already has, unlike the intrinsic-bounds variant.
                mOriginal[i].setBounds(origdr[i].getBounds());
            }
            else
            {
                mOriginal[i] = null;
            }
        }

        mColored = new Drawable[mOriginal.length];

        for (int i = 0; i < mOriginal.length; i++)
        {
            if (mOriginal[i] != null)
            {
                // Tints the already-tinted copy, not the view's original, using the contrast of
                // bcol. Empty sides stay null in both arrays.
                mColored[i] = factory.colorDrawable(mOriginal[i], factory.getContrastColor(bcol));
                mColored[i].setBounds(mOriginal[i].getBounds());
            }
            else
            {
                mColored[i] = mOriginal[i];
            }
        }

        mView.setCompoundDrawables(mOriginal[0], mOriginal[1], mOriginal[2], mOriginal[3]);
        mView.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Event coordinates are relative to the view, so anything below 0 or beyond the width or
        // height means the finger has left it.
        boolean shouldStop = event.getX() < 0 || (int)event.getX() > v.getWidth() ||
                event.getY() < 0 || (int)event.getY() > v.getHeight();

        // Leaving the view while pressed restores the normal set and skips the switch below, so a
        // later move outside cannot tint it again. mIsDragging stays true until the gesture ends.
        if (shouldStop && mIsDragging && mOriginal != null && mColored != null)
        {
            mView.setCompoundDrawables(mOriginal[0], mOriginal[1], mOriginal[2], mOriginal[3]);

            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                mIsDragging = false;
            }

            return false;
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_HOVER_ENTER:
            case MotionEvent.ACTION_MOVE:
                mIsDragging = true;

                if(mOriginal != null && mColored != null)
                    mView.setCompoundDrawables(mColored[0], mColored[1], mColored[2], mColored[3]);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_HOVER_EXIT:
            case MotionEvent.ACTION_OUTSIDE:
                if(mOriginal != null && mColored != null)
                    mView.setCompoundDrawables(mOriginal[0], mOriginal[1], mOriginal[2], mOriginal[3]);
                break;
        }

        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            mIsDragging = false;
        }

        return false;
    }
}
