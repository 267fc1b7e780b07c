/*
 * Tracks one account's active stories and their viewers, storing both in Realm. Constructing the
 * engine requests the stories on the io scheduler and handles each response on the main thread.
 * Each story is written or updated first, then its viewers are paged in, each page written as
 * users plus view records keyed by story and viewer. A per-user preference holding the first
 * completed fetch time is set in onComplete and read when deciding whether an already stored story
 * gets its sync flags. Every subscription is held in one CompositeDisposable.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

import com.evvavik.evvavik.instagram.ApiModel.InstagramStoryBaseResponseModel;
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;
import io.realm.Realm;

import java.util.Date;
import java.util.List;

public class StoryTrackingEngine {


    /**
     * Also suffixes the preference key for the initial-fetch time; when null, that time is neither
     * stored nor read from preferences.
     */
    private String userId;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created with its own background looper thread each time an engine is constructed.
     */
    private CustomHandler customHandler;
    private PrivateApiTrackingService privateApiTrackingService;


    /**
     * The story request starts inside the constructor, so the service must be ready before this
     * call; results arrive later on the main thread.
     */
    public StoryTrackingEngine(String userId, PrivateApiTrackingService privateApiTrackingService) {
        this.customHandler = new CustomHandler("StoryTrackingEngine");
        this.userId = userId;
        this.privateApiTrackingService = privateApiTrackingService;

        startFetchingAndProcessingActiveStoriesFromNetworkWithCompletion();
    }




    /**
     * Each story in a response is stored synchronously before its viewer request is made, so
     * processViewers can later find the parent story in Realm.
     */
    private void startFetchingAndProcessingActiveStoriesFromNetworkWithCompletion() {

        Flowable<InstagramStoryBaseResponseModel> networkObservable = privateApiTrackingService.queryStoriesOfUser(userId);

        ResourceSubscriber<InstagramStoryBaseResponseModel> subscriber = new ResourceSubscriber<InstagramStoryBaseResponseModel>() {
            @Override
            public void onNext(InstagramStoryBaseResponseModel response) {
                logWhenDebugging(String.format("StoryTrackingEngine:: Found %1$d active stories will fetch viewers now.", response.items.size()));
                for (TrackedInstagramStory story : response.items) {

                    processActiveStory(story);

                     // The first request sends an empty max_id; later pages pass the previous
                     // response's next_max_id.
                     queryAndProcessAllViewersOfStoriesWithIds(story.storyId, true, "");

                }
            }

            @Override
            public void onError(Throwable throwable) {
                // After an error RxJava does not call onComplete, so a failed round leaves the
                // initial-fetch time unchanged and no viewers are requested.
                System.out.println("" + throwable.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
                //  the first fetch round has ended: stories stored from now on are detected after the initial sync
                if (completedInitialFetch().getTime() == 0) setCompletedInitialFetch(true);
            }
        };

        // Only the network call runs on the io scheduler; onNext, and with it every Realm
        // transaction, runs on the main thread.
        compositeDisposable.add(
                networkObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(subscriber)
        );


    }



    /**
     * Fetches one page of viewers and requests the next page from its own onNext, so pages arrive
     * one after another rather than in parallel.
     */
    private void queryAndProcessAllViewersOfStoriesWithIds(final String storyId, final Boolean firstPage, String maxId) {


        final Flowable<InstagramStoryBaseResponseModel> networkObservable = privateApiTrackingService.queryViewersOfStory(storyId, maxId);
        ResourceSubscriber<InstagramStoryBaseResponseModel> subscriber = new ResourceSubscriber<InstagramStoryBaseResponseModel>() {
            @Override
            public void onNext(InstagramStoryBaseResponseModel response) {
                // The page size is passed as igScore, so a page of 50 viewers stores igScore 50 on
                // each of those views.
                processViewers(response.users, storyId, response.users.size());
                // Trace: a first page without next_max_id still requests a second page because
                // firstPage is true; that call passes firstPage false and the null or empty id,
                // and a second page without next_max_id ends the paging.
                if ((response.next_max_id != null && !response.next_max_id.isEmpty()) || firstPage) {
                    queryAndProcessAllViewersOfStoriesWithIds(storyId, false, response.next_max_id);
                } else {
                    System.out.println();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                System.out.println("" + throwable.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        compositeDisposable.add(
                networkObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(subscriber)
        );

    }


    /**
     * Runs as one Realm transaction on the calling thread. View keys are storyId, an underscore
     * and userId, e.g. story 123 and user 456 give 123_456, so a viewer seen again on later pages
     * or rounds hits the same view record.
     */
    private void processViewers(List<TrackedInstagramUser> viewers, final String storyId, final int igScore) {
        logWhenDebugging(String.format("StoryTrackingEngine:: will process %1$d viewers to Story %2$s", viewers.size(), storyId));

        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    // Read once per transaction; when the story is not stored, viewers are still
                    // saved as users but no views are created.
                    TrackedInstagramStory parentStory = realm.where(TrackedInstagramStory.class).equalTo("storyId", storyId).findFirst();

                    for (TrackedInstagramUser trackedInstagramUser : viewers) {
                        // An already stored user is kept as it is; the incoming response data is
                        // not merged into it.
                        TrackedInstagramUser existingUser = realm.where(TrackedInstagramUser.class).equalTo("userId", trackedInstagramUser.getPrimaryKey()).findFirst();
                        if (existingUser == null) {

                            realm.insertOrUpdate(trackedInstagramUser);

                            // Re-read after insertOrUpdate so the view links to the managed Realm
                            // object instead of the response object.
                            existingUser = realm.where(TrackedInstagramUser.class).equalTo("userId", trackedInstagramUser.getPrimaryKey()).findFirst();
                        }

                        if (parentStory == null) {
                            //  Views are linked to a story only when the parent story is known
                            continue;
                        }

                        String viewerPrimaryKey = parentStory.storyId + "_" + existingUser.getUserId();

                        TrackedInstagramStoryView existingView = realm.where(TrackedInstagramStoryView.class).equalTo("primaryKey", parentStory.storyId + "_" + existingUser.getUserId()).findFirst();
                        // A repeat view only refreshes its links, score and copied names;
                        // createdAt, isDetectedAfterInitialSync and the user's counters stay as
                        // they are, so a viewer is counted once per story.
                        if (existingView != null) {

                            //update the already existing view
                            existingView.fromUser = existingUser;
                            existingView.toStory = parentStory;
                            existingView.igScore = igScore;

                            existingView.fromUserId = existingUser.getUserId();

                            existingView.fromUsername = existingUser.getUsername();
                            existingView.fromUserfullname = existingUser.getFullname();
                            existingView.toStoryId = storyId;

                        } else {
                            TrackedInstagramStoryView trackedInstagramStoryView = new TrackedInstagramStoryView();


                            trackedInstagramStoryView.igScore = igScore;

                            trackedInstagramStoryView.primaryKey = viewerPrimaryKey;
                            trackedInstagramStoryView.fromUser = existingUser;
                            trackedInstagramStoryView.toStory = parentStory;

                            trackedInstagramStoryView.fromUserId = existingUser.getUserId();

                            trackedInstagramStoryView.createdAt = new Date();
                            // New views get this flag set to true whether or not the initial fetch
                            // round has completed.
                            trackedInstagramStoryView.isDetectedAfterInitialSync = true;

                            trackedInstagramStoryView.fromUsername = existingUser.getUsername();
                            trackedInstagramStoryView.fromUserfullname = existingUser.getFullname();
                            trackedInstagramStoryView.toStoryId = parentStory.storyId;

                            realm.insert(trackedInstagramStoryView);

                            // seenMyStoryAt is one millisecond after the view's createdAt, e.g. a
                            // view created at 1000 ms gives 1001 ms; storyViewsToMe rises by one
                            // only when a new view record is inserted.
                            existingUser.seenMyStoryAt = new Date(trackedInstagramStoryView.createdAt.getTime() + 1);
                            existingUser.storyViewsToMe = existingUser.storyViewsToMe + 1;
                            existingUser.lastSeenStoryId = storyId;
                        }

                    }

                }
            });
        } finally {
            // Closes the instance opened above even when the transaction throws.
            if (realm != null) {
                realm.close();
            }
        }
    }




    /**
     * Inserts a story seen for the first time; for a stored story it marks it tracked, copies the
     * new viewer count and may set its sync flags. Runs in its own Realm transaction on the
     * calling thread.
     */
    private void processActiveStory(TrackedInstagramStory trackedInstagramStory) {
        if (trackedInstagramStory.storyId == null || trackedInstagramStory.storyId.isEmpty()) {
            //  No storyID? No chance to process it, ignore and skip.
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TrackedInstagramStory existingStory = realm.where(TrackedInstagramStory.class).equalTo("storyId", trackedInstagramStory.storyId).findFirst();
                    if (existingStory == null) {
                        //  we can be here only when a brand new story is detected
                        //  viewers already stored are linked as they are: TrackedInstagramUser has no primary key, so an unmanaged copy would be a second row
                        if (trackedInstagramStory.lastThreeViewers != null) {
                            for (int i = 0; i < trackedInstagramStory.lastThreeViewers.size(); i++) {
                                TrackedInstagramUser stored = realm.where(TrackedInstagramUser.class).equalTo("userId", trackedInstagramStory.lastThreeViewers.get(i).getUserId()).findFirst();
                                // Swaps each incoming viewer for the stored row with the same
                                // userId, index by index; viewers with no stored row stay as they
                                // came.
                                if (stored != null) trackedInstagramStory.lastThreeViewers.set(i, stored);
                            }
                        }
                        realm.insert(trackedInstagramStory);
                    } else {
                        existingStory.isTracked = true;
                        existingStory.viewerCount = trackedInstagramStory.viewerCount;
                        // With no round recorded the time is 0, so any story with a non-negative
                        // createdAt passes; once a round is recorded at 5000 ms, a story created
                        // at 4000 ms fails and keeps its flags, while one created at 6000 ms
                        // passes.
                        if (completedInitialFetch().getTime() <= existingStory.createdAt.getTime()) {
                            // at least one fetch round has been completed, set the initial sync flag on the story level as well
                            existingStory.isInitialSyncCompleted = true;
                            // Only a null isNew is set, and it becomes true; an existing true or
                            // false is kept.
                            if (existingStory.isNew == null) {
                                //  this story is detected after the initial sync
                                existingStory.isNew = existingStory.isNew != null ? existingStory.isNew : true;
                            }

                        }


                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }




    /**
     * Wraps the per-user preference value in a Date; onComplete reads a value of 0 as no recorded
     * round. With a null userId it returns the current time, and setCompletedInitialFetch then
     * stores nothing.
     */
    private Date completedInitialFetch() {
        if (userId == null) {
            return new Date();
        }
        String keyname = "completed_story_initial_fetch_at_" + userId;

        return new Date(SharePref.getInstance().getLongPreference(keyname));
    }

    /**
     * true stores the current time in milliseconds, false stores 0; a null userId stores nothing.
     */
    private void setCompletedInitialFetch(boolean value) {
        if (userId == null) {
            return;
        }

        String keyname = "completed_story_initial_fetch_at_" + userId;


        if (value) SharePref.getInstance().setLongPreference(keyname, new Date().getTime());
        else SharePref.getInstance().setLongPreference(keyname, 0);


    }


    private void logWhenDebugging(String message) {
        if (MyApplication.isDebug) {
            String tag = Constants.TAG;
        }
    }

}
