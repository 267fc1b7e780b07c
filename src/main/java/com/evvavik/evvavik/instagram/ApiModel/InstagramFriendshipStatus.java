/*
 * Holds relationship flags between the viewing account and another account, filled from the JSON
 * keys named in SerializedName. Only following has a public getter and setter, while the other
 * five fields are reachable only inside this class. After parsing, outside code can therefore read
 * or change following alone. Implementing Serializable lets it be written along with the
 * InstagramUser that holds it.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstagramFriendshipStatus implements Serializable {

    @SerializedName("followed_by")
    private boolean followedBy;

    @SerializedName("incoming_request")
    private boolean incomingRequest;

    @SerializedName("is_private")
    private boolean isPrivate;

    @SerializedName("outgoing_request")
    private boolean outgoingRequest;

    /**
     * blocking and following carry no annotation, so Gson fills them only from keys named exactly
     * blocking and following.
     */
    private boolean blocking;

    private boolean following;

    private boolean getBlocking() {
        return blocking;
    }

    private boolean getFollowedBy() {
        return followedBy;
    }

    private boolean getIncomingRequest() {
        return incomingRequest;
    }

    private boolean getIsPrivate() {
        return isPrivate;
    }

    private boolean getOutgoingRequest() {
        return outgoingRequest;
    }

    private void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    private void setFollowedBy(boolean followedBy) {
        this.followedBy = followedBy;
    }

    private void setIncomingRequest(boolean incomingRequest) {
        this.incomingRequest = incomingRequest;
    }

    private void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    private void setOutgoingRequest(boolean outgoingRequest) {
        this.outgoingRequest = outgoingRequest;
    }

    public boolean getFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
