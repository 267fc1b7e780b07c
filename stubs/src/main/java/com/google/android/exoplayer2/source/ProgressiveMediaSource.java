// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** A media file at a URI, read through a data source factory. */
public final class ProgressiveMediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ProgressiveMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public Uri getUri() {
        return uri;
    }

    /** Makes sources that read through one data source factory. */
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            // The factory is kept but never asked for a data source, so no media is read, unlike
            // ExoPlayer.
            return new ProgressiveMediaSource(uri, dataSourceFactory);
        }
    }
}
