/*
 * A FrameLayout that saves no state of its own, while its children still go through the
 * framework's normal per-view saving.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StatelessFrameLayout extends FrameLayout {

    public StatelessFrameLayout(Context context) {
        super(context);
    }

    public StatelessFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatelessFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public StatelessFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The super call is still required: the framework checks that it ran and throws otherwise.
        super.onSaveInstanceState();
        // the layout's own state is discarded
        return View.BaseSavedState.EMPTY_STATE;
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // On restore this receives the empty state saved above, which the base class accepts.
        super.onRestoreInstanceState(state);
    }
}
