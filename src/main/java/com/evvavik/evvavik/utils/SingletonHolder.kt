/*
 * Lazily builds a single T from the first argument passed to getInstance; arguments in later calls
 * are ignored.
 */
package com.evvavik.evvavik.utils

open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // The second null check under the lock stops two threads from both creating;
                // dropping creator afterwards releases what it captured.
                val created = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
