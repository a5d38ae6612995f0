/*
 * Builds the ordered list of first-run wizard screen identifiers from stored settings, runtime
 * permission checks and device state. get reads each flag once into locals. It then appends screen
 * constants in a fixed order: licence or subscription screens first, then permission and
 * system-setting screens on API 23 and later, then the what's-new and import screens. It can also
 * write a setting: when the bundled licence text is empty or unreadable, it marks the licence as
 * accepted so that step is skipped. The what's-new step is keyed to the build revision, which
 * setWhatsNewComplete stores so that later calls to get leave that screen out.
 */
package com.lanvino.common.uireusable.wizard;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WizardManager {
	
	/**
	 * Screen identifiers returned by get; the position in the returned list, not these values,
	 * decides the order in which screens appear.
	 */
	public static final int WIZARD_EULA = 1;
	public static final int WIZARD_PHONE_STATE = 2;
	public static final int WIZARD_DOZE = 3;
	public static final int WIZARD_CALL_HEAD = 4;
	public static final int WHATS_NEW = 5;
	public static final int IMPORT = 6;
	public static final int WIZARD_SUBSCRIPTION_INTRO = 7;
	public static final int WIZARD_SUBSCRIPTION = 8;
	public static final int WIZARD_LOCATION_SERVICES = 9;
	
	private static final String TAG = WizardManager.class.getSimpleName();
	
	/**
	 * Returns a new list on each call, and an empty list means no wizard step is needed. Example
	 * on API 23+: no subscription licensing, licence not accepted, phone state denied and every
	 * other check satisfied gives [WIZARD_EULA, WIZARD_PHONE_STATE], i.e. [1, 2].
	 */
	public static List<Integer> get( Context context, ISettingsCtrlActions settingsCtrl ){
		
		List<Integer> screens = new ArrayList<Integer>();
		
		// Check any reason to hide eula step. E.g. missing license text.
		if (AndroidUtils.isRawResourceEmpty(context, R.raw.eula)) { // Check if license file is available.
			// This write has to happen before EulaAccepted is read below, so the local
			// eulaAccepted flag already sees it.
			settingsCtrl.set(ESetting.EulaAccepted, true); // When no license text found, mark as accepted to bypass the eula.
		}
		
		final boolean eulaAccepted = settingsCtrl.getBool( ESetting.EulaAccepted );
		final boolean phoneStateAccepted = PermissionHandler.checkPermission( context, Manifest.permission.READ_PHONE_STATE );
		final boolean locationServiceRequired = settingsCtrl.getBool( ESetting.FeatureAddGpsSipHeader );
		final boolean locationServiceAccepted = PermissionHandler.checkPermission( context, Manifest.permission.ACCESS_FINE_LOCATION );
		final boolean neverShowDoze = settingsCtrl.getBool( ESetting.FeatureDozeModeNeverShow );
		final boolean neverShowCallHead = settingsCtrl.getBool( ESetting.FeatureCallHeadNeverShow );
		final boolean neverShowLocationSerivce = settingsCtrl.getBool( ESetting.FeatureLocationServiceNeverShow );
		final boolean isSubscriptionLicensing = settingsCtrl.getBool( ESetting.FeatureSubscriptionLicensing );
		final boolean wasSubscribed = settingsCtrl.getBool( ESetting.BillingWasSubscribed );
		
		// Under subscription licensing the licence screen is never added here; the subscription
		// intro in the next branch takes its place.
		if ( !eulaAccepted && !isSubscriptionLicensing ) {
			screens.add( WIZARD_EULA );
		}
		
		//Subscription related section
		if ( isSubscriptionLicensing ) {
			// Example: not licensed and never subscribed adds [7, 8]. Licensed with the licence
			// not yet accepted adds only [7]. Licensed and accepted adds nothing.
			if(  !Controllers.get().license.isLicensed() && !wasSubscribed ) {//Paywall
				screens.add( WIZARD_SUBSCRIPTION_INTRO );
				screens.add( WIZARD_SUBSCRIPTION );
			} else if ( !eulaAccepted ) { //Already licensed but first time login
				screens.add( WIZARD_SUBSCRIPTION_INTRO );
			} 
		}
		// Runtime permissions, battery-optimisation exemption and overlay permission only exist
		// from API 23, so older devices never get any of these four screens.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			if( !phoneStateAccepted )
				screens.add( WIZARD_PHONE_STATE );
			if( !AndroidUtils.checkDozeModeWhitelist(context) && !neverShowDoze )
				screens.add( WIZARD_DOZE );
			
			//call head
			if(!checkCallHeadsPermission(context) && !neverShowCallHead && !Utils.System.isChromebook(context)){
				Log.i(TAG, "WIZARD_CALL_HEAD: eval_start");				
				Log.i(TAG, "checkCallHeadsPermission(): " + checkCallHeadsPermission(context));				
				Log.i(TAG, "neverShowCallHead: " + neverShowCallHead);			
				Log.i(TAG, "Utils.System.isChromebook(getContext()): " + Utils.System.isChromebook(context));
				screens.add( WIZARD_CALL_HEAD );
				Log.i(TAG, "WIZARD_CALL_HEAD: eval_stop");
			}
			
			//Location Services
			if( locationServiceRequired && !locationServiceAccepted && !neverShowLocationSerivce ) {
				screens.add( WIZARD_LOCATION_SERVICES );
			}
		}
		
		//What's new
		boolean whatsNewFeature = settingsCtrl.getBool(ESetting.WhatsNewFeature);
		if( whatsNewFeature )
		{
			// A non-empty entry in the description array is needed; an array of only blank strings
			// counts as having nothing to show.
			boolean haveContentForWhatsNew = false;
			String[] whats_new_list = context.getResources().getStringArray(R.array.whats_new_description_array);
			for( String whats_new_list_element : whats_new_list )
			{
				if(!TextUtils.isEmpty(whats_new_list_element)){
					haveContentForWhatsNew = true;
					break;
				}
			}
			
			// The screen is added only while the stored revision differs from the current build
			// revision.
			if(!WizardManager.isWhatsNewComplete(context, settingsCtrl) && haveContentForWhatsNew){
				screens.add( WHATS_NEW );
			}
			Log.i(TAG, "whatsNewFeature = "+whatsNewFeature);
			Log.i(TAG, "isWhatsNewComplete = "+WizardManager.isWhatsNewComplete(context, settingsCtrl));
		}
	
		//import
		boolean importStepEligible = !settingsCtrl.getBool(ESetting.FeatureProvisioning) && Controllers.get().migrate.isImportEligible();
		if(importStepEligible){
			screens.add(IMPORT);
		}		
		
		return screens;
	}

	/**
	 * Returns true below API 23, where there is no separate overlay permission; the annotation
	 * covers Settings.canDrawOverlays, which exists only from API 23.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private static boolean checkCallHeadsPermission(Context context){
		
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			return Settings.canDrawOverlays(context);
		}	
		
		return true;
	}
	
	/**
	 * True when the stored WhatsNewRevision equals the current build revision; if getStr returns
	 * null, equals gives false and the screen is treated as not seen.
	 */
	private static boolean isWhatsNewComplete(Context context, ISettingsCtrlActions settingsCtrl) {
		return com.lanvino.common.util.Utils.Build.getRevision(context).equals(settingsCtrl.getStr(ESetting.WhatsNewRevision));
	}
	
	/**
	 * Call after the what's-new screen has been shown; storing the current revision makes get omit
	 * WHATS_NEW until the revision changes.
	 */
	public static void setWhatsNewComplete(Context context, ISettingsCtrlActions settingsCtrl){
		settingsCtrl.set(ESetting.WhatsNewRevision, com.lanvino.common.util.Utils.Build.getRevision(context));
	}

}
