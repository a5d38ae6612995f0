package com.lanvino.common.customelements.internal.views.indexer;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.helpers.BiMap;

/** Told on the view's thread when IndexLettersView has indexed its list: index letter to first position. */
public interface SectioningFinishedListener {

    void onSectionsReady(@NonNull BiMap<Character, Integer> sections);
}
