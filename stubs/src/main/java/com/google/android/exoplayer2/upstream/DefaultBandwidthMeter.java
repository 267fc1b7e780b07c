// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Estimates bandwidth; the stand-in measures nothing. */
public final class DefaultBandwidthMeter {

    private DefaultBandwidthMeter() {
    }

    /** Builds a bandwidth meter. */
    public static final class Builder {

        /**
         * The context is ignored, unlike in ExoPlayer's builder.
         */
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
