/*
 * Tests the home screen after a fresh login to the local server's demo.tracker account: the first
 * refresh, coming back from other screens followed by a pull refresh after the server's data
 * changes, a recycled story cell, and log out. Every test first logs in over the network and then
 * builds MainActivity. Assertions wait on visible texts, because the refresh results arrive in the
 * background.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.adapter.HomeStoriesAdapter;
import com.evvavik.evvavik.fragments.HomeFragment;
import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;
import com.evvavik.evvavik.models.StoryUserItemModel;
import com.evvavik.evvavik.service.DataService;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Logs in before the activity exists, so MainActivity starts as it would for a logged-in
        // user.
        Sessions.logIn("demo.tracker", "demo-pass");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheAccountCardAndTheRefreshFillsTheTiles() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
        // Starting the home also starts DataService; the shadow only records that start and does
        // not run the service.
        assertEquals(DataService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The test waits for these two counters to reach the server's values, 6 and 8, before
        // reading the rest of the screen.
        Sessions.waitFor(() -> text(R.id.tvNewProfileVisitors).equals("6") && text(R.id.tvNewStoryViewers).equals("8"));

        assertEquals("demo.tracker", text(R.id.homeUserNameTextView));
        assertEquals("6", text(R.id.txtvwFollowerCountFrontFrontCard));
        assertEquals("6", text(R.id.txtvwFollowingCountFrontCard));
        // The profile picture url also points at the local server.
        assertEquals(local.server.url() + "/media/u1001.jpg", DataManager.Companion.getInstance().getCurrentUser().getProfile_pic_url());
        // Each pair is the expected value followed by the shown text; after this first refresh,
        // gained and lost followers are both 0.
        String[][] tiles = {{"0", text(R.id.tvFollowersGained)}, {"0", text(R.id.tvFollowersLost)}, {"3", text(R.id.tvNonFollowing)},
                {"3", text(R.id.tvNonFollowers)}, {"1", text(R.id.tvBlocked)}, {"2", text(R.id.tvTrackedStories)}};
        for (String[] tile : tiles) assertEquals(tile[0], tile[1]);
    }

    @Test
    public void backFromAnotherScreenShowsTheSameHomeWhichAPullRefreshes() {
        Sessions.waitFor(() -> text(R.id.tvNewProfileVisitors).equals("6") && text(R.id.tvNewStoryViewers).equals("8"));
        RecyclerView stories = activity.findViewById(R.id.homeStoriesRV);
        Sessions.waitFor(() -> stories.getAdapter() != null && stories.getAdapter().getItemCount() > 0);
        // The row's size before leaving home, compared after each return.
        int users = stories.getAdapter().getItemCount();
        // Lets story tracking finish, so the snapshot below does not catch tiles part-way through
        // an update.
        Sessions.settle();
        int[] tiles = {R.id.tvFollowersLost, R.id.tvNonFollowing, R.id.tvNonFollowers, R.id.tvNewProfileVisitors, R.id.progress_counter};
        List<String> before = new ArrayList<>();
        for (int tile : tiles) before.add(text(tile));
        for (int screen : new int[]{R.id.layoutStats, R.id.layoutNonFollowing, R.id.homeSettingsButton}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home drops taps within 700 ms of the last
            activity.findViewById(screen).performClick();
            Sessions.settle();
            // The click must have replaced the home fragment; otherwise the back press below would
            // test nothing.
            assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
            activity.onBackPressed();
            Sessions.settle();
            List<String> after = new ArrayList<>();
            for (int tile : tiles) after.add(text(tile));
            // After coming back, the tiles match the snapshot and the stories row keeps its count,
            // which counts as 0 when there is no adapter.
            assertEquals(before, after);
            RecyclerView row = activity.findViewById(R.id.homeStoriesRV);
            assertEquals(users, row.getAdapter() == null ? 0 : row.getAdapter().getItemCount());
        }

        // Changes the server's follower data between refreshes, so a refresh that runs shows one
        // lost follower.
        local.server.state.unfollow("1005", "1001");
        View scroll = activity.findViewById(R.id.scrollView);
        for (float y : new float[]{0, 50, 60, 160, 460}) { // the scroll view takes the drag from the tile touched, then the pull
            // Down time and event time are both 0 and x stays 0, while y grows from 0 to 460: a
            // downward drag of 460 pixels.
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        // Waits up to 15 s for the refresh that the pull starts.
        Sessions.waitFor(() -> text(R.id.tvFollowersLost).equals("1"));
    }

    @Test
    public void aStoryCellBoundAgainToAUserWithoutPictureOrStoriesShowsNeitherOfTheLastOnes() {
        RecyclerView row = activity.findViewById(R.id.homeStoriesRV);
        Sessions.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0);
        Sessions.settle();
        HomeStoriesAdapter adapter = (HomeStoriesAdapter) row.getAdapter();
        // A copy of the stored story users, plus one bare user whose owner is an empty
        // InstagramUser and who has no stories.
        List<StoryUserItemModel> users = new ArrayList<>(SharePref.getInstance().getUserStoryList());
        StoryUserItemModel bare = new StoryUserItemModel();
        bare.setOwner(new InstagramUser());
        users.add(bare);
        adapter.setNewItems(users);
        Sessions.settle();
        // Cell 0 is bound to a user with a picture and stories; waiting for its cover shows the
        // cell has images that the rebind must clear.
        RecyclerView.ViewHolder cell = row.findViewHolderForAdapterPosition(0);
        ImageView picture = cell.itemView.findViewById(R.id.storyItemUserView), cover = cell.itemView.findViewById(R.id.storyItemImageView);
        Sessions.waitFor(() -> cover.getDrawable() != null);

        // Rebinds the same holder to the bare last user, as recycling would, so whatever position
        // 0 set must be replaced.
        adapter.bindViewHolder((HomeStoriesAdapter.MyViewHolder) cell, users.size() - 1); // as a recycled cell
        Sessions.settle();
        // The picture falls back to the default resource, and the cover ends up with no drawable.
        assertEquals(R.drawable.profile_pic_default, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertNull(cover.getDrawable());
    }

    @Test
    public void logOutReturnsToTheSplashWithTheSessionGone() {
        activity.exitFromApp();
        // exitFromApp asks for confirmation first; the test confirms through the latest
        // SweetAlertDialog.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SharePref.getInstance().getBooleanPreference(SharePref.IS_LOGGED));
        // After log out, the user id reads back as an empty string and the cookie as null.
        assertEquals("", SharePref.getPreference(SharePref.USER_ID));
        assertNull(SharePref.getInstance().getSelectedUserCookie());
    }
}
