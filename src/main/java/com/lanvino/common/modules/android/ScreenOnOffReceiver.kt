/*
 * Turns screen-on and screen-off broadcasts into a boolean interactive flag and forwards it to the
 * main service as an intent. It forwards only while the main service component's last published
 * lifecycle state is CREATED. The intent uses the action and extra key defined in the companion.
 */
package com.lanvino.common.modules.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanvino.common.modules.framework.ComponentLifecycle
import com.lanvino.common.modules.meta.ComponentIds
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.ControllersService
import com.lanvino.common.util.Log

class ScreenOnOffReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_INTERACTIVE_STATE_CHANGED = "ACTION_INTERACTIVE_STATE_CHANGED"
        const val INTERACTIVE_STATE_VALUE = "INTERACTIVE_STATE_VALUE"
        private val TAG = ScreenOnOffReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Stays null for any other action or a null intent, so nothing is forwarded.
        var isInteractive: Boolean? = null

        if (intent?.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            isInteractive = false
        } else if (intent?.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            isInteractive = true
        }
        Log.d(TAG, "Screen state changed, is device interactive: $isInteractive")
        // Asking for an untracked ID registers it with state NONE, so isCreated is false until the
        // service publishes CREATED.
        val isCreated = ComponentLifecycle.getLastState(ComponentIds.SERVICE_MAIN) == ComponentLifecycle.STATE_CREATED

        if (isInteractive != null && isCreated) {
            val moduleClassFinder = ControllersService.getModuleClassFinder()
            val serviceClass = moduleClassFinder.serviceClass

            // Notify the service about the new interactive state
            val serviceIntent = Intent(context, serviceClass)
            serviceIntent.action = ScreenOnOffReceiver.ACTION_INTERACTIVE_STATE_CHANGED
            serviceIntent.putExtra(INTERACTIVE_STATE_VALUE, isInteractive)
            AndroidUtils.startServiceCompat(context, serviceIntent)
        }
    }

}
