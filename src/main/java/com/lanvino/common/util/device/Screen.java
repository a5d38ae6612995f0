package com.lanvino.common.util.device;

/**
 * The screen of the {@link Device}. Its size and kind are read through
 * {@link com.lanvino.common.util.AndroidUtils.Screen}.
 */
public class Screen {
}
