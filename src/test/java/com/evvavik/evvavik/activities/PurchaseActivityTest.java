/*
 * Tests the purchase screen against a fake BillingClient whose stored purchases are set per test,
 * and against validation calls to the local server. open() builds the screen with the
 * stories-popup origin extra and idles the looper. Each test then taps a plan, presses back or
 * waits for validation, and checks the pager page, progress view, dialogs, logs and the premium
 * preference. The validation test hooks every Flowable subscription through RxJavaPlugins to
 * record what the ValidateGoogleObserver receives.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.models.InAppValidateModel;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.FireBaseEventProScreen;
import com.evvavik.evvavik.utils.SharePref;
import com.evvavik.evvavik.utils.UiType;
import com.evvavik.evvavik.utils.billing.BillingConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Both the purchase store and the plugin hook are static. Calling setPurchasesForTest with no
     * arguments empties the store, and reset drops the subscribe hook, so neither leaks into the
     * next test.
     */
    @After
    public void emptyTheStore() {
        BillingClient.setPurchasesForTest();
        RxJavaPlugins.reset();
    }

    private static ActivityController<PurchaseActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseActivity.class)
                .putExtra("StoriesOpenFrom", new FireBaseEventProScreen().FREventWatchStoriesPopup);
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void opensOnThePageTheOpenerChose() {
        // The selection is read once: the screen opens on page 3 for MyStories and puts the shared
        // choice back to NONE, so a later opener starts with no choice.
        DataManager.Companion.getInstance().setSelectedPageType(UiType.MyStories);
        PurchaseActivity activity = open().get();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(UiType.NONE, DataManager.Companion.getInstance().getSelectedPageType());
    }

    @Test
    public void choosingAPlanRunsThePurchaseFlowWhichEndsCancelledAndLeavesTheUserFree() {
        PurchaseActivity activity = open().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.subscibe12_linearLayout).performClick();
        View progress = activity.findViewById(R.id.progress_bar_layout);
        // The progress view is shown at once on the click, before any looper work. After idling,
        // the fake flow ends cancelled, leaving the progress hidden and the user free.
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowLog captures android.util.Log calls, so the fake client's log line proves that a
        // purchase flow started for the IN_APP_SUB12 product.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("purchase flow for " + BillingConstants.IN_APP_SUB12)));
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(SharePref.getInstance().getUserPremium());
    }

    @Test
    public void backShowsTheWhyDontYouBuyDialogOnceToAFreeUser() {
        PurchaseActivity first = open().get();
        // On the first back, the dialog is shown and the screen stays open until OK is tapped.
        first.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.usersUsingAppTV));
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());
        dialog.findViewById(R.id.buttonOkey).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        // Clearing the dialog record means a null latest dialog proves the second screen showed
        // none, so the once-only rule holds across screen instances.
        ShadowDialog.reset();
        PurchaseActivity second = open().get();
        second.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aTestsOwnPurchaseIsRefusedByTheValidationServerAndTheUserStaysFree() throws Exception {
        List<InAppValidateModel> answers = new CopyOnWriteArrayList<>();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Only ValidateGoogleObserver subscribers are wrapped; every other subscriber passes
        // through unchanged.
        RxJavaPlugins.setOnFlowableSubscribe((flowable, subscriber) -> subscriber instanceof ValidateGoogleObserver
                ? recording((ValidateGoogleObserver) subscriber, answers, errors) : subscriber);
        // A stored purchase with purchaseState 1 for IN_APP_SUB12 makes opening the screen send it
        // for validation.
        BillingClient.setPurchasesForTest(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\""
                + BillingConstants.IN_APP_SUB12 + "\",\"purchaseState\":1}", "signature"));

        PurchaseActivity activity = open().get();
        // Polls for up to about 5 s: the real sleep covers the network call, and idle covers
        // delivery on the main looper.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one answer arrives and it is refused, so the user is not premium and the screen
        // stays open.
        assertEquals(1, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0).result.isSuccessful);
        assertFalse(SharePref.getInstance().getUserPremium());
        assertFalse(activity.isFinishing());

        // With the server gone the validation fails and is tried again after 2 s, then after 4 s.
        local.server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.subscibe12_linearLayout).performClick();
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, errors.size());
        // The retry timing traced: the first error comes at time 0, and after 1999 ms of looper
        // time there is still no second one. One more millisecond reaches the 2 s retry, whose
        // real network call is then polled for like the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, errors.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        for (int i = 0; i < 100 && errors.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, errors.size());
        assertFalse(SharePref.getInstance().getUserPremium());
    }

    /** Passes everything on to the observer, keeping the answers and errors it receives. */
    private static Subscriber<InAppValidateModel> recording(ValidateGoogleObserver observer,
            List<InAppValidateModel> answers, List<Throwable> errors) {
        // Records each value before forwarding it, so the lists fill as the observer's callbacks
        // run. The lists are copy-on-write because the test's polling loops read them while they
        // grow.
        return new Subscriber<InAppValidateModel>() {
            public void onSubscribe(Subscription s) { observer.onSubscribe(s); }
            public void onNext(InAppValidateModel answer) { answers.add(answer); observer.onNext(answer); }
            public void onError(Throwable t) { errors.add(t); observer.onError(t); }
            public void onComplete() { observer.onComplete(); }
        };
    }
}
