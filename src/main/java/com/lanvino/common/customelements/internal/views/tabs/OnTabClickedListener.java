package com.lanvino.common.customelements.internal.views.tabs;

/** Told when a tab of a TabsLayout is clicked, before the selection changes. */
public interface OnTabClickedListener {

    void onTabClicked(TabsLayout origin, int index);
}
