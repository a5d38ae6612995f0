package com.lanvino.common.uiframework.dialogs;

import android.app.Dialog;

/** A dialog a screen shows, and whether it is hidden and shown again with the screen (persist) or dismissed. */
public class DialogDescriptor {

    public final Dialog dialog;
    public final boolean persist;

    public DialogDescriptor(Dialog dialog, boolean persist) {
        this.dialog = dialog;
        this.persist = persist;
    }
}
