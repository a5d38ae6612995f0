/*
 * Enforces licensing on settings that depend on features. check decides whether a feature is
 * usable from its feature setting, the SDK level, the app license type, auto-purchase and billing
 * state, and an optional user toggle. validateDependantSetting applies check to every feature a
 * setting needs. Any setting that fails is forced to false in one settings transaction, both once
 * at construction and again whenever an observed setting changes. destroy must be called to detach
 * the observer.
 */
package com.lanvino.common.controller.license.features;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

public class FeatureManager {
    private static final String TAG = FeatureManager.class.getSimpleName();

    private WeakReference<Context> mContextRef;
    private ISettingsCtrlActions mSettingsCtrl;
    private IBillingCtrlActions mBillingCtrl;
    /**
     * Fixed set of settings to observe, taken from DependantSettingsMap; only changes to these
     * reach the observer.
     */
    private final Set<ESetting> mObservedSettings = DependantSettingsMap.getAllSettings();
    /**
     * On each change, invalid settings are batched into one lazily started transaction, so nothing
     * is committed when every changed setting is still allowed.
     */
    private ISettingsObserver mSettingsObserver = new ISettingsObserver() {
        @Override
        public void onSettingsChanged(Set<ESetting> changedSettings) {
            Settings.Transaction transaction = null;
            for (ESetting setting : changedSettings) {
                if (!validateDependantSetting(setting)) {
                    Log.i(TAG, "onSettingsChanged - Forcing dependant setting value for setting: " + setting.name());
                    if (transaction == null) {
                        transaction = mSettingsCtrl.startTransaction();
                    }
                    // Reads the pending value from the transaction and forces it; for example,
                    // G729Cell switched on while G729 fails check is written back as false.
                    transaction.set(setting, getForceValue(setting, transaction.getSettingValue(setting)));
                }
            }
            if (transaction != null) {
                transaction.commitUpdates();
            }
        }

        @Override
        public void onOwnerChanged() {
        }
    };

    public FeatureManager(@NonNull ISettingsCtrlActions settingsCtrl,
                          @NonNull IBillingCtrlActions billingCtrl,
                          @NonNull Context context) {
        mContextRef = new WeakReference<>(context);
        mSettingsCtrl = settingsCtrl;
        mBillingCtrl = billingCtrl;
        // Corrects stored values before the observer is attached, so settings already invalid at
        // startup are forced too, not only later changes.
        forceAllDependantSettings();
        mSettingsCtrl.attachObserver(mSettingsObserver, mObservedSettings);
    }

    public void destroy() {
        mSettingsCtrl.detachObserver(mSettingsObserver);
    }

    /**
     * All gates are applied in order: feature setting on and SDK level met; then license granted
     * either by build type or the auto-purchase setting, or by a billing purchase. Only after
     * those does the user setting, if any, decide.
     */
    public boolean check(@NonNull EFeature feature) {
        boolean result = false;
        final int sdkLevel = Build.VERSION.SDK_INT;
        // A null minimum SDK means no SDK limit; otherwise the running SDK must be at least that
        // level.
        final boolean sdkOk = (feature.getMinSDKLevel() == null || feature.getMinSDKLevel() <= sdkLevel);

        if (mSettingsCtrl.getBool(feature.getFeatureSetting()) && sdkOk) {
            final EBaseLicenseType appLicenseType = LicenseUtil.getAppBaseLicenseType(
                    mContextRef.get());
            // Auto-purchase wins before billing is consulted: the license type must be in the
            // feature's list, or the auto-purchase setting must be true.
            if ((feature.getAutoPurchasedInBuildTypes() != null
                    && feature.getAutoPurchasedInBuildTypes().contains(appLicenseType))
                    || mSettingsCtrl.getBool(feature.getAutoPurchaseLicenseSetting())) {
                result = true;
            } else if (feature.getPurchaseLicense() != null
                    && feature.getPurchaseLicense() instanceof EBillingItem) {
                // Only an EBillingItem purchase license is checked with billing; any other type
                // leaves result false.
                result = mBillingCtrl.isPurchased((EBillingItem) feature.getPurchaseLicense());
            }
        }
        // If we are enabled and we have a corresponding user setting then return its current value.
        if (result && feature.getUserSetting() != null) {
            result = mSettingsCtrl.getBool(feature.getUserSetting());
        }
        return result;
    }
    /**
     * Unlike check, only the feature setting and the SDK level are considered; license, purchase
     * and user setting are ignored.
     */
    public boolean isAvailable(@NonNull EFeature feature) {
        boolean result = true;

        final int sdkLevel = Build.VERSION.SDK_INT;
        final boolean sdkOk = (feature.getMinSDKLevel() == null || feature.getMinSDKLevel() <= sdkLevel);

        if (!mSettingsCtrl.getBool(feature.getFeatureSetting()) || !sdkOk) {
            result = false;
        }

        return result;
    }

    // Check if the provided dependant setting value
    // is one currently allowed by the licensing of the product.
    public boolean validateDependantSetting(ESetting setting) {
        boolean valid = true;
        // Any single failing feature makes the setting invalid; a setting with no mapped features
        // is always valid.
        Set<EFeature> features = DependantSettingsMap.getFeatures(setting);
        if (features != null && !features.isEmpty()) {
            for (EFeature feature : features) {
                if (!check(feature)) {
                    Log.w(TAG, "Dependant setting validation failed for setting " + setting.name() + " on feature " + feature.name());
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * The value object is changed in place and returned; non-boolean values come back unchanged.
     */
    private AbstractSettingValue getForceValue(ESetting setting, AbstractSettingValue value) {
        final SettingType type = setting.getType();
        // Only boolean values are forced; codec dependant settings are booleans
        if (type == SettingType.Boolean()) {
            value.assign(false);
        }
        return value;
    }

    /**
     * Same batching as the observer, but over all dependant settings rather than only the changed
     * ones.
     */
    public void forceAllDependantSettings() {
        Settings.Transaction transaction = null;
        for (ESetting setting : DependantSettingsMap.getAllSettings()) {
            if (!validateDependantSetting(setting)) {
                Log.i(TAG, "forceAllDependantSettings - Forcing dependant setting value for setting: " + setting.name());
                if (transaction == null) {
                    transaction = mSettingsCtrl.startTransaction();
                }
                transaction.set(setting, getForceValue(setting, transaction.getSettingValue(setting)));
            }
        }
        if (transaction != null) {
            transaction.commitUpdates();
        }
    }
}
