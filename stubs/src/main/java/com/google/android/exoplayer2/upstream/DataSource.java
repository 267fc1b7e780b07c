// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2.upstream;

/** Where media bytes are read from. */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {

        DataSource createDataSource();
    }
}
