/*
 * Declares conference lookups and subscription against the SDK for a given account. Each call
 * answers with an RxJava Single that carries one SDK event. SubscriptionRequest bundles the
 * subscribe parameters, and pin may be omitted, in which case it is empty.
 */
package com.lanvino.common.controller.collaboration.rx.api

import com.rendator.sdk.pb.VccsConference

import io.reactivex.Single

interface CollabConferenceSdkApi {

    companion object {
        const val K_ERROR = -2147483647
        const val K_SUCCESS = 0
        const val PARTICIPANT_TYPE = 4
    }

    fun getConferenceList(accountId: Int): Single<VccsConference.ConferenceListUpdatedEvent>

    fun getConferenceDetails(accountId: Int,
                             conferenceId: Int): Single<VccsConference.ConferenceListChange>

    fun getConferenceConnectionInfo(accountId: Int,
                                    subscriptionCode: String): Single<VccsConference.ConferenceConnectionInfoEvent>


    fun subscribe(request: SubscriptionRequest): Single<VccsConference.SubscribeEvent>


    /**
     * @param pin Conference pin code
     */
    class SubscriptionRequest(
            val accountId: Int,
            val conferenceId: Int,
            val sipAor: String,
            val capabilities: Int,
            val appId: String,
            val pin: String = ""
    ) {
        val bridge: String = ""
        val conferenceCode: String = ""
    }
}
