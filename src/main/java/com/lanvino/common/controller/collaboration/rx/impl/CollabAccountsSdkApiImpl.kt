/*
 * Adapts the SDK's callback-based account module to CollabAccountsSdkApi, turning its state-change
 * and error callbacks into RxJava observables. The module is looked up once at construction and
 * may be null; every method checks for that and then returns a fixed result or an error observable
 * instead of calling in. Enable and disable share one path: on subscription an SDK handler is
 * registered, the action is run, and only events for that account pass through. Handlers are
 * removed when a subscriber disposes or the stream ends.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi
import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi.Companion.K_ERROR
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabAccountException
import com.rendator.sdk.SipVccsAccountApi
import com.rendator.sdk.android.SipPhoneAndroid
import com.rendator.sdk.handler.SipVccsAccountHandler
import com.rendator.sdk.pb.VccsAccount

import android.util.Log

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

class CollabAccountsSdkApiImpl(sdkInstance: SipPhoneAndroid) :
        CollabAccountsSdkApi {

    private val accountManager: SipVccsAccountApi? = SipVccsAccountApi.get(sdkInstance)

    /**
     * Create Collab account
     *
     * @return non-negative account Id, or #K_ERROR
     */
    override fun createAccount(): Int {
        // Returns whatever Create returns; K_ERROR is produced here only when the module is
        // missing.
        return if (accountManager != null) accountManager.Create()
        else K_ERROR
    }

    /**
     * Enables an account by id.
     *
     * @param id account Id
     * @return a reactive stream of VccsAccountStateChangedEvent Events
     */
    override fun enableAccount(id: Int): Observable<VccsAccount.VccsAccountStateChangedEvent> {
        return accountManager?.run {
            // Enable is called on each subscription, after the state handler is registered; the
            // returned stream only filters state events down to this id.
            return actionThenObserve(accountManager, id) { Enable(id) }
        } ?: Observable.error(CollabAccountException(id, ERROR_API_MISSING))
    }

    /**
     * Disables an account by id.
     *
     * @param id account Id
     * @return a reactive stream of VccsAccountStateChangedEvent Events.
     */
    override fun disableAccount(id: Int): Observable<VccsAccount.VccsAccountStateChangedEvent> {
        return accountManager?.run {
            return actionThenObserve(accountManager, id) { Disable(id) }
        } ?: Observable.error(CollabAccountException(id, ERROR_API_MISSING))
    }

    /**
     * The callback is built once, but it runs for each subscription, so every subscriber gets its
     * own SDK handler and triggers its own call to the action. For example, two subscribers to
     * enableAccount(3) call Enable(3) twice. A K_ERROR result ends that stream with
     * ERROR_ACTION_FAILED; any other result leaves it open for state events.
     */
    private fun actionThenObserve(accountManager: SipVccsAccountApi, id: Int, action: () -> Int): Observable<VccsAccount.VccsAccountStateChangedEvent> {
        val callback = getReactiveCallback(accountManager)
        return Observable.create<VccsAccount.VccsAccountStateChangedEvent> { emitter ->
            callback.subscribe(emitter)
            // Running the action only after the handler is registered keeps state events it raises
            // straight away from being missed.
            if (action() == K_ERROR) emitter.tryOnError(CollabAccountException(id, ERROR_ACTION_FAILED))
        }.filter { it.vccsAccountHandle == id }
    }

    /**
     * Observes changes to any collab account.
     *
     * @return a reactive stream of VccsAccountStateChangedEvent Events
     */
    override fun observeAccounts(): Observable<VccsAccount.VccsAccountStateChangedEvent> {
        // No filter is applied, so each subscriber sees events for every account; K_ERROR fills
        // the account id because none is known.
        return accountManager?.run {
            Observable.create(getReactiveCallback(accountManager))
        } ?: Observable.error(CollabAccountException(K_ERROR, ERROR_API_MISSING))
    }

    /**
     * ApplySettings runs only if ConfigureDefaultAccountSettings did not return K_ERROR, because
     * && stops at the first false.
     */
    override fun updateAccount(id: Int, settings: VccsAccount.VccsAccountSettings): Boolean {
        return accountManager?.run {
            ConfigureDefaultAccountSettings(id, settings) != K_ERROR
                    && ApplySettings(id) != K_ERROR
        } ?: false
    }

    override fun deleteAccount(id: Int): Boolean {
        return accountManager?.run {
            Destroy(id) != K_ERROR
        } ?: true
    }

    override fun parseUrl(url: String): SipVccsAccountApi.CrackVCCSURLResult? {
        return accountManager?.run {
            CrackVCCSURL(url, url.startsWith("https://") || url.startsWith("wss://") || url.startsWith("vccs://"))
        }
    }

    /**
     * Returns K_SUCCESS to the SDK when an event or error reached the emitter, and K_ERROR when
     * the subscriber was already disposed or tryOnError was refused.
     */
    private fun getReactiveCallback(accountManager: SipVccsAccountApi): ObservableOnSubscribe<VccsAccount.VccsAccountStateChangedEvent> {
        return ObservableOnSubscribe<VccsAccount.VccsAccountStateChangedEvent> {

            val returnCode = accountManager.addHandler(object : SipVccsAccountHandler {
                override fun onAccountStateChanged(origin: SipVccsAccountApi?, event: VccsAccount.VccsAccountStateChangedEvent?): Int {
                    if (!it.isDisposed) {
                        // A null event is turned into a stream error; if the emitter refuses it,
                        // the failure is only logged.
                        if (event != null) {
                            it.onNext(event)
                            return CollabAccountsSdkApi.K_SUCCESS
                        } else {
                            val error = CollabAccountException(CollabAccountsSdkApi.K_ERROR, CHANGE_EVENT_MISSING)
                            if (!it.tryOnError(error)) {
                                Log.w(TAG, "Failed to deliver: $error")
                            } else return CollabAccountsSdkApi.K_SUCCESS
                        }
                    }
                    return CollabAccountsSdkApi.K_ERROR
                }

                override fun onError(origin: SipVccsAccountApi?, error: VccsAccount.onErrorEvent?): Int {
                    if (!it.isDisposed) {
                        if (error != null) {
                            // The SDK's handle and error text become the exception, so any SDK
                            // error terminates this subscriber's stream.
                            val exception = CollabAccountException(error.vccsAccountHandle, error.errorText)
                            return if (!it.tryOnError(exception)) {
                                Log.w(TAG, "Failed to deliver: $exception")
                                CollabAccountsSdkApi.K_ERROR
                            } else CollabAccountsSdkApi.K_SUCCESS
                        } else {
                            val exception = CollabAccountException(CollabAccountsSdkApi.K_ERROR, ERROR_EVENT_MISSING)
                            if (!it.tryOnError(exception)) {
                                Log.w(TAG, "Failed to deliver: $exception")
                            } else return CollabAccountsSdkApi.K_SUCCESS
                        }
                    }
                    return CollabAccountsSdkApi.K_ERROR
                }
            })

            // Runs when the subscriber disposes or the stream terminates, so each subscription's
            // handler is unregistered rather than left attached.
            it.setCancellable { returnCode.removeHandler() }
        }
    }

    companion object {
        val TAG: String = CollabAccountsSdkApiImpl::class.java.simpleName!!
        const val ERROR_ACTION_FAILED = "Account action failed"
        const val ERROR_API_MISSING = "SDK module not available"
        const val ERROR_EVENT_MISSING = "Missing event: Error"
        const val CHANGE_EVENT_MISSING = "Missing event: Status change"
    }
}
