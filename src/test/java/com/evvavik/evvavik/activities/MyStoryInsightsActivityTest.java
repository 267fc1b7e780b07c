/*
 * Tests the insights of the account's most-viewed story, 3001, after a login and one refresh. With
 * premium, the viewer pages list who watched the story and who did not, and both can be filtered
 * by search. Without premium, the rewarded-video offer never loads and the upgrade button opens
 * PurchaseActivity. play() opens the story player as the carousel does, and the insights activity
 * is always built from the intent the player starts.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.FireBaseEventProScreen;
import com.evvavik.evvavik.utils.SharePref;

import io.realm.RealmRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStoryInsightsActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * The six accounts the local server lists as viewers of story 3001, already in the sorted
     * order that names() returns.
     */
    private static final List<String> VIEWERS_OF_3001 =
            List.of("anna.lake", "ben.river", "dan.stone", "eva.moon", "finn.woods", "hugo.field");

    @Before
    public void start() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        // One refresh, so the story and viewer data exist before any screen opens.
        Sessions.refresh();
        // the splash keeps the account's picture; the story player shows it
        SharePref.getInstance().setPreference(SharePref.USER_PIC, local.server.url() + "/media/u1001.jpg");
    }

    /** The most popular story (3001) in the player, opened as the my-stories carousel opens it. */
    private MyStoryProgressActivity play() {
        // Story type 1 with index 0 selects the first story of that list, which the assertions
        // show is 3001.
        Intent open = new Intent().setClassName("com.magictouch.evvavik", MyStoryProgressActivity.class.getName())
                .putExtra(MyStoryProgressActivityKt.PARAM_SELECTED_STORY_TYPE, 1)
                .putExtra(MyStoryProgressActivityKt.PARAM_SELECTED_STORY_INDEX, 0);
        MyStoryProgressActivity progress = Robolectric.buildActivity(MyStoryProgressActivity.class, open).setup().get();
        // Moves the looper on by 500 ms, so the delayed posts from the player's setup run before
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return progress;
    }

    private static void settle() throws InterruptedException {
        // Ten steps of 100 ms looper time, one second in all, with short real sleeps so background
        // threads can post.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static List<String> names(View page, String search) {
        ((EditText) page.findViewById(R.id.etSearchForMyStoriesViewer)).setText(search);
        RecyclerView list = page.findViewById(R.id.lvViewers);
        List<String> names = new ArrayList<>();
        for (Object row : ((RealmRecyclerViewAdapter<?, ?>) list.getAdapter()).getData())
            names.add(row instanceof TrackedInstagramUser ? ((TrackedInstagramUser) row).getUsername()
                    : ((TrackedInstagramStoryView) row).toStoryId + " " + ((TrackedInstagramStoryView) row).fromUsername);
        // Sorted, so the adapter's order does not matter.
        Collections.sort(names);
        return names;
    }

    @Test
    public void theInsightsOfAStoryShowWhoWatchedItAndWhoDidNotWithSearch() throws Exception {
        // Premium is set before the player opens, so the insights show the pager instead of the
        // upgrade offer.
        SharePref.getInstance().setUserPremium(true);
        MyStoryProgressActivity progress = play();
        assertEquals("Seen by 6 people", ((TextView) progress.findViewById(R.id.storiesSeenByTextView)).getText().toString());
        progress.findViewById(R.id.storiesSeenByTextView).performClick();
        Intent next = shadowOf(progress).getNextStartedActivity();
        assertEquals(MyStoryInsightsActivity.class.getName(), next.getComponent().getClassName());
        MyStoryInsightsActivity insights = Robolectric.buildActivity(MyStoryInsightsActivity.class, next).setup().get();
        settle();

        ViewPager pager = insights.findViewById(R.id.myStoriesViewersViewPager);
        // instantiateItem returns the fragment for page 1, whose view holds the list of viewers
        // who watched.
        View recent = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView();
        List<String> watched = new ArrayList<>();
        for (String name : VIEWERS_OF_3001) watched.add("3001_1001 " + name);
        assertEquals(watched, names(recent, ""));
        // The search ignores case: "FIN" matches finn.woods.
        assertEquals(List.of("3001_1001 finn.woods"), names(recent, "FIN"));

        // Page 4 lists the accounts that did not watch: it must include those four and none of the
        // six viewers.
        View didNotWatch = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).requireView();
        List<String> others = names(didNotWatch, "");
        assertTrue(others.containsAll(List.of("carla.hill", "gina.sky", "iris.bay", "jon.peak")));
        assertTrue(Collections.disjoint(others, VIEWERS_OF_3001));
        assertEquals(List.of("gina.sky"), names(didNotWatch, "gina"));
    }

    @Test
    public void aFreeUsersRewardedVideoOfferNeverLoadsSoItLeadsToThePurchaseScreen() throws Exception {
        MyStoryProgressActivity progress = play();
        progress.findViewById(R.id.storiesSeenByTextView).performClick();
        MyStoryInsightsActivity insights = Robolectric.buildActivity(MyStoryInsightsActivity.class,
                shadowOf(progress).getNextStartedActivity()).setup().get();
        settle();
        // Without premium, the upgrade and rewarded-video group is shown and the pager is hidden.
        assertEquals(View.VISIBLE, insights.findViewById(R.id.upgradeToProAndShowRewardedGroupForInsights).getVisibility());
        assertEquals(View.GONE, insights.findViewById(R.id.myStoriesViewersViewPager).getVisibility());

        insights.findViewById(R.id.watchRewardedVideoProForInsights).performClick();
        settle();
        assertEquals(View.GONE, insights.findViewById(R.id.myStoriesViewersViewPager).getVisibility());
        // Since the offer never loads, no reward time is stored and the pager stays hidden.
        assertFalse(SharePref.getInstance().getUserSawRewardedVideoTime() > 0);

        insights.findViewById(R.id.upgradeProForInsightsPro).performClick();
        Intent purchase = shadowOf(insights).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase intent carries FireBaseEventProScreen's FREventWatchStoriesPopup value
        // under StoriesOpenFrom.
        assertEquals(new FireBaseEventProScreen().FREventWatchStoriesPopup, purchase.getStringExtra("StoriesOpenFrom"));
    }
}
