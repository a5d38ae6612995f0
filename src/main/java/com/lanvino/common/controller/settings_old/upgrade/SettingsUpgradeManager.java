/*
 * Works out at start-up whether stored settings come from a fresh install, an older
 * global-settings revision, an older account-settings revision or a different build, and migrates
 * them to the current formats. The constructor reads the persisted revisions through
 * SettingsPersister, compares them with the current ones and keeps the verdicts in fields that
 * every later method consults. upgradeSettingOnRead patches a single setting's raw strings while
 * it is loaded, whereas upgradeSettings and upgradeAccounts step through version chains in which
 * each step stamps the next revision and raises the stored old version so the following step
 * matches. The remaining public methods copy default and forced values from the branding into
 * global and per-account settings when the build revision changed. setBranding has to be called
 * before any method that reads the branding, because mBranding is null until then.
 */
package com.lanvino.common.controller.settings_old.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.Account;
import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ENatTravStrategy;
import com.lanvino.common.controller.settings_old.ENatTravStrategyElem;
import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.ISettings;
import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.controller.settings_old.branding.AccTemplate;
import com.lanvino.common.controller.settings_old.branding.Branding;
import com.lanvino.common.controller.settings_old.branding.EAccTemplateType;
import com.lanvino.common.controller.settings_old.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings_old.branding.ECodecType;
import com.lanvino.common.controller.settings_old.branding.EDtmfType;
import com.lanvino.common.controller.settings_old.branding.EEncryptAudio;
import com.lanvino.common.controller.settings_old.branding.EIpVersionType;
import com.lanvino.common.controller.settings_old.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings_old.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings_old.persister.SettingsPersister;
import com.lanvino.common.controller.settings_old.types.SettingEncryptedString;
import com.lanvino.common.controller.settings_old.types.SettingEnum;
import com.lanvino.common.controller.settings_old.types.SettingString;
import com.lanvino.common.controller.settings_old.types.SettingType;
import com.lanvino.common.controller.settings_old.types.SettingValue;
import com.lanvino.common.controller.settings_old.types.SettingsStringEncoder;
import com.lanvino.common.controller.settings_old.types.SimpleSettingValue;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * The verdict flags are computed once in the constructor and never recomputed; only the two
 * old-version fields move as the upgrade chains advance them, so isUpgrade() still reports true
 * after upgradeSettings has run.
 */
public class SettingsUpgradeManager {

	private static final String LOG_TAG = "SettingsUpgradeManager";

	/**
	 * True when the persisted settings revision is missing or 0 and the default preferences lack
	 * Ringtone_PrefKey; the upgrade entry points then only stamp the current revisions.
	 */
	private boolean mIsNewInstall;
	/**
	 * True when global settings need migrating: either the legacy preferences exist without a
	 * non-zero revision, or the persisted revision differs from ESetting.getSettingsVersion(), for
	 * example 12 persisted against 15 current.
	 */
	private boolean mIsUpgrade;
	private boolean mIsAccUpgrade;
	/**
	 * Starts as the persisted revision (0 if none) and is set to N+1 by every
	 * upgradeSettingsNtoN+1 step, which is what lets the next equality test in upgradeSettings
	 * match. upgradeSettingOnRead compares against its current value, so once the chain has run
	 * its version steps no longer apply.
	 */
	private int mOldSettingsVersion;
	private int mNewSettingsVersion;
	/**
	 * Account counterpart of mOldSettingsVersion, raised the same way by each
	 * upgradeAccountsNtoN+1 step.
	 */
	private int mOldAccSettingsVersion;
	private int mNewAccSettingsVersion;
	private SharedPreferences mDefaultSharedPrefs;
	/**
	 * True when the persisted build revision string differs from the running build's; the
	 * comparison is on strings, so "0100" and "100" count as different.
	 */
	private boolean mIsNewBuildRevision;
	private String mOldBuildRevision;
	private String mNewBuildRevision;
	/**
	 * Numeric forms used only for the build-revision thresholds in upgradeSettings; -1 remains
	 * when parsing fails. Because the old value is parsed first, a failure on either string leaves
	 * mNewBuildRevisionInt at -1, so no threshold test of the form new >= N can pass.
	 */
	private int mOldBuildRevisionInt = -1;
	private int mNewBuildRevisionInt = -1;
	/**
	 * The Context is held weakly and fetched again with get() at each use.
	 */
	private WeakReference<Context> mContextRef;
	/**
	 * Null until setBranding; read by the HtmlEula and ProvisioningServerType handling, the
	 * codec-priority fix and every account template lookup.
	 */
	private Branding mBranding;

	/**
	 * Reads the three persisted revisions and derives every verdict field; the account and build
	 * checks come last because they reuse mIsNewInstall.
	 */
	public SettingsUpgradeManager(Context ctx) {
		mContextRef = new WeakReference<Context>(ctx);
		mDefaultSharedPrefs = Factories.getIOFactory().getDefaultSharedPreferences(mContextRef.get());

		mOldSettingsVersion = 0;
		// A persisted revision must parse as an int; a non-numeric value makes Integer.parseInt
		// throw NumberFormatException out of the constructor.
		if (SettingsPersister.isPersisted(ESetting.SettingsRevision)) { 
			mOldSettingsVersion = Integer.parseInt(SettingsPersister.readRaw(ESetting.SettingsRevision).get(0));
		}
		mNewSettingsVersion = ESetting.getSettingsVersion();

		// Revision 0 means either nothing was persisted yet or only the preferences of the legacy
		// layout exist; the ringtone key tells the two apart.
		if (mOldSettingsVersion == 0) {
			if (mDefaultSharedPrefs.contains("Ringtone_PrefKey")) {
				// there are pre-shared preferences, therefore old shared preferences used to exist
				mIsNewInstall = false;
				mIsUpgrade = true;
			}
			else {
				// there are not even pre-shared preferences, this is a new installation
				mIsNewInstall = true;
				// if there is not even settings revision persisted, than it is fresh installation
				if (!SettingsPersister.isPersisted(ESetting.SettingsRevision)) {
					// Making old equal to new leaves every version step in upgradeSettingOnRead
					// and upgradeSettings inapplicable.
					mOldSettingsVersion = mNewSettingsVersion;
				}
				mIsUpgrade = false;
			}
		}
		else {
			// settings version found in persister file
			mIsNewInstall = false;
			mIsUpgrade = (mOldSettingsVersion != mNewSettingsVersion);
		}

		mOldAccSettingsVersion = 0;
		if (SettingsPersister.isPersisted(ESetting.AccSettingsRevision)) {
			mOldAccSettingsVersion = Integer.parseInt(SettingsPersister.readRaw(ESetting.AccSettingsRevision).get(0));
		}
		mNewAccSettingsVersion = EAccSetting.getAccSettingsVersion();

		// On a true fresh install the old account and build revisions are taken to equal the
		// current ones, so mIsAccUpgrade and mIsNewBuildRevision both come out false and the
		// branding methods do nothing on that run unless forced is passed. The isPersisted test is
		// repeated because mIsNewInstall is also true when a revision of 0 was persisted; then the
		// values read stay as they are.
		if (mIsNewInstall && !SettingsPersister.isPersisted(ESetting.SettingsRevision))
			mOldAccSettingsVersion = mNewAccSettingsVersion;
		mIsAccUpgrade = (mOldAccSettingsVersion != mNewAccSettingsVersion);

		// "0" stands for no persisted build revision, so any other revision string compares as
		// different.
		mOldBuildRevision = "0";
		if (SettingsPersister.isPersisted(ESetting.BuildRevision)) {
			mOldBuildRevision = SettingsPersister.readRaw(ESetting.BuildRevision).get(0);
		}
		mNewBuildRevision = Utils.Build.getRevision(mContextRef.get());

		if (mIsNewInstall && !SettingsPersister.isPersisted(ESetting.SettingsRevision))
			mOldBuildRevision = mNewBuildRevision;
		mIsNewBuildRevision = !mOldBuildRevision.equals(mNewBuildRevision);

		// A revision such as "12a" fails here; the error is logged and the -1 defaults remain.
		try {
			mOldBuildRevisionInt = Integer.parseInt(mOldBuildRevision);
			mNewBuildRevisionInt = Integer.parseInt(mNewBuildRevision);
		} catch (Exception ex) {
			Log.e(LOG_TAG, "Invalid build revision format!");
		}
    }
	
	public void setBranding(Branding branding) {
		mBranding = branding;
	}
	
