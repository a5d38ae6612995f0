/*
 * Moves legacy values stored under fixed string keys in the default SharedPreferences into the
 * typed ISettings store, keyed by ESetting. The constructor gets the preferences from the IO
 * factory. A call to migrateOldSettings then runs one helper per legacy key. Each helper reads the
 * old value from the preferences, writes it to the settings store and queues removal of the old
 * key on a single shared editor. All removals are written together by one commit at the end. Keys
 * that are not present are only logged.
 */
package com.lanvino.common.controller.settings_old.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.ISettings;
import com.lanvino.common.controller.settings_old.branding.EInterceptType;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;

public class SettingsMigrationHelper {

	private static final String LOG_TAG = "SettingsMigrationHelper";
	/**
	 * Legacy store, read directly by every helper. Removals go through a separate editor and are
	 * not visible until commit, so reads during a migration still see every old key.
	 */
	private SharedPreferences mDefaultSharedPrefs;

	
	public SettingsMigrationHelper(Context pWrapperContext){
		mDefaultSharedPrefs = Factories.getIOFactory().getDefaultSharedPreferences(pWrapperContext);
	}
	

	/**
	 * Each call below is independent, so their order does not matter. A key that is found is
	 * removed even if reading or storing it failed and that failure was logged. A key that is
	 * absent leaves the matching ESetting at whatever value the store already holds.
	 */
	public void migrateOldSettings(ISettings<ESetting> pSettings) {
		
		SharedPreferences.Editor lEditor = mDefaultSharedPrefs.edit();
		
		migrateSettingBool(pSettings, lEditor, "Allow3gCalls_PrefKey", ESetting.Allow3gCall);
		migrateSettingBool(pSettings, lEditor, "PlayRingtone_PrefKey", ESetting.PlayRingtone);
		migrateSettingBool(pSettings, lEditor, "Vibrate_PrefKey", ESetting.Vibrate);
		
		// The stored text goes through preProcessStrValue before being set, because CallIntercept
		// is normalised to an EInterceptType name.
		migrateSettingStr(pSettings, lEditor, "Ringtone_PrefKey", ESetting.Ringtone);
		migrateSettingStr(pSettings, lEditor, "CallIntercept_PrefKey", ESetting.CallIntercept);
		
		migrateSettingBool(pSettings, lEditor, "WifiLock_PrefKey", ESetting.WifiLock);
		migrateSettingBool(pSettings, lEditor, "AutoStart", ESetting.AutoStartOnBoot);
		migrateSettingBool(pSettings, lEditor, "ShowLossInCall", ESetting.ShowPacketLoss);
		migrateSettingBool(pSettings, lEditor, "GlobalIMPres_PrefKey", ESetting.ImPresence);
		migrateSettingBool(pSettings, lEditor, "GlobalSMS_PrefKey", ESetting.Sms);
		migrateSettingBool(pSettings, lEditor, "AutoLogin", ESetting.ProvisioningAutoLogin);
		
		

		// Network settings
		migrateSettingBool(pSettings, lEditor, "Vad_PrefKey", ESetting.Vad);
		migrateSettingBool(pSettings, lEditor, "Qos_PrefKey", ESetting.Qos);
		migrateSettingBool(pSettings, lEditor, "NoiseReduction_PrefKey", ESetting.NoiseReduction);
		migrateSettingBool(pSettings, lEditor, "EchoCancellation_PrefKey", ESetting.EchoCancellation);
		migrateSettingBool(pSettings, lEditor, "AutoGainControl_PrefKey", ESetting.AutoGainControl);
		migrateSettingBool(pSettings, lEditor, "LowLatencyControl_PrefKey", ESetting.LowLatencyControl);
		migrateSettingStr(pSettings, lEditor, "MicrophoneGain_PrefKey", ESetting.MicrophoneGain);
		migrateSettingStr(pSettings, lEditor, "SpeakerGain_PrefKey", ESetting.SpeakerGain);
		
		
		// Network codecs
		migrateSettingBool(pSettings, lEditor, "G711_PrefKey", ESetting.G711uCell);
		migrateSettingBool(pSettings, lEditor, "G711a_PrefKey", ESetting.G711aCell);
		migrateSettingBool(pSettings, lEditor, "G722_PrefKey", ESetting.G722Cell);
		migrateSettingBool(pSettings, lEditor, "GSM_PrefKey", ESetting.GSMCell);
		migrateSettingBool(pSettings, lEditor, "ILBC_PrefKey", ESetting.ILBCCell);
		migrateSettingBool(pSettings, lEditor, "G729_PrefKey", ESetting.G729Cell);
		migrateSettingBool(pSettings, lEditor, "SILK_PrefKey", ESetting.SILKNBCell);
		migrateSettingBool(pSettings, lEditor, "AMRWB_PrefKey", ESetting.AMRWBCell);
		migrateSettingBool(pSettings, lEditor, "G711_Wifi_PrefKey", ESetting.G711uWifi);
		migrateSettingBool(pSettings, lEditor, "G711a_Wifi_PrefKey", ESetting.G711aWifi);
		migrateSettingBool(pSettings, lEditor, "G722_Wifi_PrefKey", ESetting.G722Wifi);
		migrateSettingBool(pSettings, lEditor, "GSM_Wifi_PrefKey", ESetting.GSMWifi);
		migrateSettingBool(pSettings, lEditor, "ILBC_Wifi_PrefKey", ESetting.ILBCWifi);
		migrateSettingBool(pSettings, lEditor, "G729_Wifi_PrefKey", ESetting.G729Wifi);
		migrateSettingBool(pSettings, lEditor, "SILK_Wifi_PrefKey", ESetting.SILKNBWifi);
		migrateSettingBool(pSettings, lEditor, "AMRWB_Wifi_PrefKey", ESetting.AMRWBWifi);

		// Advanced settings
		migrateSettingBool(pSettings, lEditor, "AlertInBG_PrefKey", ESetting.ShowRegIssueAlert);
		migrateSettingBool(pSettings, lEditor, "SupportRport_PrefKey", ESetting.UseRport);
		migrateSettingBool(pSettings, lEditor, "SupportPrack_PrefKey", ESetting.UsePrack);
		migrateSettingBool(pSettings, lEditor, "VerboseLogging_PrefKey", ESetting.VerboseLogging);
	
		
		migrateSettingBool(pSettings, lEditor, "EulaDontShow_PrefKey", ESetting.EulaDontShow);
		migrateSettingBool(pSettings, lEditor, "EulaAccepted_PrefKey", ESetting.EulaAccepted);
		
		migrateSettingStr(pSettings, lEditor, "AmInAppBillingPurchasedItems_PrefKey", ESetting.BillingPurchasedItems);
		migrateSettingBool(pSettings, lEditor, "AmInAppBillingTransactionsRestored_PrefKey", ESetting.BillingGoogleTransactionsRestored);
		
		migrateSettingStr(pSettings, lEditor, "AppVersionRated_PrefKey", ESetting.AppVersionRated);
		
		// Each fix-applied flag and its value are separate legacy keys that migrate on their own,
		// so one can be present while the other is missing.
		migrateSettingBool(pSettings, lEditor, "AudioInputSourceFixApplied_PrefKey", ESetting.AudioSourceFixApplied);
		migrateSettingStr(pSettings, lEditor, "AudioInputSource_PrefKey", ESetting.AudioSource);
		
		migrateSettingBool(pSettings, lEditor, "SampleClockRateFixApplied_PrefKey", ESetting.ClockRateFixApplied);
		migrateSettingStr(pSettings, lEditor, "SampleClockRate_PrefKey", ESetting.ClockRate);
		
		
		// commit writes all queued removals in one synchronous write. Without it the old keys stay
		// in the preferences and a later call would find them and copy them again.
		lEditor.commit();
		
	}
	

