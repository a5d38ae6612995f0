package com.lanvino.common.uiframework.popups;

/**
 * Something that hosts screens outside the activity's containers: a ScreenHolderDialog or a
 * ScreenPagerAdapter (see ScreenManager#synchronousShow).
 */
public interface ScreenHolder {
}
