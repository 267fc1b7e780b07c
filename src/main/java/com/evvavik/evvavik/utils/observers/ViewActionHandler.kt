/*
 * Both methods are called for lifecycle events that are forwarded to every registered player.
 */
package com.evvavik.evvavik.utils.observers

/**
 * A story player that pauses when its screen stops.
 */
interface ViewActionHandler {
    fun onActivityStopped()
    fun onActivityStarted()
}
