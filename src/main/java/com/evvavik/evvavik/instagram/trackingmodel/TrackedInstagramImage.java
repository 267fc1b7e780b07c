/*
 * Builds and stores one image record for a post, taking the image's url and size from one of three
 * shapes the post data can have. createFromPost is the entry point. It picks the source, fills a
 * fresh instance and derives the key from the url through getPrimaryKeyForUrl. It then hands the
 * result to Realm, which inserts a new row or overwrites the row that has the same key.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.evvavik.evvavik.instagram.ApiModel.InstagramPost;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.net.MalformedURLException;
import java.net.URL;

public class TrackedInstagramImage extends RealmObject {
    /**
     * The key is the text form of the parsed url, so posts pointing at the same url share one
     * stored image.
     */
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
     * Returns null when the text is not a valid URL; the caller's String.valueOf then stores the
     * text "null" as the key, so every such image lands on that one row.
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
     * Fills a new instance rather than this, so callers can invoke it on a throwaway object.
     * copyToRealmOrUpdate needs an open write transaction, and the managed copy is what gets
     * returned. When no branch matches, url stays empty and width and height stay 0.
     */
    TrackedInstagramImage createFromPost(InstagramPost instagramPost, Realm realm){
        TrackedInstagramImage trackedInstagramImage = new TrackedInstagramImage();

        String url = "";
        float width = 0;
        float height = 0;

        // A single image that has no candidate list is used as it is.
        if (instagramPost.getImage() != null &&
                instagramPost.getImage().getCandidates() == null){
            url = instagramPost.getImage().getUrl();
            width = instagramPost.getImage().getWidth();
            height = instagramPost.getImage().getHeight();
        } else if (instagramPost.getImage() != null &&
                    instagramPost.getImage().getCandidates() != null &&
                    !instagramPost.getImage().getCandidates().isEmpty()){
            int candidateNumber = 1; // Reference the second image
            // Takes the second candidate when it exists and is non-null, else the first: with
            // three candidates index 1 is used, while with one candidate or a null second entry
            // index 0 is used.
            if (instagramPost.getImage().getCandidates().size() < 2
                    || instagramPost.getImage().getCandidates().get(1) == null){
                candidateNumber = 0;
            }
            url = instagramPost.getImage().getCandidates().get(candidateNumber).getUrl();
            width = instagramPost.getImage().getCandidates().get(candidateNumber).getWidth();
            height = instagramPost.getImage().getCandidates().get(candidateNumber).getHeight();
        } else if (instagramPost.getCarouselMedia() != null && !instagramPost.getCarouselMedia().isEmpty() &&
                    instagramPost.getCarouselMedia().get(0).getImage().getCandidates() != null &&
                    !instagramPost.getCarouselMedia().get(0).getImage().getCandidates().isEmpty()){
            // For a carousel, only the first item's candidates are consulted, with the same
            // second-then-first choice.
            int candidateNumber = 1; // Reference the second image
            if (instagramPost.getCarouselMedia().get(0).getImage().getCandidates().size() < 2
                    || instagramPost.getCarouselMedia().get(0).getImage().getCandidates().get(1) == null){
                candidateNumber = 0;
            }
            url = instagramPost.getCarouselMedia().get(0).getImage().getCandidates().get(candidateNumber).getUrl();
            width = instagramPost.getCarouselMedia().get(0).getImage().getCandidates().get(candidateNumber).getWidth();
            height = instagramPost.getCarouselMedia().get(0).getImage().getCandidates().get(candidateNumber).getHeight();
        }

        trackedInstagramImage.setPk(String.valueOf(getPrimaryKeyForUrl(url)));
        trackedInstagramImage.setUrl(url);
        trackedInstagramImage.setWidth(width);
        trackedInstagramImage.setHeight(height);

        return realm.copyToRealmOrUpdate(trackedInstagramImage);
    }

    public float getHeight() {
        return height;
    }

    public String getPk() {
        return pk;
    }

    /**
     * getPrimaryKey and setPrimaryKey read and write the same pk field as getPk and setPk.
     */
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
