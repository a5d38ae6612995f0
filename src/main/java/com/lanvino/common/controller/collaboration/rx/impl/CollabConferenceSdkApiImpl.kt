/*
 * Adapts the callback-based SDK conference API to RxJava Singles, one request per method. Each
 * public method builds an anonymous SingleConferenceListener that overrides only the success and
 * failure callbacks for its request. It then hands that listener and the SDK call to createSingle.
 * On subscription, createSingle registers the listener for the account and issues the call. The
 * listener's callbacks then finish the Single through its emitter. Disposing the Single
 * unregisters the handler and clears the emitter.
 */
package com.lanvino.common.controller.collaboration.rx.impl

import com.lanvino.common.controller.collaboration.rx.api.CollabConferenceSdkApi
import com.lanvino.common.controller.collaboration.rx.api.CollabConferenceSdkApi.Companion.K_ERROR
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.rendator.sdk.SipVccsConferenceApi
import com.rendator.sdk.android.SipPhoneAndroid
import com.rendator.sdk.pb.VccsConference.*
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Every Single it returns fails immediately with ERROR_API_MISSING if the SDK provides no
 * conference module for this phone instance.
 */
class CollabConferenceSdkApiImpl(sdkInstance: SipPhoneAndroid) : CollabConferenceSdkApi {

    /**
     * These texts become exception messages; the event-missing ones are composed from
     * EVENT_MISSING, giving for example "Subscription event is missing".
     */
    private companion object {
        const val ERROR_API_MISSING = "SDK module not available"
        const val ERROR_ACTION_FAILED = "Conference action failed"
        const val EVENT_MISSING = "event is missing"
        const val CONNECTION_EVENT_MISSING = "Conference connection $EVENT_MISSING"
        const val DETAILS_EVENT_MISSING = "Query conference details $EVENT_MISSING"
        const val LIST_EVENT_MISSING = "Query list $EVENT_MISSING"
        const val SUBSCRIBE_EVENT_MISSING = "Subscription $EVENT_MISSING"
    }

    /**
     * Looked up once at construction and nullable; a null here makes every request fail rather
     * than throw.
     */
    private val conferenceManager: SipVccsConferenceApi? = SipVccsConferenceApi.get(sdkInstance)

    /**
     * The listener is keyed by the request's account and conference ids, so those ids appear in
     * any exception raised for this subscription.
     */
    override fun subscribe(request: CollabConferenceSdkApi.SubscriptionRequest): Single<SubscribeEvent> {
        val singleListener = object : SingleConferenceListener<SubscribeEvent>(request.accountId, request.conferenceId) {
            override fun onSubscribe(api: SipVccsConferenceApi?, event: OnSubscribe?): Int {
                return reactToSingleSuccess(event, SUBSCRIBE_EVENT_MISSING) { it.subscribeEvent }
            }


            // The failure's code and reason are folded into one message of the form "Error [code]:
            // reason".
            override fun onSubscribeFailure(api: SipVccsConferenceApi?, error: OnSubscribeFailure?): Int {
                return reactToSingleError(error) { "Error [${subscribeFailureErrorCode}]: ${subscribeFailureReason}" }
            }
        }

        return singleListener.createSingle {
            // The participant type is a fixed constant from the API interface, not taken from the
            // request.
            it.Subscribe3(request.accountId, request.bridge, request.conferenceCode, request.pin, request.appId, request.sipAor, CollabConferenceSdkApi.PARTICIPANT_TYPE, request.capabilities)
        }
    }

    override fun getConferenceConnectionInfo(accountId: Int, subscriptionCode: String): Single<ConferenceConnectionInfoEvent> {
        // no specific conference is involved in this request
        val singleListener = object : SingleConferenceListener<ConferenceConnectionInfoEvent>(accountId, K_ERROR) {
            override fun onConferenceConnectionInfo(api: SipVccsConferenceApi?, event: OnConferenceConnectionInfo?): Int {
                return reactToSingleSuccess(event, CONNECTION_EVENT_MISSING) { it.conferenceConnectionInfoEvent }
            }

            override fun onConferenceConnectionInfoFailure(api: SipVccsConferenceApi?, error: OnConferenceConnectionInfoFailure?): Int {
                return reactToSingleError(error) { "Error [${onConferenceConnectionInfoFailureErrorCode}]: ${onConferenceConnectionInfoFailureReason}" }
            }
        }

        return singleListener.createSingle {
            it.getConferenceConnectionInfo(accountId, subscriptionCode)
        }
    }

