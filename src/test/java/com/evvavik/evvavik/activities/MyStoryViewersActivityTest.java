/*
 * Drives the story-viewers screen in Robolectric against the local server the rule runs. Each test
 * logs in and refreshes through Sessions, builds the screen, and lets the main looper run posted
 * work before asserting. The first test reaches the screen from the home's new-viewers entry,
 * steps through the two-part tutorial and reads each tab's viewer list out of the pager's
 * fragments. The second checks that the premium preference toggles the upgrade offer while the
 * screen lives, and that after destroy neither that preference nor a Realm change reaches it.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.adapter.MyStoryViewerAdapter;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStoryViewersActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * instantiateItem hands back the fragment the pager adapter keeps for that position, and
     * requireView throws unless its view exists, so the pager must already be shown and the looper
     * idled. Each view becomes "toStoryId fromUsername", e.g. "3001_1001 anna.lake".
     */
    private static List<String> viewers(ViewPager pager, int position) {
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView().findViewById(R.id.lvViewers);
        List<String> names = new ArrayList<>();
        for (TrackedInstagramStoryView v : ((MyStoryViewerAdapter) list.getAdapter()).getData())
            names.add(v.toStoryId + " " + v.fromUsername);
        // views seen in the same refresh may share their createdAt
        Collections.sort(names);
        return names;
    }

    @Test
    public void newStoryViewersListTheLatestViewersAfterTheTutorial() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        // Set before the home is built, so both screens are created with premium already stored.
        SharePref.getInstance().setUserPremium(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.newStoryViewersLL).performClick();
        // Robolectric only records the started intent; the screen is then built from that same
        // intent so it receives whatever extras the home put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyStoryViewersActivity.class.getName(), intent.getComponent().getClassName());
        MyStoryViewersActivity screen = Robolectric.buildActivity(MyStoryViewersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the tutorial's two steps come first
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tutorialMyStoriesNotFollowingViewers).getVisibility());
        // Each click moves the tutorial on synchronously: the first swaps in the second step, the
        // second hides it.
        screen.findViewById(R.id.tutorialMyStoriesNotFollowingViewersButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tutorialMyStoriesIDontFollowViewers).getVisibility());
        screen.findViewById(R.id.tutorialMyStoriesIDontFollowViewersButton).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.tutorialMyStoriesIDontFollowViewers).getVisibility());
        // Idling lets the pager, shown once the tutorial ends, create its fragments before
        // viewers() asks for their views.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.myStoriesViewersViewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());

        TabLayout tabs = screen.findViewById(R.id.myStoriesViewersTabs);
        String[] titles = {"Recent", "Story stalkers", "I don't follow back"};
        for (int i = 0; i < 3; i++)
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.packsTabbarTextView)).getText().toString());
        // Tab 0 holds every view: six on story 3001_1001 and two on 3002_1001. Tabs 1 and 2 hold
        // subsets of those eight, with two and three entries.
        assertEquals(List.of("3001_1001 anna.lake", "3001_1001 ben.river", "3001_1001 dan.stone", "3001_1001 eva.moon",
                "3001_1001 finn.woods", "3001_1001 hugo.field", "3002_1001 anna.lake", "3002_1001 iris.bay"), viewers(pager, 0));
        assertEquals(List.of("3001_1001 eva.moon", "3002_1001 iris.bay"), viewers(pager, 1));
        assertEquals(List.of("3001_1001 dan.stone", "3001_1001 finn.woods", "3001_1001 hugo.field"), viewers(pager, 2));
    }

    @Test
    public void thePremiumEventHidesTheUpgradeOfferAndAnEndedScreenNoLongerFollowsTheStories() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        SharePref.getInstance().setBooleanPreference(SharePref.USER_SEE_TUTORIAL_FOR_MY_STORY_VIEWERS, true);
        // a free user who has watched the day's rewarded videos: the upgrade is the only offer
        SharePref.getInstance().setIntPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS, 19);
        // Built with no intent extras; the tutorial preference stored above lets the offer and
        // pager show without the tutorial steps.
        ActivityController<MyStoryViewersActivity> controller = Robolectric.buildActivity(MyStoryViewersActivity.class).setup();
        View upgrade = controller.get().findViewById(R.id.upgradeToProGroupForInsights);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        SharePref.getInstance().setUserPremium(true);
        // There is no looper idle between setting premium and this check, so the screen must react
        // to the preference change synchronously.
        assertEquals(View.GONE, upgrade.getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.myStoriesViewersViewPager).getVisibility());

        // The screen is taken through destroy while the upgrade view stays referenced. Premium is
        // then turned off and the first tracked story's viewerCount is bumped in a Realm
        // transaction. After idling, the view still reads GONE, so the destroyed screen acts on
        // neither change.
        controller.pause().stop().destroy();
        SharePref.getInstance().setUserPremium(false);
        MyApplication.getRealm().executeTransaction(r -> r.where(TrackedInstagramStory.class).findFirst().viewerCount++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, upgrade.getVisibility());
    }
}
