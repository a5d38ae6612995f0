package com.lanvino.common.customelements.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/** The SaturationBar of the HoloColorPicker library, under the name the colour picker layout uses. */
public class SaturationBar extends com.larswerkman.holocolorpicker.SaturationBar {

    public SaturationBar(Context context) {
        super(context);
    }

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaturationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
