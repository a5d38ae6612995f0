package com.lanvino.common.uireusable.datatypes;

import android.text.Spanned;

/** One line of the About screen: plain text, or a spanned text (a link) that the row shows enabled. */
public class AboutText {

    public final String text;
    public final Spanned spanned;

    public AboutText(String text) {
        this.text = text;
        this.spanned = null;
    }

    public AboutText(Spanned spanned) {
        this.text = spanned == null ? null : spanned.toString();
        this.spanned = spanned;
    }

    public Spanned getSpanned() {
        return spanned;
    }
}
