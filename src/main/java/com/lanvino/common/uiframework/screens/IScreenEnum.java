package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Identifies a screen: the class ScreenManager instantiates, its parent for up navigation and the
 * screen set (tab) it belongs to. Implemented by the screen enums of each activity.
 */
public interface IScreenEnum extends Serializable {

    /** The enum constant's name; screens are named after it. */
    @NonNull
    String name();

    Class<? extends AbstractScreen> getScreenClass();

    @Nullable
    IScreenEnum getParent();

    IScreenSetEnum getScreenSet();
}
