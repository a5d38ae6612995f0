/*
 * Starts the Good library fragment on creation, applies the brand logo to its screens, and
 * receives the library's state callbacks through the listener interface. On authorization it sends
 * an in-process local broadcast and closes itself. On a wipe it clears the app's data. The
 * remaining callbacks only log or do nothing.
 */
package com.lanvino.voip.ui.shared.mdm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.Map;

public class GoodAuthActivity extends Activity implements IGoodStateListenerWrapper {
	private static final String LOG_TAG = GoodAuthActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "GDAuthActivity.onCreate() called.");
		super.onCreate(savedInstanceState);
		GoodLibraryWrapper.startGdFragment(this);

		// The logo is loaded from this app's resources so the library's screens carry the app's
		// branding rather than their own.
		Drawable logo = AndroidUtils.getDrawable(this, R.drawable.brand_logo);
		MdmUtils.applyGoodBranding(this, logo);
	}

	@Override
	public void onAuthorized() {
		Log.d(LOG_TAG, "GDAuthActivity.onAuthorized() called.");
		// Receivers must register with LocalBroadcastManager for exactly the action
		// "GdAuthIntent"; the broadcast stays inside this app's process. finish() then removes
		// this screen from the back stack.
		Intent authIntent = new Intent("GdAuthIntent");
		LocalBroadcastManager.getInstance(GoodAuthActivity.this).sendBroadcast(authIntent);
		finish();
	}

	@Override
	public void onUpdatePolicy(Map<String, Object> map) {
		Log.d(LOG_TAG, "GDAuthActivity.onUpdatePolicy() called. Parameter: " + map);
	}

	@Override
	public void onUpdateEntitlements() {
	}

	@Override
	public void onUpdateDataPlan() {
	}

	@Override
	public void onUpdateConfig(Map<String, Object> map) {
		Log.d(LOG_TAG, "GDAuthActivity.onUpdateConfig() called. Paramater: " + map);
	}

	@Override
	public void onUpdateServices() {
		Log.d(LOG_TAG, "GDAuthActivity.onUpdateServices() called.");
	}

	@Override
	public void onWiped() {
        Log.d(LOG_TAG, "GDAuthActivity.onWiped() called.");
		MdmUtils.wipeAllData(this);
        // Reached only if wipeAllData returns without throwing.
        Log.d(LOG_TAG, "GDAuthActivity.onWiped() finished. The data wipe method has been executed.");
	}

	@Override
	public void onLocked() {
        Log.d(LOG_TAG, "GDAuthActivity.onLocked() called.");
	}
}
