/*
 * AlertDialog that also records the request code of the permission request it explains.
 */
package com.lanvino.common.permission;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class ExplanationDialog extends AlertDialog {
    private int mCode;

    protected ExplanationDialog(Context context) {
        super(context);
    }

    /**
     * PermissionHandler compares this code before it builds a new dialog.
     */
    void setCode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }
}
