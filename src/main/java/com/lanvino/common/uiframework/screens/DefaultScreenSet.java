package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;

/** The screen set of screens that belong to no group. */
public enum DefaultScreenSet implements IScreenSetEnum {
    NONE;

    @NonNull
    @Override
    public String getName() {
        return name();
    }
}
