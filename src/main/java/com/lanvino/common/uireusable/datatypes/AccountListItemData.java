/*
 * Holds the display values for one account row: name, optional info and error text, primary and
 * switch flags, and three drawable resource ids. Identity is the account id alone.
 */
package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AccountListItemData {
    public int id;
    @NonNull
    public String name;
    @Nullable
    public String info;
    @Nullable
    public String error;
    public boolean isPrimary;
    public boolean isSwitchable;
    public boolean isSwitchedOn;

    @DrawableRes
    public int mainIcon;
    @DrawableRes
    public int gcmIcon;
    @DrawableRes
    public int syncIcon;

    public AccountListItemData(final int id, @NonNull final String name,
                               @Nullable final String info, @Nullable final String error,
                               final boolean isPrimary, final boolean isSwitchable,
                               final boolean isSwitchedOn,
                               @DrawableRes final int mainIcon, @DrawableRes final int gcmIcon,
                               @DrawableRes final int syncIcon) {
        this.id = id;
        this.name = name;
        this.info = info;
        this.error = error;
        this.isPrimary = isPrimary;
        this.isSwitchable = isSwitchable;
        this.isSwitchedOn = isSwitchedOn;
        this.mainIcon = mainIcon;
        this.gcmIcon = gcmIcon;
        this.syncIcon = syncIcon;
    }

    /**
     * Only id is compared, so two items for the same account with different names, flags or icons
     * count as equal. This lets a list match an updated row to its old one.
     */
    @Override
    public boolean equals(Object to) {
        if (this == to) return true;
        if (to == null || getClass() != to.getClass()) return false;

        AccountListItemData that = (AccountListItemData) to;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Derived from id alone, matching equals.
        return 31 * id;
    }
}
