package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * The check box preference of the app's preference screens (res/xml); the screens read its state
 * through the support-library CheckBoxPreference it is.
 */
public class CpcCheckBoxPreference extends CheckBoxPreference {

    public CpcCheckBoxPreference(Context context) {
        super(context);
    }

    public CpcCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
