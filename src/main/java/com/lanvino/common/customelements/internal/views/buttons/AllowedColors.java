package com.lanvino.common.customelements.internal.views.buttons;

import com.lanvino.common.controller.settings.ESetting;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The colour settings a layout may name for TwoStateImageView's icon colours: the attribute value is
 * an index into {@link #SETTINGS} (attrs.xml names each index after its setting).
 */
public final class AllowedColors {

    public static final List<ESetting> SETTINGS = Collections.unmodifiableList(Arrays.asList(
            ESetting.ColorWhite,
            ESetting.ColorBlack,
            ESetting.ColorLtGray,
            ESetting.ColorDkGary,
            ESetting.ColorSelection,
            ESetting.ColorBrandDefault,
            ESetting.ColorBrandTint,
            ESetting.ColorCallText,
            ESetting.ColorCallSelection,
            ESetting.ColorHangup,
            ESetting.ColorTransparent));

    private AllowedColors() {
    }
}
