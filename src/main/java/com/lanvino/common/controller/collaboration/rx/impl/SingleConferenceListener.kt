package com.lanvino.common.controller.collaboration.rx.impl

import android.util.Log

import com.lanvino.common.controller.collaboration.rx.api.CollabConferenceSdkApi.Companion.K_ERROR
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabConferenceException
import com.rendator.sdk.handler.SipVccsConferenceHandler

import io.reactivex.SingleEmitter

/**
 * Converts SDK conference callbacks into a single RxJava result; subclasses decide which callbacks
 * call the react methods, and only the first success or error reaches the emitter.
 */
open class SingleConferenceListener<E>(
    val accountId: Int,
    val conferenceId: Int
) : SipVccsConferenceHandler.SipVccsConferenceAdapter() {

    /**
     * Emitter of the success event we are converting listener events to or error.
     */
    @Volatile
    var emitter: SingleEmitter<E>? = null
        /**
         * Getter and setter share the instance lock with the react methods, so swapping the
         * emitter cannot interleave with an emission.
         */
        @Synchronized get
        @Synchronized set

    /**
     * Reacts to the listener events which should emit success event.
     * Returns 0 when the success event was emitted, [K_ERROR] otherwise.
     *
     * @param event a nullable event containing result of operation
     * @param missingMessage a message used in exception if there is missing event in [event] parameter
     * @param eventConverter the lambda for converting event to success even
     */
    @Synchronized
    fun <T> reactToSingleSuccess(event: T?, missingMessage: String, eventConverter: (T) -> E?) =
        this.emitter?.let { emitter ->
            if (emitter.isDisposed) {
                K_ERROR
            } else {
                // A null event is reported as an error carrying missingMessage instead of being
                // treated as success.
                if (event != null) {
                    val successEvent = eventConverter(event)
                    // A converter returning null becomes a conversion-failed error, so the emitter
                    // still completes.
                    if (successEvent != null) {
                        emitter.onSuccess(successEvent)
                        0
                    } else {
                        onErrorSafe(emitter, CollabConferenceException(accountId, conferenceId, Companion.ERROR_EVENT_CONVERSION_FAILED))
                    }
                } else {
                    onErrorSafe(emitter, CollabConferenceException(accountId, conferenceId, missingMessage))
                }
            }
        } ?: K_ERROR

    /**
     * Reacts to the listener events which should emit error.
     * Returns 0 when the error was delivered, [K_ERROR] otherwise.
     *
     * @param error a nullable event containing error
     * @param lazyMessage the lambda building the exception message from [error]
     */
    @Synchronized
    fun <T> reactToSingleError(error: T?, lazyMessage: T.() -> String) =
        this.emitter?.let { errorEmitter ->
            if (errorEmitter.isDisposed) {
                K_ERROR
            } else {
                // The message lambda runs only for a non-null error; a null error is reported with
                // the generic missing-event text.
                if (error != null) {
                    onErrorSafe(errorEmitter, CollabConferenceException(accountId, conferenceId, lazyMessage.invoke(error)))
                } else {
                    onErrorSafe(errorEmitter, CollabConferenceException(accountId, conferenceId, ERROR_EVENT_MISSING))
                }
            }
        } ?: K_ERROR

    /**
     * Synchronized call of [SingleEmitter.tryOnError].
     * The returned value is result code of the [SingleEmitter.tryOnError] invokation.
     *
     * @param emitter emitter on which we want to invoke only once .onError event
     * @param error an exception which is about to be sent via .onError event
     * @return 0 if the error was delivered, [K_ERROR] otherwise
     */
    @Synchronized
    private fun onErrorSafe(emitter: SingleEmitter<E>, error: Exception): Int =
        if (emitter.tryOnError(error)) {
            // tryOnError returns false when the emitter is already done, so a late second error is
            // logged, not thrown to the global RxJava handler.
            0
        } else {
            Log.d(TAG, "Failed to deliver: $error")
            K_ERROR
        }

    private companion object {
        val TAG: String = SingleConferenceListener::class.java.simpleName!!

        const val ERROR_EVENT_CONVERSION_FAILED = "Event conversion failed"

        const val ERROR_EVENT_MISSING = "Missing event: Error"
    }
}
