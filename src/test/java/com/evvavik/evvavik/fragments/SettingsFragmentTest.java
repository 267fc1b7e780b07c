/*
 * Exercises each row of the settings screen for a user logged in against the local server. Setup
 * logs in, waits for the first refresh to fill the home tiles, settles, and then opens settings
 * from the drawer. Each test taps rows through tap, which first idles long enough for the screen's
 * double-tap guard to pass. Results are read from the fragment container, started intents,
 * dialogs, the server's state, shared preferences, Robolectric's log and RxJava hooks. Tests that
 * install RxJava plugins reset them in finally, so later tests get the default behaviour.
 */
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.LearnMoreActivity;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.activities.OpenTicketActivity;
import com.evvavik.evvavik.activities.SplashActivity;
import com.evvavik.evvavik.models.InAppValidateModel;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.evvavik.evvavik.utils.billing.BillingConstants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

/** The buttons of the settings screen, opened from the main screen as a logged-in user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Built afresh in setup for each test; shown and tap reach the current screen through it.
     */
    private MainActivity activity;

    @Before
    public void openSettings() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's refresh fills the home tiles
        Sessions.waitFor(() -> ((TextView) activity.findViewById(R.id.tvNonFollowing)).getText().toString().equals("3"));
        // Settling lets the remaining start-up work finish, so it cannot race the drawer selection
        // that follows.
        Sessions.settle();
        activity.onDrawerItemSelectFromMenu(activity.getString(R.string.settings));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** A tap on a settings row, past the screen's 700 ms guard against double taps. */
    private void tap(int id) {
        // A full second moves the clock past the 700 ms guard, even when setup or the previous tap
        // has only just clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown().requireView().findViewById(id).performClick();
        // Runs the work the click posted, such as fragment transactions, dialogs and started
        // intents, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the newest message under the Zendesk tag; with no such log, get(-1) throws, which
     * fails the test.
     */
    private static String lastZendeskLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Zendesk");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void termsAndPrivacyShowTheServedPagesUnderTheirTitlesAndEachXCloses() {
        // Each pair holds a row id and the title resource the opened page must show; pages lists
        // the server pages in the same order.
        int[][] rowsAndTitles = {{R.id.btnTermsOfUse, R.string.terms_of_use}, {R.id.btnPrivacyPolicy, R.string.privacy_policy}};
        String[] pages = {"terms-of-use.html", "privacy-policy.html"};
        for (int i = 0; i < pages.length; i++) {
            tap(rowsAndTitles[i][0]);
            assertTrue(shown() instanceof PrivacyPolicyFragment);
            assertEquals(activity.getString(rowsAndTitles[i][1]), ((TextView) shown().requireView().findViewById(R.id.toolBarTitleFragment)).getText().toString());
            TextView text = shown().requireView().findViewById(R.id.regularBoldTextView5);
            // The page text arrives from the server after the screen opens, so the test waits for
            // it to be non-empty before matching paragraphs.
            Sessions.waitFor(() -> text.getText().length() > 0);
            // Every paragraph the local server holds for that page must appear somewhere in the
            // shown text.
            for (String paragraph : local.server.state.pages.get(pages[i]).paragraphs)
                assertTrue(text.getText().toString().contains(paragraph));
            tap(R.id.btnBackFragment);
            assertTrue(shown() instanceof SettingsFragment);
        }
        // Back from settings itself must return to the home screen.
        tap(R.id.btnBackFragment);
        assertTrue(shown() instanceof HomeFragment);

        // A screen made before another keeps its own title, as one made anew from its saved state does.
        PrivacyPolicyFragment terms = PrivacyPolicyFragment.Companion.newInstance(activity.getString(R.string.terms_of_use));
        PrivacyPolicyFragment.Companion.newInstance(activity.getString(R.string.privacy_policy));
        // Making a second instance must not change the first one's title: setTitle still returns
        // the title passed to the first newInstance.
        assertEquals(activity.getString(R.string.terms_of_use), terms.setTitle());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void restoreValidatesTheOwnedPurchasesWhichTheServerRefusesSoTheUserStaysFree() throws Exception {
        // Copy-on-write, because answers may be added on another thread while waitFor reads the
        // list.
        List<Object> answers = new CopyOnWriteArrayList<>();
        // Wraps only subscribers whose class name starts with PurchaseFragment's, which includes
        // its inner and lambda classes, and passes every other subscriber through unchanged. The
        // wrapper records each onNext value, then forwards all four signals, so the screen behaves
        // as it would without the hook.
        RxJavaPlugins.setOnFlowableSubscribe((flowable, subscriber) -> !subscriber.getClass().getName().startsWith(PurchaseFragment.class.getName())
                ? subscriber : new Subscriber() {
            public void onSubscribe(Subscription s) { subscriber.onSubscribe(s); }
            public void onNext(Object answer) { answers.add(answer); subscriber.onNext(answer); }
            public void onError(Throwable t) { subscriber.onError(t); }
            public void onComplete() { subscriber.onComplete(); }
        });
        // The billing client reports a single owned purchase of IN_APP_SUB1 in state 1; restore
        // must send it to the server for validation.
        BillingClient.setPurchasesForTest(new Purchase("{\"orderId\":\"GPA.2\",\"productId\":\""
                + BillingConstants.IN_APP_SUB1 + "\",\"purchaseState\":1}", "signature"));
        try {
            tap(R.id.btnRestore);
            Sessions.waitFor(() -> !answers.isEmpty());
            // The first recorded answer is the validation reply; the server refuses it, so
            // isSuccessful is false and premium is never granted.
            assertEquals(Boolean.FALSE, ((InAppValidateModel) answers.get(0)).result.isSuccessful);
            assertFalse(SharePref.getInstance().getUserPremium());
        } finally {
            // Calling with no purchases empties the test list, and resetting the plugins removes
            // the hook, so other tests see normal subscribes even if an assert failed.
            BillingClient.setPurchasesForTest();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void howItWorksOpensLearnMore() {
        tap(R.id.btnHowItWorks);
        // Only the target of the started intent is checked; the next activity is not launched.
        assertEquals(LearnMoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePageAndFeedbackAMailToSupport() {
        tap(R.id.btnReview);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent must view the store entry for this app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        tap(R.id.btnFeedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The feedback intent opens a mail composer with no address in its data, and one recipient
        // passed as an extra.
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void followUsFollowsTheAppsAccountAndCountsTowardsTheLimit() {
        // The server must not record this follow beforehand, so the later wait proves that the tap
        // caused it.
        assertFalse(local.server.state.follows("1001", "3964798269"));
        tap(R.id.btnFollowOnInstagram);
        Sessions.waitFor(() -> local.server.state.follows("1001", "3964798269"));
        // One successful follow raises the stored followed count from zero to one.
        assertEquals(1, SharePref.getInstance().getUserFollowedCount());

        // Tapped again and closed at once: the answer comes after the screen's view has gone.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // Errors that RxJava cannot deliver go to this list instead of to the default handler; an
        // empty list at the end shows the late answer was handled after the view had gone.
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shown().requireView().findViewById(R.id.btnFollowOnInstagram).performClick();
            // Back is pressed straight after the click without idling, so the server's answer can
            // only arrive once the settings view is destroyed.
            activity.onBackPressed();
            Sessions.settle();
            assertTrue(shown() instanceof HomeFragment);
            assertEquals(List.of(), failures);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void clearHistoryEmptiesTheStoreResetsTheFlagsAndZeroesTheTiles() {
        // The first-load flag is set to "false" first, so that the test can see clear history set
        // it back to "true".
        SharePref.getInstance().setPreference("loading_stats_for_first_time1001", "false");
        tap(R.id.btnClearHistory);
        // Clear history asks before acting; only the dialog's confirm button starts the clearing.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Sessions.settle();

        // Clearing must empty the whole realm, set the first-load flag back and turn the
        // initial-fetch flag off, so the next refresh runs as a first fetch.
        assertTrue(MyApplication.getRealm().isEmpty());
        assertEquals("true", SharePref.getPreference("loading_stats_for_first_time1001"));
        assertFalse(SharePref.getInstance().getBooleanPreference("completed_initial_fetch_1001"));
        activity.onBackPressed();
        Sessions.settle();
        TextView nonFollowing = activity.findViewById(R.id.tvNonFollowing);
        // With the store empty the home tile shows 0 on return; a refresh then refills it to 3
        // from the server.
        assertEquals("0", nonFollowing.getText().toString());

        Sessions.refresh();
        assertEquals("3", nonFollowing.getText().toString());
    }

    @Test
    public void upgradeOpensThePurchaseScreenFromSettings() {
        tap(R.id.settingsUpdateButton);
        assertTrue(shown() instanceof PurchaseFragment);
        // The purchase screen records "settings" as the place it was opened from.
        assertEquals("settings", DataManager.Companion.getInstance().getPurchaseOpenedFrom());
    }

    @Test
    public void logOutAsksThenReturnsToTheSplash() {
        tap(R.id.actionBarLogout);
        // The splash is started and the logged flag cleared only after the confirm dialog is
        // accepted.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SharePref.getInstance().getBooleanPreference(SharePref.IS_LOGGED));
    }

    @Test
    public void helpCentreAndReportAProblemGoToZendesk() {
        tap(R.id.knowledgeBaseScreenLL);
        // The help centre opens with its contact-us button hidden, as the last Zendesk log
        // records.
        assertEquals("help center, contact-us button hidden", lastZendeskLog());

        tap(R.id.btnReportProblem);
        Intent ticket = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertTrue(ticket.getBooleanExtra("isReportAProblem", false));
        // The ticket screen is built from the captured intent, so it receives the same
        // report-a-problem extra.
        OpenTicketActivity screen = Robolectric.buildActivity(OpenTicketActivity.class, ticket).setup().get();
        ((TextView) screen.findViewById(R.id.appCompatEditText)).setText("demo@mail.online");
        screen.findViewById(R.id.button).performClick();
        String request = lastZendeskLog();
        // The logged request must carry the entered email and the help___support tag, and the
        // screen must finish after sending it.
        assertTrue(request, request.contains("demo@mail.online") && request.contains("help___support"));
        assertTrue(screen.isFinishing());
    }
}
