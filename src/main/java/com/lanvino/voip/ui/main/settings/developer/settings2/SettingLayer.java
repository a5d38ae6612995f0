package com.lanvino.voip.ui.main.settings.developer.settings2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.settings.core.SettingData;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the settings viewer's layer tree: a name with the setting data stored under it and the
 * layers below it. The viewer lists the data of a layer's sub-layers in its place, or the layer's
 * own data when it has none.
 */
public class SettingLayer {
    @NonNull
    private final String mName;
    @Nullable
    private final SettingData mData;
    @NonNull
    private final List<SettingLayer> mSubLayers = new ArrayList<>();

    public SettingLayer(@NonNull String name, @Nullable SettingData data) {
        mName = name;
        mData = data;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @Nullable
    public SettingData getData() {
        return mData;
    }

    @NonNull
    public List<SettingLayer> getSubLayers() {
        return mSubLayers;
    }
}
