/*
 * Static registry that creates the shared persister instances once in init and forwards each read,
 * write, delete and presence check to whichever persister the setting itself returns from
 * getPersister(). init must run before any other call: the fields are null until then, and flush
 * would throw a NullPointerException iterating the unset mPersisters array.
 */
package com.lanvino.common.controller.settings_old.persister;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.types.SettingValue;

import java.util.ArrayList;

public final class SettingsPersister {
	public static ISettingsPersister OldGlobalSetitngsPersister; 
	public static ISettingsPersister GlobalSettingsPersister;
	public static ISettingsPersister AccountsSettingsPersister;
	public static ISettingsPersister AccountTemplatesSettingsPersister;
	public static ISettingsPersister DefaultPersister;; 

	private static ISettingsPersister[] mPersisters;
	
	public static void init(@NonNull Context context) {
		// The user argument is empty, so getResourceName adds no digest suffix and the storage
		// name is the resource name itself.
		OldGlobalSetitngsPersister = new SharedPreferencesSettingsPersister(context, "settings", "");
		// These three are in-memory persisters, so anything written to them is gone once the
		// instances are dropped.
		GlobalSettingsPersister = new CustomSettingsPersister(context, "settings", "");
		AccountsSettingsPersister = new CustomSettingsPersister(context, "accounts", "");
		AccountTemplatesSettingsPersister = new CustomSettingsPersister(context, "account_templates", "");	
		
		// Only the shared preferences persister is flushed
		mPersisters = new ISettingsPersister[] {
				OldGlobalSetitngsPersister
		};
		
		// An alias, not a second instance: writes through DefaultPersister and
		// OldGlobalSetitngsPersister share one editor and one dirty state.
		DefaultPersister = OldGlobalSetitngsPersister; 
	}
	
	public static boolean isPersisted(ESetting setting) {
		// A setting routed to a persister that is not in mPersisters never has its changes pushed
		// by flush().
		return setting.getPersister().isPersisted(setting);
	}

	
	public static ArrayList<String> readRaw(ESetting setting) {
		return setting.getPersister().readRaw(setting);
	}
	
	public static SettingValue readSettingValue(ESetting setting) {
		return setting.getPersister().readSettingValue(setting);
	}

	public static void writeRaw(ESetting setting, String[] value) {
		setting.getPersister().writeRaw(setting, value);
	}

	public static void writeSettingValue(ESetting setting, SettingValue value) {
		setting.getPersister().writeSettingValue(setting, value);
	}
	
	public static void delete(ESetting setting) {
		setting.getPersister().delete(setting);
	}

	public static void flush() {
		for(ISettingsPersister persister : mPersisters) {
			persister.flush();
		}
	}

}
