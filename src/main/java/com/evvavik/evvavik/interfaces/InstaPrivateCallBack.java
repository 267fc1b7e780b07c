/*
 * Two-method callback through which one request reports either its answer or its failure, both
 * keyed by the same requested URL.
 */
package com.evvavik.evvavik.interfaces;

/**
 * Answer of an InstagramPrivate request, delivered on the main thread. key is the URL asked for.
 * response is a JSONObject, or a Boolean for a user that no longer exists; error is the JSONObject
 * of a refused request or the exception that stopped it.
 */
public interface InstaPrivateCallBack {
    void OnSuccess(String key, Object response);

    void OnFailure(String key, Object error);
}
