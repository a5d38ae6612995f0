/*
 * Drives a home-screen widget whose five tabs each open MainActivity with a different action.
 * System widget callbacks and two custom broadcasts all lead to updateAll, which rebuilds the
 * views of every widget instance of this provider and decides whether the IM tab is shown. That
 * decision comes from isIMPSTurnedOn, which works with the "serviceStarted" and "isIMPSFeature"
 * flags in the preferences file named by PREFS_NAME. The UPDATE_AT_START broadcast sets
 * "serviceStarted", and only after that do later updates take the flag from broadcast extras or
 * from the stored value. Each lifecycle callback also goes through reportStateChange, which sends
 * an analytics event only for free or market licenses outside debug mode.
 */
package com.lanvino.voip.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RemoteViews;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.gooddynamics.GoodStateHandler;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;

public class SmartphoneAppWidgetProvider extends AppWidgetProvider {

	private static final String LOG_TAG = "SmartphoneAppWidgetProvider";
	/**
	 * Names the preferences file that holds the "serviceStarted" and "isIMPSFeature" flags; it is
	 * always opened through the IO factory in mode 0, which is Context.MODE_PRIVATE.
	 */
	public static final String PREFS_NAME = "SmartphoneWidgetPrefs";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		reportStateChange(context, "on_update");
		Log.d(LOG_TAG, "smartphone:onUpdate");
		Log.d(LOG_TAG, "smartphone:onUpdate appWidgetIds size: " + appWidgetIds.length);
		
		for(int i=0; i<appWidgetIds.length; i++){
			Log.d(LOG_TAG, "smartphone:onUpdate j: " + appWidgetIds[i]);
		}
		
		// The ids passed in are only logged; the refresh covers every instance registered for this
		// provider, so a partial update still re-renders them all.
		ComponentName compName = new ComponentName(context, SmartphoneAppWidgetProvider.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(compName);
		Log.d(LOG_TAG, "smartphone:onUpdate allWidgetIds size: " + allWidgetIds.length);

		for(int i=0; i<allWidgetIds.length; i++){
			Log.d(LOG_TAG, "smartphone:onUpdate k: " + allWidgetIds[i]);
		}
		
		// A null intent makes isIMPSTurnedOn fall back to the stored flag once the service has
		// started.
		updateAll(allWidgetIds, context, appWidgetManager, null);
	}
	
	@Override
	public void onEnabled(Context context) {
		reportStateChange(context, "on_enabled");
		Log.d(LOG_TAG, "smartphone:onEnabled");
		super.onEnabled(context);
	}
    
	@Override
	public void onReceive(Context context, Intent intent) {
		// In a Good Dynamics build with the app locked, the whole body is skipped, super.onReceive
		// included, so the base class never dispatches to onUpdate, onDeleted, onEnabled or
		// onDisabled.
		if(!(Utils.Build.isGoodDynamicsBuild(context) && GoodStateHandler.get().getAppState() == GoodStateHandler.EGoodAppState.LOCKED)){
			Log.d(LOG_TAG, "smartphone:onReceive");
			Log.d(LOG_TAG, "smartphone:onReceive intent: " + intent.getAction());

			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			ComponentName cn = new ComponentName(context, SmartphoneAppWidgetProvider.class);
			int[] widgets = mgr.getAppWidgetIds(cn);
			
			if(GlobalConstants.ACTION_WIDGET_SMP_SETTINGS_CHANGED.equals(intent.getAction())){
				updateAll(widgets, context, mgr, intent);
				// The analytics event is sent only when at least one widget instance exists.
				if(widgets.length > 0){
					reportStateChange(context, "on_receive");
				}
			}else if(GlobalConstants.ACTION_WIDGET_SMP_UPDATE_AT_START.equals(intent.getAction())){
				if(Utils.Build.isGoodDynamicsBuild(context)){
					if(GoodStateHandler.get().getAppState() == GoodStateHandler.EGoodAppState.LOCKED){
						Log.d(LOG_TAG, "Application is locked, cannot execute UPDATE_AT_START.");
						return;
					}
				}
				
				if(Utils.Build.isGoodDynamicsBuild(context)){
					Log.d(LOG_TAG, "Application is in " + GoodStateHandler.get().getAppState() + " Good Dynamics state.");
				}
				
				// The flag is committed synchronously before updateAll, so on this same pass
				// isIMPSTurnedOn reads the intent's "IMPSFeature" extra instead of the setting
				// defaults.
				SharedPreferences settings = Factories.getIOFactory().getSharedPreferences(context, PREFS_NAME, 0);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("serviceStarted", true);
			    editor.commit();
			    
				updateAll(widgets, context, mgr, intent);
				if(widgets.length > 0){
					reportStateChange(context, "on_receive");
				}
			}
			
			// Runs after the custom handling so that the standard widget broadcasts still reach
			// the lifecycle callbacks.
			super.onReceive(context, intent);
		}
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		reportStateChange(context, "on_deleted");
		Log.d(LOG_TAG, "smartphone:onDeleted");
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context) {
		reportStateChange(context, "on_disabled");
		Log.d(LOG_TAG, "smartphone:onDisabled");
		super.onDisabled(context);
	}
	
