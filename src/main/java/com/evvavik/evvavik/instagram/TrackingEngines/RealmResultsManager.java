/*
 * Builds Realm queries over locally stored tracking records (users, posts, stories, story views,
 * activities and tagged-photo posts) and returns them, mostly as live RealmResults that are
 * filtered, sorted and deduplicated by id for lists, counts and averages. Every query starts from
 * getRealm, so all methods share the instance that MyApplication.getRealm hands out, and the class
 * holds no state of its own. Many filters compare an id field against a value read from one fixed
 * SharePref key. The "new since last fetch" methods compare timestamps against the
 * LAST_FETCHED_TIME long preference. Counting methods call a list query from this same class and
 * then loop over it or sum it, so the filters of that list decide which fields they may read
 * without a null check.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

import com.evvavik.evvavik.instagram.trackingmodel.StalkersInstagramUser;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPost;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

public class RealmResultsManager {

    /**
     * Results built from this instance stay live. Under Realm's threading rules they may only be
     * read on the thread that owns the instance.
     */
    public Realm getRealm(){
        return MyApplication.getRealm();
    }

    /**
     * Returns every view of one story, newest createdAt first. The result updates itself when
     * views for that story are added or removed.
     */
    public RealmResults<TrackedInstagramStoryView> getRecentViewersResults(String storyId) {
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.DESCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", storyId)
                .findAll();
        return storyResults;
    }

    /**
     * Same as getRecentViewersResults, but a link query through fromUser keeps only views whose
     * linked user record has iFollow false.
     */
    public RealmResults<TrackedInstagramStoryView> getIdontFollowViewersResults(String storyId) {
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.DESCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", storyId)
                .and()
                .equalTo("fromUser.iFollow", false)
                .findAll();
        return storyResults;
    }

    /**
     * Same as getRecentViewersResults, but it keeps only views whose linked fromUser has followsMe
     * false.
     */
    public RealmResults<TrackedInstagramStoryView> getNotFollowingViewersResults(String storyId) {
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.DESCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", storyId)
                .and()
                .equalTo("fromUser.followsMe", false)
                .findAll();
        return storyResults;
    }

    /**
     * Keeps posts whose user.userId equals the stored preference value and orders them by
     * commentCount, highest first. distinct("postId") leaves one row per post, so a post stored
     * twice is listed once.
     */
    public RealmResults<TrackedInstagramPost> getInsightsMostCommentedMedia() {
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("commentCount",  Sort.DESCENDING)
                .distinct("postId")
                .findAll();
        return  results;
    }

    /**
     * Uses the same owner filter and postId deduplication as getInsightsMostCommentedMedia, but
     * ranks by likeCount.
     */
    public RealmResults<TrackedInstagramPost> getInsightsMostLikedMedia() {
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("likeCount",  Sort.DESCENDING)
                .distinct("postId")
                .findAll();
        return results;
    }

    /**
     * Uses the same owner filter and postId deduplication as the two methods above, but ranks by
     * engagementCount.
     */
    public RealmResults<TrackedInstagramPost> getInsightsMostPopularMedia() {
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("engagementCount",  Sort.DESCENDING)
                .distinct("postId")
                .findAll();
        return results;
    }

    /**
     * Returns users with any unfollowedMeAt timestamp, latest first, one row per userId. Unlike
     * getUnfollowers, it does not drop users who also have blockedMeAt set.
     */
    public RealmResults<TrackedInstagramUser> getInsightsAllLostFollowers() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .notEqualTo("unfollowedMeAt", (Date) null)
                .sort("unfollowedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();
        return results;
    }

    /**
     * Mirrors getInsightsAllLostFollowers on the unfollowedByMeAt timestamp instead.
     */
    public RealmResults<TrackedInstagramUser> getInsightsUsersUnfollowedByMe() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .notEqualTo("unfollowedByMeAt", (Date) null)
                .sort("unfollowedByMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();
        return results;
    }




    /**
     * Returns current followers ordered by recencyConstant, highest first.
     * getInsightsMyEarliestFollowers runs the same filter with the opposite direction.
     */
    public RealmResults<TrackedInstagramUser> getInsightsMyLatestFollowers() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .equalTo("followsMe", true)
                .sort("recencyConstant",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();
        return results;
    }

    /**
     * Returns the same followers as getInsightsMyLatestFollowers, ordered with the lowest
     * recencyConstant first.
     */
    public RealmResults<TrackedInstagramUser> getInsightsMyEarliestFollowers() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .equalTo("followsMe", true)
                .sort("recencyConstant",  Sort.ASCENDING)
                .distinct("userId")
                .findAll();
        return results;
    }

    /**
     * Keeps users whose likesToMe is above 3, so 4 or more count and a user with exactly 3 is left
     * out. It also drops the preference id and anyone whose followsMe is true, then orders by
     * likesToMe, highest first. Unlike equalTo(false), notEqualTo(true) would also keep rows where
     * followsMe is null if that field is nullable.
     */
    public RealmResults<TrackedInstagramUser> getInsightsMySecretAdmirers() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("likesToMe", 3)
                .and()
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .notEqualTo("followsMe", true)
                .sort("likesToMe",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();
        return results;
    }

    /**
     * Returns every user with iFollow true, one per userId, with no sort applied.
     * getNewGainedFollowingsCount walks this list.
     */
    public RealmResults<TrackedInstagramUser> getFollowings() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .equalTo("iFollow", true)
                .distinct("userId")
                .findAll();
        return results;
    }

    /**
     * Returns every user with followsMe true, one per userId, with no sort applied.
     */
    public RealmResults<TrackedInstagramUser> getFollowers() {
        RealmResults<TrackedInstagramUser> results = getRealm().where(TrackedInstagramUser.class)
                .equalTo("followsMe", true)
                .distinct("userId")
                .findAll();
        return results;
    }





    /**
     * Returns a result set, not a number: every story whose isNew field is null. A caller that
     * wants a count takes size() of it.
     */
    public RealmResults<TrackedInstagramStory> getMyStoriesNewestCount() {
        RealmResults<TrackedInstagramStory> results = getRealm().where(TrackedInstagramStory.class)
                .isNull("isNew")
                .findAll();
        return results;
    }

    /**
     * Returns every stored story, oldest createdAt first. There is no owner filter.
     */
    public RealmResults<TrackedInstagramStory> getMyStoriesOldest() {
        RealmResults<TrackedInstagramStory> results = getRealm().where(TrackedInstagramStory.class)
                .sort("createdAt",  Sort.ASCENDING)
                .findAll();
        return results;
    }

    /**
     * Returns every stored story, newest createdAt first.
     */
    public RealmResults<TrackedInstagramStory> getMyStoriesNewest() {
        RealmResults<TrackedInstagramStory> results = getRealm().where(TrackedInstagramStory.class)
                .sort("createdAt",  Sort.DESCENDING)
                .findAll();
        return results;
    }

    /**
     * Runs the same query as getMyStoriesNewest, but the return type is List. The object handed
     * back is still the live RealmResults, not a detached copy.
     */
    public List<TrackedInstagramStory> getMyStoriesNewestAsList() {
        RealmResults<TrackedInstagramStory> results = getRealm().where(TrackedInstagramStory.class)
                .sort("createdAt",  Sort.DESCENDING)
                .findAll();
        return results;
    }


    /**
     * Sorts by viewerCount descending, then by createdAt ascending to break ties. Example: two
     * stories with 10 viewers each come before one with 9, and the older of the two is listed
     * first.
     */
    public RealmResults<TrackedInstagramStory> getMyStoriesMostPopular() {
        String[] fields = {"viewerCount", "createdAt"};
        Sort[] sorts = {Sort.DESCENDING, Sort.ASCENDING};
        RealmResults<TrackedInstagramStory> results = getRealm().where(TrackedInstagramStory.class)
                .sort(fields, sorts)
                .findAll();
        return results;
    }


    /**
     * Both sort keys run ascending, so stories with the fewest viewers come first and ties are
     * again listed oldest first.
     */
    public RealmResults<TrackedInstagramStory> getMyStoriesLeastPopular() {
        String[] fields = {"viewerCount", "createdAt"};
        Sort[] sorts = {Sort.ASCENDING, Sort.ASCENDING};
        RealmResults<TrackedInstagramStory> results = getRealm().where(TrackedInstagramStory.class)
                .sort(fields, sorts)
                .findAll();
        return results;
    }

    /**
     * Returns the views of one story ordered by igScore, lowest value first.
     */
    public RealmResults<TrackedInstagramStoryView> getTopViewersResults(String storyId) {
        String[] fields = {"igScore"};
        Sort[] sorts = {Sort.ASCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", storyId)
                .findAll();
        return storyResults;
    }

    /**
     * Returns every stalker record, unfiltered and live.
     */
    public RealmResults<StalkersInstagramUser> getStalkerList() {
        RealmResults<StalkersInstagramUser> results = getRealm().where(StalkersInstagramUser.class)
                .findAll();
        return results;
    }

    /**
     * copyFromRealm detaches the objects. The list no longer updates, can be kept after the Realm
     * is closed, and edits to its elements are not written back.
     */
    public List<StalkersInstagramUser> getStalkerListOfCopy() {
        List<StalkersInstagramUser> results = getRealm()
                .copyFromRealm(getRealm().where(StalkersInstagramUser.class)
                .findAll());

        return results;
    }

    /**
     * Counts distinct postIds owned by the preference id, so two stored rows with the same postId
     * count once. Both branches return size(), which gives 0 when nothing matches.
     */
    public int getTotalPostsCount() {

        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.size();
        }

    }

    /**
     * Counts like getTotalPostsCount, limited to rows whose mediaType is 1.
     */
    public int getTotalPhotosCount() {

        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .equalTo("mediaType", 1)
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.size();
        }

    }


    /**
     * Counts like getTotalPostsCount, limited to rows whose mediaType is 2.
     */
    public int getTotalVideosCount() {

        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .equalTo("mediaType", 2)
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.size();
        }

    }

    /**
     * Sums commentCount over one row per distinct post owned by the preference id. Example: posts
     * with 4, 0 and 5 comments give 9. Realm's sum returns a Number, and intValue() truncates it
     * to int, wrapping if the total is beyond int range.
     */
    public int getTotalCommentsCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            results.sum("commentCount").intValue();
            return results.sum("commentCount").intValue();
        }
    }

    /**
     * Sums likeCount the same way getTotalCommentsCount sums comments, over one row per distinct
     * owned post.
     */
    public int getTotalLikesCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("likeCount").intValue();
        }
    }


    /**
     * Averages comments per distinct owned post. Example: comment counts 4, 0 and 5 sum to 9, and
     * 9 divided by a size of 3 gives 3.0. The size check returns 0 when there are no posts;
     * without it the float division 0f/0f would yield NaN.
     */
    public float getCommentsPerPostCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("commentCount").floatValue() / (float) results.size();
        }
    }



    /**
     * Averages likes per distinct owned post, with the same zero guard against a NaN result from
     * an empty set.
     */
    public float getLikesPerPostCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("likeCount").floatValue() / (float) results.size();
        }
    }


    /**
     * Averages comments over distinct owned posts whose mediaType is 1, returning 0 for an empty
     * set.
     */
    public float getCommentsPerPhotoCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .equalTo("mediaType", 1)
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("commentCount").floatValue() / (float) results.size();
        }
    }

    /**
     * Averages likes over distinct owned posts whose mediaType is 1, returning 0 for an empty set.
     */
    public float getLikesPerPhotosCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .equalTo("mediaType", 1)
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("likeCount").floatValue() / (float) results.size();
        }
    }

    /**
     * Averages comments over distinct owned posts whose mediaType is 2, returning 0 for an empty
     * set.
     */
    public float getCommentsPerVideoCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .equalTo("mediaType", 2)
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("commentCount").floatValue() / (float) results.size();
        }
    }

    /**
     * Averages likes over distinct owned posts whose mediaType is 2, returning 0 for an empty set.
     */
    public float getLikesPerVideoCount(){
        RealmResults<TrackedInstagramPost> results = getRealm().where(TrackedInstagramPost.class)
                .equalTo("user.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .equalTo("mediaType", 2)
                .distinct("postId")
                .findAll();



        if(results.size() == 0){
            return 0;
        }else{
            return results.sum("likeCount").floatValue() / (float) results.size();
        }
    }




    /**
     * Keeps users with unfollowedMeAt set and blockedMeAt null, latest unfollow first. getBlocked
     * requires blockedMeAt to be non-null, so the two lists never share a user.
     * getNewLostFollowersCount relies on the non-null unfollowedMeAt.
     */
    public RealmResults<TrackedInstagramUser> getUnfollowers(){
        return getRealm().where(TrackedInstagramUser.class)
                .notEqualTo("unfollowedMeAt", (Date) null)
                .equalTo("blockedMeAt", (Date) null)
                .sort("unfollowedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

    }

    /**
     * Builds exactly the same query as getUnfollowers, so both return the same users in the same
     * order.
     */
    public RealmResults<TrackedInstagramUser> getSelectedUnfollowers(){
        return getRealm().where(TrackedInstagramUser.class)
                .notEqualTo("unfollowedMeAt", (Date) null)
                .equalTo("blockedMeAt", (Date) null)
                .sort("unfollowedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();
    }


    /**
     * Keeps users with followedMeAt set and neither blockedMeAt nor unfollowedMeAt, newest follow
     * first. The filters match getNewfollowers.
     */
    public RealmResults<TrackedInstagramUser> getSelectedNewfollowers(){
        return getRealm().where(TrackedInstagramUser.class)
                .notEqualTo("followedMeAt", (Date) null)
                .equalTo("blockedMeAt", (Date) null)
                .equalTo("unfollowedMeAt", (Date)null)
                .sort("followedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();
    }



    /**
     * Returns users with blockedMeAt set, newest first, one per userId. Because of this filter,
     * getNewBlockedCount can read blockedMeAt without a null check.
     */
    public RealmResults<TrackedInstagramUser> getBlocked(){
        RealmResults<TrackedInstagramUser> users = getRealm()
                .where(TrackedInstagramUser.class)
                .notEqualTo("blockedMeAt", (Date) null)
                .sort("blockedMeAt", Sort.DESCENDING)
                .distinct("userId")
                .findAll();
        return users;
    }

    public RealmResults<TrackedInstagramUser> getAllUsersWithFilter(String filter){
        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .distinct("userId")
                .findAll();

        return users;
    }

    /**
     * Returns every tracked user, with rows that share a userId collapsed into one.
     */
    public RealmResults<TrackedInstagramUser> getAllUsers(){
        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .distinct("userId")
                .findAll();

        return users;
    }

    /**
     * Keeps users with iFollow true and followsMe false, so each one is followed but does not
     * follow back.
     */
    public RealmResults<TrackedInstagramUser> getNonfollowers(){
        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .equalTo("followsMe", false)
                .equalTo("iFollow", true)
                .distinct("userId")
                .findAll();

        return users;
    }

    /**
     * Is the mirror of getNonfollowers: users with followsMe true and iFollow false.
     */
    public RealmResults<TrackedInstagramUser> getNonfollowings(){
        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .equalTo("followsMe", true)
                .equalTo("iFollow", false)
                .distinct("userId")
                .findAll();

        return users;
    }

    /**
     * Returns the same set as getFollowings, one per userId, but ordered by followedMeAt with the
     * latest first.
     */
    public RealmResults<TrackedInstagramUser> getFollowingsForStalkers(){
        final Realm realm = getRealm();
        final RealmResults<TrackedInstagramUser> users = realm.where(TrackedInstagramUser.class)
                .equalTo("iFollow", true)
                .sort("followedMeAt", Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return  users;
    }



    //I follow them and they follow me
    public RealmResults<TrackedInstagramUser> getMutualFriends(){

        // Applies distinct after both flag filters, so a userId appears once even if several
        // stored rows for it match.
        RealmResults<TrackedInstagramUser> mutualFriends = getRealm().where(TrackedInstagramUser.class)
                .equalTo("followsMe", true)
                .equalTo("iFollow", true)
                .distinct("userId")
                .findAll();

        return  mutualFriends;
    }

    /**
     * Keeps users with likesFromMe of at least 1 and iFollow not true. Realm joins conditions with
     * AND by default, so the explicit and() does not change the meaning.
     */
    public RealmResults<TrackedInstagramUser> getEngagementUsersILikeButDontFollow(){

        RealmResults<TrackedInstagramUser> engagementUsersILikeButDontFollow = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("likesFromMe", 0)
                .and()
                .notEqualTo("iFollow", true)
                .distinct("userId")
                .findAll();

        return  engagementUsersILikeButDontFollow;
    }

    /**
     * Matches users whose commentsAndLikesToMe is exactly 0, excluding the preference id. There is
     * no sort.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListNoCommentsOrLikesToMe(){

        RealmResults<TrackedInstagramUser> noCommentsOrLikesToMe = getRealm().where(TrackedInstagramUser.class)
                .equalTo("commentsAndLikesToMe", 0)
                .and()
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .distinct("userId")
                .findAll();

        return  noCommentsOrLikesToMe;
    }


    /**
     * Keeps users with likesToMe of at least 1, excluding the preference id, most likes first.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListMostLikesToMe(){

        RealmResults<TrackedInstagramUser> likesToMe = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("likesToMe", 0)
                .and()
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("likesToMe",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return  likesToMe;
    }

    /**
     * Orders by likesToMe ascending. Unlike the most-likes list, this one requires followsMe true
     * and does not filter out the preference id.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListLeastLikesToMe(){

        RealmResults<TrackedInstagramUser> likesToMe = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("likesToMe", 0)
                .and()
                .equalTo("followsMe", true)
                .sort("likesToMe",  Sort.ASCENDING)
                .distinct("userId")
                .findAll();

        return  likesToMe;
    }

    /**
     * Keeps followers with commentsToMe of at least 1, excluding the preference id, most comments
     * first.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListMostCommentsToMe(){

        RealmResults<TrackedInstagramUser> commentsToMe = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("commentsToMe", 0)
                .and()
                .equalTo("followsMe", true)
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("commentsToMe",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return  commentsToMe;
    }

    /**
     * Uses the same filters as getEngagementListMostCommentsToMe with the order reversed, so the
     * fewest comments (still at least 1) come first.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListLeastCommentsToMe(){

        RealmResults<TrackedInstagramUser> commentsToMe = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("commentsToMe", 0)
                .and()
                .equalTo("followsMe", true)
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("commentsToMe",  Sort.ASCENDING)
                .distinct("userId")
                .findAll();

        return  commentsToMe;
    }

    /**
     * Ranks users by the combined commentsAndLikesToMe counter, highest first. It keeps only
     * values of 1 or more and drops the preference id.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListMostCommentsAndLikesToMe(){

        RealmResults<TrackedInstagramUser> mostCommentsAndLikesToMe = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("commentsAndLikesToMe", 0)
                .and()
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("commentsAndLikesToMe",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return  mostCommentsAndLikesToMe;
    }

    /**
     * Uses a threshold of greater than 10, so 11 or more qualifies and a user at exactly 10 drops
     * out. The order is highest first.
     */
    public RealmResults<TrackedInstagramUser> getEngagementMyBestFriends(){

        RealmResults<TrackedInstagramUser> bestFriends = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("commentsAndLikesToMe",10)
                .and()
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("commentsAndLikesToMe",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return  bestFriends;
    }

    /**
     * Keeps users with a positive likedByMeRecencyConstant and orders them ascending, so the
     * smallest positive value is first. Users at 0 or below are excluded.
     */
    public RealmResults<TrackedInstagramUser> getEngagementListMyRecentFavouriteUsers(){

        RealmResults<TrackedInstagramUser> likesByMe = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("likedByMeRecencyConstant", 0)
                .and()
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("likedByMeRecencyConstant",  Sort.ASCENDING)
                .distinct("userId")
                .findAll();

        return  likesByMe;
    }

    /**
     * Takes the threshold from the LAST_FETCHED_TIME preference, read as epoch milliseconds by the
     * Date constructor.
     */
    public RealmResults<TrackedInstagramUser> getNewfollowers2(Date date){
        Date beforeTheDate = null;
        long lastFetchTime = SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME);
        beforeTheDate = new Date(lastFetchTime);

        // The comparison is strict, so a follow stamped exactly at the last fetch is left out
        // here, while getNewGainedFollowersCount uses >= and counts it. The query also requires
        // followsMe true and no blockedMeAt.
        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("followedMeAt", beforeTheDate)
                .equalTo("blockedMeAt", (Date) null)
                .equalTo("followsMe", true)
                .sort("followedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return users;
    }

    /**
     * Uses the same last-fetch threshold as getNewfollowers2. It keeps users whose unfollowedMeAt
     * is strictly later and who have no blockedMeAt, latest first.
     */
    public RealmResults<TrackedInstagramUser> getNewLostFollowers2(Date date){
        Date beforeTheDate = null;
        long lastFetchTime = SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME);
        beforeTheDate = new Date(lastFetchTime);

        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .greaterThan("unfollowedMeAt", beforeTheDate)
                .equalTo("blockedMeAt", (Date) null)
                .sort("unfollowedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return users;
    }

    /**
     * Feeds getNewGainedFollowersCount. Its non-null filter on followedMeAt is what lets that
     * method call getTime() directly.
     */
    public RealmResults<TrackedInstagramUser> getNewfollowers(){
        RealmResults<TrackedInstagramUser> users = getRealm().where(TrackedInstagramUser.class)
                .notEqualTo("followedMeAt", (Date) null)
                .equalTo("blockedMeAt", (Date) null)
                .equalTo("unfollowedMeAt", (Date)null)
                .sort("followedMeAt",  Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return users;

    }

    /**
     * Loads the views of the given story, then builds a user query that excludes each viewer's
     * fromUserId. Example: views from u1 and u2 produce notEqualTo u1 and notEqualTo u2. With no
     * views, the loop adds nothing and every user row is returned. Unlike most user queries here,
     * no distinct is applied.
     */
    public RealmResults<TrackedInstagramUser> getUsersWhoDontWatch(String id){
        RealmResults<TrackedInstagramStoryView> views = getRealm().where(TrackedInstagramStoryView.class)
                .equalTo("toStoryId", id)
                .findAll();

        RealmQuery<TrackedInstagramUser> nonViewers;
        nonViewers = getRealm().where(TrackedInstagramUser.class);

        // Exclude every user who viewed the story
        for (int i = 0; i < views.size(); i++) {
            // The i != 0 guard places and() only between conditions, never before the first one. A
            // viewer with several view rows just repeats the same exclusion.
            if(i != 0) nonViewers = nonViewers.and();
            nonViewers = nonViewers.notEqualTo("userId", views.get(i).fromUserId);
        }


        return nonViewers.findAll();

    }

    /**
     * Applies the same viewer exclusion as getUsersWhoDontWatch and also drops the preference id,
     * then searches within the remaining users.
     */
    public RealmResults<TrackedInstagramUser> getUsersWhoDontWatchFiltered(String id, String query){
        RealmResults<TrackedInstagramStoryView> views = getRealm().where(TrackedInstagramStoryView.class)
                .equalTo("toStoryId", id)
                .findAll();

        RealmQuery<TrackedInstagramUser> nonViewers;
        nonViewers = getRealm().where(TrackedInstagramUser.class);

        // Exclude every user who viewed the story
        for (int i = 0; i < views.size(); i++) {
            if(i != 0) nonViewers = nonViewers.and();
            nonViewers = nonViewers.notEqualTo("userId", views.get(i).fromUserId);
        }


        RealmResults<TrackedInstagramUser> users = nonViewers
                .notEqualTo("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .findAll();

        // where() on the results builds a sub-query over those users only. Combined with or(), it
        // keeps a user when either username or fullname contains the query, ignoring case; for
        // example "abc" matches "xABCx".
        RealmResults<TrackedInstagramUser> matchingUsers = users.where()
        .contains("username", query, Case.INSENSITIVE)
        .or()
        .contains("fullname", query, Case.INSENSITIVE)
        .findAll();

        return matchingUsers;

    }


    /**
     * Takes every view of the story, then narrows it with a sub-query to views whose fromUsername
     * or fromUserfullname contains the query, ignoring case.
     */
    public RealmResults<TrackedInstagramStoryView> getRecentViewersFilteredResults(String id, String query){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.DESCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", id)
                .findAll();

        RealmResults<TrackedInstagramStoryView> searchStoryResults =  storyResults
                .where()
                .contains("fromUsername", query, Case.INSENSITIVE)
                .or()
                .contains("fromUserfullname", query, Case.INSENSITIVE)
                .findAll();

        return searchStoryResults;
    }


    /**
     * Applies the same case-insensitive name search as getRecentViewersFilteredResults, but only
     * to views whose linked fromUser has iFollow false.
     */
    public RealmResults<TrackedInstagramStoryView> getIdontFollowViewersFilteredResults(String id, String query){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.DESCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", id)
                .and()
                .equalTo("fromUser.iFollow", false)
                .findAll();

        RealmResults<TrackedInstagramStoryView> searchStoryResults =  storyResults
                .where()
                .contains("fromUsername", query, Case.INSENSITIVE)
                .or()
                .contains("fromUserfullname", query, Case.INSENSITIVE)
                .findAll();

        return searchStoryResults;
    }

    /**
     * Applies the same name search, but only to views whose linked fromUser has followsMe false.
     */
    public RealmResults<TrackedInstagramStoryView> getNotFollowingViewersFilteredResults(String id, String query){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.DESCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", id)
                .and()
                .equalTo("fromUser.followsMe", false)
                .findAll();

        RealmResults<TrackedInstagramStoryView> searchStoryResults =  storyResults
                .where()
                .contains("fromUsername", query, Case.INSENSITIVE)
                .or()
                .contains("fromUserfullname", query, Case.INSENSITIVE)
                .findAll();

        return searchStoryResults;
    }

    /**
     * Applies the same name search to the story's views ordered by igScore ascending.
     */
    public RealmResults<TrackedInstagramStoryView> getTopViewersFilteredResults(String id, String query){
        String[] fields = {"igScore"};
        Sort[] sorts = {Sort.ASCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("toStoryId", id)
                .findAll();

        RealmResults<TrackedInstagramStoryView> searchStoryResults =  storyResults
                .where()
                .contains("fromUsername", query, Case.INSENSITIVE)
                .or()
                .contains("fromUserfullname", query, Case.INSENSITIVE)
                .findAll();

        return searchStoryResults;
    }

    /**
     * Returns views of every story, not just one, oldest createdAt first.
     */
    public RealmResults<TrackedInstagramStoryView> getRecentStoryViewers(){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.ASCENDING};

        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .findAll();

        return storyResults;
    }

    /**
     * Returns views across all stories whose linked fromUser has followsMe false, oldest first.
     */
    public RealmResults<TrackedInstagramStoryView> getRecentStoryNotFollowingViewers(){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.ASCENDING};

        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .equalTo("fromUser.followsMe", false)
                .findAll();

        return storyResults;
    }

    /**
     * Returns views across all stories whose linked fromUser has iFollow false, oldest first.
     */
    public RealmResults<TrackedInstagramStoryView> getRecentStoryIDontFollowViewers(){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.ASCENDING};

        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .equalTo("fromUser.iFollow", false)
                .sort(fields, sorts)
                .findAll();

        return storyResults;
    }

    /**
     * Returns views across all stories created strictly after the given date, oldest first.
     */
    public RealmResults<TrackedInstagramStoryView> getRecentNewStoryViewers(Date date){
        String[] fields = {"createdAt"};
        Sort[] sorts = {Sort.ASCENDING};
        RealmResults<TrackedInstagramStoryView> storyResults =  getRealm()
                .where(TrackedInstagramStoryView.class)
                .sort(fields, sorts)
                .greaterThan("createdAt", date)
                .findAll();

        return storyResults;
    }


    /**
     * Walks getBlocked and counts users whose blockedMeAt is at or after LAST_FETCHED_TIME.
     * Example: with a last fetch at 1000 ms and block times 900, 1000 and 1500, the count is 2.
     * The preference is read again on every pass.
     */
    public int getNewBlockedCount(){

        RealmResults<TrackedInstagramUser> blocked = getBlocked();
        int count = 0;
        for (int i = 0; i < blocked.size(); i++) {
            if(blocked.get(i).getBlockedMeAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME))
                count = count + 1;
        }

        return count;
    }

    /**
     * Counts users from getNewfollowers whose followedMeAt is at or after the last fetch time. The
     * list's filter keeps followedMeAt non-null.
     */
    public int getNewGainedFollowersCount() {
        RealmResults<TrackedInstagramUser> selectedNewFollowers = getNewfollowers();
        int count = 0;
        for (int i = 0; i < selectedNewFollowers.size(); i++) {
            if(selectedNewFollowers.get(i).getFollowedMeAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME))
                count = count + 1;
        }
        return count;
    }

    /**
     * getFollowings does not filter on followedMeAt, so the null check skips users without that
     * timestamp. If anything in the loop throws, the stack trace is printed and the count reached
     * so far is returned.
     */
    public int getNewGainedFollowingsCount() {
        RealmResults<TrackedInstagramUser> actualFollowings = getFollowings();
        int count = 0;
        try{
            for (int i = 0; i < actualFollowings.size(); i++) {
                if(actualFollowings.get(i).getFollowedMeAt() != null && actualFollowings.get(i).getFollowedMeAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME))
                    count = count + 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return count;
    }




    /**
     * Counts users from getUnfollowers, which excludes blocked users, whose unfollowedMeAt is at
     * or after the last fetch time.
     */
    public int getNewLostFollowersCount(){

        RealmResults<TrackedInstagramUser> selectedUnfollowers = getUnfollowers();
        int count = 0;
        for (int i = 0; i < selectedUnfollowers.size(); i++) {
            if(selectedUnfollowers.get(i).getUnfollowedMeAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME))
                count = count + 1;
        }

        return count;
    }

    /**
     * getDeletedCommentsAndLikes requires deletedAt to be non-null, so getTime() can be read on
     * each row. Rows deleted at or after the last fetch time are counted.
     */
    public int getNewDeletedCommentsAndLikes(){

        RealmResults<TrackedInstagramActivity> newDeletedCommentsAndLikes = getDeletedCommentsAndLikes();
        int count = 0;
        for (int i = 0; i < newDeletedCommentsAndLikes.size(); i++) {
            if(newDeletedCommentsAndLikes.get(i).getDeletedAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME))
                count = count + 1;
        }

        return count;
    }

    /**
     * Counts deleted tagged-photo rows whose deletedAt is at or after the last fetch time.
     * getDeletedTaggedPhotos guarantees deletedAt is non-null.
     */
    public int getNewDeletedTaggedPhotoCount(){

        RealmResults<TrackedInstagramPostForTaggedPhoto> newDeletedTaggedPhotos = getDeletedTaggedPhotos();
        int count = 0;
        for (int i = 0; i < newDeletedTaggedPhotos.size(); i++) {
            if(newDeletedTaggedPhotos.get(i).getDeletedAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME))
                count = count + 1;
        }

        return count;
    }

    /**
     * Keeps activities with deletedAt set whose linked fromUser id differs from the preference
     * value, newest deletion first. There is no deduplication.
     */
    public RealmResults<TrackedInstagramActivity> getDeletedCommentsAndLikes(){
        RealmResults<TrackedInstagramActivity> activities = getRealm().where(TrackedInstagramActivity.class)
                .notEqualTo("deletedAt", (Date) null)
                .and()
                .notEqualTo("fromUser.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("deletedAt", Sort.DESCENDING)
                .findAll();

        return activities;
    }

    /**
     * Keeps tagged-photo posts with deletedAt set whose linked trackedInstagramUser id differs
     * from the preference value, newest deletion first.
     */
    public RealmResults<TrackedInstagramPostForTaggedPhoto> getDeletedTaggedPhotos(){
        RealmResults<TrackedInstagramPostForTaggedPhoto> photos = getRealm().where(TrackedInstagramPostForTaggedPhoto.class)
                .notEqualTo("deletedAt", (Date) null)
                .and()
                .notEqualTo("trackedInstagramUser.userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                .sort("deletedAt", Sort.DESCENDING)
                .findAll();


        return photos;
    }

    /**
     * Keeps users whose blockedMeAt is strictly after the last fetch time, newest first. A block
     * stamped exactly at the fetch time is counted by getNewBlockedCount but is not returned here.
     */
    public RealmResults<TrackedInstagramUser> getBlockedNews(Date date){
        Date beforeTheDate = null;
        long lastFetchTime = SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME);
        beforeTheDate = new Date(lastFetchTime);

        RealmResults<TrackedInstagramUser> users = getRealm()
                .where(TrackedInstagramUser.class)
                .greaterThan("blockedMeAt", beforeTheDate)
                .sort("blockedMeAt", Sort.DESCENDING)
                .distinct("userId")
                .findAll();

        return users;
    }
}
