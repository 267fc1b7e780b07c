/*
 * Robolectric tests of the story tabs and viewer pages. The first test logs the demo account into
 * the local server and refreshes. It opens MainActivity and clicks the tracked-stories tile. Then
 * it reads the four story tabs and the viewer pages through the helpers below. The second test
 * hooks RxJava's subscribe step to record the PublishSubject subscriptions made from this package,
 * and requires every one to be disposed once the activity is destroyed.
 */
package com.evvavik.evvavik.fragments.mystories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.adapter.MyStoriesStoryAdapter;
import com.evvavik.evvavik.adapter.MyStoriesViewerAdapter;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView;
import com.evvavik.evvavik.utils.SharePref;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class MyStoriesTabsFragmentTest {
    /**
     * Serves the account data the session logs into; tests change it through local.server.state
     * before a refresh reads it.
     */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Returns the RecyclerView with the given id on one pager page. The page is selected and the
     * main looper idled first because requireView throws until the page's fragment has a view.
     */
    private static RecyclerView list(ViewPager pager, int position, int id) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.requireView().findViewById(id);
    }

    /**
     * Reads each viewer row as "storyId username" so that one list comparison checks both which
     * story the page follows and who viewed it.
     */
    private static List<String> viewers(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (TrackedInstagramStoryView v : ((MyStoriesViewerAdapter) list.getAdapter()).getData())
            names.add(v.toStoryId + " " + v.fromUsername);
        // views seen in the same refresh may share their createdAt
        names.sort(null);
        return names;
    }

    private static List<String> ids(List<TrackedInstagramStory> stories) {
        List<String> ids = new ArrayList<>();
        for (TrackedInstagramStory s : stories) ids.add(s.storyId);
        return ids;
    }

    @Test
    public void myStoriesListTheStoriesInFourOrdersWithTheirViewers() throws Exception {
        // The blank full name is written on the server before the refresh, so the stored viewer
        // row for anna.lake has none.
        Sessions.logIn("demo.tracker", "demo-pass");
        local.server.state.accountByUsername("anna.lake").full_name = "";
        Sessions.refresh();
        // Set before the activity is built, so the screen starts out for a premium user.
        SharePref.getInstance().setUserPremium(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted during setup before the tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.trackedStoriesLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 3001 has six viewers, 3002 two; a story's createdAt is when the refresh took it in
        ViewPager stories = main.findViewById(R.id.myStoriesViewPager);
        List<List<TrackedInstagramStory>> tabs = new ArrayList<>();
        for (int tab = 0; tab < 4; tab++)
            tabs.add(((MyStoriesStoryAdapter) list(stories, tab, R.id.myStoriesRV).getAdapter()).getData());
        // Tab 1 ranks by viewer count, so 3001 (six viewers) comes before 3002 (two). Tab 3 is the
        // reverse.
        assertEquals(List.of("3001_1001", "3002_1001"), ids(tabs.get(1)));
        assertEquals(List.of("3002_1001", "3001_1001"), ids(tabs.get(3)));
        // Tabs 0 and 2 order by createdAt. Both stories came in with one refresh and may share
        // that stamp, so only the direction of the order is checked, not the ids.
        assertEquals(2, tabs.get(0).size());
        assertTrue(tabs.get(0).get(0).createdAt.compareTo(tabs.get(0).get(1).createdAt) >= 0);
        assertEquals(2, tabs.get(2).size());
        assertTrue(tabs.get(2).get(0).createdAt.compareTo(tabs.get(2).get(1).createdAt) <= 0);

        // the viewer pages follow the first story of the selected tab: oldest (3001), then least popular (3002)
        ViewPager pager = main.findViewById(R.id.myStoriesViewersViewPager);
        // Selecting page 1 makes the ViewPager build its neighbours too, one page on either side
        // by default. That gives pages 0 and 2 a view for the next two lines.
        list(pager, 1, R.id.lvViewers);
        RecyclerView recent = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.lvViewers);
        RecyclerView notFollowing = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).requireView().findViewById(R.id.lvViewers);
        TabLayout tabLayout = main.findViewById(R.id.myStoriesTabs);
        // Selecting a tab should rebind both viewer pages to that tab's first story. Idling lets
        // the rebind run before the asserts.
        tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("3001_1001 anna.lake", "3001_1001 ben.river", "3001_1001 dan.stone", "3001_1001 eva.moon",
                "3001_1001 finn.woods", "3001_1001 hugo.field"), viewers(recent));
        assertEquals(List.of("3001_1001 eva.moon"), viewers(notFollowing));
        tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("3002_1001 anna.lake", "3002_1001 iris.bay"), viewers(recent));
        assertEquals(List.of("3002_1001 iris.bay"), viewers(notFollowing));

        // anna.lake has no full name: her row shows the username in its place; bound again to iris.bay, both
        MyStoriesViewerAdapter adapter = (MyStoriesViewerAdapter) recent.getAdapter();
        // Row order is not fixed, so anna's position is chosen by username; 1 - anna is then the
        // other row, iris.bay.
        int anna = adapter.getData().get(0).fromUsername.equals("anna.lake") ? 0 : 1;
        RecyclerView.ViewHolder row = recent.findViewHolderForAdapterPosition(anna);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.username).getVisibility());
        // Rebinding the same holder to a viewer with a full name checks that binding resets the
        // visibility a previous bind hid.
        adapter.bindViewHolder((MyStoriesViewerAdapter.MyViewHolder) row, 1 - anna);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.username).getVisibility());
    }

    @Test
    public void aFreeUsersStoryAndViewerPagesLeaveTheEventBusWhenTheScreenCloses() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        // the bus subscriptions the pages of this package make
        List<Disposable> subscriptions = new CopyOnWriteArrayList<>();
        // The hook runs on every Observable subscribe. It keeps only subscriptions to a
        // PublishSubject whose call stack passes through a class of this package. The trailing dot
        // keeps sibling packages that share the prefix from matching. Returning the observer
        // unchanged leaves the subscription itself as it was.
        RxJavaPlugins.setOnObservableSubscribe((source, observer) -> {
            if (source instanceof PublishSubject && Arrays.stream(new Throwable().getStackTrace())
                    .anyMatch(frame -> frame.getClassName().startsWith(MyStoriesTabsFragment.class.getPackage().getName() + ".")))
                subscriptions.add((Disposable) observer);
            return observer;
        });
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            controller.get().findViewById(R.id.trackedStoriesLL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Without this the disposal loop below would pass on an empty list.
            assertFalse(subscriptions.isEmpty());

            // Drives the full teardown; each page must have disposed its bus subscription by the
            // time destroy returns.
            controller.pause().stop().destroy();
            for (Disposable subscription : subscriptions) assertTrue(subscription.isDisposed());
        } finally {
            // Clears the global hook so it cannot record subscriptions in later tests on the same
            // JVM.
            RxJavaPlugins.reset();
        }
    }
}