	/**
	 * The IM visibility is computed once and applied to every instance. For each id a single
	 * RemoteViews object is built and pushed after each tab is wired, so only the last push
	 * carries all five click handlers and the visibility change.
	 */
	private void updateAll(int[] allWidgetIds, Context context, AppWidgetManager appWidgetManager, Intent incomingIntent){
		boolean isIMPSFeature = isIMPSTurnedOn(context, incomingIntent);
		for(int i=0; i<allWidgetIds.length; i++){
			// define pending intents
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
			Intent activePhone = new Intent(context, MainActivity.class);
			activePhone.setAction(GlobalConstants.ACTION_WIDGET_SMP_PHONE);
			// NEW_TASK is needed because the launch comes from outside any activity; CLEAR_TOP
			// brings an existing MainActivity to the front instead of stacking a new one.
			activePhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 is shared by all five tabs; they still map to separate PendingIntents
			// because each Intent carries a different action. FLAG_UPDATE_CURRENT reuses any
			// earlier one with the same action.
			PendingIntent actionPendingIntent = PendingIntent.getActivity(context, 0, activePhone, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_tab_phone, actionPendingIntent);
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(allWidgetIds[i], remoteViews);
			
			// define pending intents
			Intent activeContacts = new Intent(context, MainActivity.class);
			activeContacts.setAction(GlobalConstants.ACTION_WIDGET_SMP_CONTACTS);
			activeContacts.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			actionPendingIntent = PendingIntent.getActivity(context, 0, activeContacts, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_tab_contacts, actionPendingIntent);
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(allWidgetIds[i], remoteViews);
			
			// define pending intents
			Intent activeCallLog = new Intent(context, MainActivity.class);
			activeCallLog.setAction(GlobalConstants.ACTION_WIDGET_SMP_CALL_LOG);
			activeCallLog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			actionPendingIntent = PendingIntent.getActivity(context, 0, activeCallLog, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_tab_call_log, actionPendingIntent);
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(allWidgetIds[i], remoteViews);
			
			// define pending intents
			Intent activeIm = new Intent(context, MainActivity.class);
			// GONE, unlike INVISIBLE, removes the tab from the layout so the remaining tabs close
			// the gap; its click handler is still attached below even when it is hidden.
			if(isIMPSFeature){
				remoteViews.setViewVisibility(R.id.widget_tab_im, View.VISIBLE);
			}else{
				remoteViews.setViewVisibility(R.id.widget_tab_im, View.GONE);
			}
			
			activeIm.setAction(GlobalConstants.ACTION_WIDGET_SMP_IM);
			activeIm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			actionPendingIntent = PendingIntent.getActivity(context, 0, activeIm, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_tab_im, actionPendingIntent);
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(allWidgetIds[i], remoteViews);
			
			// define pending intents
			Intent activeSettings = new Intent(context, MainActivity.class);
			activeSettings.setAction(GlobalConstants.ACTION_WIDGET_SMP_SETTINGS);
			activeSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			actionPendingIntent = PendingIntent.getActivity(context, 0, activeSettings, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.widget_tab_settings, actionPendingIntent);
			// Instruct the widget manager to update the widget
			appWidgetManager.updateAppWidget(allWidgetIds[i], remoteViews);
			
		}
	
	}
	
	/**
	 * Returns false in a locked Good Dynamics build. Before the service has started, the value
	 * comes from the setting defaults. After that, an incoming intent's "IMPSFeature" extra
	 * (default false) is used and committed, and with no intent the stored value (default false)
	 * is read.
	 */
	private boolean isIMPSTurnedOn(Context context, Intent incomingIntent){
		boolean isIMPSFeature = false;
		if(!(Utils.Build.isGoodDynamicsBuild(context) && GoodStateHandler.get().getAppState() == GoodStateHandler.EGoodAppState.LOCKED)){
			SharedPreferences settings = Factories.getIOFactory().getSharedPreferences(context, PREFS_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();
			boolean serviceStarted = settings.getBoolean("serviceStarted", false);
			if(!serviceStarted){
				// Non-short-circuit operators read all three settings, but the result matches
				// FeatureImps && (ImPresence || Sms). For example, FeatureImps true, ImPresence
				// false and Sms true gives true, while FeatureImps false gives false whatever the
				// other two are.
				isIMPSFeature = SettingDefaults.get(context).getBool(ESetting.FeatureImps) & (SettingDefaults.get(context).getBool(ESetting.ImPresence) | SettingDefaults.get(context).getBool(ESetting.Sms));
				editor.putBoolean("isIMPSFeature", isIMPSFeature);
			}else{
				if(incomingIntent != null){
					isIMPSFeature = incomingIntent.getBooleanExtra("IMPSFeature", false);
					editor.putBoolean("isIMPSFeature", isIMPSFeature);
				    editor.commit();
				}else{
					isIMPSFeature = settings.getBoolean("isIMPSFeature", false);
				}
			}
		}
		return isIMPSFeature;
	}
	
	/**
	 * Sends "widget_state_changed" with the key "widget_state" set to the given label. Any other
	 * base license, or debug mode, sends nothing.
	 */
	private void reportStateChange(@NonNull final Context context, @NonNull final String stateChange) {
		EBaseLicenseType baseLicense = LicenseUtil.getAppBaseLicenseType(context);
		boolean isFreeOrMarket = baseLicense == EBaseLicenseType.eAndroidMarket || baseLicense == EBaseLicenseType.eFree;
		boolean isDebug = ClientConfig.get().isDebugMode();
		if (!isDebug && isFreeOrMarket) {
			Analytics.contextSend(context, "widget_state_changed", "widget_state", stateChange);
		}
	}
}
