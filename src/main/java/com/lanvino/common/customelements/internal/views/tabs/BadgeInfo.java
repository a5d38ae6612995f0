/*
 * Holds a tab badge as optional text, an optional icon, or both. Each one-argument constructor
 * delegates to the two-argument one and leaves the other field null.
 */
package com.lanvino.common.customelements.internal.views.tabs;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BadgeInfo {
    @Nullable
    public Drawable icon;
    @Nullable
    public String text;

    public BadgeInfo(@Nullable String text, @Nullable Drawable icon) {
        this.text = text;
        this.icon = icon;
    }

    public BadgeInfo(@NonNull String text) {
        this(text, null);
    }

    public BadgeInfo(@NonNull Drawable icon) {
        this(null, icon);
    }
}
