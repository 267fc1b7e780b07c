package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.adapter.EngagementAdapter;
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class EngagementDetailsFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void mostLikesListsWhoLikedMyPosts() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        String me = SharePref.getPreference(SharePref.USER_ID);
        Sessions.refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerState state = local.server.state;
        Set<String> likers = new TreeSet<>();
        for (ServerState.Post post : state.posts)
            if (post.owner.equals(me))
                for (String pk : post.likers) if (!pk.equals(me)) likers.add(state.account(pk).username);

        // a liker I asked to follow, who neither follows me nor is followed by me
        String asked = likers.iterator().next();
        TrackedInstagramUser liker = MyApplication.getRealm().where(TrackedInstagramUser.class).equalTo("username", asked).findFirst();
        MyApplication.getRealm().executeTransaction(r -> {
            liker.setiFollow(false, r);
            liker.setFollowsMe(false, r);
            liker.setOutgoingRequest(true, r);
        });
        // As the engagement menu does before it opens the list.
        DataManager.Companion.getInstance().setCurrentTitle(main.getString(R.string.most_likes_nav));
        DataManager.Companion.getInstance().setCurrentSetOfUsers(new RealmResultsManager().getEngagementListMostLikesToMe());
        main.onDrawerItemSelected(main.getString(R.string.most_likes_nav));
        Sessions.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EngagementDetailsFragment);

        EngagementDetailsFragment fragment = (EngagementDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView list = fragment.requireView().findViewById(R.id.lvUsers);
        Set<String> shown = new TreeSet<>();
        for (TrackedInstagramUser user : ((EngagementAdapter) list.getAdapter()).getData()) shown.add(user.getUsername());
        assertEquals(likers, shown);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!((TextView) row.findViewById(R.id.username)).getText().toString().equals(asked)) continue;
            TextView youFollow = row.findViewById(R.id.btnYouFollow);
            assertEquals(main.getString(R.string.requested), youFollow.getText().toString());
            assertEquals(View.VISIBLE, youFollow.getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.btnFollowsYou).getVisibility());
            return;
        }
        fail(asked + " has no row");
    }
}
