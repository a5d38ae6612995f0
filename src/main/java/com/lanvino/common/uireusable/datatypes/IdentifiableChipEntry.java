package com.lanvino.common.uireusable.datatypes;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.seraphim.chips.ChipEntry;

/** An identifiable item that pickers show as a chip (a name and an avatar) and file under an index letter. */
public interface IdentifiableChipEntry extends IdentifiableDataItem, ChipEntry, IndexedItem {

    @NonNull
    String getDisplayName();

    @Nullable
    Uri getAvatarUri();

    @Nullable
    Bitmap getPreloadedBitmap();
}
