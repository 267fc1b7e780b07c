package com.evvavik.evvavik.activities

/**
 * Lets a Kotlin lambda be passed where a Runnable is required.
 */
private class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}
