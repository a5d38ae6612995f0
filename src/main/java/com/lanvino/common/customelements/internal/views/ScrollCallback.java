package com.lanvino.common.customelements.internal.views;

/** Told by ObservableListView how the finger moves over it. */
public interface ScrollCallback {

    /** The finger moved by this many pixels; positive is up. */
    void onScrollChanged(int deltaY);

    void onFingerDown();

    void onFingerUp();

    void onCancel();
}
