package com.lanvino.common.customelements.colorpicker;

import android.content.Context;
import android.util.AttributeSet;

/** The ValueBar of the HoloColorPicker library, under the name the colour picker layout uses. */
public class ValueBar extends com.larswerkman.holocolorpicker.ValueBar {

    public ValueBar(Context context) {
        super(context);
    }

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValueBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
