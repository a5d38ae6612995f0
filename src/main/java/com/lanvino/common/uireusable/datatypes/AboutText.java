package com.lanvino.common.uireusable.datatypes;

/** One line of the About screen: plain text or HTML with links. */
public class AboutText {

    public final CharSequence text;

    public AboutText(CharSequence text) {
        this.text = text;
    }
}
