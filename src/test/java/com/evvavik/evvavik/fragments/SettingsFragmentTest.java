package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.LearnMoreActivity;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.activities.OpenTicketActivity;
import com.evvavik.evvavik.activities.SplashActivity;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The buttons of the settings screen, opened from the main screen as a logged-in user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private MainActivity activity;

    @Before
    public void openSettings() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's refresh fills the home tiles
        Sessions.waitFor(() -> ((TextView) activity.findViewById(R.id.tvNonFollowing)).getText().toString().equals("3"));
        Sessions.settle();
        activity.onDrawerItemSelectFromMenu(activity.getString(R.string.settings));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** A tap on a settings row, past the screen's 700 ms guard against double taps. */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown().requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastZendeskLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Zendesk");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void termsAndPrivacyShowTheServedPages() {
        String[][] rowsAndPages = {{"" + R.id.btnTermsOfUse, "terms-of-use.html"}, {"" + R.id.btnPrivacyPolicy, "privacy-policy.html"}};
        for (String[] rowAndPage : rowsAndPages) {
            tap(Integer.parseInt(rowAndPage[0]));
            assertTrue(shown() instanceof PrivacyPolicyFragment);
            TextView text = shown().requireView().findViewById(R.id.regularBoldTextView5);
            Sessions.waitFor(() -> text.getText().length() > 0);
            for (String paragraph : local.server.state.pages.get(rowAndPage[1]).paragraphs)
                assertTrue(text.getText().toString().contains(paragraph));
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void howItWorksOpensLearnMore() {
        tap(R.id.btnHowItWorks);
        assertEquals(LearnMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePageAndFeedbackAMailToSupport() {
        tap(R.id.btnReview);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        tap(R.id.btnFeedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void followUsFollowsTheAppsAccountAndCountsTowardsTheLimit() {
        assertFalse(local.server.state.follows("1001", "3964798269"));
        tap(R.id.btnFollowOnInstagram);
        Sessions.waitFor(() -> local.server.state.follows("1001", "3964798269"));
        assertEquals(1, SharePref.getInstance().getUserFollowedCount());
    }

    @Test
    public void clearHistoryEmptiesTheStoreResetsTheFlagsAndZeroesTheTiles() {
        SharePref.getInstance().setPreference("loading_stats_for_first_time1001", "false");
        tap(R.id.btnClearHistory);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Sessions.settle();

        assertTrue(MyApplication.getRealm().isEmpty());
        assertEquals("true", SharePref.getPreference("loading_stats_for_first_time1001"));
        assertFalse(SharePref.getInstance().getBooleanPreference("completed_initial_fetch_1001"));
        activity.onBackPressed();
        Sessions.settle();
        TextView nonFollowing = activity.findViewById(R.id.tvNonFollowing);
        assertEquals("0", nonFollowing.getText().toString());

        Sessions.refresh();
        assertEquals("3", nonFollowing.getText().toString());
    }

    @Test
    public void upgradeOpensThePurchaseScreenFromSettings() {
        tap(R.id.settingsUpdateButton);
        assertTrue(shown() instanceof PurchaseFragment);
        assertEquals("settings", DataManager.Companion.getInstance().getPurchaseOpenedFrom());
    }

    @Test
    public void logOutAsksThenReturnsToTheSplash() {
        tap(R.id.actionBarLogout);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharePref.getInstance().getBooleanPreference(SharePref.IS_LOGGED));
    }

    @Test
    public void helpCentreAndReportAProblemGoToZendesk() {
        tap(R.id.knowledgeBaseScreenLL);
        assertEquals("help center, contact-us button hidden", lastZendeskLog());

        tap(R.id.btnReportProblem);
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertTrue(ticket.getBooleanExtra("isReportAProblem", false));
        OpenTicketActivity screen = Robolectric.buildActivity(OpenTicketActivity.class, ticket).setup().get();
        ((TextView) screen.findViewById(R.id.appCompatEditText)).setText("demo@mail.com");
        screen.findViewById(R.id.button).performClick();
        String request = lastZendeskLog();
        assertTrue(request, request.contains("demo@mail.com") && request.contains("help___support"));
        assertTrue(screen.isFinishing());
    }
}
