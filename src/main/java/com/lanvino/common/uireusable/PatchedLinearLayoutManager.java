package com.lanvino.common.uireusable;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvino.common.util.Log;

/**
 * A LinearLayoutManager that survives the RecyclerView inconsistency that follows an adapter whose
 * data changed without a notification (IndexOutOfBoundsException while laying out): the layout pass
 * is dropped and logged, and the next one shows the new data. Predictive animations are off for the
 * same reason.
 */
public class PatchedLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = PatchedLinearLayoutManager.class.getSimpleName();

    public PatchedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "Inconsistent adapter data, layout pass dropped", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