	/**
	 * If the old key holds another type, getBoolean throws and the error is logged. lValue then
	 * stays false and false is still written to pNewKey. For example, a string "true" stored under
	 * Vad_PrefKey ends up as Vad = false.
	 */
	private void migrateSettingBool(ISettings<ESetting> mSettings, SharedPreferences.Editor lEditor, String pOldKey, ESetting pNewKey){
		if(mDefaultSharedPrefs.contains(pOldKey)){
			boolean lValue = false;
			try{
				lValue = mDefaultSharedPrefs.getBoolean(pOldKey, false);
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingBool - not an boolean preference: "+pOldKey, e);
			}
			
			try{
				mSettings.set(pNewKey, lValue);
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingBool - Could not set value \""+lValue+"\" to setitng \""+pNewKey.getName()+"\".", e);
			}
			
			// Queued in every found-key case, even after a failed read or set, so a bad legacy
			// value is not retried on a later run.
			lEditor.remove(pOldKey);
		}
		else{
			Log.w(LOG_TAG, "migrateSettingBool - preference not found: "+pOldKey);
		}
	}
	
	/**
	 * Same flow as migrateSettingBool, with "" as the fallback when the read fails.
	 * preProcessStrValue runs inside the try, so an exception from normalising CallIntercept is
	 * caught and logged here, and the key is still removed.
	 */
	private void migrateSettingStr(ISettings<ESetting> mSettings, SharedPreferences.Editor lEditor, String pOldKey, ESetting pNewKey){
		if(mDefaultSharedPrefs.contains(pOldKey)){
			String lValue = "";
			try{
				lValue = mDefaultSharedPrefs.getString(pOldKey, "");
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingStr - not an string preference: "+pOldKey, e);
			}
			
			try{
				mSettings.set(pNewKey, preProcessStrValue(pNewKey, lValue));
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingStr - Could not set value \""+lValue+"\" to setitng \""+pNewKey.getName()+"\".", e);
			}
			
			lEditor.remove(pOldKey);
		}
		else{
			Log.w(LOG_TAG, "migrateSettingStr - preference not found: "+pOldKey);
		}
	}
	
	/**
	 * Int counterpart of migrateSettingBool: a value of another type is logged and falls back to
	 * 0. A failed set is logged without its exception.
	 */
	@SuppressWarnings("unused")
	private void migrateSettingInt(ISettings<ESetting> mSettings, SharedPreferences.Editor lEditor, String pOldKey, ESetting pNewKey){
		if(mDefaultSharedPrefs.contains(pOldKey)){
			int lValue = 0;
			try{
				lValue = mDefaultSharedPrefs.getInt(pOldKey, 0);
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingInt - no an int preference: "+pOldKey, e);
			}
			
			try{
				mSettings.set(pNewKey, lValue);
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingInt - Could not set value \""+lValue+"\" to setitng \""+pNewKey.getName()+"\".");
			}
			
			lEditor.remove(pOldKey);
		}
		else{
			Log.w(LOG_TAG, "migrateSettingInt - preference not found: "+pOldKey);
		}
	}

	/**
	 * Long counterpart. A non-long value is logged and replaced with 0L before being written to
	 * pNewKey.
	 */
	@SuppressWarnings("unused")
	private void migrateSettingLong(ISettings<ESetting> mSettings, SharedPreferences.Editor lEditor, String pOldKey, ESetting pNewKey){
		if(mDefaultSharedPrefs.contains(pOldKey)){
			long lValue = 0;
			try{
				lValue = mDefaultSharedPrefs.getLong(pOldKey, 0);
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingLong - no an long preference: "+pOldKey, e);
			}
			
			try{
				mSettings.set(pNewKey, lValue);
			}
			catch(Exception e){
				Log.e(LOG_TAG, "migrateSettingLong - Could not set value \""+lValue+"\" to setitng \""+pNewKey.getName()+"\".");
			}
			
			lEditor.remove(pOldKey);
		}
		else{
			Log.w(LOG_TAG, "migrateSettingLong - preference not found: "+pOldKey);
		}
	}
	
	
	/**
	 * Prepares string setting value for save in new easy settings
	 * Handles only problematic cases: ESetting.CallIntercept
	 */
	public String preProcessStrValue(ESetting pSetting, String pValue){
		String lProcessedValue = pValue;
		// Only CallIntercept is rewritten. The stored text is replaced by the enum name of
		// whatever constant EInterceptType.valueOfIgnoreCase returns. Every other setting is
		// returned unchanged, including an empty string.
		if(pSetting == ESetting.CallIntercept){			
			lProcessedValue = EInterceptType.valueOfIgnoreCase(pValue).name(); 
		}
		return lProcessedValue;
	}
	
	

}
