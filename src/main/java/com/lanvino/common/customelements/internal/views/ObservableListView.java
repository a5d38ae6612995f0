/*
 * A ListView that reports raw finger movement to registered ScrollCallback listeners, alongside
 * the list's normal scrolling. Each touch event is turned into a callback by action type and then
 * always passed on to the base list, so observers never block scrolling.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ObservableListView extends ListView {

    /**
     * Created lazily by addCallback or the first touch event, so it is never null when iterated.
     */
    private List<ScrollCallback> mCallbacks;

    /**
     * -1 marks that no move has been seen yet in the current gesture; it is reset on each
     * finger down.
     */
    private float mLastRawY = -1;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getTop();
    }

    public void addCallback(ScrollCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<ScrollCallback>();
        }
        mCallbacks.add(callback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<ScrollCallback>();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The first move of a gesture only sets the baseline and reports nothing.
                if (mLastRawY == -1) {
                    mLastRawY = ev.getRawY();
                    break;
                }
                // Positive when the finger moves up: from 500 to 480 gives 20. The cast truncates,
                // so 2.7 is reported as 2, and the remainder is lost because the last Y is then
                // updated exactly.
                final float diff = mLastRawY - ev.getRawY();
                for (ScrollCallback cb : mCallbacks) {
                    cb.onScrollChanged((int) diff);
                }
                mLastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_DOWN:
                mLastRawY = -1;
                for (ScrollCallback cb : mCallbacks) {
                    cb.onFingerDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                for (ScrollCallback cb : mCallbacks) {
                    cb.onFingerUp();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (ScrollCallback cb : mCallbacks) {
                    cb.onCancel();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // An IndexOutOfBoundsException during drawing is printed and dropped, ending that
            // frame's child drawing early.
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
