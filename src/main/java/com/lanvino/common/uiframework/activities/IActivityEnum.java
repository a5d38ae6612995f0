package com.lanvino.common.uiframework.activities;

import android.support.annotation.NonNull;

/** Identifies a framework activity; Orion keeps one ScreenManager per descriptor. */
public interface IActivityEnum {

    @NonNull
    String name();

    @NonNull
    Class<? extends AbstractActivity> getActivityClass();
}
