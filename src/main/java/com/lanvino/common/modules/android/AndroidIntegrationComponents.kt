/*
 * Registers three broadcast receivers on the given context and removes them again in destroy. The
 * call-action and screen on/off receivers are registered at once in init. The Do Not Disturb
 * receiver needs a Controller, so it waits until the controller Observable emits on the main
 * thread. The owner must call destroy when done; it unregisters whichever receivers exist,
 * disposes the pending subscription and drops the context.
 */
package com.lanvino.common.modules.android

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.lanvino.common.controller.Controller
import com.lanvino.common.util.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class AndroidIntegrationComponents(
        private var context: Context?,
        controller: Observable<Controller>?
) {

    /**
     * Nullable so that destroy can drop the reference after unregistering; a second destroy call
     * then skips unregisterReceiver instead of unregistering twice.
     */
    private var callActionReceiver: BrandableCallActionReceiver? = BrandableCallActionReceiver()
    private var screenOnOffReceiver: ScreenOnOffReceiver? = ScreenOnOffReceiver()
    private var doNotDisturbReceiver: DoNotDisturbReceiver? = null
    private var controllerDisposable: Disposable? = null

    init {
        //brandable call action receiver
        context?.registerReceiver(callActionReceiver, IntentFilter("${context?.packageName}.action.CALL"))

        //screen on/off receiver
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        context?.registerReceiver(screenOnOffReceiver, filter)

        //DND receiver - only for Android M/+ and only after verifying that the
        // Controllers were loaded successfully

        controllerDisposable = controller?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                Consumer {
                    // Only on M and above, because the interruption-filter broadcast action exists
                    // from that API level; below it the emission is consumed without registering
                    // anything.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        doNotDisturbReceiver = DoNotDisturbReceiver(it)
                        context?.registerReceiver(doNotDisturbReceiver, IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED))
                    }
                    // Only the first Controller emitted is used, so the subscription ends here.
                    controllerDisposable?.dispose()
                },
                Consumer {
                    Log.e(TAG, "Failed to load Controllers", it)
                    controllerDisposable?.dispose()
                })
    }

    fun destroy() {
        callActionReceiver?.let { context?.unregisterReceiver(it) }
        callActionReceiver = null
        // doNotDisturbReceiver stays null if the controller never emitted, failed, or the API
        // level is below M, so it is unregistered only when it was registered.
        doNotDisturbReceiver?.let { context?.unregisterReceiver(it) }
        doNotDisturbReceiver = null
        screenOnOffReceiver?.let { context?.unregisterReceiver(it) }
        screenOnOffReceiver = null
        controllerDisposable?.dispose()
        controllerDisposable = null
        context = null
    }

    private companion object {
        private val TAG = AndroidIntegrationComponents::class.java.simpleName
    }
}
