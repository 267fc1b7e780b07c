/*
 * Builds a Handler whose messages run on its own newly started background HandlerThread. The
 * private factory starts the thread and blocks on a zero-permit semaphore until onLooperPrepared
 * releases it, so the Looper handed to the Handler constructor already belongs to a running
 * thread.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Semaphore;

class CustomHandler extends Handler {

    CustomHandler(String name) {
        this(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    private CustomHandler(String name, int priority) {
        super(startHandlerThread(name, priority));
    }

    private static Looper startHandlerThread(String name, int priority) {
        final Semaphore semaphore = new Semaphore(0);
        HandlerThread thread = new HandlerThread(name, priority) {
            @Override
            protected void onLooperPrepared() {
                semaphore.release();
            }
        };
        thread.start();
        // Returns only after onLooperPrepared has run on the new thread and released the single
        // permit.
        semaphore.acquireUninterruptibly();
        return thread.getLooper();
    }
}
