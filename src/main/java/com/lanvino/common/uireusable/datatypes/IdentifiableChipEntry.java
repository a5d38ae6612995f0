package com.lanvino.common.uireusable.datatypes;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** An identifiable item that pickers show as a chip: a name and an avatar. */
public interface IdentifiableChipEntry extends IdentifiableDataItem {

    @NonNull
    String getDisplayName();

    @Nullable
    Uri getAvatarUri();

    @Nullable
    Bitmap getPreloadedBitmap();
}
