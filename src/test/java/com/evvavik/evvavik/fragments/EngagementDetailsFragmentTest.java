package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.adapter.EngagementAdapter;
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.RealmResults;
import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class EngagementDetailsFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** As the engagement menu does: the title and the users in DataManager, then the route. */
    private static EngagementDetailsFragment open(MainActivity main, int title, RealmResults<TrackedInstagramUser> users) {
        // The fragment is compared by reference, so the wait ends once any new fragment has
        // replaced this one, even one of the same class.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // DataManager is filled before the route call, so the fragment the route creates finds the
        // title and users already in place.
        DataManager.Companion.getInstance().setCurrentTitle(main.getString(title));
        DataManager.Companion.getInstance().setCurrentSetOfUsers(users);
        main.onDrawerItemSelected(main.getString(title));
        Sessions.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != before);
        return (EngagementDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Select mode, the row of the user checked, the bottom bar's button, then the dialog's confirm. */
    private static void selectAndConfirm(View view, String username) {
        view.findViewById(R.id.actionBarItemSelect).performClick();
        // Entering select mode has to show the bottom bar that holds the action button clicked
        // below.
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottomLayout).getVisibility());
        RecyclerView list = view.findViewById(R.id.lvUsers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
        // Positions in the adapter's data match adapter positions, so index i finds the row's view
        // holder.
        List<TrackedInstagramUser> rows = ((EngagementAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).getUsername().equals(username)) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        view.findViewById(R.id.btnFollowUnFollow).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void mostLikesListsWhoLikedMyPosts() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        // The logged-in account's pk, read from preferences after the login, is used to exclude my
        // own likes.
        String me = SharePref.getPreference(SharePref.USER_ID);
        Sessions.refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerState state = local.server.state;
        // Usernames go into a TreeSet, so a liker of several posts counts once and the set is
        // sorted.
        Set<String> likers = new TreeSet<>();
        for (ServerState.Post post : state.posts)
            if (post.owner.equals(me))
                for (String pk : post.likers) if (!pk.equals(me)) likers.add(state.account(pk).username);

        // a liker I asked to follow, who neither follows me nor is followed by me
        String asked = likers.iterator().next();
        TrackedInstagramUser liker = MyApplication.getRealm().where(TrackedInstagramUser.class).equalTo("username", asked).findFirst();
        // Realm objects may only be changed inside a transaction, and each setter takes the
        // transaction's Realm.
        MyApplication.getRealm().executeTransaction(r -> {
            liker.setiFollow(false, r);
            liker.setFollowsMe(false, r);
            liker.setOutgoingRequest(true, r);
        });
        // The list is computed from the stored data at open time, so the changes above must come
        // before it.
        EngagementDetailsFragment fragment = open(main, R.string.most_likes_nav, new RealmResultsManager().getEngagementListMostLikesToMe());
        RecyclerView list = fragment.requireView().findViewById(R.id.lvUsers);
        // Names are compared as sets, so order and repeats in the adapter do not matter.
        Set<String> shown = new TreeSet<>();
        for (TrackedInstagramUser user : ((EngagementAdapter) list.getAdapter()).getData()) shown.add(user.getUsername());
        assertEquals(likers, shown);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
        boolean found = false;
        // Only rows that have been laid out are children, so the found flag checks that the
        // changed liker's row is among them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!((TextView) row.findViewById(R.id.username)).getText().toString().equals(asked)) continue;
            TextView youFollow = row.findViewById(R.id.btnYouFollow);
            assertEquals(main.getString(R.string.requested), youFollow.getText().toString());
            assertEquals(View.VISIBLE, youFollow.getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.btnFollowsYou).getVisibility());
            found = true;
        }
        assertTrue(asked + " has a row", found);

        // The users I like but don't follow are offered to be followed.
        TextView button = open(main, R.string.i_like_dont_follow_nav, new RealmResultsManager().getEngagementUsersILikeButDontFollow())
                .requireView().findViewById(R.id.btnFollowUnFollow);
        assertEquals(main.getString(R.string.follow), button.getText().toString());
    }

    @Test
    public void aCheckedLikerIsUnfollowedAndAFailureAnsweredAfterTheScreenClosedStaysQuiet() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        // What the splash sets at every start: the follow-request limit and its window.
        SharePref.getInstance().setIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT, Constants.MAX_USER_UNFOLLOWER_COUNT);
        SharePref.getInstance().setLongPreference(SharePref.FOLLOWER_REQUEST_TIME_LIMIT, Constants.MAX_USER_UNFOLLOWER_TIME_MILLISECOND);
        String me = SharePref.getPreference(SharePref.USER_ID);
        Sessions.refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerState state = local.server.state;
        // The same view is used for both selections, so the second action runs on the screen left
        // by the first.
        View view = open(main, R.string.most_likes_nav, new RealmResultsManager().getEngagementListMostLikesToMe()).requireView();

        selectAndConfirm(view, "anna.lake");
        // The wait is on server state, because the unfollow reaches the server asynchronously.
        Sessions.waitFor(() -> !state.follows(me, state.accountByUsername("anna.lake").pk));
        // the answer ends select mode
        Sessions.waitFor(() -> view.findViewById(R.id.bottomLayout).getVisibility() == View.GONE);

        // ben.river has blocked me since, so the unfollow fails; its answer comes after the screen has closed.
        state.block(state.accountByUsername("ben.river").pk, me);
        // An error that no subscriber takes goes to RxJavaPlugins' handler; collecting those
        // errors lets the test assert that none arrived.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            selectAndConfirm(view, "ben.river");
            // The back press closes the screen before the failing answer arrives; settle then lets
            // that answer be delivered.
            main.onBackPressed();
            Sessions.settle();
            assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EngagementDetailsFragment);
            assertEquals(List.of(), failures);
        } finally {
            // The reset in finally keeps the collecting handler from reaching later tests, even
            // when an assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
