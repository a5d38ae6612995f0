/*
 * Stand-in for the com.seraphim.chips library (not served by any registry): one chip, the entry it
 * carries and the view that shows it (null for a chip that is only a carrier).
 */
package com.seraphim.chips;

import android.view.View;

public class Chip<T extends ChipEntry> {

    private final View mView;
    private final T mEntry;

    public Chip(View view, T entry) {
        mView = view;
        mEntry = entry;
    }

    public T getEntry() {
        return mEntry;
    }

    View getView() {
        return mView;
    }
}
