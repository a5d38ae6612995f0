/*
 * Describes one tab with normal and active icons, a name, an optional hint and an optional badge.
 * Its id is derived from the name, and equality and hashing go by that id alone.
 */
package com.lanvino.common.customelements.internal.views.tabs;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class SimpleTab {

    @NonNull
    public Drawable iconNormal, iconActive;

    @Nullable
    public BadgeInfo badge;

    @NonNull
    public String name;

    @Nullable
    public String hint;

    public int id;

    public SimpleTab(@NonNull Drawable iconNormal,
                     @NonNull Drawable iconActive,
                     @Nullable BadgeInfo badge,
                     @NonNull String name,
                     @Nullable String hint) {

        // Rejects a null name or either null icon before any field is assigned.
        if (name == null || iconNormal == null || iconActive == null)
            throw new IllegalArgumentException("Name parameter must not be null.");

        this.iconNormal = iconNormal;
        this.iconActive = iconActive;
        this.badge = badge;
        this.name = name;
        this.hint = hint;
        // The id depends only on the name, so two tabs with the same name get the same id and
        // compare equal.
        this.id = Math.abs(name.hashCode());
    }

    public SimpleTab(Drawable iconNormal, Drawable iconActive, String name, String hint) {
        this(iconNormal, iconActive, null, name, hint);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SimpleTab && id == ((SimpleTab) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
