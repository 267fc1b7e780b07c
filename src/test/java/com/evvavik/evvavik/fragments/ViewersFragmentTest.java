/*
 * Checks the profile-visitors list, first for a free user and then for a premium one. The test
 * logs in, blanks one server account's full name, refreshes, and builds the main activity. The
 * open helper picks the visitors drawer item, waits until the container holds a different
 * fragment, and idles so the rows are laid out. For a free user the names are blurred by a mask
 * filter on their paint; once premium is set, reopening the screen must show them unblurred.
 */
package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
import com.evvavik.evvavik.adapter.ViewerAdapter;
import com.evvavik.evvavik.instagram.trackingmodel.StalkersInstagramUser;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewersFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private ViewersFragment open(MainActivity main) {
        // Remembering the current fragment makes the wait end only when a new one replaces it,
        // which also holds when the visitors screen is reopened over itself.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        main.onDrawerItemSelected(main.getString(R.string.p_v));
        Sessions.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays the rows out
        return (ViewersFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static TextView firstName(ViewersFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.lvViewers);
        // Row 0 must already be laid out, or findViewHolderForAdapterPosition returns null and the
        // lookup fails.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fullname);
    }

    @Test
    public void listsTheVisitorRowsBlurredForAFreeUser() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        local.server.state.accountByUsername("anna.lake").full_name = "";
        Sessions.refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int visitors = MyApplication.getRealm().where(StalkersInstagramUser.class).findAll().size();

        ViewersFragment fragment = open(main);
        RecyclerView list = fragment.requireView().findViewById(R.id.lvViewers);
        // The list is capped at 20 rows, so with 25 visitors it would show 20, and with 7 it would
        // show all 7.
        assertEquals(Math.min(visitors, 20), list.getAdapter().getItemCount());
        // A mask filter on the name's paint is the blur a free user sees.
        assertNotNull(firstName(fragment).getPaint().getMaskFilter());
        // anna.lake has no full name: her row shows the username in its place; bound again to another visitor, both
        List<StalkersInstagramUser> rows = ((ViewerAdapter) list.getAdapter()).getData();
        int anna = 0;
        while (!rows.get(anna).getUsername().equals("anna.lake")) anna++;
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(anna);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.username).getVisibility());
        ((ViewerAdapter) list.getAdapter()).bindViewHolder((ViewerAdapter.MyViewHolder) row, anna == 0 ? 1 : 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.username).getVisibility());

        SharePref.getInstance().setUserPremium(true);
        // Reopening after premium is set builds a new fragment whose first name has no mask
        // filter.
        assertNull(firstName(open(main)).getPaint().getMaskFilter());
    }
}
