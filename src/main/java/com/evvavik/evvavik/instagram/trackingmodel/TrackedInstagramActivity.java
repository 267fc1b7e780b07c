/*
 * Stores a like or a comment on a tracked post as a Realm object and keeps the sender's like and
 * comment tallies in step. The two createOrUpdate methods build a deterministic primary key, then
 * reuse the stored activity with that key or make a new one. They link the sending
 * TrackedInstagramUser and the post, and raise the sender's counters only when the key is new.
 * Setters that take a Realm open a write transaction when none is active and leave committing to
 * the caller; the other setters write the field directly.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.evvavik.evvavik.instagram.ApiModel.InstagramComment;
import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;
import com.evvavik.evvavik.utils.SharePref;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class TrackedInstagramActivity extends RealmObject {

	/**
	 * The key comes from the helpers below, so processing the same like or comment again finds the
	 * existing row instead of adding another.
	 */
	@PrimaryKey
	private String pk;
	private String activityType;
	private Date addedAt; //When the activity was first saved in db.
	private String commentId; // is null if activityType is 'like'
	private boolean isCaption;
	private Date createdAt;
	private Date deletedAt; // when it has been deleted
	private TrackedInstagramUser fromUser;
	private String text; // is null if activityType is 'like', contains the body of the comment otherwise.
	private TrackedInstagramPost toPost;

	private int recencyConstant;
	public static String kInstagramActivityTypeLike = "like";
	public static String kInstagramActivityTypeComment = "comment";

	public TrackedInstagramActivity()
	{
		this.deletedAt = null;
	}

	public String getActivityType() {
		return activityType;
	}
	public Date getDeletedAt() {
		return deletedAt;
	}
	public TrackedInstagramUser getFromUser() {
		return fromUser;
	}
	public String getPk() {
		return pk;
	}
	public String getPrimaryKey() {
		return pk;
	}
	/**
	 * Example: user 42 liking post 7 gives "like_42_7", so a user has at most one like row per
	 * post.
	 */
	private String getPrimaryKeyForLikeFromUserId(String fromUserId, String postId)
	{
		return "like_" + fromUserId + "_" + postId;
	}

	/**
	 * Comment keys depend only on the comment id, as in "comment_99".
	 */
	public String getPrimaryKeyForCommentId(String commentId)
	{
		return "comment_" + commentId;
	}
	public int getRecencyConstant() {
		return recencyConstant;
	}

	public String getText() {
		return text;
	}

	public TrackedInstagramPost getToPost() {
		return toPost;
	}

	public boolean isCaption() {
		return isCaption;
	}
	public void setCaption(boolean isCaption, Realm realm) {
		if (!realm.isInTransaction()) {
			realm.beginTransaction();
		}
		this.isCaption = isCaption;
	}
	void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
	public void setDeletedAt(Date deletedAt, Realm realm) {
		if (!realm.isInTransaction()) {
			realm.beginTransaction();
		}
		this.deletedAt = deletedAt;
	}
	void setFromUser(TrackedInstagramUser fromUser, Realm realm) {
		if (!realm.isInTransaction()) {
			realm.beginTransaction();
		}
		this.fromUser = fromUser;
	}
	public void setPk(String primaryKey) {
		pk = primaryKey;
	}
	public void setRecencyConstant(int recencyConstant, Realm realm) {
		if (!realm.isInTransaction()) {
			realm.beginTransaction();
		}
		this.recencyConstant = recencyConstant;
	}
	public void setText(String text) {
		this.text = text;
	}

	void setToPost(TrackedInstagramPost toPost, Realm realm) {
		if (!realm.isInTransaction()) {
			realm.beginTransaction();
		}
		this.toPost = toPost;
	}

	/**
	 * Copies the text and sets fromUser to the record that
	 * TrackedInstagramUser.createOrUpdateWithUser returns for the comment's author.
	 */
	private void updateWithComment(InstagramComment instagramComment, Realm realm)
	{
		this.setText(instagramComment.getText());
		this.setFromUser(new TrackedInstagramUser().createOrUpdateWithUser(instagramComment.getUser(), false, realm), realm);
	}

	void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	void setAddedAt(Date addedAt) {
		this.addedAt = addedAt;
	}

	void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/**
	 * copyToRealmOrUpdate for a new key, and the plain setters on the managed result, need realm
	 * to be in a write transaction already. The activity returned is always the managed one.
	 */
	public TrackedInstagramActivity createOrUpdateFromInstagramComment(InstagramComment instagramComment, TrackedInstagramPost toPost, boolean isCaption, Realm realm)
	{
		boolean updateFollowingStatistics = false; //Update statistics if the table does not contain the item with the specific primary key (meaning it is a newly added item)

		String instagramActivityPrimaryKey = this.getPrimaryKeyForCommentId(instagramComment.getCommentId());
		TrackedInstagramActivity trackedInstagramActivity = realm.where(TrackedInstagramActivity.class).equalTo("pk", instagramActivityPrimaryKey).findFirst();
		if (trackedInstagramActivity == null)
		{
			updateFollowingStatistics = true;
			trackedInstagramActivity = new TrackedInstagramActivity();
			trackedInstagramActivity.setPk(instagramActivityPrimaryKey);
			// Copying right after the key is set makes every later write in this method go to the
			// stored object.
			trackedInstagramActivity = realm.copyToRealmOrUpdate(trackedInstagramActivity);
		}

		trackedInstagramActivity.updateWithComment(instagramComment, realm);
		trackedInstagramActivity.setCommentId(instagramComment.getCommentId());
		trackedInstagramActivity.setActivityType(kInstagramActivityTypeComment);
		trackedInstagramActivity.setCaption(isCaption, realm);

		if (toPost != null) {
			// toPost is copied into Realm or refreshed there, and the managed copy is what gets
			// linked.
			trackedInstagramActivity.setToPost(realm.copyToRealmOrUpdate(toPost), realm);

			if (toPost.getUser() != null) {
				String ownerId = toPost.getUser().getUserId();
				// Counting happens only for a new comment that is not the caption, on a post whose
				// owner id matches the id stored in preferences, ignoring case. A post without a
				// user also skips counting and returns below.
				if (ownerId == null || !updateFollowingStatistics || isCaption || !ownerId.equalsIgnoreCase(SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))) {
					return trackedInstagramActivity;
				}

				// Example: with 3 likes and 4 comments stored, commentsToMe becomes 5 and
				// commentsAndLikesToMe 3 + 5 = 8. The combined value is read after the increment,
				// so it includes this comment.
				if (trackedInstagramActivity.getFromUser() != null) {
					//increase the number of comments this user has made to me
					trackedInstagramActivity.getFromUser().setCommentsToMe(trackedInstagramActivity.getFromUser().getCommentsToMe() + 1, realm);
					//also update the combined comments and likes count
					trackedInstagramActivity.getFromUser().setCommentsAndLikesToMe(trackedInstagramActivity.getFromUser().getLikesToMe() + trackedInstagramActivity.getFromUser().getCommentsToMe(), realm);
				}
			}
		}

		return trackedInstagramActivity;
	}

	/**
	 * toPost must be non-null because its post id forms the key. Unlike comments, a new like is
	 * counted whoever owns the post, and a new activity stays unmanaged until insertOrUpdate at
	 * the end.
	 */
	public TrackedInstagramActivity createOrUpdateInstagramLikeFromUser(InstagramUser instagramUser, TrackedInstagramPost toPost, Realm realm)
	{
		boolean updateFollowingStatistics = false; //Update statistics if the table does not contain the item with the specific primary key (meaning it is a newly added item)
		String instagramActivityPrimaryKey = this.getPrimaryKeyForLikeFromUserId(instagramUser.getUserId(), toPost.getPostId());

		TrackedInstagramActivity trackedInstagramActivity = realm.where(TrackedInstagramActivity.class).equalTo("pk", instagramActivityPrimaryKey).findFirst();
		if (trackedInstagramActivity ==  null) {
			updateFollowingStatistics = true;
			trackedInstagramActivity = new TrackedInstagramActivity();
			trackedInstagramActivity.setPk(instagramActivityPrimaryKey);
			// Both timestamps are set only the first time a key is seen, so later updates of the
			// same like keep the original times.
			trackedInstagramActivity.setCreatedAt(new Date());
			trackedInstagramActivity.setAddedAt(new Date());
		}

		trackedInstagramActivity.setToPost(realm.copyToRealmOrUpdate(toPost), realm);
		trackedInstagramActivity.setFromUser(new TrackedInstagramUser().createOrUpdateWithUser(instagramUser,false, realm), realm);
		trackedInstagramActivity.setActivityType(kInstagramActivityTypeLike);

		// Example: 3 likes and 4 comments become likesToMe 4 and commentsAndLikesToMe 8; a like
		// that is already stored leaves both unchanged.
		if (trackedInstagramActivity.getFromUser() != null && updateFollowingStatistics) {
			//increase the number of likes this user has given me
			trackedInstagramActivity.getFromUser().setLikesToMe(trackedInstagramActivity.getFromUser().getLikesToMe() + 1, realm);
			//also update the combined comments and likes count
			trackedInstagramActivity.getFromUser().setCommentsAndLikesToMe(trackedInstagramActivity.getFromUser().getLikesToMe() + trackedInstagramActivity.getFromUser().getCommentsToMe(), realm);
		}

		// insertOrUpdate writes the object into Realm without returning a managed instance, so for
		// a new like the returned object is still the unmanaged one. The write is skipped only
		// when the Realm holds no objects at all.
		if (realm.isEmpty() == false) {
			realm.insertOrUpdate(trackedInstagramActivity);
		}

		return trackedInstagramActivity;
	}
}
