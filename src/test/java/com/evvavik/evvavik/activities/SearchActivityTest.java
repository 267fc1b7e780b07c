/*
 * Tests the search screen's result list after logging in against the local server. Typing a query
 * filters the adapter, and tapping a row starts the user-detail screen with that row's userId
 * extra. The second test deletes, in Realm, the user shown above a row, then taps the row before
 * the list is laid out again. It checks that the tap follows the row's shown user rather than the
 * shifted data.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.adapter.SearchFragmentAdapter;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aFoundUsersRowOpensTheirProfile() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.lvSearchResult);
        SearchFragmentAdapter adapter = (SearchFragmentAdapter) list.getAdapter();

        ((EditText) search.findViewById(R.id.etSearch)).setText("Lak");
        Sessions.waitFor(() -> {
            // Any row other than anna.lake fails the wait, so an unfiltered or stale list cannot
            // pass; an empty list fails too.
            for (int i = 0; i < adapter.getItemCount(); i++) if (!adapter.getItem(i).getUsername().equals("anna.lake")) return false;
            return adapter.getItemCount() > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays the row out, past the tap guard
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        TrackedInstagramUser anna = MyApplication.getRealm().where(TrackedInstagramUser.class).equalTo("username", "anna.lake").findFirst();
        // The extra must equal the id stored in Realm for anna.lake, looked up by username.
        assertEquals(anna.getUserId(), profile.getStringExtra("userId"));
    }

    @Test
    public void aRowTappedRightAfterTheUserAboveItLeftOpensTheUserItShows() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.lvSearchResult);
        SearchFragmentAdapter adapter = (SearchFragmentAdapter) list.getAdapter();
        // Waits for more than two rows, so positions 0 and 1 both exist once laid out.
        Sessions.waitFor(() -> adapter.getItemCount() > 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays the rows out, past the tap guard
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The ids are read before the delete, because position 0 loses its user and the data under
        // position 1 shifts.
        String shown = adapter.getItem(1).getUserId(), above = adapter.getItem(0).getUserId();

        MyApplication.getRealm().executeTransaction(r -> r.where(TrackedInstagramUser.class).equalTo("userId", above).findAll().deleteAllFromRealm());
        row.performClick(); // before the list is laid out again
        // The row at position 1 still shows the user captured as shown, so that is the id the
        // started activity must carry.
        assertEquals(shown, shadowOf(search).getNextStartedActivity().getStringExtra("userId"));
    }
}
