package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;

/** A group of screens, such as one tab of the main screen. Implemented by enums. */
public interface IScreenSetEnum {

    @NonNull
    String name();

    int ordinal();

    @NonNull
    String getName();
}
