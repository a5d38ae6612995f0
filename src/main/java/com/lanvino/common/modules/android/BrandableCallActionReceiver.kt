/*
 * Forwards the package-scoped CALL action broadcast to the module's service. On a match, the same
 * intent, with its extras, is retargeted to the service class from ControllersService's class
 * finder, tagged with its source and started.
 */
package com.lanvino.common.modules.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.ControllersService
import com.lanvino.common.util.Log

class BrandableCallActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        val action = intent?.action
        // Any other action, or a null intent, is ignored; a match also guarantees the intent!!
        // below is non-null.
        if (action == "${context.packageName}.action.CALL") {

            Log.d(TAG, "onReceive() matched action: " + action)

            Log.d(TAG, "onReceive() calling startService, package: ${context.packageName}, class: ${ControllersService.getModuleClassFinder().serviceClass.name}")
            intent!!.setClass(context, ControllersService.getModuleClassFinder().serviceClass)
            intent.putExtra("EXTRA_INTENT_SOURCE", "$TAG#1 source=$this")
            AndroidUtils.startServiceCompat(context, intent)
        }
    }

    companion object {
        private val TAG = BrandableCallActionReceiver::class.java.simpleName
    }
}
