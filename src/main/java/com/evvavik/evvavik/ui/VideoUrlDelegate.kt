/*
 * A property delegate behind VideoPlayView.videoUrl: each non-blank assignment builds a
 * ProgressiveMediaSource on an IO thread. Back on the main thread, it hands that source to the
 * view's onSuccess, or any error to onFailed.
 */
package com.evvavik.evvavik.ui

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.evvavik.evvavik.utils.utils.CacheDataSourceFactory

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class VideoUrlDelegate(private val initial: String?, private val view: VideoPlayView, private val context: Context): ObservableProperty<String?>(initial) {

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        // Runs synchronously in the setter after the value is stored, so a null or blank URL
        // throws IllegalArgumentException to the caller before any background work.
        require(!newValue.isNullOrBlank()) { "videoUrl is cannot be null or blank" }
        Completable.fromAction {
            try {
                if (view.mediaDataSourceFactory == null) {
                    // Created once, with the first URL, then reused for every later URL.
                    view.mediaDataSourceFactory = CacheDataSourceFactory(context, 100 * 1024 * 1024, 5 * 1024 * 1024, newValue)
                }

                view.mediaSource = ProgressiveMediaSource.Factory(view.mediaDataSourceFactory!!).createMediaSource(
                    Uri.parse(newValue)
                )
            } catch (e: IOException) {
                // ignored
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onSuccess(view.mediaSource)
            }, {
                view.onFailed(it)
            })
    }
}
