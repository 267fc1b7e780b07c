/*
 * Sends named events, with an optional Bundle, to Firebase Analytics and prints each one to
 * standard output first.
 */
package com.evvavik.evvavik.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsEventsLogHelper private constructor(context: Context) {
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEventToAll(
        logEventName: String,
        bundle: Bundle?
    ) {
        println(
            "FirebaseLogEvent logEvent " +
                    " logEventName = $logEventName" +
                    " bundle = $bundle"
        )
        firebaseAnalytics.logEvent(logEventName, bundle)
    }

    /**
     * SingletonHolder receives the private constructor, so instances come only through the
     * companion.
     */
    companion object : SingletonHolder<AnalyticsEventsLogHelper, Context>(::AnalyticsEventsLogHelper)
}
