/*
 * Callback contract with two argument-free completion notifications for implementers.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

public interface CompletionListener {

    void OnCompleted();
    void OnCompletedGetMyStories();
}
