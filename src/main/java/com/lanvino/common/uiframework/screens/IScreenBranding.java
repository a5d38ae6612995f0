package com.lanvino.common.uiframework.screens;

import android.support.annotation.NonNull;

/** Maps a screen descriptor to the variant the current brand and settings use. */
public interface IScreenBranding {

    @NonNull
    IScreenEnum brand(@NonNull IScreenEnum screenEnum);
}
