/*
 * Item touch listener that takes over any gesture with two or more pointers and hands it to an
 * empty handler, so rows only see single-finger touches.
 */
package com.lanvino.common.uireusable;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class RecyclerSingleTouchListener implements RecyclerView.OnItemTouchListener
{
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        return e.getPointerCount() >= 2;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {}
}
