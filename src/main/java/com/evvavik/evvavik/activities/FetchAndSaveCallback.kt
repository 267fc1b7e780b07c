package com.evvavik.evvavik.activities

import com.squareup.picasso.Callback

/**
 * Both outcomes are ignored, so a failed image load produces no message.
 */
private class FetchAndSaveCallback : Callback {
    override fun onSuccess() {
        // Do Nothing
    }

    override fun onError(e: Exception?) {
        // Ignore error
    }
}
