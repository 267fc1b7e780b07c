/*
 * Holds one comment: its id from the key pk, its creation time from created_at, its text and its
 * author. The created-at getter and setter and the id setter are private, so outside code can read
 * the id but not the time, and both are filled only by reflection-based parsing.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import com.google.gson.annotations.SerializedName;

public class InstagramComment {

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("pk")
    private String commentId;

    private String text;

    private InstagramUser user;

    private String getCreatedAt() {
        return createdAt;
    }

    private void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    private void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getText() {
        return text;
    }

    public InstagramUser getUser() {
        return user;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(InstagramUser user) {
        this.user = user;
    }
}