	public boolean isUpgrade() {
		return mIsUpgrade;
	}

	public boolean isAccUpgrade() {
		return mIsAccUpgrade;
	}
	
	public boolean isNewInstall() {
		return mIsNewInstall;
	}
	
	public boolean isNewBuildRevision() {
		return mIsNewBuildRevision;
	}

	public int getOldSettingsRevision() {
		return mOldSettingsVersion;
	}

	public int getNewSettingsRevision() {
		return mNewSettingsVersion;
	}

	public int getOldAccSettingsRevision() {
		return mOldAccSettingsVersion;
	}

	public int getNewAccSettingsRevision() {
		return mNewAccSettingsVersion;
	}
	
	/**
	 * Patches the raw string list of one setting in place as it is loaded and returns true if the
	 * list was changed. Each version step N runs when the old revision is below N and the current
	 * one is at least N, in ascending order and on the same list, so old 10 with current 14 runs
	 * steps 11, 12, 13 and 14 one after another. Two build-level fixes for ProvisioningServerType
	 * and HtmlEula follow the version steps.
	 */
	public boolean upgradeSettingOnRead(ESetting setting, ArrayList<String> value) {
		boolean upgraded = false;
		
		// Nothing is touched on a new install, not even the two build-level fixes below.
		if (mIsNewInstall) {
			// every value is default value already
			return upgraded;
		}
		
		// Crossing revision 4 switches the string encoder to the old key first, so the version 3
		// step decodes and re-encodes account strings in the old-key form that the version 4 step
		// then decodes.
		if (mOldSettingsVersion < 4 && mNewSettingsVersion >= 4)
			SettingsStringEncoder.useOldKey();
		
		if (mOldSettingsVersion < 3 && mNewSettingsVersion >= 3) {
			// The step call sits left of || so it always runs; with the operands swapped it would
			// be skipped once upgraded were already true.
			if (upgradeSettingOnReadForVer3(setting, value) || upgraded)
				upgraded = true;
			else 
				upgraded = false;
		}

		if (mOldSettingsVersion < 4 && mNewSettingsVersion >= 4) {
			if (upgradeSettingOnReadForVer4(setting, value) || upgraded)
				upgraded = true;
			else 
				upgraded = false;
			// The encoder is switched back to the new key after the step and stays there once this
			// method returns.
			SettingsStringEncoder.useNewKey();
		}

		if (mOldSettingsVersion < 5 && mNewSettingsVersion >= 5) {
		    if (upgradeSettingOnReadForVer5(setting, value) || upgraded)
                upgraded = true;
            else
                upgraded = false;
		    SettingsStringEncoder.useNewKey();
		}

		if (mOldSettingsVersion < 10 && mNewSettingsVersion >= 10) {
            if (upgradeSettingOnReadForVer10(setting, value) || upgraded)
                upgraded = true;
            else
                upgraded = false;
		}

		if (mOldSettingsVersion < 11 && mNewSettingsVersion >= 11) {
            if (upgradeSettingOnReadForVer11(setting, value) || upgraded)
                upgraded = true;
            else
                upgraded = false;
        }

        if (mOldSettingsVersion < 12 && mNewSettingsVersion >= 12) {
            if (upgradeSettingOnReadForVer12(setting, value) || upgraded)
                upgraded = true;
            else
                upgraded = false;
        }

        if (mOldSettingsVersion < 13 && mNewSettingsVersion >= 13) {
            if (upgradeSettingOnReadForVer13(setting, value) || upgraded)
                upgraded = true;
            else
                upgraded = false;
        }

        if (mOldSettingsVersion < 14 && mNewSettingsVersion >= 14) {
            if (upgradeSettingOnReadForVer14(setting, value) || upgraded)
                upgraded = true;
            else
                upgraded = false;
        }

		// upgrading values on read if this is new build
		// if non-integer provisioning server type, update with value from branding
		if (setting == ESetting.ProvisioningServerType) {
			// Any value that does not parse as an int, including an empty list where get(0)
			// throws, is replaced by the branding's int for this setting; this check runs whatever
			// the revisions are.
			try {
				Integer.parseInt(value.get(0));
			} catch (Exception e) {
				upgraded = true;
				value.clear();				
				value.add(Integer.valueOf(mBranding.getInt(ESetting.ProvisioningServerType)).toString());				
			}			
		}
		
		// On any new build revision HtmlEula is reloaded from the branding, discarding the stored
		// text.
		if (mIsNewBuildRevision) {
			if (setting == ESetting.HtmlEula) {
				String[] arr = mBranding.getSettingValue(ESetting.HtmlEula).serialize();
				value.clear();
				for (String s : arr)
					value.add(s);
				upgraded = true;
			}
		}
		
		return upgraded;
	}

	/**
	 * The length test keeps names of at most nine characters, so Account12 passes while
	 * AccountTemplates (16 characters) does not.
	 */
	private boolean upgradeSettingOnReadForVer3(ESetting setting, ArrayList<String> value) {
		boolean upgraded = false;
		// from Account0...Account99 change Map(EAccountSetting, Variant) to Map(EAccSetting, SimpleSettingValue) of corresponding AccSetting
		if (setting.name().startsWith("Account") && setting.name().length() < 10) {
			// Describes the older layout, a list of pairs keyed by EAccSetting with a generic
			// container value; it is used only to parse the stored strings.
			SettingType oldAccountType = SettingType.List(SettingType.KeyValuePair(SettingType.Enum(EAccSetting.class), SettingType.Container()));
			SettingValue oldValue = oldAccountType.getInstance();
			oldValue.deserialize(value.toArray(new String[value.size()]));
			@SuppressWarnings("unchecked")
			Map<EAccSetting, SimpleSettingValue> accMap = (Map<EAccSetting, SimpleSettingValue>) oldValue.convert(null, Map.class, EAccSetting.class, SimpleSettingValue.class);
			SettingType newAccountType = SettingType.Account();
			SettingValue newValue = newAccountType.getInstance();
			newValue.assign(accMap);
			value.clear();
			for (String s : newValue.serialize())
				value.add(s);
			upgraded = true;
		}		
		
		return upgraded;
	}

	/**
	 * Re-encodes every EncryptedString or Account setting from the old encoder key to the new one:
	 * the strings are decoded while the old key is active, the key is switched, and serializing
	 * encodes them again. The switch must sit between deserialize and serialize, or the strings
	 * would be written back in the same form.
	 */
	private boolean upgradeSettingOnReadForVer4(ESetting setting, ArrayList<String> value) {
		boolean upgraded = false;
		if (setting.getType().equals(SettingType.EncryptedString()) || setting.getType().equals(SettingType.Account())) {
			SettingsStringEncoder.useOldKey();
			SettingValue settingVal = setting.getType().getInstance();
			settingVal.deserialize(value.toArray(new String[value.size()]));
			SettingsStringEncoder.useNewKey();
			String[] result = settingVal.serialize();
			value.clear();
			for (String s : result)
				value.add(s);
			upgraded = true;
		}		
		return upgraded;
	}
	
	/**
	 * Removes the first occurrence of one codec entry from a bracketed, |-separated string. When a
	 * | follows, the entry and that | are cut: codec OPUSWB in [OPUSWB:3|G711u:1] gives start 1
	 * and end 9, and delete(1, 10) leaves [G711u:1].
	 */
	private String RemoveUnSupportedCodec(String in_str, String codec_name) {
		int start = in_str.indexOf(codec_name);
		if (start != -1) {
			// If no "|" follows, the entry is the last one: it is removed together with the "|"
			// before it, up to but not including a closing "]".
			int end = in_str.indexOf("|", start);
			if (end == -1) {
				// For [G711u:1|OPUSWB:3] (length 18) start is 9, end becomes 16, start moves back
				// to the | at 8, and delete(8, 17) leaves [G711u:1]. Without a closing bracket end
				// is length - 1, so the cut runs to the end of the string.
				end = in_str.endsWith("]") ? in_str.length() - 2 : in_str.length() - 1;
				if (start > 0 && in_str.charAt(start - 1) == '|')
					start--;
			}
			StringBuffer strb = new StringBuffer(in_str);		
			strb.delete(start, end+1);
			in_str = strb.toString();
		}
		return in_str;
	}
	
	/**
	 * Drops the last and then the first character, i.e. the brackets added by ArrayList.toString;
	 * the input needs at least two characters or deleteCharAt throws.
	 */
	private String RemoveBracket(String in_str) {
		StringBuffer strb = new StringBuffer(in_str);			
		strb.deleteCharAt(in_str.length()-1);
		strb.deleteCharAt(0);
		return strb.toString();
	}
	
