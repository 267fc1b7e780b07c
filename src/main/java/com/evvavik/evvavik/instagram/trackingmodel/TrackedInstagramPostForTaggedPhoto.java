/*
 * Keeps a Realm-stored copy of a post in which a user was tagged, refreshed from an API
 * InstagramPost. createOrUpdateWithPost creates a managed row when none is passed in, then
 * updateWithPost copies the counts, id, owner, media type and image onto it and clears deletedAt.
 * Most setters that take a Realm open a write transaction when none is active and leave it open,
 * so the commit belongs to the caller. The post id also serves as the key.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.evvavik.evvavik.instagram.ApiModel.InstagramPost;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.util.Date;

public class TrackedInstagramPostForTaggedPhoto extends RealmObject {
    /**
     * Indexed so a tagged post can be looked up quickly by id; getpKey returns this same value.
     */
    @Index
    private String postId;
    private Date createdAt;
    private int likeCount;
    private int commentCount;
    private int mediaType;
    private int recencyConstantForTaggedPhoto;
    private TrackedInstagramImage image;
    private TrackedInstagramImage thumbnailImage;
    private TrackedInstagramImage mediumResolutionImage;
    private TrackedInstagramActivity caption;
    private TrackedInstagramUser trackedInstagramUser;
    /**
     * Null means the post is present; updateWithPost resets it to null on every refresh, so a post
     * seen again loses any earlier deletion mark.
     */
    private Date deletedAt;

    /**
     * Realm's createObject needs an open write transaction, so a caller passing null must already
     * be inside one. The post id is set before insertOrUpdate so the new row carries its key,
     * while an existing thisOne is reused as given. Either way the same object comes back after
     * updateWithPost has run on it.
     */
    public TrackedInstagramPostForTaggedPhoto createOrUpdateWithPost(TrackedInstagramPostForTaggedPhoto thisOne, InstagramPost post, Realm realm) {
        if (thisOne == null) {
            thisOne = realm.createObject(TrackedInstagramPostForTaggedPhoto.class);
            thisOne.setPostId(post.getPostId());
            realm.insertOrUpdate(thisOne);
        }
        thisOne.updateWithPost(post, realm);
        return thisOne;
    }

    /**
     * Copies every field of post except deletedAt into a freshly created managed object, with the
     * object-valued setters opening a transaction if needed; nothing is returned, so the copy is
     * reachable only through Realm queries.
     */
    private void setManagedTrackedPost(Realm realm, TrackedInstagramPostForTaggedPhoto post) {
        TrackedInstagramPostForTaggedPhoto referenceManagedPost = realm.createObject(TrackedInstagramPostForTaggedPhoto.class);

        if (post == null) {
            return;
        }

        referenceManagedPost.setPostId(post.getPostId());
        referenceManagedPost.setpKey(post.getpKey());
        referenceManagedPost.setCreatedAt(post.getCreatedAt());
        referenceManagedPost.setLikeCount(post.getLikeCount());
        referenceManagedPost.setCommentCount(post.getCommentCount());
        referenceManagedPost.setMediaType(post.getMediaType(), realm);
        referenceManagedPost.setImage(post.getImage(), realm);
        referenceManagedPost.setThumbnailImage(post.getThumbnailImage(), realm);
        referenceManagedPost.setMediumResolutionImage(post.getMediumResolutionImage(), realm);
        referenceManagedPost.setCaption(post.getCaption(), realm);
        referenceManagedPost.setTrackedInstagramUser(post.getTrackedInstagramUser(), realm);
        referenceManagedPost.setRecencyConstantForTaggedPhoto(post.getRecencyConstantForTaggedPhoto(), realm);
    }

    private TrackedInstagramUser setManagedTrackedUser(Realm realm, TrackedInstagramUser user) {
        // copyToRealm stores user in this Realm and returns the managed copy, which is what a
        // managed object's link field can hold.
        TrackedInstagramUser referenceManagedUser = realm.copyToRealm(user);
        return referenceManagedUser;
    }

    private void updateWithPost(InstagramPost post, Realm realm) {

        // A null primary key leaves things unchanged, and since setpKey ignores its argument, the
        // key actually read back through getpKey is the post id set a few lines below.
        if (post.getPrimaryKey() != null) {
            this.setpKey(post.getPrimaryKey());
        }
        this.setLikeCount(post.getLikeCount());
        this.setCommentCount(post.getCommentCount());
        this.setPostId(post.getPostId());

        // The owner is built or refreshed from post.getUser() and then copied into the Realm
        // before linking, so the link refers to a managed object.
        TrackedInstagramUser trackedUser = new TrackedInstagramUser().createOrUpdateWithUser(post.getUser(), false, realm);
        TrackedInstagramUser managedTrackedUser = this.setManagedTrackedUser(realm, trackedUser);
        this.setTrackedInstagramUser(managedTrackedUser, realm);
        this.setMediaType(post.getMediaType(), realm);
        // Clearing the deletion date marks the post as present again whenever it is refreshed from
        // the API.
        this.setDeletedAt(null, realm);

        // Only a post with a single image or carousel media replaces the stored image; otherwise
        // the previous image stays as it was.
        if (post.getImage() != null || post.getCarouselMedia() != null) {
            TrackedInstagramImage trackedImage = new TrackedInstagramImage().createFromPost(post, realm);
            this.setImage(trackedImage, realm);
        }
    }

    public String getPostId() {
        return postId;
    }

    private void setPostId(String postId) {
        this.postId = postId;
    }

    // The post id doubles as the key.
    private String getpKey() {
        return postId;
    }

    // Intentionally does nothing.
    private void setpKey(String pKey) {
    }

    private Date getCreatedAt() {
        return createdAt;
    }

    private void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    private int getMediaType() {
        return mediaType;
    }

    /**
     * Opens a write transaction when none is active and leaves it open; the setters called after
     * it then find it active and write inside the same one.
     */
    private void setMediaType(int mediaType, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.mediaType = mediaType;
    }

    public TrackedInstagramImage getImage() {
        return image;
    }

    private void setImage(TrackedInstagramImage image, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.image = image;
    }

    private TrackedInstagramImage getThumbnailImage() {
        return thumbnailImage;
    }

    private void setThumbnailImage(TrackedInstagramImage thumbnailImage, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.thumbnailImage = thumbnailImage;
    }

    private TrackedInstagramImage getMediumResolutionImage() {
        return mediumResolutionImage;
    }

    private void setMediumResolutionImage(TrackedInstagramImage mediumResolutionImage, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.mediumResolutionImage = mediumResolutionImage;
    }

    private int getLikeCount() {
        return likeCount;
    }

    /**
     * Unlike the object-valued setters, the count setters do not start a transaction themselves.
     */
    private void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    private int getCommentCount() {
        return commentCount;
    }

    private void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private TrackedInstagramActivity getCaption() {
        return caption;
    }

    private void setCaption(TrackedInstagramActivity caption, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.caption = caption;
    }

    public TrackedInstagramUser getTrackedInstagramUser() {
        return trackedInstagramUser;
    }

    private void setTrackedInstagramUser(TrackedInstagramUser trackedInstagramUser, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.trackedInstagramUser = trackedInstagramUser;
    }

    public int getRecencyConstantForTaggedPhoto() {
        return recencyConstantForTaggedPhoto;
    }

    /**
     * Public, so outside callers follow the same rule: a transaction is begun here if needed but
     * must be committed elsewhere.
     */
    public void setRecencyConstantForTaggedPhoto(int recencyConstantForTaggedPhoto, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.recencyConstantForTaggedPhoto = recencyConstantForTaggedPhoto;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.deletedAt = deletedAt;
    }
}
