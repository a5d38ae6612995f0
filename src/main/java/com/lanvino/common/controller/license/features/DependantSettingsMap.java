/*
 * Keeps a fixed two-way mapping between licensed features and the settings whose values depend on
 * them. The static block fills the feature-to-settings map by hand and then builds the reverse
 * setting-to-features map from it, so both views always agree. The static getters return the map
 * sets directly, and callers such as FeatureManager read them to decide which settings to check.
 */
package com.lanvino.common.controller.license.features;

import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class DependantSettingsMap {

    /**
     * Source of truth, filled by hand in the static block; each feature maps to the settings that
     * need it (G729 maps to G729Cell and G729Wifi).
     */
    private static Map<EFeature, Set<ESetting>> mFeaturesMap = new EnumMap<>(EFeature.class);
    /**
     * Reverse index built from mFeaturesMap, so a setting listed under several features maps to
     * all of them.
     */
    private static Map<ESetting, Set<EFeature>> mDependantSettingsMap = new EnumMap<>(ESetting.class);

    static {
        mFeaturesMap.put(EFeature.G729, EnumSet.of(ESetting.G729Cell, ESetting.G729Wifi));
        mFeaturesMap.put(EFeature.AMRWB, EnumSet.of(ESetting.AMRWBCell, ESetting.AMRWBWifi));

        // Inverts mFeaturesMap: for each setting, the first feature seen creates its set and later
        // features are added to that same set.
        for (Map.Entry<EFeature, Set<ESetting>> entry: mFeaturesMap.entrySet()) {
            for (ESetting dependantSetting: entry.getValue()) {
                Set<EFeature> features = mDependantSettingsMap.get(dependantSetting);
                if (features == null) {
                    // EnumSet.of returns a mutable set, which the else branch relies on when a
                    // second feature names the same setting.
                    features = EnumSet.of(entry.getKey());
                    mDependantSettingsMap.put(dependantSetting, features);
                } else {
                    features.add(entry.getKey());
                }
            }
        }
    }


    /**
     * Returns null for a feature with no dependant settings, for example any feature other than
     * G729 and AMRWB.
     */
    public static Set<ESetting> getSettings(EFeature feature) {
        return mFeaturesMap.get(feature);
    }

    /**
     * Returns null for a setting that depends on no feature; callers must check for that.
     */
    public static Set<EFeature> getFeatures(ESetting setting) {
        return mDependantSettingsMap.get(setting);
    }

    /**
     * The key set of the reverse map, which holds exactly the settings that appear under at least
     * one feature.
     */
    public static Set<ESetting> getAllSettings() {
        return mDependantSettingsMap.keySet();
    }
}