	/**
	 * Strips the three OPUS codec entries from the CodecPrioritiesCell and CodecPrioritiesWifi
	 * lists. value.toString() wraps the elements in brackets and joins them with ", ", so after
	 * the brackets are removed the result goes back into the list as a single element.
	 */
	private boolean upgradeSettingOnReadForVer5(ESetting setting, ArrayList<String> value) {
		boolean upgraded = false;
		if (setting.name().startsWith("CodecPrioritiesCell") || setting.name().startsWith("CodecPrioritiesWifi")) {
		    String s = value.toString();
		    s = RemoveUnSupportedCodec(s, "OPUSSWB");
		    s = RemoveUnSupportedCodec(s, "OPUSWB");
		    s = RemoveUnSupportedCodec(s, "OPUSNB");
            s = RemoveBracket(s);
		    value.clear();
		    value.add(s.toString());
		    upgraded = true;
		}
		return upgraded;
	}

    private boolean upgradeSettingOnReadForVer10(ESetting setting, ArrayList<String> value) {
        // nothing to do, no global settings changed in this revision
        return false;
    }

	/**
	 * Rewrites the EncryptAudio entry of an Account setting from IfPossible to Optionally. Entries
	 * are scanned as name:value strings; the method returns at the first EncryptAudio entry
	 * whether or not it changed, and returns false when none is found.
	 */
	private boolean upgradeSettingOnReadForVer11(ESetting setting, ArrayList<String> value) {
	    boolean upgraded = false;

	    // change value of EncryptAudio in account settings from "IfPossible" to "Optionally"
        if (setting.name().startsWith("Account") && setting.name().length() < 10) {
            for(int i = 0; i<value.size(); i++) {
                String val = value.get(i);

                if (TextUtils.isEmpty(val)) {
                    continue;
                }

                // An entry with no separator, or with the separator at index 0, is skipped, as is
                // an empty entry.
                int separatorIdx = val.indexOf(":");
                if (separatorIdx > 0){
                    EAccSetting accSetting;
                    String accSettingNameStr = val.substring(0, separatorIdx);
                    // Unknown names are skipped, as in the version 14 step.
                    try {
                        accSetting = EAccSetting.valueOf(accSettingNameStr);
                    } catch (java.lang.IllegalArgumentException e) {
                        continue;
                    }

                    if (accSetting == EAccSetting.EncryptAudio){
                        if (val.contains("IfPossible")) {
                            val = val.replace("IfPossible", EEncryptAudio.Optionally.name());
                            // Removing and then adding at i keeps the rewritten entry at its
                            // position in the list.
                            value.remove(i);
                            value.add(i, val);

                            upgraded = true;
                            return upgraded;
                        }
                        else {
                            return upgraded;
                        }
                    }
                }

            }
        }

	    return upgraded;
    }

    /**
     * Sets the EncryptAudio entry to Never when it holds Optionally or BestEffort. Run after the
     * version 11 step, an old EncryptAudio:IfPossible becomes EncryptAudio:Optionally and then
     * EncryptAudio:Never within the same read.
     */
    private boolean upgradeSettingOnReadForVer12(ESetting setting, ArrayList<String> value) {
        // Starts true and is returned only after a replacement; every other path returns false.
        boolean upgraded = true;
        String val;
        // change value of EncryptAudio in account settings from Optionally or BestEffort to Never
        if (setting.name().startsWith("Account") && setting.name().length() < 10) {
            for(int i = 0; i<value.size(); i++) {
                val = value.get(i);

                if (TextUtils.isEmpty(val)) {
                    continue;
                }

                int separatorIdx = val.indexOf(":");
                if (separatorIdx > 0){
                    EAccSetting accSetting;
                    String accSettingNameStr = val.substring(0, separatorIdx);
                    try {
                        accSetting = EAccSetting.valueOf(accSettingNameStr);
                    } catch (java.lang.IllegalArgumentException e) {
                        continue;
                    }

                    if (accSetting == EAccSetting.EncryptAudio){
                        if (val.contains("Optionally")) {
                            val = val.replace("Optionally", EEncryptAudio.Never.name());
                            value.remove(i);
                            value.add(i, val);
                            return upgraded;
                        } else if (val.contains("BestEffort")) {
                            val = val.replace("BestEffort", EEncryptAudio.Never.name());
                            value.remove(i);
                            value.add(i, val);
                            return upgraded;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Forces UseCallHeads and FeatureCallQualityIndicator to true; set(0) expects the list to hold
     * at least one element.
     */
    private boolean upgradeSettingOnReadForVer13(ESetting setting, ArrayList<String> value) {
        boolean upgraded = true;

        if (setting == ESetting.UseCallHeads) {
            value.set(0, "true");
        } else if (setting == ESetting.FeatureCallQualityIndicator) {
            value.set(0, "true");
        } else {
            upgraded = false;
        }

        return upgraded;
    }

    /**
     * Resets AccountTemplates and rewrites the IpVersionTypeMobile and IpVersionTypeWifi entries
     * of each Account setting. Unlike the version 11 and 12 steps the loop does not stop at the
     * first match, and true is returned for every Account setting whether or not an entry changed.
     */
    private boolean upgradeSettingOnReadForVer14(ESetting setting, ArrayList<String> value) {
        boolean upgraded = true;

        if (setting == ESetting.AccountTemplates) {
            // Clear account templates and add a dummy value to have this setting active.
            value.clear();
            value.add("_null_");
        } else if (setting.name().startsWith("Account") && setting.name().length() < 10) {
            // change value of IpVersionType from "Auto" to "AutoPreferV6"
            for (int i = 0; i < value.size(); i++) {
                String val = value.get(i);

                if (TextUtils.isEmpty(val))
                    continue;

                int separatorIdx = val.indexOf(":");
                if (separatorIdx > 0){
                    EAccSetting accSetting;
                    String accSettingNameStr = val.substring(0, separatorIdx);
                    try {
                        accSetting = EAccSetting.valueOf(accSettingNameStr);
                    } catch (java.lang.IllegalArgumentException e) {
                        continue;
                    }

                    if (accSetting == EAccSetting.IpVersionTypeMobile || accSetting == EAccSetting.IpVersionTypeWifi) {
                        if (val.contains("AutoPreferV6PreferV6")) {
                            // value already replaced once before, collapse it back to AutoPreferV6
                            val = val.replace("AutoPreferV6PreferV6", EIpVersionType.AutoPreferV6.name());
                            value.remove(i);
                            value.add(i, val);
                        } else if (val.contains("Auto")) {
                            // Example: IpVersionTypeWifi:Auto becomes
                            // IpVersionTypeWifi:AutoPreferV6; replace changes every occurrence of
                            // Auto in the entry.
                            val = val.replace("Auto", EIpVersionType.AutoPreferV6.name());
                            value.remove(i);
                            value.add(i, val);
                        }
                    }
                }
            }
        } else {
            upgraded = false;
        }

        return upgraded;
    }

    /**
     * Migrates global settings to the current revision. Build-revision steps run first, then the
     * revision chain: each step tests for exact equality with mOldSettingsVersion and leaves it
     * one higher, so old 11 with current 15 runs 11to12, 12to13, 13to14 and 14to15 within this one
     * call. The video quality normalisation runs afterwards in every case, a new install included.
     */
    @SuppressWarnings("deprecation")
	public void upgradeSettings(ISettings<ESetting> settings) {
		// A new install is only stamped with the current revision and given the audio API default.
		if (mIsNewInstall) {
			Log.d(LOG_TAG, "upgradeSettings - new installation, nothing to upgrade.");
			settings.set(ESetting.SettingsRevision, mNewSettingsVersion);
			mOldSettingsVersion = mNewSettingsVersion;

			applyAudioApiChange(settings);
		} else {

		// Build-revision steps are skipped when migrating from the legacy preferences (revision
		// 0). Each runs when the stored build is below its threshold and the running build is at
		// or above it: old build 60000 with new build 70000 runs only the 65738 step.
		if (mOldSettingsVersion > 0) {
			if (mOldBuildRevisionInt < 51903 && mNewBuildRevisionInt >= 51903) {
				upgradeForRev51903(settings);
			}
			if (mOldBuildRevisionInt < 52854 && mNewBuildRevisionInt >= 52854) {
				upgradeForRev52854(settings);
			}
			if (mOldBuildRevisionInt < 65738 && mNewBuildRevisionInt >= 65738) {
				upgradeForRev65738(settings);
			}
		}
		
		
		// Every step below must set mOldSettingsVersion to its target revision, since the next
		// test relies on it.
		if (mOldSettingsVersion == 0 && mNewSettingsVersion >= 1) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings0to1(settings);
		}

		if (mOldSettingsVersion == 1 && mNewSettingsVersion >= 2) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings1to2(settings);
		}

		if (mOldSettingsVersion == 2 && mNewSettingsVersion >= 3) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings2to3(settings);
		}
		
		if (mOldSettingsVersion == 3 && mNewSettingsVersion >= 4) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings3to4(settings);
		}
        if (mOldSettingsVersion == 4 && mNewSettingsVersion >= 5) {
            Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
            upgradeSettings4to5(settings);
        }

		if (mOldSettingsVersion == 5 && mNewSettingsVersion >= 6) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings5to6(settings);
		}

		if (mOldSettingsVersion == 6 && mNewSettingsVersion >= 7) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings6to7(settings);
		}
		
		if (mOldSettingsVersion == 7 && mNewSettingsVersion >= 8) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings7to8(settings);
		}

		if (mOldSettingsVersion == 8 && mNewSettingsVersion >= 9) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings8to9(settings);
		}

