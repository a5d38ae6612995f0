package com.lanvino.common.modules

import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

/**
 * Hands each push message (its data as a Bundle, from PushMessageHelper) to the parts that handle
 * them: the push controller, onboarding and push chat. A push often starts the app, so a message
 * is kept for a while and replayed to handlers that subscribe after it arrived.
 */
object PushMessageDispatcher {

    private const val KEEP_SECONDS = 60L

    private val subject: Subject<Bundle> =
            ReplaySubject.createWithTime<Bundle>(KEEP_SECONDS, TimeUnit.SECONDS, Schedulers.computation()).toSerialized()

    val observable: Observable<Bundle>
        get() = subject.hide()

    fun dispatch(message: Bundle) {
        subject.onNext(message)
    }
}
