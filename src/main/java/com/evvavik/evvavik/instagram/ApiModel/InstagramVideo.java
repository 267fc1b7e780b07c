package com.evvavik.evvavik.instagram.ApiModel;

/**
 * One entry of video_versions: {url, width, height}.
 */
public class InstagramVideo {
    private String url;
    private float width;
    private float height;

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
