package com.lanvino.common.controller.collaboration.rx.api

import com.rendator.sdk.SipVccsAccountApi
import com.rendator.sdk.pb.VccsAccount

import io.reactivex.Observable

/**
 * Every id-taking call expects an id that createAccount returned, not K_ERROR.
 */
interface CollabAccountsSdkApi {
    companion object {
        const val K_SUCCESS = 0
        /**
         * K_ERROR is -2147483647, one above Int.MIN_VALUE, so it can never collide with a
         * non-negative account id.
         */
        const val K_ERROR = -2147483647
    }

    /**
     * Create Collab account
     *
     * @return non-negative account Id, or #K_ERROR
     */
    fun createAccount(): Int

    /**
     * Enables an account by id.
     *
     * @param id account Id
     * @return a reactive stream of VccsAccountStateChangedEvent Events
     */
    fun enableAccount(id: Int): Observable<VccsAccount.VccsAccountStateChangedEvent>

    /**
     * Disables an account by id.
     *
     * @param id account Id
     * @return a reactive stream of VccsAccountStateChangedEvent Events.
     */
    fun disableAccount(id: Int): Observable<VccsAccount.VccsAccountStateChangedEvent>

    /**
     * Observes changes to any collab account.
     *
     * @return a reactive stream of VccsAccountStateChangedEvent Events
     */
    fun observeAccounts(): Observable<VccsAccount.VccsAccountStateChangedEvent>

    /**
     * Update SDK configuration.
     *
     * @param id account Id
     * @param settings new settings
     * @return `true` on success, `false` on any error
     */
    fun updateAccount(id: Int, settings: VccsAccount.VccsAccountSettings): Boolean

    /**
     * Delete account by id.
     *
     * @param id account Id
     * @return `true` on success, `false` on any error
     */
    fun deleteAccount(id: Int): Boolean

    /**
     * Parse Collab Cloud meeting invitation link.
     *
     * @param url collab cloud invitation link
     * @return the parse result, or `null` if the SDK module is not available
     */
    fun parseUrl(url: String): SipVccsAccountApi.CrackVCCSURLResult?
}
