package com.lanvino.voip.ui.main.settings.core;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

/**
 * The list preference of the app's preference screens (res/xml); AbstractPreferenceScreen lets the
 * presenter rewrite its entries before the value is shown.
 */
public class CpcListPreference extends ListPreference {

    public CpcListPreference(Context context) {
        super(context);
    }

    public CpcListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
