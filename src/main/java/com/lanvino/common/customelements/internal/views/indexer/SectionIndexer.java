package com.lanvino.common.customelements.internal.views.indexer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

/**
 * Files a list's items under their index letters in the background and tells a listener when the
 * sections are ready.
 */
public interface SectionIndexer {

    void setFinishedListener(@Nullable SectioningFinishedListener listener);

    /** Starts indexing the list, stopping any indexing still running. */
    void scheduleIndexing(@NonNull ISimpleDataProvider<? extends IndexedItem> completeList);

    void stopIndexing();
}
