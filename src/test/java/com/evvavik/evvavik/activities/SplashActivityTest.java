/*
 * Runs the splash screen against the local server's config and checks where it leads and what it
 * stores. launch() builds the screen, waits for the rating-threshold preference to arrive, then
 * runs three seconds of main-looper time so the delayed steps finish. The tests cover a first
 * launch, a saved session with the server stopped, and a login after the config failed.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.events.RxEvent;
import com.evvavik.evvavik.utils.RxBus;
import com.evvavik.evvavik.utils.SharePref;
import com.magictouch.evvavik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SplashActivityTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private SplashActivity launch() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 20 times, 100 ms apart (about 2 s), while the preference is 0. A value
        // stored beforehand, like the 7 in the saved-session test, ends the loop at once; a
        // stopped server lets it run to the end.
        for (int i = 0; i < 20 && SharePref.getInstance().getIntPreference("ratePopupPointFromServer") == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void firstLaunchShowsLoginAndTermsAndStoresTheServerConfig() throws Exception {
        SplashActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLogin).getVisibility());
        String terms = ((TextView) activity.findViewById(R.id.termsOfUseTV)).getText().toString();
        assertTrue(terms, terms.contains("Terms of Use") && terms.contains("Privacy Policy"));
        // Both stored preferences must equal what the served config holds under its android_rate
        // keys.
        assertEquals(local.server.state.config.get("android_rate_point").getAsInt(),
                SharePref.getInstance().getIntPreference("ratePopupPointFromServer"));
        assertEquals(local.server.state.config.get("android_rate_pop_up").getAsBoolean(),
                SharePref.getInstance().getBooleanPreference("showRatePopup"));

        activity.findViewById(R.id.layoutLogin).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InstaLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedSessionGoesToMainAndAFailedConfigKeepsEarlierValues() throws Exception {
        SharePref.getInstance().setBooleanPreference(SharePref.IS_LOGGED, true);
        SharePref.getInstance().setPreference(SharePref.USER_ID, "1001");
        SharePref.getInstance().setIntPreference("ratePopupPointFromServer", 7);
        // Stopping the server before launch makes the config fetch fail. The saved login flag and
        // user id still lead to the home, and the stored threshold of 7 is kept.
        local.server.stop();
        launch();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, SharePref.getInstance().getIntPreference("ratePopupPointFromServer"));
    }

    @Test
    public void aLoginAfterAFailedConfigKeepsTheDefaultRatingThreshold() throws Exception {
        local.server.stop();
        launch().findViewById(R.id.layoutLogin).performClick();
        List<Object> popups = new ArrayList<>();
        // RxBus.INSTANCE is app-wide, so the subscription is disposed before asserting to keep it
        // from outliving the test.
        Disposable listening = RxBus.INSTANCE.listen(RxEvent.ShowRatePopup.class).subscribe(popups::add);
        // A single added point must not emit ShowRatePopup, which is what keeping the default
        // threshold means here.
        SharePref.getInstance().increaseRatePopupPoint();
        listening.dispose();
        assertEquals(0, popups.size());
    }
}
