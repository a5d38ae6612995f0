package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.NonNull;

/** A list item with an identifier that stays the same while the list changes (used for selections). */
public interface IdentifiableDataItem {

    @NonNull
    String getUniqueIdentifier();
}
