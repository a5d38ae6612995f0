package com.lanvino.common.uiframework.screens;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/** Base of the screen brandings: keeps the context the branding decisions may need. */
public abstract class AbstractScreenBranding implements IScreenBranding {

    private final WeakReference<Context> mContextRef;

    protected AbstractScreenBranding(@NonNull Context context) {
        mContextRef = new WeakReference<>(context);
    }

    protected Context getContext() {
        return mContextRef.get();
    }
}
