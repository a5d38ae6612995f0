/*
 * Intercepts outgoing native calls and uses settings to decide whether the dialled number goes to
 * the app's service, to a call-selection activity, or stays with the native dialler. onReceive
 * gets the asynchronously loaded Controller through a custom system-service name and keeps the
 * broadcast pending with goAsync. It then calls handleReceive on the main thread and finishes the
 * broadcast on both success and error. handleReceive reads the number from the ordered broadcast's
 * result data and clears it when the app takes over the call.
 */
package com.lanvino.common.modules.android

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lanvino.common.controller.Controller
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EInterceptType
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.ControllersService
import com.lanvino.common.util.Log
import com.lanvino.common.util.Validator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Native call intercept
 */
class CallInterceptBroadcastReceiver : BroadcastReceiver() {

    /**
     * Holds the single in-flight controller subscription; a new broadcast disposes the previous
     * one before subscribing again.
     */
    private var controllersDisposable: Disposable? = null

    @SuppressLint("WrongConstant")
    override fun onReceive(context: Context, intent: Intent?) {

        val controllers = context.applicationContext.getSystemService("CONTROLLER_ASYNC") as Observable<Controller>
        // The controller arrives after onReceive returns: the broadcast is kept pending until then,
        // so the dialled number can still be read and the native call cancelled.
        val result = goAsync()
        controllersDisposable?.dispose()
        controllersDisposable = controllers
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { controller ->
                            handleReceive(context, intent, controller, result)
                            // finish runs after handleReceive so that any resultData change made
                            // there goes out with the broadcast.
                            result.finish()
                            controllersDisposable?.dispose()
                        },
                        {
                            Log.e(TAG, "Controllers not loaded", it)
                            result.finish()
                            controllersDisposable?.dispose()
                        }
                )
    }

    private fun handleReceive(context: Context, intent: Intent?, controller: Controller, result: PendingResult) {
        Log.d(TAG, "handleReceive() action = ${intent?.action}")
        // The dialled number is carried as the ordered broadcast's result data; when it is null
        // there is nothing to process.
        val dialedNum = result.resultData
        val dataBundle = intent?.extras
        // Three-state flag: null when there is no intent or no extras, otherwise the FLAG_INTERNAL
        // extra, which getBoolean reads as false when absent.
        val firedFromBria: Boolean?
        if (intent == null || dataBundle == null) {
            firedFromBria = null
        } else {
            firedFromBria = dataBundle.getBoolean(FLAG_INTERNAL)
        }
        // Only outgoing-call broadcasts with a number and no internal flag go on. Intents this
        // class marked with FLAG_INTERNAL, and intents without extras (flag null), fall to the
        // missing-data branch.
        if (intent?.action == Intent.ACTION_NEW_OUTGOING_CALL && dialedNum != null && firedFromBria == false) {
            val list = controller.settingsCtrl.events.getList<String>(ESetting.EmergencyNumbers, String::class.java)
            // With filtering on, a number that Validator matches against the configured emergency
            // list is left to the native dialler untouched.
            if (controller.settingsCtrl.events.getBool(ESetting.EmergencyNumbersFiltering) && Validator.isEmergencyNumber(list, dialedNum)) {
                Log.w(TAG, "Not processed, emergency number. ${getStringInfo(intent, dialedNum, firedFromBria)}")
            } else {
                controller.phoneCtrl.events.onNativeDialedNumber(dialedNum)
                Log.d(TAG, "Intent to $TAG, ACTION_NEW_OUTGOING_CALL, number = $dialedNum")
                // Needs an enabled primary account; a missing account counts as disabled because
                // null is not true.
                if (controller.accountsCtrl.events.primaryAccount?.isEnabled != true) {
                    Log.w(TAG, "Not processed, primary account not enabled. ${getStringInfo(intent, dialedNum, firedFromBria)}")
                } else {

                    val interceptOption = controller.settingsCtrl.events.getStr(ESetting.CallIntercept)

                    // The setting is compared by enum name; a value matching none of the three
                    // leaves the call to the native dialler, the same as Never.
                    if (interceptOption == EInterceptType.Always.name) {
                        Log.i(TAG, "Intercepting, starting service")
                        val intentService = Intent(context, ControllersService.getModuleClassFinder().serviceClass)
                        intentService.action = "com.lanvino.voip.action.CALL_INTERCEPT"
                        intentService.putExtra("number", dialedNum)
                        intentService.putExtra("EXTRA_INTENT_SOURCE", "$TAG#1 source=$this")
                        intentService.putExtra(FLAG_INTERNAL, true)
                        AndroidUtils.startServiceCompat(context, intentService)
                        // Setting resultData to null cancels the native call, since the service
                        // now handles the number.
                        result.resultData = null
                    } else if (interceptOption == EInterceptType.Ask.name) {
                        Log.i(TAG, "Asking to intercept")
                        val intentClass = Intent(context, ControllersService.getModuleClassFinder().callSelectActivityClass)
                        intentClass.action = "com.lanvino.voip.action.CALL_ASK"
                        // The activity is started from a receiver context, hence the new-task
                        // flag; the native call is then cancelled here as well.
                        intentClass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentClass.putExtra("number", dialedNum)
                        intentClass.putExtra("EXTRA_INTENT_SOURCE", "$TAG#2 source=$this")
                        intentClass.putExtra(FLAG_INTERNAL, true)
                        context.startActivity(intentClass)
                        result.resultData = null
                    } else if (interceptOption == EInterceptType.Never.name) {
                        Log.i(TAG, "Set to never intercept, skipping...")
                    }
                }
            }
        } else {
            Log.w(TAG, "Not processed, missing data. ${getStringInfo(intent, dialedNum, firedFromBria)}")
        }
    }

    private fun getStringInfo(i: Intent?, number: String?, firedFromBria: Boolean?): String {
        return "Intent action: ${i?.action} | Dialed number: $number | Fired from Bria: $firedFromBria"
    }

    companion object {
        private val TAG = CallInterceptBroadcastReceiver::class.java.simpleName
        const val FLAG_INTERNAL = "INTERCEPT_FLAG_INTERNAL"
    }


}