		if (mOldSettingsVersion == 9 && mNewSettingsVersion >= 10) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings9to10(settings);
		}

		if (mOldSettingsVersion == 10 && mNewSettingsVersion >= 11) {
			Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
			upgradeSettings10to11(settings);
		}

        if (mOldSettingsVersion == 11 && mNewSettingsVersion >= 12) {
            Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
            upgradeSettings11to12(settings);
        }

        if (mOldSettingsVersion == 12 && mNewSettingsVersion >= 13) {
            Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
            upgradeSettings12to13(settings);
        }

        if (mOldSettingsVersion == 13 && mNewSettingsVersion >= 14) {
            Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
            upgradeSettings13to14(settings);
        }

        if (mOldSettingsVersion == 14 && mNewSettingsVersion >= 15) {
            Log.d(LOG_TAG, "Upgrading settings version from " + mOldSettingsVersion + " to " + mNewSettingsVersion);
            upgradeSettings14to15(settings);
        }
		}

		upgradeVideoQualityLevel(settings);
	}
	
	/**
	 * Normalises VideoQualityLevel: Automatic becomes Low on a slow CPU and Medium otherwise, High
	 * becomes Medium, and any other level is written back unchanged.
	 */
	private void upgradeVideoQualityLevel(ISettings<ESetting> settings) {
		EVideoQualityLevel level = settings.getEnum(ESetting.VideoQualityLevel, EVideoQualityLevel.class);
		if (level == EVideoQualityLevel.Automatic) {
			if (Utils.System.isSlowCPU())
				level = EVideoQualityLevel.Low;
			else
				level = EVideoQualityLevel.Medium;
		}
		else if (level == EVideoQualityLevel.High) {
			level = EVideoQualityLevel.Medium;
		}
		settings.set(ESetting.VideoQualityLevel, level);		
	}

	/**
	 * Derives BatterySaver from two old global values, case-insensitively: BatterySaverMode true
	 * wins and gives Always, otherwise ShowNotifications onlyonwifi gives MobileNetwork, and
	 * anything else, null included, gives Never.
	 */
	private void upgradeForRev65738(ISettings<ESetting> settings) {
		String oldBatterySaver = SettingsPersister.OldGlobalSetitngsPersister.readRaw("General_BatterySaverMode", true).get(0);
		String oldNotifications = SettingsPersister.OldGlobalSetitngsPersister.readRaw("General_ShowNotifications", true).get(0);
		if (oldBatterySaver != null && oldBatterySaver.equalsIgnoreCase("true"))
			settings.set(ESetting.BatterySaver, EBatterySaverMode.Always);
		else if (oldNotifications != null && oldNotifications.equalsIgnoreCase("onlyonwifi"))
			settings.set(ESetting.BatterySaver, EBatterySaverMode.MobileNetwork);
		else
			settings.set(ESetting.BatterySaver, EBatterySaverMode.Never);
	}

	private void upgradeForRev51903(ISettings<ESetting> settings) {
	}

	/**
	 * Copies the per-codec on/off flags and the three codec priority settings from old global keys
	 * named CodecSettings_ plus the setting name. Empty or missing values are skipped, and a value
	 * that fails to parse is logged while the current setting is kept.
	 */
	private void upgradeForRev52854(ISettings<ESetting> settings) {	
		ESetting[] codecs = new ESetting[] {ESetting.G711uCell, ESetting.G711aCell, ESetting.GSMCell, ESetting.ILBCCell,
							ESetting.G729Cell, ESetting.G722Cell, ESetting.SILKNBCell, ESetting.SILKWBCell, ESetting.AMRWBCell,
							ESetting.G711uWifi, ESetting.G711aWifi, ESetting.GSMWifi, ESetting.ILBCWifi,
							ESetting.G729Wifi, ESetting.G722Wifi, ESetting.SILKNBWifi, ESetting.SILKWBWifi, ESetting.AMRWBWifi,
							ESetting.H264, ESetting.VP8};
		
		for (ESetting codec : codecs) {
			String value = SettingsPersister.OldGlobalSetitngsPersister.readRaw("CodecSettings_"+codec.getName(), true).get(0);
			if (!TextUtils.isEmpty(value)) {
				try {
					settings.set(codec, new Variant(Variant.EVariantType.eBoolean, value));
				} catch (Exception ex) {
					Log.e(LOG_TAG, "upgradeForRev52854 - Invalid format for setting: " + codec.getName());
				}
			}
		}
		
		ESetting[] priorities = new ESetting[] {ESetting.CodecPrioritiesCell, ESetting.CodecPrioritiesWifi, ESetting.VideoCodecPriorities};
		
		for (ESetting priority : priorities) {
			String value = SettingsPersister.OldGlobalSetitngsPersister.readRaw("CodecSettings_"+priority.getName(), true).get(0);
			if (!TextUtils.isEmpty(value)) {
				SettingValue settingValue = priority.getType().getInstance();
				try {
					// The old value is one serialized string, so it is handed to deserialize as a
					// single-element array.
					settingValue.deserialize(new String[] { value });
					settings.set(priority, settingValue);
				} catch (Exception ex) {
					Log.e(LOG_TAG, "upgradeForRev52854 - Invalid format for setting: " + priority.getName());
				}

			}
		}
	}

	/**
	 * Hands the whole migration from the legacy preferences to SettingsMigrationHelper and stamps
	 * revision 1.
	 */
	private void upgradeSettings0to1(ISettings<ESetting> settings) {
		SettingsMigrationHelper migrationHelper = new SettingsMigrationHelper(mContextRef.get());
		migrationHelper.migrateOldSettings(settings);
		settings.set(ESetting.SettingsRevision, 1);
		mOldSettingsVersion = 1;
		Log.d(LOG_TAG, "upgradeSettings0to1 - done.");		
	}
	
	/**
	 * Copies the four passwords as read from the old global persister into the current settings
	 * through settings.set, then stamps revision 2.
	 */
	private void upgradeSettings1to2(ISettings<ESetting> settings) {
		// ProvisioningPassword
		String provPwd = SettingsPersister.OldGlobalSetitngsPersister.readRaw(ESetting.ProvisioningPassword).get(0);
		settings.set(ESetting.ProvisioningPassword, provPwd);

		// ItspServerPassword
		String itspPwd = SettingsPersister.OldGlobalSetitngsPersister.readRaw(ESetting.ItspServerPassword).get(0);
		settings.set(ESetting.ItspServerPassword, itspPwd);

		// LdapPassword
		String ldapPwd = SettingsPersister.OldGlobalSetitngsPersister.readRaw(ESetting.LdapPassword).get(0);
		settings.set(ESetting.LdapPassword, ldapPwd);

		// BroadWorksXsiPassword
		String bwXsiPwd = SettingsPersister.OldGlobalSetitngsPersister.readRaw(ESetting.BroadWorksXsiPassword).get(0);
		settings.set(ESetting.BroadWorksXsiPassword, bwXsiPwd);
		
		settings.set(ESetting.SettingsRevision, 2);
		mOldSettingsVersion = 2;
		Log.d(LOG_TAG, "upgradeSettings1to2 - done.");				
	}
	
	private void upgradeSettings2to3(ISettings<ESetting> settings) {
		settings.set(ESetting.SettingsRevision, 3);
		mOldSettingsVersion = 3;
		Log.d(LOG_TAG, "upgradeSettings2to3 - done.");						
	}
	
	private void upgradeSettings3to4(ISettings<ESetting> settings) {
		settings.set(ESetting.SettingsRevision, 4);
		mOldSettingsVersion = 4;
		Log.d(LOG_TAG, "upgradeSettings3to4 - done.");						
	}

    private void upgradeSettings4to5(ISettings<ESetting> settings) {
        settings.set(ESetting.SettingsRevision, 5);
        mOldSettingsVersion = 5;
        Log.d(LOG_TAG, "upgradeSettings4to5 - done.");
    }

    /**
     * Fills missing codec priorities through fixCodecPriorities before stamping revision 6.
     */
    private void upgradeSettings5to6(ISettings<ESetting> settings) {
    	fixCodecPriorities(settings);
        settings.set(ESetting.SettingsRevision, 6);
        mOldSettingsVersion = 6;
        Log.d(LOG_TAG, "upgradeSettings5to6 - done.");
    }

    private void upgradeSettings6to7(ISettings<ESetting> settings) {
    	applyAudioApiChange(settings);
        settings.set(ESetting.SettingsRevision, 7);
        mOldSettingsVersion = 7;
        Log.d(LOG_TAG, "upgradeSettings6to7 - done.");
    }
    
    /**
     * The audio API default is reapplied only on tablet builds.
     */
    private void upgradeSettings7to8(ISettings<ESetting> settings) {
		if (Utils.Build.isTabletBuild(mContextRef.get()))
			applyAudioApiChange(settings);
		settings.set(ESetting.SettingsRevision, 8);
		mOldSettingsVersion = 8;
		Log.d(LOG_TAG, "upgradeSettings7to8 - done.");
	}

    private void upgradeSettings8to9(ISettings<ESetting> settings) {
        settings.set(ESetting.SettingsRevision, 9);
        mOldSettingsVersion = 9;
        Log.d(LOG_TAG, "upgradeSettings8to9 - done.");
    }

    private void upgradeSettings9to10(ISettings<ESetting> settings) {
        settings.set(ESetting.SettingsRevision, 10);
        mOldSettingsVersion = 10;
        Log.d(LOG_TAG, "upgradeSettings9to10 - done.");
    }

    private void upgradeSettings10to11(ISettings<ESetting> settings) {
        settings.set(ESetting.SettingsRevision, 11);
        mOldSettingsVersion = 11;
        Log.d(LOG_TAG, "upgradeSettings10to11 - done.");
    }

	/**
	 * Copies four values from old global keys; each is skipped when empty and logged when it fails
	 * to parse.
	 */
	private void upgradeSettings11to12(ISettings<ESetting> settings) {
		String value = SettingsPersister.OldGlobalSetitngsPersister.readRaw("SipSettings_UseHashInUri", true).get(0);
		if (!TextUtils.isEmpty(value)) {
			try {
				Variant variant = new Variant(Variant.EVariantType.eBoolean, value);
				settings.set(ESetting.EncodeHashInUri, variant);
			} catch (Exception ex) {
				Log.e(LOG_TAG, " upgradeSettings11to12 - Invalid format for setting: " +  ESetting.EncodeHashInUri.getName());
			}

		}

		value = SettingsPersister.OldGlobalSetitngsPersister.readRaw("VideoCodecSettings_H264Wifi", true).get(0);
		if (!TextUtils.isEmpty(value)) {
			try {
				Variant variant = new Variant(Variant.EVariantType.eBoolean, value);
				settings.set(ESetting.H264, variant);
			} catch (Exception ex) {
				Log.e(LOG_TAG, " upgradeSettings11to12 - Invalid format for setting: " +  ESetting.H264.getName());
			}

		}

		value = SettingsPersister.OldGlobalSetitngsPersister.readRaw("VideoCodecSettings_VP8Wifi", true).get(0);
		if (!TextUtils.isEmpty(value)) {
			try {
				Variant variant = new Variant(Variant.EVariantType.eBoolean, value);
				settings.set(ESetting.VP8, variant);
			} catch (Exception ex) {
				Log.e(LOG_TAG, " upgradeSettings11to12 - Invalid format for setting: " +  ESetting.VP8.getName());
			}

		}

		value = SettingsPersister.OldGlobalSetitngsPersister.readRaw("MediaSettings_AudioApiType", true).get(0);
		if (!TextUtils.isEmpty(value)) {
			try {
				Variant variant = new Variant(Variant.EVariantType.eInt, value);
				// The old int becomes a flag: 0 gives ForceAudioTrackApi true, 1 or any other int
				// gives false.
				settings.set(ESetting.ForceAudioTrackApi, variant.getInt() == 0);
			} catch (Exception ex) {
				Log.e(LOG_TAG, " upgradeSettings11to12 - Invalid format for setting: " +  ESetting.AudioApiType.getName());
			}

		}

		settings.set(ESetting.SettingsRevision, 12);
		mOldSettingsVersion = 12;
		Log.d(LOG_TAG, "upgradeSettings11to12 - done.");
	}

	private void upgradeSettings12to13(ISettings<ESetting> settings) {
			settings.set(ESetting.SettingsRevision, 13);
			mOldSettingsVersion = 13;
			Log.d(LOG_TAG, "upgradeSettings12to13 - done.");
	}

    private void upgradeSettings13to14(ISettings<ESetting> settings) {
            settings.set(ESetting.SettingsRevision, 14);
            mOldSettingsVersion = 14;
            Log.d(LOG_TAG, "upgradeSettings13to14 - done.");
    }

    /**
     * Copies the single VideoQualityLevel into VideoQualityMobile and VideoQualityWifi. This
     * happens before upgradeVideoQualityLevel, so an old High is copied as High while
     * VideoQualityLevel itself then becomes Medium.
     */
    private void upgradeSettings14to15(ISettings<ESetting> settings) {
        EVideoQualityLevel level = settings.getEnum(ESetting.VideoQualityLevel, EVideoQualityLevel.class);
        settings.set(ESetting.VideoQualityMobile, level);
        settings.set(ESetting.VideoQualityWifi, level);
        settings.set(ESetting.SettingsRevision, 15);
        mOldSettingsVersion = 15;
        Log.d(LOG_TAG, "upgradeSettings14to15 - done.");
    }

    /**
     * Migrates account settings the way upgradeSettings migrates global ones: each step tests
     * exact equality with mOldAccSettingsVersion and raises it by one, so old 5 with current 9
     * runs 5to6 through 8to9. The EncryptAudio reset runs afterwards in every case.
     */
    public void upgradeAccounts(ISettings<ESetting> settings) {		
		if (mIsNewInstall) {
			Log.d(LOG_TAG, "upgradeAccounts - new installation, nothing to upgrade.");
			settings.set(ESetting.AccSettingsRevision, mNewAccSettingsVersion);
			mOldAccSettingsVersion = mNewAccSettingsVersion;
		} else {
		
		if (mOldAccSettingsVersion == 0 && mNewAccSettingsVersion >= 1) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts0to1(settings);
		}

		if (mOldAccSettingsVersion == 1 && mNewAccSettingsVersion >= 2) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts1to2(settings);
		}

		if (mOldAccSettingsVersion == 2 && mNewAccSettingsVersion >= 3) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts2to3(settings);
		}

		if (mOldAccSettingsVersion == 3 && mNewAccSettingsVersion >= 4) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts3to4(settings);
		}
        if (mOldAccSettingsVersion == 4 && mNewAccSettingsVersion >= 5) {
            Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
            upgradeAccounts4to5(settings);
        }

		if (mOldAccSettingsVersion == 5 && mNewAccSettingsVersion >= 6) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts5to6(settings);
		}

		if (mOldAccSettingsVersion == 6 && mNewAccSettingsVersion >= 7) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts6to7(settings);
		}

		if (mOldAccSettingsVersion == 7 && mNewAccSettingsVersion >= 8) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts7to8(settings);
		}

		if (mOldAccSettingsVersion == 8 && mNewAccSettingsVersion >= 9) {
			Log.d(LOG_TAG, "Upgrading accounts version from " + mOldAccSettingsVersion + " to " + mNewAccSettingsVersion);
			upgradeAccounts8to9(settings);
		}
		}

        ForceResetAccountSpecificValue(settings);
    }

    /**
     * Walks every account slot and changes the EncryptAudio value object held in the account map
     * in place from Optionally or BestEffort to Never; no settings.set follows.
     */
    private void ForceResetAccountSpecificValue(ISettings<ESetting> settings) {
        // ESetting must hold a constant Account<i> for each i below MaxAccounts, or valueOf throws
        // IllegalArgumentException; the same holds for every account loop here. An empty slot
        // yields a null map and is skipped.
        for (int i = 0 ; i < settings.getInt(ESetting.MaxAccounts) ; i++) {
            String accSettingName = "Account" + i;
            ESetting accSetting = ESetting.valueOf(accSettingName);
            Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
            if (accSettings != null) {
                SimpleSettingValue value = accSettings.get(EAccSetting.EncryptAudio);

                // Force set this value again: Optionally and BestEffort are reset to Never.
                if(value.equals(EEncryptAudio.Optionally) || value.equals(EEncryptAudio.BestEffort)) {
                    value.assign(EEncryptAudio.Never);
                }
            }
        }
    }

	/**
	 * Moves accounts from the legacy database into the account slots by position, sets the
	 * remaining slots to null, deletes the database and moves the primary account nickname out of
	 * the default preferences.
	 */
	private void upgradeAccounts0to1(ISettings<ESetting> settings) {
		Log.d(LOG_TAG, "upgradeAccounts0to1 - migrating accounts from database.");				

		// get accounts from DB
		AccountsDbHelper accDbHelper = new AccountsDbHelper(mContextRef.get(), mBranding);
		ArrayList<AccountsDbHelper.AccountDb> oldAccunts = accDbHelper.getAllAccounts();
		
		for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
			String accSettingName = "Account" + i;
			ESetting accSetting = ESetting.valueOf(accSettingName);
			// Database accounts beyond MaxAccounts are not copied, and the database is still
			// deleted afterwards.
			if (i < oldAccunts.size()) {
				// Account<i> exists in database
				Log.d(LOG_TAG, "upgradeAccounts0to1 - migrating account: " + oldAccunts.get(i).account.getStr(EAccSetting.Nickname));
				settings.set(accSetting, oldAccunts.get(i).account.getAccountSettings());
			}
			else {
				// set Account<i>
				settings.set(accSetting, (Map<EAccSetting, SimpleSettingValue>) null); 
			}
		}

		// delete database
		accDbHelper.deleteDatabase();
		Log.d(LOG_TAG, "upgradeAccounts0to1 - database deleted.");				

		String primaryAccountNickname = mDefaultSharedPrefs.getString("PrimaryAccountNick", "");
		settings.set(ESetting.PrimaryAccountNickname, primaryAccountNickname);
		// commit writes the removal synchronously before the account revision is stamped.
		mDefaultSharedPrefs.edit().remove("PrimaryAccountNick").commit();

		Log.d(LOG_TAG, "upgradeAccounts0to1 - primary account nickname migrated: " + primaryAccountNickname);

		settings.set(ESetting.AccSettingsRevision, 1);
		mOldAccSettingsVersion = 1;
		Log.d(LOG_TAG, "upgradeAccounts0to1 - done.");

	}

	/**
	 * Adds AccountName, copied from Nickname, and DtmfType, taken from the single old global
	 * CallSettings_DtmfType value, to every stored account.
	 */
	private void upgradeAccounts1to2(ISettings<ESetting> settings) {
		for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
			String accSettingName = "Account" + i;
			ESetting accSetting = ESetting.valueOf(accSettingName);
			Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
			if (accSettings != null) {
				Account acc = new Account(accSettings);
				// fill new setting AccountName 
				acc.set(EAccSetting.AccountName, acc.getStr(EAccSetting.Nickname));

				// fill new setting DtmfType
				String dtmfTypeStr = SettingsPersister.OldGlobalSetitngsPersister.readRaw("CallSettings_DtmfType", true).get(0);
				try {
					// If this throws, the warning is logged and DtmfType keeps its current value
					// in the account.
					acc.set(EAccSetting.DtmfType, EDtmfType.valueOfIgnoreCase(dtmfTypeStr));
				} catch (Exception ex) {
					Log.w(LOG_TAG, "upgradeAccounts1to2 - invalid DtmfType value: " + dtmfTypeStr);
				}
				
				// save account settings back
				settings.set(accSetting, acc.getAccountSettings());
			}
			
		}
		
		settings.set(ESetting.AccSettingsRevision, 2);
		mOldAccSettingsVersion = 2;
		Log.d(LOG_TAG, "upgradeAccounts1to2 - done.");				
	}
	
	/**
	 * Replaces each account's BwPassword, stored as a SettingString until now, with a
	 * SettingEncryptedString holding the same text. The map returned by getMap is modified with
	 * put and not passed back through settings.set.
	 */
	private void upgradeAccounts2to3(ISettings<ESetting> settings) {
		for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
			String accSettingName = "Account" + i;
			ESetting accSetting = ESetting.valueOf(accSettingName);
			Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);

			if (accSettings != null) {
				// The cast requires BwPassword to be stored as a SettingString; any other type
				// throws ClassCastException.
				String bwPasswordStr = ((SettingString) accSettings.get(EAccSetting.BwPassword)).getValue();
				SettingEncryptedString settingVal = new SettingEncryptedString(SettingType.EncryptedString());
				settingVal.assign(bwPasswordStr);
				accSettings.put(EAccSetting.BwPassword, settingVal);
			}
		}
		
		settings.set(ESetting.AccSettingsRevision, 3);
		mOldAccSettingsVersion = 3;
		Log.d(LOG_TAG, "upgradeAccounts2to3 - done.");						
	}
	
	private void upgradeAccounts3to4(ISettings<ESetting> settings) {

		settings.set(ESetting.AccSettingsRevision, 4);
		mOldAccSettingsVersion = 4;
		Log.d(LOG_TAG, "upgradeAccounts3to4 - done.");						
	}

    /**
     * Splits old per-account flags into mobile and Wi-Fi variants: MediaIce3G fills UseIceMobile,
     * MediaIce fills UseIceWifi, ConnReuse fills both ConnectionReuse settings, and the global
     * UseRport fills both RPort settings.
     */
    private void upgradeAccounts4to5(ISettings<ESetting> settings) {
        for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
            String accSettingName = "Account" + i;
            ESetting accSetting = ESetting.valueOf(accSettingName);
            Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
            if (accSettings != null) {
                Account acc = new Account(accSettings);
                Log.d(LOG_TAG, "upgradeAccounts4to5 - account: " + acc.getStr(EAccSetting.AccountName) + "(" + acc.getStr(EAccSetting.Nickname) + ")");

                // use old MediaIce3G setting value to initialize the UseIceMobile
                boolean useIceMobile = acc.getBool(EAccSetting.MediaIce3G);
                acc.set(EAccSetting.UseIceMobile, useIceMobile);
                Log.d(LOG_TAG, "upgradeAccounts4to5 - useIceMobile: " + useIceMobile);

                // use old MediaIce setting value to initialize the UseIceWifi
                boolean useIceWifi = acc.getBool(EAccSetting.MediaIce);
                acc.set(EAccSetting.UseIceWifi, useIceWifi);
                Log.d(LOG_TAG, "upgradeAccounts4to5 - useIceWifi: " + useIceWifi);

                // use old ConnReuse setting value to initialize the ConnectionReuseMobile and ConnectionReuseWifi
                boolean connReuse = acc.getBool(EAccSetting.ConnReuse);
                acc.set(EAccSetting.ConnectionReuseMobile, connReuse);
                acc.set(EAccSetting.ConnectionReuseWifi, connReuse);
                Log.d(LOG_TAG, "upgradeAccounts4to5 - connReuse: " + connReuse);

                // use old global UseRport setting value to initialize the RPortMobile and RPortWifi
                boolean useRport = settings.getBool(ESetting.UseRport);
                acc.set(EAccSetting.RPortMobile, useRport);
                acc.set(EAccSetting.RPortWifi, useRport);

				// ensure the old values of the deprecated EAccSetting-s are consistent with the NAT Traversal Strategy used for this account
				acc.ensureNatTraversalStrategyIsConsistent(settings);

				Log.d(LOG_TAG, "upgradeAccounts4to5 - connReuse: " + connReuse);

                acc.applyChanges();

                // save account settings back
                settings.set(accSetting, acc.getAccountSettings());
            }
        }

        settings.set(ESetting.AccSettingsRevision, 5);
        mOldAccSettingsVersion = 5;
        Log.d(LOG_TAG, "upgradeAccounts4to5 - done.");
    }

    /**
     * Copies the global VerifyTlsCert flag into every account's own VerifyTlsCert.
     */
    private void upgradeAccounts5to6(ISettings<ESetting> settings) {
        for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
            String accSettingName = "Account" + i;
            ESetting accSetting = ESetting.valueOf(accSettingName);
            Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
            if (accSettings != null) {
                Account acc = new Account(accSettings);
                Log.d(LOG_TAG, "upgradeAccounts4to5 - account: " + acc.getStr(EAccSetting.AccountName) + "(" + acc.getStr(EAccSetting.Nickname) + ")");

                // use old VerifyTlsCert setting value to initialize the SIP VerifyTlsCert for first setup
                boolean verifyTlsCert = settings.getBool(ESetting.VerifyTlsCert);
                acc.set(EAccSetting.VerifyTlsCert, verifyTlsCert);

                acc.applyChanges();

                // save account settings back
                settings.set(accSetting, acc.getAccountSettings());
            }
        }

        settings.set(ESetting.AccSettingsRevision, 6);
        mOldAccSettingsVersion = 6;
        Log.d(LOG_TAG, "upgradeAccounts5to6 - done.");
    }

    /**
     * Moves accounts whose NAT traversal strategy is Custom to Server when their branding template
     * uses Server and none of the strategy-controlled account flags differ from the stored
     * NatTravStrategyCustom values.
     */
    private void upgradeAccounts6to7(ISettings<ESetting> settings) {
        for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
            String accSettingName = "Account" + i;
            ESetting accSetting = ESetting.valueOf(accSettingName);
            Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);

            if (accSettings != null) {
                Account acc = new Account(accSettings);
                Log.d(LOG_TAG, "upgradeAccounts6to7 - account: " + acc.getStr(EAccSetting.AccountName) + "(" + acc.getStr(EAccSetting.Nickname) + ")");

                // extract from account the current NatTraversalStrategy value
                ENatTravStrategy currentStrategy = (ENatTravStrategy) acc.getEnum(EAccSetting.NatTraversalStrategy, ENatTravStrategy.class);

                AccTemplate brandingTemplate = null;
                List<AccTemplate> templates = mBranding.getAccountTemplates(acc.getType(), (EAccTemplateType) acc.getEnum(EAccSetting.TemplateType, EAccTemplateType.class));

                // A single template is used directly, several are narrowed by the account's
                // TemplateName, and none leaves brandingTemplate null.
                if(templates.size() == 1){
                    brandingTemplate = templates.get(0);
                } else if (templates.size() > 1){
                    for (AccTemplate template : templates){
                        if (template.getName().equals(acc.getStr(EAccSetting.TemplateName))){
                            brandingTemplate = template;
                            break;
                        }
                    }
                }

                // Accounts without a template are not saved back, yet the revision below is still
                // stamped.
                if (brandingTemplate == null){
                    Log.w(LOG_TAG, "Template could not be found");
                } else {
                    // extract from corresponding template the brandedStrategy value
                    ENatTravStrategy brandingStrategy = (ENatTravStrategy) brandingTemplate.getEnum(EAccSetting.NatTraversalStrategy, ENatTravStrategy.class);

                    // if currentStrategy == Custom && brandingStrategy == Server -- check consistency with custom strategy corresponding settings among
                    // authenticationSettings and TLSSettings objects extracted from account and corresponding template
                    if (currentStrategy == ENatTravStrategy.Custom && brandingStrategy == ENatTravStrategy.Server) {

                        //the current content of the custom NAT traversal strategy flags, as computed at the time of new Settings save
                        Map<ENatTravStrategyElem, Boolean> values = settings.getMap(ESetting.NatTravStrategyCustom, ENatTravStrategyElem.class, Boolean.class);

                        boolean customStrategyChanged = false;
						// Example: with values {A=true, B=false}, an account whose A setting is
						// true and B setting false counts as unchanged; any single mismatch keeps
						// it Custom.
						for (Map.Entry<ENatTravStrategyElem, Boolean> entry : values.entrySet()) {
							boolean strategyValue = entry.getValue();

							boolean settingsValue = acc.getBool(entry.getKey().getSetting());
							if (strategyValue != settingsValue)
								customStrategyChanged = true;
						}

						//if no setting controlled by the strategy has been manually changed, switch strategy to server :
						if (!customStrategyChanged) {
							acc.set(EAccSetting.NatTraversalStrategy, ENatTravStrategy.Server);
							ENatTravStrategy.Custom.applyStrategy(acc, settings);
						}
					}

                    // no need to call ensureNatTraversalStrategyIsConsistent
                    acc.applyChanges();

                    // save account settings back
                    settings.set(accSetting, acc.getAccountSettings());
                }
            }
        }
        settings.set(ESetting.AccSettingsRevision, 7);
        mOldAccSettingsVersion = 7;
        Log.d(LOG_TAG, "upgradeAccounts6to7 - done.");
    }

    /**
     * Changes PreferredNetworkInterfaceType from Direct to Default; accounts holding any other
     * value are not rewritten.
     */
    private void upgradeAccounts7to8(ISettings<ESetting> settings) {
        for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
            String accSettingName = "Account" + i;
            ESetting accSetting = ESetting.valueOf(accSettingName);
            Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);

            if (accSettings != null) {
                Account acc = new Account(accSettings);
                ENetworkInterfaceType oldNotPriMobileSetting = (ENetworkInterfaceType) acc.getEnum(EAccSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
                if (ENetworkInterfaceType.Direct == oldNotPriMobileSetting) {
                    acc.set(EAccSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.Default);
                    acc.applyChanges();
                    settings.set(accSetting, acc.getAccountSettings());
                }
            }
        }

        settings.set(ESetting.AccSettingsRevision, 8);
        mOldAccSettingsVersion = 8;
        Log.d(LOG_TAG, "upgradeAccounts7to8 - done.");
    }

	/**
	 * Fills the new Disable flags from the old Allow flags; the values are copied as they are,
	 * without inversion.
	 */
	private void upgradeAccounts8to9(ISettings<ESetting> settings) {
		for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
			String accSettingName = "Account" + i;
			ESetting accSetting = ESetting.valueOf(accSettingName);
			Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
			if (accSettings != null) {
				Account acc = new Account(accSettings);
				Log.d(LOG_TAG, "upgradeAccounts4to5 - account: " + acc.getStr(EAccSetting.AccountName) + "(" + acc.getStr(EAccSetting.Nickname) + ")");

				boolean disable3gCallAcc = acc.getBool(EAccSetting.Allow3gCallAcc);
				boolean disableVoipCallAcc = acc.getBool(EAccSetting.AllowVoipCallsAcc);
				acc.set(EAccSetting.Disable3gCallAcc, disable3gCallAcc);
				acc.set(EAccSetting.DisableVoipCallsAcc, disableVoipCallAcc);

				acc.applyChanges();

				// save account settings back
				settings.set(accSetting, acc.getAccountSettings());
			}
		}

		settings.set(ESetting.AccSettingsRevision, 9);
		mOldAccSettingsVersion = 9;
		Log.d(LOG_TAG, "upgradeAccounts8to9 - done.");
	}

    /**
     * Runs the account's dialplan upgrade on every stored account and stamps account revision 10.
     */
    private void upgradeAccounts9to10(ISettings<ESetting> settings) {
        for (int i = 0; i < settings.getInt(ESetting.MaxAccounts) ; i++) {
            String settingName = "Account" + i;
            ESetting setting = ESetting.valueOf(settingName);
            Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(setting, EAccSetting.class, SimpleSettingValue.class);
            if (accSettings != null) {
                Account acc = new Account(accSettings);

                acc.upgradeDialplans();

                acc.applyChanges();

                // save account settings back
                settings.set(setting, acc.getAccountSettings());
            }
        }

        settings.set(ESetting.AccSettingsRevision, 10);
        mOldAccSettingsVersion = 10;
        Log.d(LOG_TAG, "upgradeAccounts9to10 - done.");
    }

	/**
	 * Runs the fill only on a new build revision.
	 */
	public void addMissingAccSettingDefaultValuesFromBranding(ISettings<ESetting> settings) {
		addMissingAccSettingDefaultValuesFromBranding(settings, false);
	}
	
	/**
	 * Fills every account setting that is missing, or is an enum holding null, from the account's
	 * branding template; forced true runs it whatever the build revision. Accounts for which no
	 * template is found are left as they are.
	 */
	public void addMissingAccSettingDefaultValuesFromBranding(ISettings<ESetting> settings, boolean forced) {
		// a new build is installed
		if (isNewBuildRevision() || forced) {
			for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
				String accSettingName = "Account" + i;
				ESetting accSetting = ESetting.valueOf(accSettingName);
				Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
				if (accSettings != null) {
					Account acc = new Account(accSettings);

					// get account template from branding
					List<AccTemplate> accTemplates = mBranding.getAccountTemplates(acc.getType(), (EAccTemplateType) acc.getEnum(EAccSetting.TemplateType, EAccTemplateType.class));
					AccTemplate template;
					// The first type-specific template is used; when there is none, the generic
					// template for the account type is used.
					if (accTemplates != null && accTemplates.size() > 0)
						// this is for standard account
						template = accTemplates.get(0);
					else
						// this is for generic account
						template = mBranding.getGenericTemplate(acc.getType());					

					if (template != null) {
						for (EAccSetting setting : EAccSetting.values()) {
							if (!accSettings.containsKey(setting) || (accSettings.get(setting) instanceof SettingEnum && ((SettingEnum)accSettings.get(setting)).isNull())) {
								SimpleSettingValue value;
								if (template.containsSetting(setting)) {
									// The template value is cloned so the account does not share
									// one object with the template.
									value = (SimpleSettingValue) template.getSettingValue(setting).clone();
								} else {
									// Without a template value, a fresh instance of the setting's
									// type is used, holding the hardcoded default where one
									// exists.
									value = (SimpleSettingValue) setting.getType().getInstance();
									if (setting.hasHardcodedDefaultValue()) 
										value.assign(setting.getHardcodedDefaultValue());
								} 
								acc.set(setting, value);
							}
						}
						acc.applyChanges();
						// save updated account
						settings.set(accSetting, acc.getAccountSettings());
					}
				}
			}
		}		
	}
	
	/**
	 * On a new build revision, forces branding values for settings marked Always, and on a
	 * settings upgrade also those marked Upgrade whose force version is unset or equals the
	 * current settings revision. A setting forced in version 14 is therefore not forced when the
	 * current revision is 15. The EnumSet keeps each setting once even if it is in both groups.
	 */
	@SuppressWarnings("deprecation")
	public void applyForcedSettingValuesFromBranding(ISettings<ESetting> settings) {
		if (isNewBuildRevision()) {
			EnumSet<ESetting> forcedSettings = EnumSet.noneOf(ESetting.class);
			if (isNewBuildRevision()) {
				ESetting[] alwaysForced = mBranding.getForcedSettings(Branding.EForceType.Always);
				for(ESetting setting : alwaysForced)
					forcedSettings.add(setting);

				// Fill missing CodecPriorities[Wifi|Cell] values
				fixCodecPriorities(settings);
			}
			if (isUpgrade()) {
				ESetting[] upgradeForced = mBranding.getForcedSettings(Branding.EForceType.Upgrade);
				for(ESetting setting : upgradeForced) {
					Branding.ForceData fdata = mBranding.getForceData(setting);
					if (fdata != null && (fdata.getForceInVersion() == null || fdata.getForceInVersion().intValue() == mNewSettingsVersion))
						forcedSettings.add(setting);
				}				
			}
			Log.d(LOG_TAG, "applyForcedSettingValuesFormBranding - forcing " + forcedSettings.size() + " settings.");
			
			for (ESetting setting : forcedSettings) {
				settings.set(setting, mBranding.getSettingValue(setting));
			}
		}
	}

	/**
	 * Per-account counterpart of applyForcedSettingValuesFromBranding, using the first branding
	 * template of each account's type and the same force-version test.
	 */
	@SuppressWarnings("deprecation")
	public void applyForcedAccountSettingValuesFormBranding(ISettings<ESetting> settings) {
		if (isNewBuildRevision()) {
			for (int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
				String accSettingName = "Account" + i;
				ESetting accSetting = ESetting.valueOf(accSettingName);
				Map<EAccSetting, SimpleSettingValue> accSettings = settings.getMap(accSetting, EAccSetting.class, SimpleSettingValue.class);
				if (accSettings != null) {
					Account acc = new Account(accSettings);

					// get account template from branding
					List<AccTemplate> accTemplates = mBranding.getAccountTemplates(acc.getType(), (EAccTemplateType) acc.getEnum(EAccSetting.TemplateType, EAccTemplateType.class));
					
					if (accTemplates != null && accTemplates.size() > 0) {
						AccTemplate template = accTemplates.get(0);
						EnumSet<EAccSetting> forcedSettings = EnumSet.noneOf(EAccSetting.class);
						if (isNewBuildRevision()) {
							EAccSetting[] alwaysForced = template.getForcedSettings(Branding.EForceType.Always);
							for(EAccSetting setting : alwaysForced)
								forcedSettings.add(setting);
						}
						if (isUpgrade()) {
							EAccSetting[] upgradeForced = template.getForcedSettings(Branding.EForceType.Upgrade);
							for(EAccSetting setting : upgradeForced) {
								Branding.ForceData fdata = template.getForceData(setting);
								if (fdata != null && (fdata.getForceInVersion() == null || fdata.getForceInVersion().intValue() == mNewSettingsVersion))
									forcedSettings.add(setting);
							}				
						}
						Log.d(LOG_TAG, "applyForcedAccountSettingValuesFormBranding - forcing " + forcedSettings.size() + " account settings for account: " + acc.getStr(EAccSetting.AccountName));

						for (EAccSetting setting : forcedSettings) {
							acc.set(setting, template.getSettingValue(setting));
						}
					}					
					// applyChanges and the save run for every stored account, including those for
					// which no template was found.
					acc.applyChanges();
					// save updated account
					settings.set(accSetting, acc.getAccountSettings());
				}
			}
		}
	}

	/**
	 *	Normalize (fix) the priority values for the available codecs.
	 *	A codec missing from the current priorities gets the branding default,
	 *	or 0 if branding has none.
	 */
	private void fixCodecPriorities(ISettings<ESetting> settings) {
		// Get current CodecPriorities settings
		Map<String, Integer> wifiPriorities = settings.getMap(ESetting.CodecPrioritiesWifi, String.class, Integer.class);
		Map<String, Integer> cellPriorities = settings.getMap(ESetting.CodecPrioritiesCell, String.class, Integer.class);

		// Get default CodecPriorities from branding (if available)
		Map<String, Integer> wifiPrioritiesDef = mBranding.getMap(ESetting.CodecPrioritiesWifi, String.class, Integer.class);
		Map<String, Integer> cellPrioritiesDef = mBranding.getMap(ESetting.CodecPrioritiesCell, String.class, Integer.class);

		// Fill missing codecPriorities from defaults (if available)
		// from branding default value
		ECodecType[] codecTypes = ECodecType.values();
		// Every ECodecType name ends up in both maps: the current priority is kept, else the
		// branding default is used, else 0. A codec with no current Wifi priority and a branding
		// default of 3 gets 3; with no default it gets 0. Entries whose names are not ECodecType
		// values stay in the maps.
		for (ECodecType codecType : codecTypes) {
			Integer wifiPrio = wifiPriorities.get(codecType.name());
			if (wifiPrio == null) {
				wifiPrio = wifiPrioritiesDef.get(codecType.name());
			}
			if (wifiPrio == null) {
				wifiPrio = 0;
			}
			wifiPriorities.put(codecType.name(), wifiPrio);

			Integer cellPrio = cellPriorities.get(codecType.name());
			if (cellPrio == null) {
				cellPrio = cellPrioritiesDef.get(codecType.name());
			}
			if (cellPrio == null) {
				cellPrio = 0;
			}
			cellPriorities.put(codecType.name(), cellPrio);
		}

		settings.set(ESetting.CodecPrioritiesWifi, wifiPriorities);
		settings.set(ESetting.CodecPrioritiesCell, cellPriorities);
	}
	
	/**
	 * Sets AudioApiType to 1 on API level 14 or newer unless the device's manufacturer is the one
	 * excluded here, and to 0 otherwise; the device is looked up only when the API level test
	 * passes.
	 */
	private void applyAudioApiChange(ISettings<ESetting> settings) {
		if (Build.VERSION.SDK_INT >= 14 && Utils.getDevice(mContextRef.get()).getManufacturer() != Device.EManufacturer.ZTE) {
			settings.set(ESetting.AudioApiType, 1);
		} else {
			settings.set(ESetting.AudioApiType, 0);
		}
	}

}
