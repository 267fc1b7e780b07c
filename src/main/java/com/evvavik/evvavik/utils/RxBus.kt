/*
 * Passes any published object through one shared PublishSubject; listen filters by class and only
 * receives events published afterwards.
 */
package com.evvavik.evvavik.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val publisher = PublishSubject.create<Any>()
    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
