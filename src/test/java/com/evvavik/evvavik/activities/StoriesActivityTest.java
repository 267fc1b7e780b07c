/*
 * Plays the story tray that the home screen loads from the local server, starting at its first
 * user, with the main looper and the pager scroll stepped by hand. openFromHome() builds the home,
 * waits for its story row to be clickable, taps the first entry and builds the player from the
 * started intent. It keeps both controllers for close() to destroy. The tests check that a premium
 * user plays through every user in order with items marked seen, and that a free user gets the
 * preview and upgrade dialog. They also check that a player destroyed through its lifecycle leaves
 * nothing listening.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.models.StoryItemModel;
import com.evvavik.evvavik.models.StoryUserItemModel;
import com.evvavik.evvavik.ui.VideoPlayView;
import com.evvavik.evvavik.utils.FireBaseEventProScreen;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Set by openFromHome(), which close() relies on, so each test must open the player through
     * it.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<StoriesActivity> player;

    @Before
    public void start() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
    }

    /** The player and its pages listen on the app-wide RxBus until they are closed and destroyed. */
    @After
    public void close() {
        // A player the test already destroyed is skipped. Otherwise back is pressed unless the
        // player is already finishing, and then it is destroyed.
        if (!player.get().isDestroyed()) {
            if (!player.get().isFinishing()) player.get().onBackPressed();
            player.destroy();
        }
        main.destroy();
    }

    /** The home's story row, filled from the server's tray, opens the player at the first user. */
    private StoriesActivity openFromHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView row = main.get().findViewById(R.id.homeStoriesRV);
        // The row fills asynchronously; waiting for the click listener means the tap below reaches
        // a bound entry rather than a bare view.
        Sessions.waitFor(() -> row.getChildCount() > 0
                && row.getChildAt(0).findViewById(R.id.parentLayoutOfStories).hasOnClickListeners());
        row.getChildAt(0).findViewById(R.id.parentLayoutOfStories).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StoriesActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(StoriesActivity.class, intent).setup();
        return player.get();
    }

    /**
     * Runs the player until it closes or for a while, giving the image loads real time; Robolectric
     * draws no frames, so the pager's scroll is computed here.
     */
    private static void play(StoriesActivity stories, long millis) throws InterruptedException {
        ViewPager pager = stories.findViewById(R.id.fragmentViewPager);
        // Each step moves 50 ms of looper time and sleeps 20 ms of real time. A run of 60_000
        // gives at most 1200 steps, about 24 s of sleeping, and ends early once the player
        // finishes.
        for (long t = 0; t < millis && !stories.isFinishing(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
            Thread.sleep(20);
        }
    }

    @Test
    public void theTrayPlaysUserByUserImagesAndVideoAndMarksThemSeen() throws Exception {
        SharePref.getInstance().setUserPremium(true);
        StoriesActivity stories = openFromHome();
        ViewPager pager = stories.findViewById(R.id.fragmentViewPager);
        List<Integer> pages = new ArrayList<>();
        // The starting page is recorded before the listener is added, so a run through four users
        // reads 0, 1, 2, 3.
        pages.add(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        play(stories, 60_000);

        // unseen first: anna.lake (image, video), eva.moon, gina.sky, then ben.river whose story was seen
        List<String> users = new ArrayList<>();
        // Seen state is read back from the story list stored in preferences; every item of every
        // user must have a non-zero seen date.
        for (StoryUserItemModel user : SharePref.getInstance().getUserStoryList()) {
            users.add(user.getOwner().getUsername());
            for (StoryItemModel item : user.getStories()) assertTrue(item.getId(), item.getSeenByClientDate() > 0);
        }
        assertEquals(List.of("anna.lake", "eva.moon", "gina.sky", "ben.river"), users);
        assertEquals(List.of(0, 1, 2, 3), pages);
        // Fragment 0 belongs to the first user, anna.lake, whose video item is 3102 on the
        // server's media path.
        Fragment first = stories.getSupportFragmentManager().getFragments().get(0);
        VideoPlayView video = first.requireView().findViewById(R.id.videoPlayView);
        assertEquals(local.server.url() + "/media/s3102.mp4", video.getVideoUrl());
        // 3102 was posted 50 minutes before
        assertEquals("50 m", ((TextView) first.requireView().findViewById(R.id.storiesPublishTime)).getText().toString());
        assertTrue(stories.isFinishing());
        // closing the player tells the home's story row, which now rings the users as seen
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView row = main.get().findViewById(R.id.homeStoriesRV);
        assertEquals(View.VISIBLE, row.getChildAt(0).findViewById(R.id.seenStoryItemProgressView).getVisibility());
    }

    @Test
    public void aFreeUserSeesTheBlurredPreviewAndTheUpgradeDialog() throws Exception {
        // No premium is set, so this runs as a free user for 10 s of steps.
        StoriesActivity stories = openFromHome();
        ViewPager pager = stories.findViewById(R.id.fragmentViewPager);
        play(stories, 10_000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Fragment first = stories.getSupportFragmentManager().getFragments().get(0);
        ImageView preview = first.requireView().findViewById(R.id.storyPlayImageView);
        // The preview image is loaded, but the close button is hidden, the pager never leaves page
        // 0, and no item gets a seen date.
        assertNotNull(preview.getDrawable());
        assertEquals(View.GONE, first.requireView().findViewById(R.id.storiesCloseButton).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        for (StoryUserItemModel user : SharePref.getInstance().getUserStoryList())
            for (StoryItemModel item : user.getStories()) assertEquals(0L, (long) item.getSeenByClientDate());

        dialog.findViewById(R.id.button_upgrade_pro).performClick();
        Intent purchase = shadowOf(stories).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The extra is the same stories-popup origin the purchase tests open with.
        assertEquals(new FireBaseEventProScreen().FREventWatchStoriesPopup, purchase.getStringExtra("StoriesOpenFrom"));
    }

    @Test
    public void aPlayerEndedOtherwiseThanByBackKeepsNoListener() throws Exception {
        // The process lifecycle's observer count is taken before the player exists; after a
        // destroy without back, it must be the same.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        StoriesActivity stories = openFromHome();
        play(stories, 1000);
        // One second of play is enough for the free user's upgrade dialog to be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        player.pause().stop().destroy();
        assertEquals(observers, process.getObserverCount());
        // the premium event no longer reaches the ended player
        SharePref.getInstance().setUserPremium(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
