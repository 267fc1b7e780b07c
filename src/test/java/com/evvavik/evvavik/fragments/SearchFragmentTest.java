/*
 * Checks the live filter of the search screen for a user logged in against the local server.
 * Typing part of a name must narrow the adapter to the matching users, and clearing the field must
 * bring back every tracked user in the realm. The adapter is read straight from the RecyclerView.
 * Each text change is awaited with Sessions.waitFor, because the filtered rows arrive only after
 * later work has run.
 */
package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.adapter.SearchFragmentAdapter;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Collects the adapter's usernames into a sorted set, so the comparisons ignore both row order
     * and duplicate rows.
     */
    private static Set<String> shown(SearchFragmentAdapter adapter) {
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getUsername());
        return names;
    }

    @Test
    public void findsAUserByPartOfTheNameAndAnEmptySearchShowsAll() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showSearchFragment();
        // The screen change is awaited rather than assumed, because showing the fragment is not
        // finished when the call returns.
        Sessions.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SearchFragment);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        EditText field = search.requireView().findViewById(R.id.etSearch);
        SearchFragmentAdapter adapter = (SearchFragmentAdapter) ((RecyclerView) search.requireView().findViewById(R.id.lvSearchResult)).getAdapter();

        // "Lak" is capitalised and sits inside the username rather than at its start, so the
        // filter must match a substring without regard to case.
        field.setText("Lak");
        Sessions.waitFor(() -> shown(adapter).equals(Set.of("anna.lake")));
        assertEquals(Set.of("anna.lake"), shown(adapter));

        field.setText("");
        // The expected full list is built from the realm's TrackedInstagramUser rows, so the test
        // follows whatever the refresh stored rather than a fixed list.
        Set<String> all = new TreeSet<>();
        for (TrackedInstagramUser user : MyApplication.getRealm().where(TrackedInstagramUser.class).findAll()) all.add(user.getUsername());
        Sessions.waitFor(() -> shown(adapter).equals(all));
        assertEquals(all, shown(adapter));
    }
}