    override fun getConferenceList(accountId: Int): Single<ConferenceListUpdatedEvent> {
        // no specific conference is involved in this request
        val singleListener = object : SingleConferenceListener<ConferenceListUpdatedEvent>(accountId, K_ERROR) {
            override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: OnConferenceListUpdated?): Int {
                return reactToSingleSuccess(event, LIST_EVENT_MISSING) { it.conferenceListUpdatedEvent }
            }

            override fun onQueryConferenceListFailure(api: SipVccsConferenceApi?, error: OnQueryConferenceListFailure?): Int {
                return reactToSingleError(error) { "Error [${onQueryConferenceListFailureErrorCode}]: ${onQueryConferenceListFailureReason}" }
            }
        }

        return singleListener.createSingle {
            it.QueryConferenceList(accountId)
        }
    }

    /**
     * This shares the list-updated success callback and the list-query failure callback with
     * getConferenceList, but keeps only the entry for the requested conference.
     */
    override fun getConferenceDetails(accountId: Int, conferenceId: Int): Single<ConferenceListChange> {
        val singleListener = object : SingleConferenceListener<ConferenceListChange>(accountId, conferenceId) {
            override fun onConferenceListUpdated(api: SipVccsConferenceApi?, event: OnConferenceListUpdated?): Int {
                return reactToSingleSuccess(event, DETAILS_EVENT_MISSING) {
                    // An update with zero changes yields null without building a stream. Otherwise
                    // the first change whose details id equals conferenceId is taken, or null when
                    // none match; for example, ids 3 and 7 with conferenceId 7 yield the second
                    // change.
                    return@reactToSingleSuccess if (it.conferenceListUpdatedEvent.conferenceListChangeCount > 0) {
                        Observable.fromIterable(it.conferenceListUpdatedEvent.conferenceListChange)
                                .filter { it.conferenceDetails.id == conferenceId }
                                .blockingFirst(null)
                    } else null
                }
            }

            override fun onQueryConferenceListFailure(api: SipVccsConferenceApi?, error: OnQueryConferenceListFailure?): Int {
                return reactToSingleError(error) { "Error [${onQueryConferenceListFailureErrorCode}]: ${onQueryConferenceListFailureReason}" }
            }
        }

        return singleListener.createSingle {
            it.QueryConferenceDetails(accountId, conferenceId)
        }
    }

    /**
     * Runs the SDK call when the returned Single is subscribed; the returned
     * Single only delivers the matching callback.
     */
    private fun <E> SingleConferenceListener<E>.createSingle(apiCall: (SipVccsConferenceApi) -> Int): Single<E> {
        // Single.create defers everything to subscription time, and each new subscription
        // overwrites this listener's emitter and registers it as a handler again.
        return conferenceManager?.let { api ->
            Single.create<E> { emitter ->
                this.emitter = emitter
                // The registration is per account, and the handle it returns is the only way the
                // cancellable can unregister the listener.
                val handlerReg = api.addHandler(accountId, this)
                // Clearing the emitter on dispose keeps a late callback from reaching a Single
                // that is already finished or disposed.
                emitter.setCancellable {
                    handlerReg.removeHandler()
                    this.emitter = null
                }
                // The request is issued only after the handler is registered, so its response
                // is always seen by this listener.
                when (apiCall.invoke(api)) {
                    // the SDK could not issue the request
                    K_ERROR -> {
                        // Only K_ERROR is treated as failure here; any other return value leaves
                        // the Single waiting for the SDK callback.
                        emitter.onError(CollabConferenceException(accountId, conferenceId, ERROR_ACTION_FAILED))
                    }
                }
            }
        } ?: Single.error(CollabConferenceException(accountId, K_ERROR, ERROR_API_MISSING))
    }

}
