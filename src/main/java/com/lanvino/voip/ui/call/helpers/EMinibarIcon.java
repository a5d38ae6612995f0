/*
 * Enum of the call screen's minibar tabs. Each constant pairs the view ids of a container, a
 * selection indicator and an icon with idle and active icon resources and the settings keys that
 * tint them. Callers run the three prepare methods with a Context before the matching getters;
 * each getter throws IllegalStateException while its cached drawable is still null. The prepared
 * drawables are stored on the enum constant itself, so every user of that constant shares them,
 * and a later prepare call replaces them. Tint colors come from settings strings decoded through
 * Coloring, and both icon states use the contrast of the brand default color as their touched
 * color.
 */
package com.lanvino.voip.ui.call.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.voip.R;

public enum EMinibarIcon {
    /**
     * Both constants tint idle and active icons with ColorCallNavBar and the selector with
     * ColorPhoneSelection; they differ only in view ids and icon resources.
     */
    PANEL_IM(R.id.call_activity_minibar_im_container,
            R.id.call_activity_minibar_im_selection,
            R.id.call_activity_minibar_im_icon,
            R.drawable.tab_icon_conference_chat,
            R.drawable.tab_icon_conference_chat_selected,
            ESetting.ColorCallNavBar,
            ESetting.ColorCallNavBar,
            ESetting.ColorPhoneSelection),
    PANEL_PARTICIPANTS(R.id.activity_vccs_minibar_part_container,
            R.id.activity_vccs_minibar_part_selection,
            R.id.activity_vccs_minibar_part_icon,
            R.drawable.tab_icon_participants,
            R.drawable.tab_icon_participants_selected,
            ESetting.ColorCallNavBar,
            ESetting.ColorCallNavBar,
            ESetting.ColorPhoneSelection);

    /**
     * Alpha values on the 0–255 scale used by Color.argb and Drawable.setAlpha; 0x96 is 150, about
     * 59% opacity.
     */
    private static final int ALPHA_FULL = 0xFF;
    private static final int ALPHA_REDUCED = 0x96;

    /**
     * Cached drawables are null until the matching prepare method runs. They are mutable state on
     * a shared enum constant.
     */
    @Nullable
    private Drawable mIdleDrawable;
    @Nullable
    private Drawable mActiveDrawable;
    @Nullable
    private Drawable mSelectorDrawable;

    @IdRes
    private final int mContainerId;
    @IdRes
    private final int mSelectorViewId;
    @IdRes
    private final int mIconViewId;
    @DrawableRes
    private final int mIdleDrawableId;
    @DrawableRes
    private final int mActiveDrawableId;

    @NonNull
    private final ESetting mIdleColor;
    @NonNull
    private final ESetting mActiveColor;
    @NonNull
    private final ESetting mSelectorColor;

    @SuppressWarnings("PMD.ExcessiveParameterList")
    EMinibarIcon(@IdRes int containerId,
                 @IdRes int selectorViewId,
                 @IdRes int iconViewId,

                 @DrawableRes int idleDrawableId,
                 @DrawableRes int activeDrawableId,

                 @NonNull ESetting idleColor,
                 @NonNull ESetting activeColor,
                 @NonNull ESetting selectorColor) {

        mContainerId = containerId;
        mSelectorViewId = selectorViewId;
        mIconViewId = iconViewId;

        mIdleDrawableId = idleDrawableId;
        mActiveDrawableId = activeDrawableId;

        mIdleColor = idleColor;
        mActiveColor = activeColor;
        mSelectorColor = selectorColor;
    }

    /**
     * Loads the idle resource and tints it twice. One copy takes the idle setting color for the
     * untouched state. The other takes the contrast of the brand default color and fills both
     * remaining state slots of the combined drawable.
     */
    public void prepareIdleDrawable(@NonNull Context context) {
        final Drawable raw = context.getResources().getDrawable(mIdleDrawableId);

        final int idleColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(mIdleColor));
        final int touchFeedbackColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
        final int touchContrastColor = Coloring.get().getContrastColor(touchFeedbackColor);

        final Drawable untouched = Coloring.get().colorDrawable(raw, idleColor);
        final Drawable touched = Coloring.get().colorDrawable(raw, touchContrastColor);

        mIdleDrawable = Coloring.get().createMultiStateDrawable(untouched, touched, touched, true);
    }

    /**
     * Mirrors prepareIdleDrawable with the active resource and active color; the touched color is
     * the same brand-contrast value.
     */
    public void prepareActiveDrawable(@NonNull Context context) {
        final Drawable raw = context.getResources().getDrawable(mActiveDrawableId);

        final int activeColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(mActiveColor));
        final int touchFeedbackColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
        final int touchContrastColor = Coloring.get().getContrastColor(touchFeedbackColor);

        final Drawable untouched = Coloring.get().colorDrawable(raw, activeColor);
        final Drawable touched = Coloring.get().colorDrawable(raw, touchContrastColor);

        mActiveDrawable = Coloring.get().createMultiStateDrawable(untouched, touched, touched, true);
    }

    /**
     * Tints the shared circle resource with the selector setting color. Translucency comes only
     * from ALPHA_REDUCED applied afterwards.
     */
    public void prepareSelectorDrawable(@NonNull Context context) {
        final Drawable raw = context.getResources().getDrawable(R.drawable.circle);
        final @ColorInt int selection = Coloring.get().decodeColor(Controllers.get().settings.getStr(mSelectorColor));

        // Forces the decoded color to full alpha so any alpha in the setting is dropped. For
        // example, 0x40FF0000 becomes 0xFFFF0000 and is then drawn at 150/255.
        final @ColorInt int color = Color.argb(ALPHA_FULL,
                Color.red(selection),
                Color.green(selection),
                Color.blue(selection));
        mSelectorDrawable = Coloring.get().colorDrawable(raw, color);
        mSelectorDrawable.setAlpha(ALPHA_REDUCED);
    }

    @IdRes
    public final int getContainerViewId() {
        return mContainerId;
    }

    @IdRes
    public final int getIconViewId() {
        return mIconViewId;
    }

    @IdRes
    public int getSelectorViewId() {
        return mSelectorViewId;
    }

    /**
     * Each getter fails fast instead of returning null when its prepare method has not run.
     */
    @NonNull
    public Drawable getIdleDrawable() {
        if (mIdleDrawable == null) {
            throw new IllegalStateException("You forgot to call #prepareIdleDrawable()");
        }
        return mIdleDrawable;
    }

    @NonNull
    public Drawable getActiveDrawable() {
        if (mActiveDrawable == null) {
            throw new IllegalStateException("You forgot to call #prepareActiveDrawable()");
        }
        return mActiveDrawable;
    }

    @NonNull
    public Drawable getSelectorDrawable() {
        if (mSelectorDrawable == null) {
            throw new IllegalStateException("You forgot to call #prepareSelectorDrawable()");
        }
        return mSelectorDrawable;
    }

}
