package com.evvavik.evvavik.instagram.trackingmodel;

import com.evvavik.evvavik.instagram.ApiModel.InstagramPost;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Realm row for a post's image, keyed by pk. Saving goes through copyToRealmOrUpdate, so images
 * with the same key share one row.
 */
public class TrackedInstagramImage extends RealmObject {
    @PrimaryKey
    @Index
    private String pk;
    private String url;
    private float width;
    private float height;

    public TrackedInstagramImage(){
        url = "";
    }

    /**
     * Returns the parsed URL, or null when the text is not a well-formed URL.
     */
    private URL getPrimaryKeyForUrl(String url){
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Source order: a plain image without candidates, then the post's candidate list, then the
     * first carousel item's candidates. If none applies, url stays "" and both sizes stay 0.
     */
    TrackedInstagramImage createFromPost(InstagramPost trackingModel, Realm realm){
        TrackedInstagramImage trackedInstagramImage = new TrackedInstagramImage();

        String url = "";
        float width = 0;
        float height = 0;

        if (trackingModel.getImage() != null &&
                trackingModel.getImage().getCandidates() == null){
            url = trackingModel.getImage().getUrl();
            width = trackingModel.getImage().getWidth();
            height = trackingModel.getImage().getHeight();
        } else if (trackingModel.getImage() != null &&
                    trackingModel.getImage().getCandidates() != null &&
                    !trackingModel.getImage().getCandidates().isEmpty()){
            // Falls back to index 0 when the list has one entry or its second slot is null. For
            // example, three candidates use index 1 and one candidate uses index 0.
            int candidateNumber = 1; // Reference the second image
            if (trackingModel.getImage().getCandidates().size() < 2
                    || trackingModel.getImage().getCandidates().get(1) == null){
                candidateNumber = 0;
            }
            url = trackingModel.getImage().getCandidates().get(candidateNumber).getUrl();
            width = trackingModel.getImage().getCandidates().get(candidateNumber).getWidth();
            height = trackingModel.getImage().getCandidates().get(candidateNumber).getHeight();
        } else if (trackingModel.getCarouselMedia() != null && !trackingModel.getCarouselMedia().isEmpty() &&
                    trackingModel.getCarouselMedia().get(0).getImage().getCandidates() != null &&
                    !trackingModel.getCarouselMedia().get(0).getImage().getCandidates().isEmpty()){
            int candidateNumber = 1; // Reference the second image
            if (trackingModel.getCarouselMedia().get(0).getImage().getCandidates().size() < 2
                    || trackingModel.getCarouselMedia().get(0).getImage().getCandidates().get(1) == null){
                candidateNumber = 0;
            }
            url = trackingModel.getCarouselMedia().get(0).getImage().getCandidates().get(candidateNumber).getUrl();
            width = trackingModel.getCarouselMedia().get(0).getImage().getCandidates().get(candidateNumber).getWidth();
            height = trackingModel.getCarouselMedia().get(0).getImage().getCandidates().get(candidateNumber).getHeight();
        }

        // String.valueOf turns a null URL into the text "null", so every unparsable url gets that
        // same key.
        trackedInstagramImage.setPk(String.valueOf(getPrimaryKeyForUrl(url)));
        trackedInstagramImage.setUrl(url);
        trackedInstagramImage.setWidth(width);
        trackedInstagramImage.setHeight(height);

        // This overwrites any stored row with the same pk and returns the managed copy. Realm
        // requires an open write transaction here.
        return realm.copyToRealmOrUpdate(trackedInstagramImage);
    }

    public float getHeight() {
        return height;
    }

    public String getPk() {
        return pk;
    }

    public String getPrimaryKey() {
        return getPk();
    }

    public String getUrl() {
        return url;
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

    public void setWidth(float width) {
        this.width = width;
    }
}
