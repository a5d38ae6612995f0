/*
 * Reacts to Do Not Disturb interruption-filter changes on Android M and above by asking the
 * module's service to show a prompt. It does so only when the app lacks notification-policy
 * access, at least one call is in progress, and the DoNotDisturbDialogShow setting is false. The
 * Controller given at construction supplies both the call list and the setting.
 */
package com.lanvino.common.modules.android

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.lanvino.common.controller.Controller
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.ControllersService
import com.lanvino.common.util.Log

class DoNotDisturbReceiver(var controller: Controller) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Log.d(TAG, "Do Not Disturb state changed, intent = $intent")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                val nm = it as NotificationManager
                if (nm.isNotificationPolicyAccessGranted) {
                    Log.i(TAG, "DND access is already granted, ignoring")
                } else {
                    // calls.size > 0 limits the prompt to times when a call is active; a null
                    // intent also skips it.
                    if (controller.phoneCtrl.events.callsApi.calls.size > 0 && intent != null) {
                        if (!controller.settingsCtrl.events.getBool(ESetting.DoNotDisturbDialogShow)) {
                            //start the service to let it handle showing the prompt
                            val serviceIntent = Intent(
                                    "DND_STATE_CHANGED",
                                    null,
                                    context,
                                    ControllersService.getModuleClassFinder().serviceClass)
                            // The service gets the DND_STATE_CHANGED action; this receiver does
                            // not check whether a prompt is already showing and leaves that to the
                            // service.
                            Log.i(TAG, "Starting service to display the DND prompt (if not already started), intent = $serviceIntent")
                            AndroidUtils.startServiceCompat(context, serviceIntent)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = DoNotDisturbReceiver::class.java.simpleName
    }
}
