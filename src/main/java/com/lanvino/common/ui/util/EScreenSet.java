/*
 * Fixed set of top-level screen groups, each carrying the name string that getName() returns
 * through IScreenSetEnum.
 */
package com.lanvino.common.ui.util;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.screens.IScreenSetEnum;

public enum EScreenSet implements IScreenSetEnum {
    DIALER ("Dialer"),
    CONTACTS ("Contacts"),
    HISTORY ("CallLog"),
    CHAT ("IM"),
    SETTINGS ("Settings"),
    GENERAL ("General");

    private String mName;

    EScreenSet (String name){
        mName = name;
    }

    @Override
    @NonNull
    public String getName() {
        return mName;
    }
}
