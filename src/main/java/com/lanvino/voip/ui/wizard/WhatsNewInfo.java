package com.lanvino.voip.ui.wizard;

import android.support.annotation.DrawableRes;

/** One page of the What's New pager: a logo, a title and a text. */
public class WhatsNewInfo {

    @DrawableRes
    private final int mLogo;
    private final String mTitle;
    private final String mInfo;

    public WhatsNewInfo(@DrawableRes int logo, String title, String info) {
        mLogo = logo;
        mTitle = title;
        mInfo = info;
    }

    @DrawableRes
    public int getLogo() {
        return mLogo;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getInfo() {
        return mInfo;
    }
}
