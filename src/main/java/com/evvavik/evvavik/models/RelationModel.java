/*
 * Holds a relationship reply: a status string plus a FriendshipStatusBean of six booleans. Each
 * accessor reads or writes one field without checks, and setFriendship_status keeps the bean by
 * reference.
 */
package com.evvavik.evvavik.models;

public class RelationModel {
    private FriendshipStatusBean friendship_status;
    private String status;

    /**
     * Null until set, so a call like getFriendship_status().isFollowing() needs a null check
     * first.
     */
    public FriendshipStatusBean getFriendship_status() {
        return friendship_status;
    }

    public String getStatus() {
        return status;
    }

    public void setFriendship_status(FriendshipStatusBean friendship_status) {
        this.friendship_status = friendship_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * All six flags default to false, so an unset bean reads as no relation at all. The flags are
     * independent, and nothing here stops following and outgoing_request from both being true.
     */
    public static class FriendshipStatusBean {
        private boolean blocking;
        private boolean followed_by;
        private boolean following;
        private boolean incoming_request;
        private boolean is_private;
        private boolean outgoing_request;

        public boolean isBlocking() {
            return blocking;
        }

        public boolean isFollowed_by() {
            return followed_by;
        }

        public boolean isFollowing() {
            return following;
        }

        public boolean isIncoming_request() {
            return incoming_request;
        }

        /**
         * The is prefix is added to the field name is_private, which gives isIs_private.
         */
        public boolean isIs_private() {
            return is_private;
        }

        public boolean isOutgoing_request() {
            return outgoing_request;
        }

        public void setBlocking(boolean blocking) {
            this.blocking = blocking;
        }

        public void setFollowed_by(boolean followed_by) {
            this.followed_by = followed_by;
        }

        public void setFollowing(boolean following) {
            this.following = following;
        }

        public void setIncoming_request(boolean incoming_request) {
            this.incoming_request = incoming_request;
        }

        public void setIs_private(boolean is_private) {
            this.is_private = is_private;
        }

        public void setOutgoing_request(boolean outgoing_request) {
            this.outgoing_request = outgoing_request;
        }

    }
}
