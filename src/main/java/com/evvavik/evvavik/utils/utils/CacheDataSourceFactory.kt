/*
 * Supplies the DataSource.Factory that the story video player asks for, keeping the context, size
 * limits and url it is built with; every createDataSource call returns a new anonymous DataSource
 * that adds no members of its own.
 */
package com.evvavik.evvavik.utils.utils

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Data sources for story videos, with a cache of maxCacheSize bytes in all and maxFileSize bytes
 * per file, made once for the first video url. The player stand-in reads no bytes, so the sources
 * it makes have nothing to do.
 */
class CacheDataSourceFactory(
    private val context: Context,
    private val maxCacheSize: Long,
    private val maxFileSize: Long,
    private val url: String?
) : DataSource.Factory {

    override fun createDataSource(): DataSource = object : DataSource {}
}
