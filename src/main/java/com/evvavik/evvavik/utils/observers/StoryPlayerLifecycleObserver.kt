/*
 * One shared instance acts both as the observer added to every registered Lifecycle and as the
 * list of players. A start or stop from any registered lifecycle therefore reaches all live
 * players, not only those of that screen.
 */
package com.evvavik.evvavik.utils.observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Forwards the start and stop of the registered lifecycles to every registered story player.
 * Players are held weakly, since nothing unregisters them.
 */
class StoryPlayerLifecycleObserver private constructor() : LifecycleEventObserver {

    private val handlers = ArrayList<WeakReference<ViewActionHandler>>()

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun registerActionHandler(handler: ViewActionHandler) {
        handlers.add(WeakReference(handler))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Pruning on every event keeps cleared references from piling up. A player drops out once
        // nothing else holds it.
        handlers.removeAll { it.get() == null }
        when (event) {
            // toList iterates over a copy, so a handler registered during a callback does not
            // disturb the loop.
            Lifecycle.Event.ON_START -> handlers.toList().forEach { it.get()?.onActivityStarted() }
            Lifecycle.Event.ON_STOP -> handlers.toList().forEach { it.get()?.onActivityStopped() }
            else -> {}
        }
    }

    companion object {
        /**
         * Created once with the companion object and shared across the process.
         */
        private val INSTANCE = StoryPlayerLifecycleObserver()

        @JvmStatic
        fun getInstance(): StoryPlayerLifecycleObserver = INSTANCE
    }
}
