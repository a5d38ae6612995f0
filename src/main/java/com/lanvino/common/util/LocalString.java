/*
 * Expands ${...} placeholders in localized strings into brand, build, locale and provisioning
 * values. getExtStr loads a string resource and hands it to getBrandedString only when the text
 * contains "${". getBrandedString then runs a fixed chain of contains/replace steps over the same
 * string, one step per known placeholder. Values come from Utils.Build, Utils.System, the default
 * Locale and the settings held by Controllers. Placeholders still present after the chain are
 * logged, not removed.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;

import java.util.Locale;

public class LocalString {
    private static final String TAG = LocalString.class.getSimpleName();
    
    /**
     * Returns the resource text unchanged when it has no "${" marker, so plain strings skip the
     * whole replacement chain.
     */
    public static String getExtStr(@NonNull Context aContext, @StringRes int aResId) {
        String retStr = aContext.getString(aResId);
        if (retStr.contains("${")) {  // optimized (do not call getBrandedString() if not needed)
            retStr = getBrandedString(aContext, retStr);
        }
        return retStr;
    }

    @SuppressWarnings("deprecation")
    public static String getBrandedString(@NonNull Context aContext, @NonNull String aString) {
        if (aString.contains("${")) {
            if (aString.contains("${appPlatform}")) {
                aString = aString.replace("${appPlatform}", Utils.System.getPlatform(aContext));
            }
            if (aString.contains("${appBrand}")) {
                aString = aString.replace("${appBrand}", Utils.Build.getBrandName(aContext));
            }
            if (aString.contains("${appBaseBrand}")) {
                aString = aString.replace("${appBaseBrand}", Utils.Build.getBaseBrandName(aContext));
            }
            if (aString.contains("${appName}")) {
                aString = aString.replace("${appName}", Utils.Build.getApplicationName(aContext));
            }
            if (aString.contains("${appNameUpper}")) {
                aString = aString.replace("${appNameUpper}", Utils.Build.getApplicationName(aContext).toUpperCase());
            }
            if (aString.contains("${appNameLong}")) {
                aString = aString.replace("${appNameLong}", Utils.Build.getLongApplicationName(aContext));
            }
            if (aString.contains("${appNameAlt}")) {
                aString = aString.replace("${appNameAlt}", Utils.Build.getAltApplicationName(aContext));
            }
            if (aString.contains("${appVendor}")) {
                aString = aString.replace("${appVendor}", Utils.Build.getVendorName(aContext));
            }
            if (aString.contains("${appVendorLong}")) {
                aString = aString.replace("${appVendorLong}", Utils.Build.getLongVendorName(aContext));
            }
            if (aString.contains("${appVersion}")) {
                aString = aString.replace("${appVersion}", Utils.Build.getVersion(aContext));
            }
            if (aString.contains("${appVersion3}")) {
                aString = aString.replace("${appVersion3}", Utils.Build.getThreeDigitVersion(aContext));
            }
            if (aString.contains("${appRevision}")) {
                aString = aString.replace("${appRevision}", Utils.Build.getRevision(aContext));
            }
            if (aString.contains("${langCode}")) {
                // The locale and settings lookups are wrapped in try/catch, so a failing lookup
                // leaves that one placeholder in place while the rest of the string is still
                // expanded.
                try {
                    aString = aString.replace("${langCode}", Locale.getDefault().getLanguage());
                } catch (Exception e) {
                    Log.w(TAG, "Locale not replaced inside of the branded string.");
                }
            }
            if (aString.contains("${username}")) {
                try {
                    // Provisioning values are read from the controllers' settings at call time, so
                    // the result depends on whether the controllers are available when the string
                    // is built.
                    aString = aString.replace("${username}", Controllers.get().settings.getStr(ESetting.ProvisioningUsername));
                } catch (Exception e) {
                    Log.w(TAG, "Username not replaced inside of the branded string. The controllers might be dead.");
                }
            }
            if (aString.contains("${password}")) {
                try {
                    aString = aString.replace("${password}", Controllers.get().settings.getStr(ESetting.ProvisioningPassword));
                } catch (Exception e) {
                    Log.w(TAG, "Password not replaced inside of the branded string. The controllers might be dead.");
                }
            }
            if (aString.contains("${activationcode}")) {
                try {
                    aString = aString.replace("${activationcode}", Controllers.get().settings.getStr(ESetting.ActivationCode));
                } catch (Exception e) {
                }
            }
            // Any "${" left here is an unrecognized or unreplaced placeholder; the string is still
            // returned with it intact.
            if (aString.contains("${")) {
                Log.w(TAG, "getBrandedString() String may contain unknown template variables: " + aString);
            }
        }
        
        return aString;
    }
}
