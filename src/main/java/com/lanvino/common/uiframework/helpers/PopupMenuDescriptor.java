/*
 * Describes a popup menu by its menu resource, the id of the view it is attached to, a gravity
 * value and whether the default menu is added, and lets that description travel in a Parcel. It
 * has no setters, so values are fixed at construction. writeToParcel and the Parcel constructor
 * must keep the same field order, the flag byte followed by menu id, view id and gravity, or
 * values would be read into the wrong fields.
 */
package com.lanvino.common.uiframework.helpers;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;

public final class PopupMenuDescriptor implements Parcelable {
    @MenuRes private int mMenuId;
    @IdRes private int mViewId;
    private int mGravity;
    private boolean mIncludeDefaultMenu;

    public PopupMenuDescriptor(@MenuRes int menuId, @IdRes int viewId, int gravity, boolean includeDefaultMenu) {
        mIncludeDefaultMenu = includeDefaultMenu;
        mMenuId = menuId;
        mViewId = viewId;
        mGravity = gravity;
    }

    public @MenuRes int getMenuId() {
        return mMenuId;
    }

    public @IdRes int getViewId() {
        return mViewId;
    }

    public int getGravity() {
        return mGravity;
    }

    public boolean shouldIncludeDefaultMenu() {
        return mIncludeDefaultMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Parcel has no boolean writer here, so the flag is stored as a byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (mIncludeDefaultMenu ? 1 : 0));
        dest.writeInt(this.mMenuId);
        dest.writeInt(this.mViewId);
        dest.writeInt(this.mGravity);
    }

    public PopupMenuDescriptor(Parcel in) {
        // Any nonzero byte reads back as true; the reads must follow the write order in
        // writeToParcel exactly.
        this.mIncludeDefaultMenu = in.readByte() != 0;
        this.mMenuId = in.readInt();
        this.mViewId = in.readInt();
        this.mGravity = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when the Parcel is unpacked.
     */
    public static final Creator<PopupMenuDescriptor> CREATOR = new Creator<PopupMenuDescriptor>() {
        @Override
        public PopupMenuDescriptor createFromParcel(@NonNull Parcel source) {
            return new PopupMenuDescriptor(source);
        }

        @Override
        public PopupMenuDescriptor[] newArray(int size) {
            return new PopupMenuDescriptor[size];
        }
    };
}
