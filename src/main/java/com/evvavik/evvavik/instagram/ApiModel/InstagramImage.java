package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

/**
 * An image as the API writes it: either {url, width, height} or {candidates: [{url, width,
 * height}, ...]}, each candidate being an image itself.
 */
public class InstagramImage {
    private String url;
    private float width;
    private float height;
    private List<InstagramImage> candidates;

    public String getUrl() {
        return url;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<InstagramImage> getCandidates() {
        return candidates;
    }
}
