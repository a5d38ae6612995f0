/*
 * Handles boot broadcasts. On a locked (direct) boot or a normal boot, it moves the settings
 * preferences into the storage that is readable at that moment and reads the auto-start setting
 * from there. It then either starts the VoIP and notification services or, if a controllers
 * instance already exists, tells the controllers to switch storage. Other actions are only logged.
 */
package com.lanvino.voip.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;
import android.support.v4.os.UserManagerCompat;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

public class BriaBootReceiver extends BroadcastReceiver {

	private static final String TAG = BriaBootReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Represents whether notification belongs to boot completion or not
		boolean isBootCompleted = false;
		// Represents whether device user is unlocked after boot
		boolean isDeviceUnlocked = true;

		String intentAction = intent.getAction();

		// A locked boot arrives before the user unlocks, when only device-protected storage is
		// readable; the later normal boot marks the user as unlocked.
		if (Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(intentAction)) {
			isBootCompleted = true;
			isDeviceUnlocked = false;
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction)) {
			isBootCompleted = true;
			isDeviceUnlocked = true;
		}

		Log.i(TAG, "Received action: " + intentAction);
		Log.i(TAG, "isUserUnlocked: " + UserManagerCompat.isUserUnlocked(context));

		if (isBootCompleted) {
			Log.i(TAG, "BuildCompat.isAtLeastN(): " + BuildCompat.isAtLeastN() + ", unlocked: " + isDeviceUnlocked);

			Context destContext = switchSharedPreferences(context, isDeviceUnlocked);
		    boolean autoStart = getAutoStartOnBoot(destContext);

			Log.d(TAG, "AutoStartOnBoot = " + autoStart);

			if (autoStart) {
				// A null instance means no controllers service exists yet, so both services are
				// started cold. Otherwise the running app only has to follow the storage change.
				Context instance = ControllersService.get();
				if (instance == null) {
					Log.d(TAG, "Starting services");
					startService(context, isDeviceUnlocked);
					startNotificationService(context);
				} else if (BuildCompat.isAtLeastN() && !Controllers.isDestroyed()) {
					Controllers.get().base.switchStorage(isDeviceUnlocked);
				}
			}
		}
	}

	/**
	 * On Android N and later, moves the "settings" preferences file to match the unlock state:
	 * into device-protected storage while locked, back to credential storage once unlocked.
	 * Earlier versions get the given context back untouched. A failed move is only logged, and the
	 * destination context is still returned.
	 */
	@CheckResult
	private Context switchSharedPreferences(Context context, boolean isDeviceUnlocked) {
		Context destContext = context;
		if (BuildCompat.isAtLeastN()) {
			Context deviceProtectedContext = context.createDeviceProtectedStorageContext();

			Context sourceContext;

			if (!isDeviceUnlocked) {
				destContext = deviceProtectedContext;
				sourceContext = context;
			} else {
				destContext = context;
				sourceContext = deviceProtectedContext;
			}

			if (!destContext.moveSharedPreferencesFrom(sourceContext, "settings")) {
				Log.w(TAG,"Failed to move shared preferences.");
			}
		}

		return destContext;
	}

	/**
	 * Good Dynamics builds never auto-start; all other builds read AutoStartOnBoot from the
	 * context chosen above.
	 */
	private boolean getAutoStartOnBoot(Context context) {
		return Utils.Build.isGoodDynamicsBuild(context) ?
				false :
				Settings.get(context).getBool(ESetting.AutoStartOnBoot);
	}

	private void startService(@NonNull Context context, boolean isDeviceUnlocked) {
		Intent svcIntent = new Intent(context, ControllersService.getModuleClassFinder().getServiceClass());
		svcIntent.putExtra(GlobalConstants.EXTRA_INTENT_SOURCE, TAG + " intSrcThis=" + this);
		svcIntent.putExtra(GlobalConstants.DIRECT_BOOT_MODE, isDeviceUnlocked);
		AndroidUtils.startServiceCompat(context, svcIntent);
	}

	private void startNotificationService(@NonNull Context context) {
		Intent svcIntent = new Intent(context, ControllersService.getModuleClassFinder().getNotificationServiceClass());
		// Starts the notification service only when no instance exists yet.
		NotificationService instance = NotificationService.getInstance();
		if (instance == null) {
			Log.d(TAG, "startNotificationService: " + context);
			context.startService(svcIntent);
		}
	}
}
