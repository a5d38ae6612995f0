package com.lanvino.common.customelements.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/** The ColorPicker of the HoloColorPicker library, under the name the colour picker layout uses. */
public class ColorPicker extends com.larswerkman.holocolorpicker.ColorPicker {

    public ColorPicker(Context context) {
        super(context);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
