/*
 * Receives the server's answer to one purchase validation and passes it to PurchaseActivity. On
 * error, it retries after the activity's shared delay.
 */
package com.evvavik.evvavik.activities

import android.os.Handler

import com.evvavik.evvavik.models.InAppValidateModel

import io.reactivex.subscribers.ResourceSubscriber

class ValidateGoogleObserver(private val activity: PurchaseActivity, private val oldItems: Boolean?, private val json: String) : ResourceSubscriber<InAppValidateModel>() {

    override fun onError(t: Throwable) {
        // Retry validation with a doubling delay
        Handler().postDelayed({
            activity.validateGoogle(json)
            // Doubling after each retry makes successive delays 2 s, 4 s, 8 s, and so on.
            activity.retryDelayTime *= 2
        }, activity.retryDelayTime)
        println("onError ${t.localizedMessage}")
    }

    override fun onComplete() {

    }

    override fun onNext(inAppValidate: InAppValidateModel) {
        activity.getSkuDetailsAndSendAdjust(inAppValidate, oldItems)
    }
}
