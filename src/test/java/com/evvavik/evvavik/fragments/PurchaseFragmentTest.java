/*
 * Drives a free user who is already logged in from the main screen's blocked tile to the purchase
 * screen, then through one subscription tap. It checks that billing is started, that the progress
 * overlay appears and goes away again, and that the user still ends without premium. The saved
 * session and the realm are set up before the main activity is built, so it starts as if the
 * splash had restored them. Every click is followed by idling the main looper, so that posted work
 * runs before the asserts.
 */
package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.evvavik.evvavik.utils.billing.BillingConstants;
import com.magictouch.evvavik.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theHomesBlockedTileTakesAFreeUserToThePurchaseScreenWhosePlansEndUnpaid() {
        // a saved session, as the splash finds it; Android creates picasso's provider of the manifest
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The logged flag, the user id and the realm must all be in place before the activity is
        // built, because the main screen reads them when it starts.
        SharePref.getInstance().setBooleanPreference(SharePref.IS_LOGGED, true);
        SharePref.getInstance().setPreference(SharePref.USER_ID, "1001");
        MyApplication.setCurrentUserRealm("1001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The one-second idle before this click lets start-up work and any click guard pass, so
        // the tap is not ignored.
        activity.findViewById(R.id.layoutBlocked).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(String.valueOf(shown), shown instanceof PurchaseFragment);
        View screen = shown.requireView();
        // Opened from the blocked tile, the purchase pager must start at index 2, its third page.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());

        screen.findViewById(R.id.subscibe6_linearLayout).performClick();
        // The overlay is checked before idling, while the billing call is still queued on the
        // looper; after the idle it must be gone again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The billing client's log line naming IN_APP_SUB6 is the evidence that the purchase flow
        // was launched for the tapped plan.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("purchase flow for " + BillingConstants.IN_APP_SUB6)));
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar_layout).getVisibility());
        // No purchase result is delivered in this test, so the premium flag must still be false.
        assertFalse(SharePref.getInstance().getUserPremium());
    }
}
