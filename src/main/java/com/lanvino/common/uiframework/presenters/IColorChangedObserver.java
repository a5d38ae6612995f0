package com.lanvino.common.uiframework.presenters;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;

import java.util.Set;

/** Told on the main thread which colour settings changed (see AbstractPresenter#subscribeColorObserver). */
public interface IColorChangedObserver {

    @MainThread
    void onColorsChanged(@NonNull Set<ESetting> changedColors);
}
