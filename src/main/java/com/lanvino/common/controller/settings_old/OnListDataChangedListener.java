package com.lanvino.common.controller.settings_old;

/**
 * Callback with no arguments; listeners must read the list again themselves.
 */
public interface OnListDataChangedListener
{
    /**
     * Callback called when list value has changed
     */
    public void onListDataChanged();
}
