/*
 * Stores a video as a Realm record whose pk is the text form of its parsed URL, alongside the raw
 * URL and the video's width and height. createOrUpdateWithVideo looks up an existing record by
 * that key and otherwise builds a new one from an InstagramVideo. Unlike the user record, its
 * setters write fields directly with no transaction handling.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.evvavik.evvavik.instagram.ApiModel.InstagramVideo;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.net.MalformedURLException;
import java.net.URL;

public class TrackedInstagramVideo extends RealmObject {
    @Index
    private String pk;

    private String url;

    private String urlString;

    private float width;

    private float height;

    /**
     * Parses the string with java.net.URL. A malformed string prints a stack trace and yields null
     * instead of throwing.
     */
    private URL getPrimaryKeyForUrl(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return parsedUrl;
    }

    /**
     * The key is String.valueOf of the parsed URL, which is its toString form. An existing match
     * is returned as is, without refreshing its width or height. A new record is built unmanaged
     * and written with insertOrUpdate only when realm.isEmpty() is false. The returned new object
     * stays the unmanaged instance either way.
     */
    TrackedInstagramVideo createOrUpdateWithVideo(InstagramVideo instagramVideo, Realm realm) {
        String url = instagramVideo.getUrl();
        String primaryKey = String.valueOf(getPrimaryKeyForUrl(url));

        TrackedInstagramVideo video = realm.where(TrackedInstagramVideo.class).equalTo("pk", primaryKey).findFirst();
        if (video == null) {
            video = new TrackedInstagramVideo();

            video.setPk(primaryKey);
            video.setUrl(instagramVideo.getUrl());
            video.setWidth(instagramVideo.getWidth());
            video.setHeight(instagramVideo.getHeight());

            if (!realm.isEmpty()) {
                realm.insertOrUpdate(video);
            }
        }
        return video;
    }

    public float getHeight() {
        return height;
    }

    public String getPk() {
        return pk;
    }

    public String getPrimaryKey() {
        return pk;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlString() {
        return urlString;
    }

    public float getWidth() {
        return width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setPrimaryKey(String primaryKey) {
        this.pk = primaryKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
