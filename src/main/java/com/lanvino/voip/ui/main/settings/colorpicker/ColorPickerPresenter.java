/*
 * Builds and keeps the editable list of theme colors and writes the user's changes back to the
 * settings store. onCreate first fills the color definitions, then builds the displayed list from
 * them, and only then registers as a settings observer. Any observed settings change rebuilds the
 * list and fires COLORS_CHANGED, which the screen uses to redraw. The screen reads rows through
 * getDataProvider, saves single edits through saveColor, and restores defaults through
 * resetColorsToDefaultValues; each write goes through one settings transaction.
 */
package com.lanvino.voip.ui.main.settings.colorpicker;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.customelements.colorpicker.BriaColor;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.internal.SetUtils;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ColorPickerPresenter extends AbstractPresenter implements ISettingsObserver {
    /**
     * Alpha of 150 (0x96 of 0xFF) is given to derived or background colors so they are partly
     * see-through.
     */
    private static final int ALPHA = 150;

    /**
     * Fixed table of every color the screen knows about; it is built once in onCreate and read by
     * both the list builder and the reset.
     */
    private List<ColorDef> mColorDefs;

    /**
     * Only the visible subset of mColorDefs. It is replaced by a new list on each rebuild.
     */
    private List<BriaColor> mColors;

    private final Set<ESetting> mObservedSettings = SetUtils.union(ColorSettings, EnumSet.of(ESetting.GuiVisibilities));

    /**
     * Reads mColors through the field on every call, so it always sees the latest rebuilt list
     * without the adapter being handed a new provider.
     */
    private ISimpleDataProvider<BriaColor> mColorDataProvider = new ISimpleDataProvider<BriaColor>() {
        @Override
        public int getItemsCount() {
            return mColors.size();
        }

        @Override
        public BriaColor getItemAt(int position) {
            return mColors.get(position);
        }

        @Override
        public void clean() {
            mColors.clear();
        }
    };

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // Must run before initColorDataProvider, which iterates mColorDefs.
        initColorDefaults();
        initColorDataProvider();
        // Attached after mColors exists, so a settings callback never finds the list unbuilt.
        Controllers.get().settings.attachObserver(this, mObservedSettings);
    }

    @Override
    @MainThread
    public void onDestroy() {
        Controllers.get().settings.detachObserver(this);
        super.onDestroy();
    }

    private void initColorDefaults() {
        mColorDefs = new ArrayList<ColorDef>();

        mColorDefs.add(new ColorDef(ESetting.ColorBrandDefault, R.string.tColorBrandDefault, EGuiElement.ColorBrandDefault, R.color.DefColorBrandDefault));
        mColorDefs.add(new ColorDef(ESetting.ColorBrandTint, R.string.tColorBrandTint, EGuiElement.ColorBrandTint ,R.color.DefColorBrandTint));
        mColorDefs.add(new ColorDef(ESetting.ColorSelection, R.string.tColorSelection, EGuiElement.ColorSelection, R.color.DefColorSelection));
        mColorDefs.add(new ColorDef(ESetting.ColorTabBar, R.string.tColorTabBar, EGuiElement.ColorTabBar, R.color.DefColorTabBar));
        mColorDefs.add(new ColorDef(ESetting.ColorNavBar, R.string.tColorNavBar, EGuiElement.ColorNavBar, R.color.DefColorNavBar));
        mColorDefs.add(new ColorDef(ESetting.ColorAuxNavBar, R.string.tColorAuxNavBar, EGuiElement.ColorAuxNavBar, R.color.DefColorAuxNavBar));
        mColorDefs.add(new ColorDef(ESetting.ColorSegControl, R.string.tColorSegControl, EGuiElement.ColorSegControl, R.color.DefColorSegControl));
        mColorDefs.add(new ColorDef(ESetting.ColorTabIcon, R.string.tColorTabIcon, EGuiElement.ColorTabIcon, R.color.DefColorTabIcon));
        mColorDefs.add(new ColorDef(ESetting.ColorFilterIcon, R.string.tColorFilterIcon, EGuiElement.ColorFilterIcon, R.color.DefColorFilterIcon));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneCall, R.string.tColorPhoneCall, EGuiElement.ColorPhoneCall, R.color.DefColorPhoneCall));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneNumberBackground, R.string.tColorPhoneNumberBackground, EGuiElement.ColorPhoneNumberBackground, R.color.DefColorPhoneNumberBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneNumberText, R.string.tColorPhoneNumberText, EGuiElement.ColorPhoneNumberText, R.color.DefColorPhoneNumberText));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneBackground, R.string.tColorPhoneBackground, EGuiElement.ColorPhoneBackground, R.color.DefColorPhoneBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneBackgroundExt, R.string.tColorPhoneBackgroundExt, EGuiElement.ColorPhoneBackgroundExt, R.color.DefColorPhoneBackgroundExt));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneBackgroundDividers, R.string.tColorPhoneBackgroundDividers, EGuiElement.ColorPhoneBackgroundDividers, R.color.DefColorPhoneBackgroundDividers));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneText, R.string.tColorPhoneText, EGuiElement.ColorPhoneText, R.color.DefColorPhoneText));
        mColorDefs.add(new ColorDef(ESetting.ColorPhoneSelection, R.string.tColorPhoneSelection, EGuiElement.ColorPhoneSelection, R.color.DefColorPhoneSelection));
        mColorDefs.add(new ColorDef(ESetting.ColorCallKeypadBackground, R.string.tColorCallKeypadBackground, EGuiElement.ColorCallKeypadBackground, R.color.DefColorCallKeypadBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorCallText, R.string.tColorCallText, EGuiElement.ColorCallText, R.color.DefColorCallText));
        mColorDefs.add(new ColorDef(ESetting.ColorCallBackground, R.string.tColorCallBackground, EGuiElement.ColorCallBackground, R.color.DefColorCallBackground));
        mColorDefs.add(new ColorDef(ESetting.ColorCallNavBar, R.string.tColorCallNavBar, EGuiElement.ColorCallNavBar, R.color.DefColorCallNavBar));
        mColorDefs.add(new ColorDef(ESetting.ColorAboutText, R.string.tColorAboutText, EGuiElement.ColorAboutText, R.color.DefColorAboutText));
    }

    /**
     * Each kept entry pairs the resource default with the current value decoded from the stored
     * setting string.
     */
    private void initColorDataProvider() {
        mColors = new ArrayList<BriaColor>();
        Resources r = getContext().getResources();

        final ISettings<ESetting> s = Controllers.get().settings;
        final Coloring c = Coloring.get();
        for (ColorDef cd : mColorDefs) {
            EGuiVisibility guiVisibility = ClientConfig.get().getGuiVisibility(cd.guiElement);
            // A null visibility means the element is shown; any non-null value other than Enabled
            // hides that color from the list.
            if (guiVisibility != null && guiVisibility != EGuiVisibility.Enabled) continue;
            mColors.add(
                new BriaColor(
                    r.getColor(cd.defValueResId),
                    c.decodeColor(s.getStr(cd.setting)),
                    cd.setting,
                    r.getString(cd.nameResId)));
        }
    }

    /**
     * Rebuilds the whole list from the current settings and then notifies subscribers. A
     * subscribed screen responds by redrawing its list.
     */
    public void refreshColorDataProvider() {
        initColorDataProvider();
        firePresenterEvent(Events.COLORS_CHANGED);
    }

    public ISimpleDataProvider<BriaColor> getDataProvider() {
        return mColorDataProvider;
    }

    /**
     * Resets every defined color, including ones hidden from the list, in one transaction.
     */
    public void resetColorsToDefaultValues() {
        final Settings.Transaction trans = Controllers.get().settings.startTransaction();
        Resources r = getContext().getResources();

        for (ColorDef cd : mColorDefs) {
            // Stores the ARGB int as lowercase hex without a prefix. For example 0xFF2196F3
            // becomes "ff2196f3", and leading zeros of a zero alpha are dropped, so 0x00123456
            // becomes "123456".
            String defaultColor = Integer.toHexString(r.getColor(cd.defValueResId));
            trans.set(cd.setting, defaultColor);
        }
        trans.commitUpdates();
    }

    public int getBrandDefaultColor() {
        return Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandDefault));
    }

    public int getBrandTintColor() {
        return Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorBrandTint));
    }

    /**
     * Writes the chosen color to its own setting. Choosing the brand default color also rewrites
     * three related colors in the same transaction.
     */
    public void saveColor(BriaColor color) {
        Settings.Transaction trans = Controllers.get().settings.startTransaction();
        int value = color.getValue();
        if (color.getColorSetting() == ESetting.ColorBrandDefault) {
            // The selection color is the brand color with alpha forced to 150. For example
            // 0xFF336699 becomes 0x96336699, stored as "96336699".
            int newColor = Color.argb(ALPHA, Color.red(value), Color.green(value), Color.blue(value));
            trans.set(ESetting.ColorSelection, Integer.toHexString(newColor));
            // The segmented control and phone selection colors take the brand color unchanged.
            trans.set(ESetting.ColorSegControl, Integer.toHexString(value));
            trans.set(ESetting.ColorPhoneSelection, Integer.toHexString(value));
        } else if (color.getColorSetting() == ESetting.ColorCallBackground || color.getColorSetting() == ESetting.ColorCallKeypadBackground) {
            // Call backgrounds are saved with alpha 150 regardless of the alpha that was picked.
            value = Color.argb(ALPHA, Color.red(value), Color.green(value), Color.blue(value));

        }

        trans.set(color.getColorSetting(), Integer.toHexString(value));
        trans.commitUpdates();
    }

    @Override
    public void onOwnerChanged() {
    }

    /**
     * The set of changed settings is ignored; any observed change rebuilds the whole list.
     */
    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        refreshColorDataProvider();
    }

    /**
     * Links a color setting to its label string, its visibility element and its default color
     * resource.
     */
    private static class ColorDef {

        public ESetting setting;
        public int nameResId;
        public EGuiElement guiElement;
        public int defValueResId;

        ColorDef(ESetting s, int nrid, EGuiElement gel, int dvrid) {
            setting = s;
            nameResId = nrid;
            guiElement = gel;
            defValueResId = dvrid;
        }
    }

    /**
     * getType returns the constant itself, so listeners can compare event.getType() directly with
     * COLORS_CHANGED.
     */
    public enum Events implements IPresenterEventTypeEnum {
        COLORS_CHANGED;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }
}
