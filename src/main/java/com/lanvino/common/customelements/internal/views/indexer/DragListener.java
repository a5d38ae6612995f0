package com.lanvino.common.customelements.internal.views.indexer;

/** Told where a finger drags along IndexLettersView, as a fraction of its height (0 at the top, 1 at the bottom). */
public interface DragListener {

    void onFingerDrag(float position);
}
