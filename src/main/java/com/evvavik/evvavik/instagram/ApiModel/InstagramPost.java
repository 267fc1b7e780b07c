/*
 * Holds one media item as parsed from JSON, with SerializedName mapping the response's snake_case
 * keys onto camelCase fields. The type nests itself through carouselMedia, so a multi-item post is
 * a post whose children are posts of the same class. Every field has a public getter, but only
 * carouselMedia, image and user have public setters, so everything else is written by the parser.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InstagramPost {

    /**
     * mediaType is package-private, unlike the other fields, so classes in this package can read
     * and write it directly as well as through getMediaType.
     */
    @SerializedName("media_type")
    int mediaType;

    /**
     * Stays null when the key is absent, so callers must null-check it before iterating. Each
     * child is parsed as a full InstagramPost with its own image and video lists.
     */
    @SerializedName("carousel_media")
    private List<InstagramPost> carouselMedia;

    @SerializedName("max_num_visible_preview_comments")
    private int maxNumberOfVisibleComments;

    @SerializedName("taken_at")
    private long createdAt;

    @SerializedName("has_liked")
    private boolean hasLiked;

    @SerializedName("photo_of_you")
    private boolean mediaOfYou;

    /**
     * Gson fills image from whichever of image, image_versions or image_versions2 the JSON
     * contains; if more than one is present, the one processed last wins.
     */
    @SerializedName(value = "image", alternate = {"image_versions", "image_versions2"})
    private InstagramImage image;

    /**
     * A list, so one post can carry several video variants; it stays null for items without the
     * video_versions key.
     */
    @SerializedName("video_versions")
    private List<InstagramVideo> video;

    @SerializedName("comment_count")
    private int commentCount;

    @SerializedName("like_count")
    private int likeCount;

    /**
     * Starting as an empty list keeps getPreviewComments non-null when the key is absent, but an
     * explicit JSON null or a call to setPreviewComments(null) still makes it null.
     */
    @SerializedName("preview_comments")
    private List<InstagramComment> previewComments = new ArrayList<>();

    /**
     * caption has no annotation and is read from the key caption as a full InstagramComment, so it
     * has the same id, text and author fields as a comment.
     */
    private InstagramComment caption;

    /**
     * postId comes from the key id, while primaryKey has no annotation and is filled only from a
     * key named exactly primaryKey.
     */
    @SerializedName("id")
    private String postId;

    private String primaryKey;

    private InstagramUser user;

    private void setCaption(InstagramComment caption) {
        this.caption = caption;
    }

    private void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    private void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    private void setMaxNumberOfVisibleComments(int maxNumberOfVisibleComments) {
        this.maxNumberOfVisibleComments = maxNumberOfVisibleComments;
    }

    private void setMediaOfYou(boolean mediaOfYou) {
        this.mediaOfYou = mediaOfYou;
    }

    private void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    private void setPostId(String postId) {
        this.postId = postId;
    }

    private void setPreviewComments(List<InstagramComment> previewComments) {
        this.previewComments = previewComments;
    }

    private void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    private void setVideo(List<InstagramVideo> video) {
        this.video = video;
    }

    public InstagramComment getCaption() {
        return caption;
    }

    public List<InstagramPost> getCarouselMedia() {
        return carouselMedia;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean getHasLiked() {
        return hasLiked;
    }

    public InstagramImage getImage() {
        return image;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getMaxNumberOfVisibleComments() {
        return maxNumberOfVisibleComments;
    }

    public boolean getMediaOfYou() {
        return mediaOfYou;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPostId() {
        return postId;
    }

    public List<InstagramComment> getPreviewComments() {
        return previewComments;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public InstagramUser getUser() {
        return user;
    }

    public List<InstagramVideo> getVideo() {
        return video;
    }

    public void setCarouselMedia(List<InstagramPost> carouselMedia) {
        this.carouselMedia = carouselMedia;
    }

    public void setImage(InstagramImage image) {
        this.image = image;
    }

    public void setUser(InstagramUser user) {
        this.user = user;
    }
}
