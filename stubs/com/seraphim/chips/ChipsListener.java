/*
 * Stand-in for the com.seraphim.chips library (not served by any registry): what a ChipsView
 * reports to its owner.
 */
package com.seraphim.chips;

import android.view.KeyEvent;
import android.widget.TextView;

public interface ChipsListener<T extends ChipEntry> {

    void onChipAdded(Chip<T> chip);

    void onChipDeleted(Chip<T> chip);

    void onTextChanged(CharSequence text);

    boolean onEditorAction(TextView v, int actionId, KeyEvent event);
}
